// 替身：视频播放器 SDK（没有包仓库提供）。Stand-in for the video player SDK, which no registry serves.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.io.File;

/**
 * 播放器：不解码，按真实时间在主线程走时钟。
 * 能打开的源（存在的文件、http(s) 地址、有 vid 和 playAuth 的 VidAuth）都按 DURATION_MS 播放。
 */
public class AliPlayer implements IPlayer {
    /** 替身声明的视频时长（毫秒） */
    public static final int DURATION_MS = 15000;
    /** 进度信息间隔（毫秒） */
    public static final int TICK_MS = 500;
    /** 错误码：源无法打开 */
    public static final int ERROR_OPEN_SOURCE = 4001;

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5, RELEASED = 6;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayerConfig mConfig = new PlayerConfig();
    private Object mSource;
    private Surface mSurface;
    private boolean mAutoPlay;
    private int mState = IDLE;
    private MediaInfo mMediaInfo;
    private long mDuration;
    private long mPosition;
    private long mLastTime;

    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnErrorListener mOnError;
    private OnRenderingStartListener mOnRenderingStart;
    private OnInfoListener mOnInfo;
    private OnLoadingStatusListener mOnLoadingStatus;
    private OnSeekCompleteListener mOnSeekComplete;

    AliPlayer() {
    }

    /** 每 TICK_MS 推进位置并报告缓冲和播放位置，到时长即完成 */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            advance();
            // Buffered position is the play position plus mMaxBufferDuration, capped at the
            // duration (1000 + 50000 with the default config gives 15000), not what has actually
            // been downloaded as in the real SDK.
            info(InfoCode.BufferedPosition, Math.min(mDuration, mPosition + mConfig.mMaxBufferDuration));
            info(InfoCode.CurrentPosition, mPosition);
            if (mPosition < mDuration) {
                mHandler.postDelayed(this, TICK_MS);
            } else {
                mState = PAUSED;
                if (mOnCompletion != null) mOnCompletion.onCompletion();
            }
        }
    };

    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (mState == STARTED) mPosition = Math.min(mDuration, mPosition + now - mLastTime);
        mLastTime = now;
    }

    private void info(InfoCode code, long value) {
        if (mOnInfo != null) mOnInfo.onInfo(new InfoBean(code, value));
    }

    private String uri() {
        return mSource instanceof UrlSource ? ((UrlSource) mSource).getUri() : null;
    }

    private boolean canOpen() {
        if (mSource instanceof VidAuth) {
            VidAuth auth = (VidAuth) mSource;
            return !TextUtils.isEmpty(auth.getVid()) && !TextUtils.isEmpty(auth.getPlayAuth());
        }
        String uri = uri();
        if (uri == null) return false;
        // An http(s) address counts as openable without any request, and a VidAuth needs only a
        // non-empty vid and playAuth; the real SDK reaches the server and reports an error when
        // the source cannot be fetched or the auth is refused.
        return uri.matches("(?i)https?://.+") || new File(uri.startsWith("file://") ? uri.substring(7) : uri).isFile();
    }

    /** 替身不画画面，只保存 surface；不解码，解码方式、缓存、填充模式不起作用 */
    @Override public void setSurface(Surface surface) { mSurface = surface; }
    @Override public void enableHardwareDecoder(boolean enable) { }
    @Override public void setCacheConfig(CacheConfig cacheConfig) { }
    @Override public void setScaleMode(ScaleMode scaleMode) { }
    @Override public void setAutoPlay(boolean autoPlay) { mAutoPlay = autoPlay; }
    @Override public PlayerConfig getConfig() { return mConfig; }
    @Override public void setConfig(PlayerConfig config) { mConfig = config; }
    @Override public void setOnPreparedListener(OnPreparedListener l) { mOnPrepared = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { mOnCompletion = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { mOnError = l; }
    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { mOnRenderingStart = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { mOnInfo = l; }
    /** 替身不走网络、不缓冲，不回调加载状态 */
    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { mOnLoadingStatus = l; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { mOnSeekComplete = l; }
    @Override public void setDataSource(UrlSource urlSource) { mSource = urlSource; }
    @Override public void setDataSource(VidAuth vidAuth) { mSource = vidAuth; }
    @Override public long getDuration() { return mDuration; }
    @Override public MediaInfo getMediaInfo() { return mMediaInfo; }

    /** 异步准备：能打开则 onPrepared（自动播放时接着 start），否则 onError */
    @Override
    public void prepare() {
        if (mState == RELEASED) return;
        mHandler.removeCallbacksAndMessages(null);
        mState = PREPARING;
        mPosition = 0;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canOpen()) {
                    mState = IDLE;
                    if (mOnError != null) mOnError.onError(new ErrorInfo(ERROR_OPEN_SOURCE, "数据源无法打开", uri()));
                    return;
                }
                mDuration = DURATION_MS;
                mMediaInfo = new MediaInfo(DURATION_MS);
                mState = PREPARED;
                if (mOnPrepared != null) mOnPrepared.onPrepared();
                if (mAutoPlay) start();
            }
        });
    }

    /** 准备好后首次 start 回调 onRenderingStart；暂停后 start 接着走 */
    @Override
    public void start() {
        if (mState == PREPARED) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnRenderingStart != null) mOnRenderingStart.onRenderingStart();
                }
            });
        } else if (mState != PAUSED || mPosition >= mDuration) {
            return;
        }
        mState = STARTED;
        mLastTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    @Override
    public void pause() {
        if (mState != STARTED) return;
        advance();
        mState = PAUSED;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public void stop() {
        if (mState == RELEASED) return;
        mHandler.removeCallbacksAndMessages(null);
        mState = STOPPED;
        mPosition = 0;
    }

    /** 位置限制在 0..时长，随后回调 onSeekComplete；播放或暂停不变 */
    @Override
    public void seekTo(long position, SeekMode seekMode) {
        if (mState < PREPARED || mState > PAUSED) return;
        advance();
        mPosition = Math.max(0, Math.min(mDuration, position));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekComplete != null) mOnSeekComplete.onSeekComplete();
            }
        });
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = RELEASED;
        mSurface = null;
    }
}
