/*
 * Abstract video-ad contract that VideoMgr drives: create, load, check hasVideo, then play.
 */
package com.taltanor.sdk.ads;

import com.taltanor.sdk.able.AdBase;

public abstract class AdBaseVideo extends AdBase
{
	//初始化
	public abstract void createVideo();
	//加载广告
	public abstract void loadVideo();
	//播放视频
	public abstract void playVideo();
	//是否有视频
	public abstract boolean hasVideo();
}
