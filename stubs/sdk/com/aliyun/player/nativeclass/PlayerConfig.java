// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player.nativeclass;

/**
 * 播放器配置，时长单位毫秒；替身只用 mMaxBufferDuration（缓冲领先播放位置的长度）
 */
public class PlayerConfig {
    public int mStartBufferDuration = 500;
    public int mHighBufferDuration = 3000;
    public int mMaxBufferDuration = 50000;
    public int mMaxDelayTime = 5000;
    public int mNetworkTimeout = 15000;
    public int mMaxProbeSize = -1;
    public String mReferrer = "";
    public String mHttpProxy = "";
    public int mNetworkRetryCount = 2;
    public boolean mEnableSEI;
    public boolean mClearFrameWhenStop;
}
