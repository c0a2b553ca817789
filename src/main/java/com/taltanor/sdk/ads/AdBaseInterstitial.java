/*
 * Abstract interstitial contract that InterstitialMgr drives: create first, then load, check
 * hasInterstital, and show.
 */
package com.taltanor.sdk.ads;

import com.taltanor.sdk.able.AdBase;

public abstract class AdBaseInterstitial extends AdBase
{
	public abstract void createInterstital();
	public abstract void showInterstital();
	public abstract void destroyInterstital();
	public abstract void loadInterstital();
	public abstract boolean hasInterstital();
}
