// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player.bean;

/**
 * 错误信息
 */
public class ErrorInfo {
    private final int mCode;
    private final String mMsg;
    private final String mExtra;

    public ErrorInfo(int code, String msg, String extra) {
        mCode = code;
        mMsg = msg;
        mExtra = extra;
    }

    public int getCode() { return mCode; }

    public String getMsg() { return mMsg; }

    public String getExtra() { return mExtra; }
}
