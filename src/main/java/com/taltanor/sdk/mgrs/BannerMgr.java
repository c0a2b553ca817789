/*
 * Singleton that forwards banner create, show, hide, destroy and load calls to one provider, each
 * posted as a task through TaltanorGT.runOnUiThread. createBanner picks the provider from
 * getFirst; the other calls do nothing until it has, except that showBanner logs a debug message.
 */
package com.taltanor.sdk.mgrs;

import android.util.Log;

import com.taltanor.sdk.TaltanorGT;
import com.taltanor.sdk.able.AdBaseMgr;
import com.taltanor.sdk.ads.AdBaseBanner;

public class BannerMgr extends AdBaseMgr
{
	private static final String TAG = "BannerMgr";
	/**
	 * Set only by createBanner; stays null when getFirst returns null.
	 */
	private AdBaseBanner curBanner;
	private static BannerMgr inst;
	public static BannerMgr getInstance()
	{
		if(inst == null)
			inst = new BannerMgr();
		return inst;
	}
	public BannerMgr()
	{
	}
	public void createBanner()
	{
		// Banner work is posted through TaltanorGT.runOnUiThread, and curBanner is read and written
		// only inside these posted tasks.
		TaltanorGT.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// A repeat createBanner replaces curBanner without destroying the earlier
				// provider.
				curBanner = getFirst();
				if(curBanner != null)
					curBanner.createBanner();
			}
		});
	}
	public void showBanner()
	{
		TaltanorGT.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if(curBanner != null)
					curBanner.showBanner();
				else
					Log.d(TAG, "showBanner: banner is null");
			}
		});
	}
	public void hideBanner()
	{
		TaltanorGT.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if(curBanner != null)
					curBanner.hideBanner();
			}
		});
	}
	public void destroyBanner()
	{
		TaltanorGT.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// curBanner stays set after this, so later calls still reach the destroyed
				// provider.
				if(curBanner != null)
					curBanner.destroyBanner();
			}
		});
	}
	public void loadBanner()
	{
		TaltanorGT.runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				if(curBanner != null)
					curBanner.loadBanner();
			}
		});
	}
}
