/*
 * FrameLayout that owns one AliPlayer and a rendering child view. The player is created in the
 * constructor; setSurfaceType then adds either a SurfaceView or a TextureView and forwards that
 * view's surface lifecycle to the player, passing the surface when it is created and null when it
 * is destroyed. The other methods pass straight through to the player, so its own rules on call
 * order and callbacks apply unchanged, and release ends its use.
 */
package com.zenvotia.milaqi.widgets.playerview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * @desc : 播放器渲染View，包装 AliPlayer
 */
public class AliyunRenderView extends FrameLayout {

    /**
     * 渲染方式
     */
    public enum SurfaceType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    private AliPlayer mAliPlayer;
    private IRenderView mRenderView;

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The player receives the application context rather than this view's context.
        mAliPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
    }

    /**
     * 添加渲染View，surface 可用时交给播放器
     */
    public void setSurfaceType(SurfaceType surfaceType) {
        // Any value other than TEXTURE_VIEW, including null, selects the SurfaceView variant.
        mRenderView = surfaceType == SurfaceType.TEXTURE_VIEW ? new TextureRenderView(getContext()) : new SurfaceRenderView(getContext());
        // The callback is registered before the view is added, since surface creation fires only
        // after attachment and would otherwise reach a null callback.
        mRenderView.addRenderCallback(new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceCreate(Surface surface) {
                mAliPlayer.setSurface(surface);
            }

            // Size changes are not passed to the player.
            @Override
            public void onSurfaceChanged(int width, int height) {
            }

            @Override
            public void onSurfaceDestroyed() {
                // Clearing the surface keeps the player from rendering into one that is being torn
                // down.
                mAliPlayer.setSurface(null);
            }
        });
        // Without this call the player has no surface to draw video into.
        addView(mRenderView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void enableHardwareDecoder(boolean enable) {
        mAliPlayer.enableHardwareDecoder(enable);
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        mAliPlayer.setCacheConfig(cacheConfig);
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        mAliPlayer.setScaleMode(scaleMode);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliPlayer.setAutoPlay(autoPlay);
    }

    public PlayerConfig getPlayerConfig() {
        return mAliPlayer.getConfig();
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mAliPlayer.setConfig(playerConfig);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mAliPlayer.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mAliPlayer.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mAliPlayer.setOnErrorListener(listener);
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        mAliPlayer.setOnRenderingStartListener(listener);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mAliPlayer.setOnInfoListener(listener);
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        mAliPlayer.setOnLoadingStatusListener(listener);
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mAliPlayer.setOnSeekCompleteListener(listener);
    }

    public void setDataSource(UrlSource urlSource) {
        mAliPlayer.setDataSource(urlSource);
    }

    public void setDataSource(VidAuth vidAuth) {
        mAliPlayer.setDataSource(vidAuth);
    }

    public void prepare() {
        mAliPlayer.prepare();
    }

    public void start() {
        mAliPlayer.start();
    }

    public void pause() {
        mAliPlayer.pause();
    }

    public void stop() {
        mAliPlayer.stop();
    }

    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        mAliPlayer.seekTo(position, seekMode);
    }

    public void release() {
        // The view keeps no way to create a new player, so later calls go to the released
        // instance.
        mAliPlayer.release();
    }

    public long getDuration() {
        return mAliPlayer.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return mAliPlayer.getMediaInfo();
    }

    /**
     * SurfaceView 渲染
     */
    private static class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
        private IRenderCallback mCallback;

        SurfaceRenderView(Context context) {
            super(context);
            // Registered in the constructor, so surfaceCreated can arrive as soon as the view is
            // attached; mCallback must be set by then.
            getHolder().addCallback(this);
        }

        @Override
        public void addRenderCallback(IRenderCallback iRenderCallback) {
            mCallback = iRenderCallback;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // This surface belongs to the SurfaceView, so nothing here releases it.
            mCallback.onSurfaceCreate(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mCallback.onSurfaceChanged(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mCallback.onSurfaceDestroyed();
        }
    }

    /**
     * TextureView 渲染
     */
    private static class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
        private IRenderCallback mCallback;
        private Surface mSurface;

        TextureRenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        public void addRenderCallback(IRenderCallback iRenderCallback) {
            mCallback = iRenderCallback;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // This Surface wraps the texture and is owned by this view, unlike in the SurfaceView
            // case.
            mSurface = new Surface(surfaceTexture);
            mCallback.onSurfaceCreate(mSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            mCallback.onSurfaceChanged(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            mCallback.onSurfaceDestroyed();
            // Released only after the player has been told to drop it; returning true lets the
            // TextureView release the SurfaceTexture itself.
            mSurface.release();
            return true;
        }

        /**
         * Called for every new frame; nothing needs to happen here.
         */
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
