// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * 播放器接口，回调都在主线程
 */
public interface IPlayer {
    /**
     * Only SCALE_ASPECT_FILL exists here; the SDK's ScaleMode also has SCALE_ASPECT_FIT and
     * SCALE_TO_FILL.
     */
    enum ScaleMode {SCALE_ASPECT_FILL}

    /**
     * Only Inaccurate exists here; the SDK's SeekMode also offers Accurate.
     */
    enum SeekMode {Inaccurate}

    interface OnPreparedListener { void onPrepared(); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnRenderingStartListener { void onRenderingStart(); }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnLoadingStatusListener {
        void onLoadingBegin();
        void onLoadingProgress(int progress, float avSpeed);
        void onLoadingEnd();
    }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    void setSurface(Surface surface);
    void enableHardwareDecoder(boolean enable);
    void setCacheConfig(CacheConfig cacheConfig);
    void setScaleMode(ScaleMode scaleMode);
    void setAutoPlay(boolean autoPlay);
    PlayerConfig getConfig();
    void setConfig(PlayerConfig config);
    void setOnPreparedListener(OnPreparedListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnErrorListener(OnErrorListener l);
    void setOnRenderingStartListener(OnRenderingStartListener l);
    void setOnInfoListener(OnInfoListener l);
    void setOnLoadingStatusListener(OnLoadingStatusListener l);
    void setOnSeekCompleteListener(OnSeekCompleteListener l);
    void setDataSource(UrlSource urlSource);
    void setDataSource(VidAuth vidAuth);
    void prepare();
    void start();
    void pause();
    void stop();
    void seekTo(long position, SeekMode seekMode);
    void release();
    long getDuration();
    MediaInfo getMediaInfo();
}
