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
        private String title;
        private long duration;
        private String coverURL;

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public long getDuration() {
            return duration;
        }

        public String getCoverURL() {
            return coverURL;
        }
    }
}
