/*
 * Base ad unit holding its type, loaded flag and activity; subclasses implement destroyAd.
 */
package com.taltanor.sdk.able;

import android.app.Activity;

public abstract class AdBase{
    public AdType type;
    protected boolean isLoaded = false;
    protected Activity mActivity;
    public void onInit(Activity activity){
        mActivity = activity;
    }
    public abstract void destroyAd();
}
