/*
 * Runs a splash screen that plays a bundled video and then routes to the home or login page.
 * onCreate binds the views, configures the player and asks for external storage permissions. Once
 * they are granted, playVideo plays the video from the public Downloads directory, first copying
 * it there from the app assets on an I/O thread if the file is missing. A placeholder image covers
 * the player until the first frame renders. Playback completion, a playback error or a failed copy
 * each end in trueToPage, while onDestroy releases the player and cancels any pending copy.
 */
package com.zenvotia.milaqi.ui.splash;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.login.LoginUtil;
import com.zenvotia.milaqi.utils.ToastUtil;
import com.zenvotia.milaqi.widgets.playerview.AliyunRenderView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 闪屏页
 */
public class MSplashPage extends Activity {

    /**
     * Placeholder image shown over the player; ButterKnife assigns it in onCreate, so it is null
     * before bind runs.
     */
    @BindView(R.id.iv_content)
    ImageView mIvContent;

    /**
     * Not bound by ButterKnife; assigned with findViewById in initVideoPlayer and released in
     * onDestroy.
     */
    AliyunRenderView mAliyunVodPlayerView;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * request.
     */
    private static final int REQUEST_PERMISSION = 100;
    String[] permissionArray;
    /**
     * Set by hasVideo; playVideo, the copy's error path and the copy's success consumer all read
     * it, so hasVideo must run before any of them.
     */
    File videoFile;
    // 复制视频的订阅，页面销毁时取消
    Disposable mCopyDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must come before initVideoPlayer, which uses mIvContent, and the player must be
        // configured before any path reaches doNext and loads a source.
        ButterKnife.bind(this);
        initVideoPlayer();
        permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //看是否权限都有
        boolean permission1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean permission2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // If either permission is missing, both are requested and the flow resumes in
        // onRequestPermissionsResult; otherwise playback starts at once.
        if (permission1 || permission2) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        } else {
            doNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Any entry that is not granted stops the flow; an empty grantResults array leaves
                // the flag true and so proceeds to doNext.
                boolean isAgress = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAgress = false;
                        break;
                    }
                }
                if (isAgress) {
                    doNext();
                } else {
                    // On denial only a toast is shown; no video loads, and trueToPage is not
                    // reached from this path.
                    Toast.makeText(this, "您已拒绝本地存储权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void initVideoPlayer() {
        // Shown until the first frame is drawn; the rendering-start listener then hides it.
        mIvContent.setImageResource(R.drawable.icon_splash_start);
        mIvContent.setVisibility(View.VISIBLE);
        mAliyunVodPlayerView = findViewById(R.id.aliyunRenderView);
        //设置渲染方式(SurfaceView/TextureView）
        mAliyunVodPlayerView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //开启硬解码
        mAliyunVodPlayerView.enableHardwareDecoder(true);
        // Keeps the aspect ratio and crops the video so that it covers the whole view.
        mAliyunVodPlayerView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);

        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The callback can arrive after the page has started finishing or has been
                // destroyed, and start is skipped in that case.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                mAliyunVodPlayerView.start();
            }
        });
        mAliyunVodPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion (or an error below) leaves this page: stop playback, then route by
                // login state.
                mAliyunVodPlayerView.stop();
                trueToPage();
            }
        });
        mAliyunVodPlayerView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                mIvContent.setVisibility(View.GONE);
            }
        });
        //注册播放器信息监听；
        mAliyunVodPlayerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
            }
        });
        mAliyunVodPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e("MFullScreenPlayerPage", "code = " + errorInfo.getCode() + "， msg = " + errorInfo.getMsg() + ", ext = " + errorInfo.getExtra());
                // 闪屏视频放不了，不再等播完，直接进下一页
                trueToPage();
            }
        });
    }

    private boolean hasVideo() {
        // Points at the same Downloads directory and file name that the asset copy writes, so a
        // file copied on an earlier launch is found here.
        videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS, "FinalVideo_2.mp4");
        if (videoFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private void playVideo() {
        //先判断本地有无
        if (hasVideo()) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri("file://" + videoFile.getAbsolutePath());
            mAliyunVodPlayerView.setDataSource(urlSource);
            mAliyunVodPlayerView.prepare();
        } else {
            // A single dummy item only serves to run the copy on the I/O scheduler; results are
            // moved back to the main thread before the player is touched, and the disposable is
            // kept so onDestroy can cancel the work.
            mCopyDisposable = Observable.just("").observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(String s) throws Exception {
                    InputStream inputStream = null;
                    OutputStream os = null;
                    try {
                        AssetManager assetManager = getAssets();
                        //由于读取内存中的Asset中的文件
                        inputStream = assetManager.open("FinalVideo_2.mp4");
                        //写入sd卡的路径
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS;
                        // Copies in 1024-byte chunks: a 2500-byte asset is written as 1024, 1024,
                        // then 452 bytes before read returns -1.
                        byte[] bytes = new byte[1024];
                        File file = new File(path);
                        // Creates the Downloads directory and any missing parents when it is
                        // absent.
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        // FileOutputStream truncates any existing file of this name; the name
                        // matches the one hasVideo checks.
                        os = new FileOutputStream(file.getPath() + File.separator + "FinalVideo_2.mp4");
                        int len;
                        while ((len = inputStream.read(bytes)) != -1) {
                            os.write(bytes, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 复制失败：删掉不完整的文件，下次启动重新复制，并交给出错处理
                        videoFile.delete();
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any other exception is handled the same way: the partial file is deleted
                        // and the error is rethrown to the error consumer.
                        videoFile.delete();
                        throw e;
                    } finally {
                        try {
                            // The output stream is closed before the input stream; a failure while
                            // closing is only printed and does not change the result.
                            if (os != null) {
                                os.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Emitted only when the copy succeeded; a failed copy goes to the error consumer.
                    return Observable.just("path/FinalVideo_2.mp4");
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // The emitted string is ignored; the URI is built from videoFile, which points
                    // at the path the copy just wrote.
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri("file://" + videoFile.getAbsolutePath());
                    mAliyunVodPlayerView.setDataSource(urlSource);
                    mAliyunVodPlayerView.prepare();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Reached when the copy fails; the page moves on without the video.
                    ToastUtil.showToastLong("发生错误");
                    trueToPage();
                }
            });
        }
    }

    private void doNext() {
        // Reached from onCreate when permissions are already held, or from the permission callback
        // once they are granted.
        playVideo();
    }

    private void trueToPage() {
        // The route depends on the current login state; finish removes the splash so that Back
        // does not return to it.
        if (LoginUtil.isLogin()) {
            ARouter.getInstance().build(RouterPath.HOME).navigation();
        } else {
            ARouter.getInstance().build(RouterPath.LOGIN).navigation();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player and cancelling a pending copy keeps the copy's main-thread consumer
        // from calling into a released player.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.release();
        }
        // mCopyDisposable stays null when the file already existed or when permission was never
        // granted.
        if (mCopyDisposable != null) {
            mCopyDisposable.dispose();
        }
        super.onDestroy();
    }
}
