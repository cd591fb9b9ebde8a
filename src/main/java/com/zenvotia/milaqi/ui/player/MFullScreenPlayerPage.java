/*
 * Plays one video full screen and drives it with remote-control keys. onCreate starts the
 * watermark and registers the player listeners, then asks the API for a play authorisation for
 * vid; on success the player gets the source and is prepared, and the prepared listener starts
 * playback. The int playerStatus is switched by key presses, lifecycle calls and player callbacks,
 * and it decides what Enter/center and the left/right keys do. Left/right presses build up a
 * pending seekPosition and move the progress bar while isSeeking holds back the player's own
 * position updates. Key release performs the seek, and the seek-complete callback resumes playback
 * and ends the gesture.
 */
package com.zenvotia.milaqi.ui.player;

import android.animation.Animator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.ui.bean.MVideoAuth;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.coursedetail.WaterMarkManager;
import com.zenvotia.milaqi.utils.RxUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;
import com.zenvotia.milaqi.widgets.playerview.AliyunRenderView;

import java.io.File;

public class MFullScreenPlayerPage extends BaseActivity {

    /**
     * Filled from the intent extra "vid" by the ARouter injector; getData sends it in the auth
     * request.
     */
    @Autowired
    String vid;
    /**
     * Filled from the intent extra "cover" in the same way.
     */
    @Autowired
    String cover;

