/*
 * Wraps an Aliyun render view in a FrameLayout with a play icon and a loading spinner, and drives
 * playback of a single remote video. Construction inflates the layout and binds the three views.
 * initPlayer must then be called once to apply the buffering settings and register listeners,
 * before start, pause, stop or onDestory are used. start sets the source and prepares, the
 * prepared callback starts playback, and the first rendered frame hides both indicators. Only
 * start, pause and stop change playStatus, so completion or an error leaves it at STATUS_PLAY_ING.
 */
package com.zenvotia.milaqi.widgets.playerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.zenvotia.milaqi.R;

/**
 * @desc : 阿里云播放器View
 */
public class MPlayerView extends FrameLayout{
    private static final String TAG = "MPlayerView";
    /**
     * 播放中
     */
    public final static int STATUS_PLAY_ING = 1;
    /**
     * 暂停播放中
     */
    public final static int STATUS_PLAY_PAUSE = 2;
    /**
     * 播放结束 | 初始化
     */
    public final static int STATUS_PLAY_STOP = 3;

    @BindView(R.id.aliyunRenderView)
    AliyunRenderView mAliyunRenderView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;

    /**
     * Starts at STATUS_PLAY_STOP, which the constant's comment also uses for the initial state.
     */
    int playStatus = STATUS_PLAY_STOP;

    public MPlayerView(Context context) {
        super(context);
        init(context);
    }

    public MPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true);
        // Binding must follow inflation, because it looks up the three views among the children
        // just added.
        ButterKnife.bind(this);
        // The view opens in the loading state, with the spinner shown and the play icon hidden,
        // until the first frame arrives.
        mIvPlay.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        /** 必要的设置 Surface**/
        mAliyunRenderView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        mAliyunRenderView.setKeepScreenOn(true);

        //开启自动播放
        mAliyunRenderView.setAutoPlay(true);

        /** 推荐做法是设置 AliPlayer相关参数 **/
        PlayerConfig playerConfig = mAliyunRenderView.getPlayerConfig();
        // Each buffer, network and SEI setting is copied from the static
        // GlobalPlayerConfig.PlayConfig at this moment, so later changes there do not reach an
        // already initialised player. The edited config only takes effect through setPlayerConfig
        // below.
        playerConfig.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
        playerConfig.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
        playerConfig.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
        playerConfig.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
        playerConfig.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
        playerConfig.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
        playerConfig.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
        playerConfig.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
        playerConfig.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
        playerConfig.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
        playerConfig.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
        mAliyunRenderView.setPlayerConfig(playerConfig);

        /** 配置播放器填充模式 stretch the width or height of the video **/
        mAliyunRenderView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

        // 播放成功回调
        mAliyunRenderView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.e(TAG, "onCompletion");
            }
        });
        // 播放失败回调
        mAliyunRenderView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged; neither the UI nor playStatus changes.
                Log.e(TAG, errorInfo.getCode() + "   " + errorInfo.getMsg() + "   " + errorInfo.getExtra());
            }
        });
        // 初始化成功回调函数
        mAliyunRenderView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Calls start explicitly once prepared, in addition to the auto-play setting made
                // above.
                mAliyunRenderView.start();
            }
        });
        // 第一帧显示回调
        mAliyunRenderView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Clears both the spinner and the play icon once video is actually on screen.
                hideControlUI();
            }
        });
    }

    /**
     * 开始播放
     */
    public void start() {
        // Status is set before the player has prepared, so it also reports playing while the video
        // is still loading.
        playStatus = STATUS_PLAY_ING;
        showVideoLoadingUI();
        UrlSource urlSource = new UrlSource();
        // The source is a fixed URL; start takes no caller-supplied address.
        urlSource.setUri("https://alivc-demo-vod.aliyuncs.com/6b357371ef3c45f4a06e2536fd534380/53733986bce75cfc367d7554a47638c0-fd.mp4");
        mAliyunRenderView.setDataSource(urlSource);
        // Playback and the hiding of the spinner come from the listeners registered in initPlayer,
        // so without that call the spinner stays visible.
        mAliyunRenderView.prepare();
    }

    public void pause() {
        playStatus = STATUS_PLAY_PAUSE;
        // Shows the play icon and hides the spinner; stop does the same.
        showPlayUI();
        mAliyunRenderView.pause();
    }

    public void stop() {
        playStatus = STATUS_PLAY_STOP;
        showPlayUI();
        mAliyunRenderView.stop();
    }

    /**
     * show 加载中 ui
     */
    private void showVideoLoadingUI() {
        mIvPlay.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * show 播放中
     */
    private void showPlayUI() {
        mIvPlay.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 隐藏控制ui
     */
    private void hideControlUI() {
        mIvPlay.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * onDestory
     */
    public void onDestory() {
        showPlayUI();
        // Restores the play icon and releases the underlying player; playStatus keeps whatever
        // value it had.
        mAliyunRenderView.release();
    }

    public int getPlayStatus() {
        return playStatus;
    }
}
