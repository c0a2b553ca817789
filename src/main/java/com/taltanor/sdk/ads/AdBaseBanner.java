package com.taltanor.sdk.ads;

import com.taltanor.sdk.able.AdBase;

/**
 * Contract for banner providers; BannerMgr calls every method through TaltanorGT.runOnUiThread.
 */
public abstract class AdBaseBanner extends AdBase
{
	public abstract void createBanner();
	public abstract void showBanner();
	public abstract void hideBanner();
	public abstract void destroyBanner();
	public abstract void loadBanner();
}
