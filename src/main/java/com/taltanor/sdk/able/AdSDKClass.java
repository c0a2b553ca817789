/*
 * Gives every activity lifecycle hook an empty default, so an ad SDK subclass overrides only the
 * calls it uses and ignores the rest. AppActivity forwards each call in the order the activity
 * receives it.
 */
package com.taltanor.sdk.able;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of an ad SDK registered with TaltanorAdSDKMgr, which calls initSDK once and forwards the
 * activity's lifecycle calls. Each hook does nothing here; an SDK overrides those it needs.
 */
public abstract class AdSDKClass {
    public void initSDK(Context context){
    }
    public void onStart(){
    }
    public void onRestart(){
    }
    public void onResume(){
    }
    public void onPause(){
    }
    public void onStop(){
    }
    public void onDestroy(){
    }
    public void onNewIntent(Intent intent){
    }
    /**
     * Gets the codes exactly as AppActivity received them; for example, a requestCode of 7 arrives
     * here as 7.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }
    /**
     * AppActivity calls this before its own super.onBackPressed, so it runs before the default
     * back handling can finish the activity.
     */
    public void onBackPressed(){
    }
    public void onConfigurationChanged(Configuration configuration){
    }
    public void onSaveInstanceState(Bundle outState){
    }
    public void onRestoreInstanceState(Bundle bundle){
    }
}
