/*
 * Singleton that forwards interstitial create, load, show and availability calls to one provider,
 * running them directly on the caller's thread. createInterstitial picks the provider from
 * getFirst; until then the other calls do nothing and hasInterstitial returns false.
 */
package com.taltanor.sdk.mgrs;

import com.taltanor.sdk.able.AdBaseMgr;
import com.taltanor.sdk.ads.AdBaseInterstitial;

public class InterstitialMgr extends AdBaseMgr
{
	private AdBaseInterstitial curInterst;
	private static InterstitialMgr inst;
	public static InterstitialMgr getInstance()
	{
		if(inst == null)
			inst = new InterstitialMgr();
		return inst;
	}
	public InterstitialMgr()
	{
	}
	public void createInterstitial()
	{
		curInterst = getFirst();
		if(curInterst != null)
			curInterst.createInterstital();
	}
	public boolean hasInterstitial()
	{
		if(curInterst != null)
			return curInterst.hasInterstital();
		return false;
	}
	public void loadInterstitial()
	{
		if(curInterst != null)
			curInterst.loadInterstital();
	}
	public void showInterstitial()
	{
		if(curInterst != null)
			curInterst.showInterstital();
	}
}
