// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player.bean;

/**
 * 播放器信息
 */
public class InfoBean {
    private final InfoCode mCode;
    private final long mExtraValue;

    public InfoBean(InfoCode code, long extraValue) {
        mCode = code;
        mExtraValue = extraValue;
    }

    public InfoCode getCode() { return mCode; }

    public long getExtraValue() { return mExtraValue; }
}
