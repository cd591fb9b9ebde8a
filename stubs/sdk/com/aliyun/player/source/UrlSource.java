// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player.source;

/**
 * 地址播放源：文件路径、file:// 或 http(s) 地址
 */
public class UrlSource {
    private String mUri;

    public String getUri() { return mUri; }

    public void setUri(String uri) { mUri = uri; }
}
