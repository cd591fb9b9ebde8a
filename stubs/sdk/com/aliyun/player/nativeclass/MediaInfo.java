// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player.nativeclass;

/**
 * 媒体信息（时长毫秒），prepare 成功后才有
 */
public class MediaInfo {
    private int mDuration;

    public MediaInfo(int duration) { mDuration = duration; }

    public int getDuration() { return mDuration; }

    public void setDuration(int duration) { mDuration = duration; }
}
