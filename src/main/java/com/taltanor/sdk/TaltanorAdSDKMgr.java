/*
 * Keeps an ordered list of ad SDK plug-ins and fans out the host activity's lifecycle and system
 * callbacks to each one. SDKs are registered through chained addSDK calls. init then calls initSDK
 * on each with the given context, and every on... method forwards its arguments unchanged to all
 * registered SDKs. Only SDKs added before init get initSDK. Later additions still receive the
 * lifecycle calls.
 */
package com.taltanor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.taltanor.sdk.able.AdSDKClass;
import com.taltanor.sdk.utils.DLog;

import java.util.ArrayList;
import java.util.List;

public class TaltanorAdSDKMgr {
    private static final String TAG = "TaltanorAdSDKMgr";

    private Context mainActive = null;
    public void init(Context context){
        mainActive = context;
        // With an empty list the loop would do nothing anyway; this early return only adds a debug
        // log.
        if(sdkClasses.size() == 0){
            DLog.d(TAG, "init: sdkClass zero !!~~");
            return;
        }
        for (AdSDKClass asdkc: sdkClasses
             ) {
            asdkc.initSDK(context);
        }
    }
    /**
     * Registration order is call order for every forwarded callback. Duplicates are kept, so an
     * SDK added twice gets each call twice.
     */
    private List<AdSDKClass> sdkClasses = new ArrayList<>();
    /**
     * Returns this so registrations chain, e.g. addSDK(a).addSDK(b).init(ctx).
     */
    public TaltanorAdSDKMgr addSDK(AdSDKClass sdkCls){
        sdkClasses.add(sdkCls);
        return this;
    }

    public void onResume(){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onResume();
        }
    }
    public void onPause(){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onPause();
        }
    }
    public void onDestroy(){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onDestroy();
        }
    }
    /**
     * Request and result codes reach every registered SDK, not only the one that started the
     * request, so each SDK sees codes from any request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void onNewIntent(Intent intent){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onNewIntent(intent);
        }
    }
    public void onRestart(){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onRestart();
        }
    }
    public void onStop(){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onStop();
        }
    }
    public void onBackPressed(){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onBackPressed();
        }
    }
    public void onConfigurationChanged(Configuration configuration){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onConfigurationChanged(configuration);
        }
    }
    public void onRestoreInstanceState(Bundle bundle){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onRestoreInstanceState(bundle);
        }
    }
    public void onSaveInstanceState(Bundle outState){
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for (AdSDKClass asdkc: sdkClasses
        ) {
            asdkc.onStart();
        }
    }


    private static TaltanorAdSDKMgr taltanorMgr;
    /**
     * Lazy and unsynchronized, the same as TaltanorAdMgr.getInstance.
     */
    public static TaltanorAdSDKMgr getInstance(){
        if(taltanorMgr == null) taltanorMgr = new TaltanorAdSDKMgr();
        return taltanorMgr;
    }
}
