/*
 * Each manager keeps its own list of ad units. addAd stamps each unit with its type, initAd gives
 * all of them the activity, and destroyAds destroys all of them.
 */
package com.taltanor.sdk.able;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseMgr {
    private List<AdBase> adClasses = new ArrayList<>();
    public void addAd(AdBase adBase, AdType type){
        adBase.type = type;
        adClasses.add(adBase);
    }
    public void initAd(Activity context){
        for (AdBase adBase: adClasses
             ) {
            adBase.onInit(context);
        }
    }
    public void destroyAds(){

        for (AdBase adBase: adClasses
                ) {
            adBase.destroyAd();
        }

    }
    /**
     * Returns null when empty, otherwise the earliest added ad cast to the caller's type.
     */
    public <T extends AdBase> T getFirst(){
        if(adClasses.size() == 0) return null;
        return (T) adClasses.get(0);
    }
}
