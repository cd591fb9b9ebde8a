// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player;

import android.content.Context;

/**
 * 创建播放器
 */
public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
