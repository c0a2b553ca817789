/*
 * Starts the ironSource SDK for the interstitial, rewarded video and banner units when initSDK is
 * called with a Context, which must be an Activity since it is cast directly. It then runs
 * ironSource's integration check and turns adapter debug logging off.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.taltanor.sdk.able.AdSDKClass;

public class IronSourceLGSDK extends AdSDKClass {
    @Override
    public void initSDK(Context _this) {
        super.initSDK(_this);
        Activity currAct = (Activity)_this;
        IronSource.init(
                currAct,
                "YOUR_IRONSOURCE_APP_KEY",
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.BANNER
        );
        IntegrationHelper.validateIntegration(currAct);
        IronSource.setAdaptersDebug(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
