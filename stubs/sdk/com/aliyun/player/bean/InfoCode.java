// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player.bean;

/**
 * 信息类型，值在 InfoBean.getExtraValue（毫秒）
 */
public enum InfoCode {
    CurrentPosition, BufferedPosition
}
