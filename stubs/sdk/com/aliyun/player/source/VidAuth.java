// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player.source;

/**
 * 点播凭证播放源（替身不区分地域）
 */
public class VidAuth {
    private String mVid;
    private String mPlayAuth;

    public String getVid() { return mVid; }

    public void setVid(String vid) { mVid = vid; }

    public String getPlayAuth() { return mPlayAuth; }

    public void setPlayAuth(String playAuth) { mPlayAuth = playAuth; }

    public void setRegion(String region) { }
}
