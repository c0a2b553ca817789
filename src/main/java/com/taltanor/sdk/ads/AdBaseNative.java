/*
 * Concrete native-ad base; its destroyAd override is empty, so destroying does nothing.
 */
package com.taltanor.sdk.ads;

import com.taltanor.sdk.able.AdBase;

public class AdBaseNative extends AdBase
{
	@Override
	public void destroyAd() {}
}
