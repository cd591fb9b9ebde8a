/*
 * Keeps process-wide player defaults as public static fields of the nested PlayConfig, with
 * durations in milliseconds.
 */
package com.zenvotia.milaqi.widgets.playerview;

/**
 * 全局播放器配置
 */
public class GlobalPlayerConfig {

    /**
     * 播放器配置默认值，时长单位毫秒
     */
    public static class PlayConfig {
        /**
         * Every field is mutable and unsynchronized, so a write from anywhere changes the value
         * that every later reader sees.
         */
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static String mReferrer = "";
        public static String mHttpProxy = "";
        public static int mNetworkRetryCount = 2;
        public static boolean mEnableSei = false;
        public static boolean mEnableClearWhenStop = false;
    }
}