    @BindView(R.id.aliyunRenderView)
    AliyunRenderView mAliyunVodPlayerView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.number_pb)
    ProgressBar mNumberProgressBar;
    @BindView(R.id.tv_water)
    TextView mTvWater;
    @BindView(R.id.ll_control)
    LinearLayout mLlControl;

    /**
     * Handles of the control-bar animations, kept so that showControlUIAnimBySeek can cancel a
     * pending show or hide.
     */
    ViewPropertyAnimator hideControlUIAnimator;
    ViewPropertyAnimator showControlUIAnimator;
    ViewPropertyAnimator showControlUIBySeekAnimator;

    /**
     * Each flag is true from the start of its animation until that animation ends or is cancelled,
     * so a second call made while it runs is ignored.
     */
    boolean hideControlUIAnimatorRunning;
    boolean showControlUIAnimatorRunning;
    boolean showControlUIBySeekAnimatorRunning;

    /**
     * States held in playerStatus; PLAYER_IDEL remains until getData gets a successful reply, and
     * in that state every key below is ignored.
     */
    private static final int PLAYER_START = 0;
    private static final int PLAYER_STOP = 1;
    private static final int PLAYER_PAUSE = 2;
    private static final int PLAYER_IDEL = -1;

    int playerStatus = PLAYER_IDEL;

    /**
     * Set only when the runnable posted in onCreate runs, so onDestroy checks it for null.
     */
    WaterMarkManager mWaterMarkManager;

    /**
     * 已缓存的进度[相对视频的开始时间],单位是毫秒
     */
    long bufferedPosition = 0;

    /**
     * 当前播放进度[相对视频的开始时间],单位是毫秒
     */
    long currentPosition = 0;

    /**
     * True while a left or right key is held; it stops onInfo from moving the progress bar and
     * stops hideControlUIAnim from fading the bar.
     */
    boolean isSeeking;
    /**
     * Target position in milliseconds, built up by repeated key-down events and passed to seekTo
     * when the key is released.
     */
    long seekPosition = 0;
    /**
     * Milliseconds moved by each key-down event, auto-repeats included.
     */
    int step = 3000;

    @Override
    public int getLayout() {
        return R.layout.activity_player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hideLoading();

        mTvWater.setText(RouterPath.sTenantName);
        // Posted to the view's queue, so WaterMarkManager starts only after onCreate returns;
        // until then mWaterMarkManager is null.
        mTvWater.post(new Runnable() {
            @Override
            public void run() {
                mWaterMarkManager = WaterMarkManager.getInstance().start(mTvWater);
            }
        });

        // The spinner and the control bar stay up until the first frame renders.
        showLoadingUI();
        showControlUIAnim(false);

        // Listeners are registered before getData can set a source and call prepare.
        initVideoPlayer();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null == mAliyunVodPlayerView) {
            return;
        }
        // Only a playing video is paused; the status becomes PLAYER_PAUSE so that Enter resumes
        // it.
        if (playerStatus == PLAYER_START) {
            mAliyunVodPlayerView.pause();
            playerStatus = PLAYER_PAUSE;

            showPlayUI();
            showControlUIAnim(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the control-bar animation keeps its listeners from running after the page is
        // gone.
        if (null != mLlControl &&
                null != mLlControl.animate()) {
            mLlControl.animate().cancel();
        }

        if (null != mWaterMarkManager) {
            mWaterMarkManager.stop();
        }

        // The player is stopped and released before the activity itself is torn down.
        if (null != mAliyunVodPlayerView) {
            Log.e("MFullScreenPlayerPage", "播放器释放");
            mAliyunVodPlayerView.stop();
            mAliyunVodPlayerView.release();
            Log.e("MFullScreenPlayerPage", "播放器释放  -- 1");
        }
        super.onDestroy();
    }

    private void initVideoPlayer() {
        mAliyunVodPlayerView.setSurfaceType(AliyunRenderView.SurfaceType.TEXTURE_VIEW);
        //一直亮屏
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //硬解
        mAliyunVodPlayerView.enableHardwareDecoder(true);

        //cacheConfig
        CacheConfig cacheConfig = new CacheConfig();
        // Caching is switched on into a "video" folder under the app's files directory, with
        // limits set through mMaxDurationS and mMaxSizeMB.
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 900;
        cacheConfig.mDir = new File(getFilesDir(), "video").getAbsolutePath();
        cacheConfig.mMaxSizeMB = 1024;
        mAliyunVodPlayerView.setCacheConfig(cacheConfig);

        //设置填充模式
        mAliyunVodPlayerView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        //设置准备监听
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The callback may arrive while the page is closing; the player is then not
                // started.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                MediaInfo mediaInfo = mAliyunVodPlayerView.getMediaInfo();
                Log.e("dafadfasdf", "mediaInfo = " + mediaInfo.getDuration());
                // Writes the player's duration into the media info before playback starts.
                mediaInfo.setDuration((int) mAliyunVodPlayerView.getDuration());
                mAliyunVodPlayerView.start();
            }
        });
        //设置完成监听
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The status stays PLAYER_STOP after this, so the next Enter calls prepare again
                // and the prepared listener starts the video.
                playerStatus = PLAYER_STOP;
                mAliyunVodPlayerView.stop();

                showPlayUI();
                showControlUIAnim(false);
            }
        });

        mAliyunVodPlayerView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                showPauseUI();
                hideControlUIAnim();

                // Both positions are reset when rendering starts, and the bar is scaled to 0–100
                // percent.
                bufferedPosition = 0;
                currentPosition = 0;

                mNumberProgressBar.setMax(100);
            }
        });

        mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                InfoCode code = infoBean.getCode();
                long value = infoBean.getExtraValue();
                if (code == InfoCode.BufferedPosition) {
                    bufferedPosition = value;
                    // Buffered share of the duration in percent; 45000 ms buffered of a 90000 ms
                    // video gives 50.
                    mNumberProgressBar.setSecondaryProgress(Math.round(bufferedPosition * 100.0f / mAliyunVodPlayerView.getDuration()));

                    Log.e("dafadfasdf", "BufferedPosition = " + bufferedPosition);
                    Log.e("dafadfasdf", "getDuration = " + mAliyunVodPlayerView.getDuration());
                } else if (code == InfoCode.CurrentPosition) {
                    currentPosition = value;

                    Log.e("dafadfasdf", "currentPosition = " + currentPosition);
                    Log.e("dafadfasdf", "getDuration = " + mAliyunVodPlayerView.getDuration());

                    // While a key is held, the bar shows the pending seek, so the player's
                    // position updates are ignored until key up.
                    if (isSeeking) {
                        return;
                    }

                    mNumberProgressBar.setVisibility(View.VISIBLE);
                    // Rounded percentage; 30500 ms of 90000 ms is 33.9 and rounds to 34.
                    int newProgress = Math.round(currentPosition * 100.0f / mAliyunVodPlayerView.getDuration());

                    Log.e("dafadfasdf", "newProgress = " + newProgress);

                    //进度只往前走，为0时允许重置
                    if (newProgress == 0 || newProgress >= mNumberProgressBar.getProgress()) {
                        mNumberProgressBar.setProgress(newProgress);
                    }
                }
            }
        });

        //设置加载状态监听
        mAliyunVodPlayerView.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Buffering brings back the spinner and the control bar.
                showLoadingUI();
                showControlUIAnim(false);
            }

            @Override
            public void onLoadingProgress(int progress, float avSpeed) {
                Log.e("dafadfasdf", "onLoadingProgress = " + progress);

            }

            @Override
            public void onLoadingEnd() {
                // When buffering ends, the pause icon returns and the bar fades after the delay in
                // hideControlUIAnim.
                showPauseUI();
                hideControlUIAnim();
            }
        });

        //拖动完成后继续播放
        mAliyunVodPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                showPauseUI();
                hideControlUIAnim();
                // Every finished seek resumes playback, because onKeyUp sets PLAYER_PAUSE and this
                // callback sets PLAYER_START, even if the video was paused before the key press.
                playerStatus = PLAYER_START;
                mAliyunVodPlayerView.start();
                // Clearing both flags makes the next left/right gesture start again from
                // currentPosition instead of the old seekPosition.
                processLeft = false;
                processRight = false;
            }
        });

        //播放错误回调
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged, so the UI stays in whatever state it had.
                Log.e("MFullScreenPlayerPage", "code = " + errorInfo.getCode() + "， msg = " + errorInfo.getMsg() + ", ext = " + errorInfo.getExtra());
            }
        });
    }

    /**
     * Requests the play authorisation for vid, using RxUtil to schedule the work on an IO thread
     * and the handling on the main thread.
     */
    private void getData() {
        //获取视频权限认证
        Api.getMApiImp().vidoAuth(vid)
                .compose(RxUtil.schedulersIoAndMain())
                .subscribe(new SubscriberWithError<BaseModel<MVideoAuth>>() {
                    @Override
                    public void onNextExt(BaseModel<MVideoAuth> mVideoAuthBaseModel) {
                        super.onNextExt(mVideoAuthBaseModel);
                        // A failed or empty reply leaves the player without a source and
                        // playerStatus at PLAYER_IDEL, so the spinner stays and the keys have no
                        // effect.
                        if (mVideoAuthBaseModel.isSuccess() && null != mVideoAuthBaseModel.result) {
                            MVideoAuth videoAuth = mVideoAuthBaseModel.result;

                            VidAuth vidAuth = new VidAuth();
                            // The id given to the player comes from the reply's video metadata,
                            // not directly from vid.
                            vidAuth.setVid(videoAuth.getVideoMeta().getVideoId());
                            vidAuth.setRegion("cn-beijing");
                            vidAuth.setPlayAuth(videoAuth.getPlayAuth());

                            mAliyunVodPlayerView.setDataSource(vidAuth);
                            mAliyunVodPlayerView.prepare();
                            // The status becomes PLAYER_START as soon as prepare is called, before
                            // the prepared callback actually starts playback.
                            playerStatus = PLAYER_START;
                        }
                    }

                    @Override
                    public void onErrorExt(Throwable e) {
                        // Failures go only to the base subscriber; the page keeps its loading
                        // state.
                        super.onErrorExt(e);

                    }
                });
    }

    /**
     * Play icon for the paused or finished state, with the spinner hidden.
     */
    private void showPlayUI() {
        mIvPlay.setVisibility(View.VISIBLE);
        mIvPlay.setImageResource(R.drawable.icon_player_play);
        mPbLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * The spinner takes the place of the play/pause icon.
     */
    private void showLoadingUI() {
        mIvPlay.setVisibility(View.INVISIBLE);
        mPbLoading.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the pause icon for the playing state; the fade of the control bar is done by
     * hideControlUIAnim.
     */
    private void showPauseUI() {
        mIvPlay.setVisibility(View.VISIBLE);
        mIvPlay.setImageResource(R.drawable.icon_player_pasue);
        mPbLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades the control bar to full opacity over 500 ms with no delay.
     */
    private void showControlUIAnim(boolean needAutoHide) {
        if (showControlUIAnimatorRunning) {
            return;
        }

        showControlUIAnimatorRunning = true;
        showControlUIAnimator = mLlControl.animate();
        showControlUIAnimator.setStartDelay(0).alpha(1.f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The bar is made visible at the start so that the fade-in can be seen.
                mLlControl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showControlUIAnimatorRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                showControlUIAnimatorRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Fades the bar to transparent over 500 ms after a 2000 ms delay; nothing happens during a
     * seek, so the bar stays while a key is held.
     */
    private void hideControlUIAnim() {
        if (isSeeking) {
            return;
        }

        if (hideControlUIAnimatorRunning) {
            return;
        }

        hideControlUIAnimatorRunning = true;
        hideControlUIAnimator = mLlControl.animate();
        hideControlUIAnimator.setStartDelay(2000).alpha(0.f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hideControlUIAnimatorRunning = false;
                // Visibility is left VISIBLE; the bar is hidden by its alpha of 0 alone.
                mLlControl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                hideControlUIAnimatorRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Shows the bar at once for a seek by first cancelling any pending show or hide fade.
     * onKeyDown sets isSeeking right after calling this, so while a key is held, only its first
     * key-down event runs it.
     */
    private void showControlUIAnimBySeek() {
        if (isSeeking) {
            return;
        }

        if (showControlUIBySeekAnimatorRunning) {
            return;
        }

        showControlUIBySeekAnimatorRunning = true;
        if (null != showControlUIAnimator) {
            showControlUIAnimator.cancel();
        }


        if (null != hideControlUIAnimator) {
            hideControlUIAnimator.cancel();
        }
        showControlUIBySeekAnimator = mLlControl.animate();
        showControlUIBySeekAnimator.setStartDelay(0).alpha(1.f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showControlUIBySeekAnimatorRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                showControlUIBySeekAnimatorRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).setDuration(500).start();
    }

    /**
     * Each flag marks that the current left or right gesture has already copied currentPosition
     * into seekPosition; onSeekComplete clears both.
     */
    boolean processLeft;
    boolean processRight;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Toggles between pause and play, and from PLAYER_STOP it prepares again; in
            // PLAYER_IDEL nothing happens. Returning true consumes the key.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (playerStatus == PLAYER_START) {
                    playerStatus = PLAYER_PAUSE;
                    mAliyunVodPlayerView.pause();

                    showPlayUI();
                    showControlUIAnim(false);
                } else if (playerStatus == PLAYER_PAUSE) {
                    playerStatus = PLAYER_START;
                    mAliyunVodPlayerView.start();

                    showPauseUI();
                    hideControlUIAnim();
                } else if (playerStatus == PLAYER_STOP) {
                    playerStatus = PLAYER_START;
                    mAliyunVodPlayerView.prepare();
                    showPauseUI();
                    hideControlUIAnim();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.e("Progress_test", "onKeyDown KEYCODE_DPAD_LEFT");
                // Each event moves back one step; from currentPosition 20000, three events give
                // 17000, 14000 and 11000, and once below 3000 the next event clamps to 0.
                if (playerStatus == PLAYER_START || playerStatus == PLAYER_PAUSE) {
                    showControlUIAnimBySeek();
                    isSeeking = true;
                    long duration = mAliyunVodPlayerView.getDuration();
                    if (!processLeft) {
                        processLeft = true;
                        seekPosition = currentPosition;
                    }

                    seekPosition -= step;

                    if (seekPosition <= 0) {
                        seekPosition = 0;
                    }

                    // Integer percentage; 27000 ms of a 90000 ms video gives 30. Before the video is
                    // prepared the duration is still zero, and the bar stays at 0.
                    int progress = duration == 0 ? 0 : (int) (seekPosition * 100 / duration);
                    // On this key the bar only moves back, so a rounding step forward is never
                    // shown.
                    if (progress <= mNumberProgressBar.getProgress()) {
                        mNumberProgressBar.setProgress(progress);
                    }
                }
                // break hands the key on to super, unlike Enter, which is consumed.
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Log.e("Progress_test", "onKeyDown KEYCODE_DPAD_RIGHT");
                if (playerStatus == PLAYER_START || playerStatus == PLAYER_PAUSE) {

                    showControlUIAnimBySeek();
                    isSeeking = true;
                    long duration = mAliyunVodPlayerView.getDuration();
                    // Only the first event of a gesture reads currentPosition; later auto-repeats
                    // add to the same seekPosition.
                    if (!processRight) {
                        processRight = true;
                        seekPosition = currentPosition;

                    }

                    seekPosition += step;

                    // Clamped to the end; with a 90000 ms duration, 88000 plus one step gives
                    // 91000, which becomes 90000 and a progress of 100.
                    if (seekPosition >= duration) {
                        seekPosition = duration;
                    }

                    int progress = duration == 0 ? 0 : (int) (seekPosition * 100 / duration);
                    // On this key the bar only moves forward.
                    if (progress >= mNumberProgressBar.getProgress()) {
                        mNumberProgressBar.setProgress(progress);
                    }
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (playerStatus == PLAYER_START || playerStatus == PLAYER_PAUSE) {
                    Log.e("Progress_test", "onKeyUp KEYCODE_DPAD_LEFT");

                    // Releasing the key commits the gesture: isSeeking is cleared so onInfo drives
                    // the bar again, and the player pauses and seeks in inaccurate mode. Playback
                    // resumes in onSeekComplete.
                    isSeeking = false;
                    showLoadingUI();
                    playerStatus = PLAYER_PAUSE;
                    mAliyunVodPlayerView.pause();
                    mAliyunVodPlayerView.seekTo(seekPosition, IPlayer.SeekMode.Inaccurate);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (playerStatus == PLAYER_START || playerStatus == PLAYER_PAUSE) {
                    Log.e("Progress_test", "onKeyUp KEYCODE_DPAD_RIGHT");

                    // Same commit as the left key, using the seekPosition built up by the
                    // right-key events.
                    isSeeking = false;
                    showLoadingUI();
                    playerStatus = PLAYER_PAUSE;
                    mAliyunVodPlayerView.pause();
                    mAliyunVodPlayerView.seekTo(seekPosition, IPlayer.SeekMode.Inaccurate);
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }
}
