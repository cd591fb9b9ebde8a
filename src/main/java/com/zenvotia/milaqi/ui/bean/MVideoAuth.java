/*
 * Holds a play credential and nested metadata read from JSON. Either field is null when absent, so
 * videoMeta must be checked before reading the video id.
 */
package com.zenvotia.milaqi.ui.bean;

/**
 * 视频播放凭证
 */
public class MVideoAuth {
    private String playAuth;
    private VideoMeta videoMeta;

    public String getPlayAuth() {
        return playAuth;
    }

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }

    public static class VideoMeta {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
