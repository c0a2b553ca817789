/*
 * Singleton that forwards video create, load, play and availability calls to one provider on the
 * caller's thread. createVideo picks it from getFirst; before that the calls do nothing and
 * hasVideo returns false.
 */
package com.taltanor.sdk.mgrs;

import android.app.Activity;

import com.taltanor.sdk.able.AdBaseMgr;
import com.taltanor.sdk.ads.AdBaseVideo;

public class VideoMgr extends AdBaseMgr
{
	AdBaseVideo curVideo;
	private static VideoMgr inst;
	public static VideoMgr getInstance()
	{
		if(inst == null)
			inst = new VideoMgr();
		return inst;
	}
	public VideoMgr()
	{
	}
	@Override
	public void initAd(Activity _act)
	{
		
		// Only delegates to AdBaseMgr.initAd.
		super.initAd(_act);
	}
	public void createVideo()
	{
		curVideo = getFirst();
		if(curVideo != null)
			curVideo.createVideo();
	}
	public void loadVideo()
	{
		if(curVideo != null)
			curVideo.loadVideo();
	}
	public void playVideo()
	{
		if(curVideo != null)
			curVideo.playVideo();
	}
	public boolean hasVideo()
	{
		if(curVideo != null)
			return curVideo.hasVideo();
		return false;
	}
}
