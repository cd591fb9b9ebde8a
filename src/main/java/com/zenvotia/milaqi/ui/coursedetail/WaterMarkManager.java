/*
 * Moves a watermark view across the screen along one of four straight paths, picked at random, and
 * keeps repeating. start picks a path and runs it; when the animation ends, a Callback waits 10
 * seconds on the main thread and calls start again, so the cycle is start → animate (20 or 30 s) →
 * wait → start. The isDestory flag, set by stop, breaks the loop both at animation end and at the
 * delayed restart. Callback holds the view and manager only through weak references.
 */
package com.zenvotia.milaqi.ui.coursedetail;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import com.zenvotia.milaqi.utils.DisplayUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class WaterMarkManager {
    /**
     * Used only by animation3; the other three paths run for duration_1.
     */
    private static final int duration = 20000;
    private static final int duration_1= 30000;
    /**
     * Pause in milliseconds between the end of one pass and the next start.
     */
    private static final int delay = 10000;

    private ViewPropertyAnimator sAnimator1;
    private ViewPropertyAnimator sAnimator2;
    private ViewPropertyAnimator sAnimator3;
    private ViewPropertyAnimator sAnimator4;

    /**
     * Once stop sets this, no further pass is scheduled or started; nothing resets it.
     */
    boolean isDestory = false;

    /**
     * Returns a fresh instance on every call, so each caller gets its own flag and animators.
     */
    public static WaterMarkManager getInstance() {
        return new WaterMarkManager();
    }


    /**
     * 左上角进右下角出
     *
     * @param view
     */
    public void animation1(View view, final Callback callback) {


        // Path ends are measured in screen pixels and applied as translations, which are offsets
        // from the view's laid-out position.
        final int sw = DisplayUtil.getScreenWidth(view.getContext());
        final int sh = DisplayUtil.getScreenHeight(view.getContext());

        // Resetting the translation first puts the view back at its start corner regardless of
        // where the previous pass left it.
        view.setTranslationX(0);
        view.setTranslationY(0);


        // Example on a 1920×1080 screen: the view slides from offset (0,0) to (1920,1080) over 30
        // s at constant speed.
        sAnimator1= view.animate().translationX(sw).translationY(sh)
                .setInterpolator(new LinearInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The restart is skipped once stop has run; since stop sets the flag
                        // before cancelling, an end event raised by the cancel does not restart
                        // the cycle.
                        if(!isDestory && callback != null)
                            callback.callback();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(duration_1);
        sAnimator1.start();

    }

    /**
     * 左下角进右上角出
     *
     * @param view
     */
    public void animation2(View view, final Callback callback) {

        final int sw = DisplayUtil.getScreenWidth(view.getContext());
        final int sh = DisplayUtil.getScreenHeight(view.getContext());

        view.setTranslationX(0);
        // Starts at offset (0, sh) and ends at (sw, 0): on 1920×1080 that is (0,1080) to (1920,0).
        view.setTranslationY(sh);
        sAnimator2 = view.animate().translationX(sw).translationY(0)
                .setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(!isDestory && callback != null)
                            callback.callback();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(duration_1);
        sAnimator2.start();

    }

    /**
     * 中部上面进下面出
     *
     * @param view
     */
    public void animation3(View view, final Callback callback) {

        final int sw = DisplayUtil.getScreenWidth(view.getContext());
        final int sh = DisplayUtil.getScreenHeight(view.getContext());

        // X stays at sw/2 for the whole pass, so only Y moves: on 1920×1080, x 960, y 0 to 1080
        // over 20 s.
        view.setTranslationX(sw/2);
        view.setTranslationY(0);
        sAnimator3 = view.animate().translationX(sw/2).translationY(sh)
                .setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(!isDestory && callback != null)
                            callback.callback();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(duration);
        sAnimator3.start();

    }

    /**
     * 中部右面进左面出
     *
     * @param view
     */
    public void animation4(View view, final Callback callback) {

        final int sw = DisplayUtil.getScreenWidth(view.getContext());
        final int sh = DisplayUtil.getScreenHeight(view.getContext());

        // Y stays at sh/2 while X runs from sw to 0: on 1920×1080, y 540, x 1920 to 0 over 30 s.
        view.setTranslationX(sw);
        view.setTranslationY(sh/2);
        sAnimator4 = view.animate().translationX(0).translationY(sh/2)
                .setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(!isDestory && callback != null)
                            callback.callback();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .setDuration(duration_1);
        sAnimator4.start();

    }

    public WaterMarkManager start(View view) {
        // nextInt(4) yields 0 to 3, each mapped to one path case below, so every value starts an
        // animation.
        int index = new Random().nextInt(4);
        switch (index) {
            case 0:
                // Each pass gets a new Callback pointing back at this manager, which is how the
                // cycle continues.
                animation1(view,new Callback(view,this));
                break;
            case 1:
                animation2(view,new Callback(view,this));
                break;
            case 2:
                animation3(view,new Callback(view,this));
                break;
            case 3:
                animation4(view,new Callback(view,this));
                break;
        }
        return this;
    }

    public boolean isDestory(){
        return  isDestory;
    }
    /**
     * Sets the flag before cancelling so neither the end listener nor a pending delayed restart
     * can start a new pass; clearing the fields makes a repeat call harmless.
     */
    public void stop() {
        isDestory = true;
        if(sAnimator1 != null){
            sAnimator1.cancel();
            sAnimator1 = null;
        }
        if(sAnimator2 != null){
            sAnimator2.cancel();
            sAnimator2 = null;
        }
        if(sAnimator3 != null){
            sAnimator3.cancel();
            sAnimator3 = null;
        }
        if(sAnimator4 != null){
            sAnimator4.cancel();
            sAnimator4 = null;
        }
    }

    /**
     * Weak references let the view and manager be collected while a delayed restart is still
     * queued.
     */
    public static class Callback {

        WeakReference<View> mViewWeakReference;

        WeakReference<WaterMarkManager> mWaterMarkManagerWeakReference;


        public Callback(View view, WaterMarkManager waterMarkManager) {
            mViewWeakReference = new WeakReference<>(view);
            mWaterMarkManagerWeakReference = new WeakReference<>(waterMarkManager);
        }

        /**
         * Waits delay ms on the main thread, then restarts only if the view and manager still
         * exist and stop has not been called; an instance stopped during the wait stays stopped.
         */
        void callback(){
            AndroidSchedulers.mainThread()
                    .scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            if( mViewWeakReference.get() != null
                                    && mWaterMarkManagerWeakReference.get() != null
                                    &&  !mWaterMarkManagerWeakReference.get().isDestory()){
                                mWaterMarkManagerWeakReference.get().start(mViewWeakReference.get());
                            }
                        }
                    },delay, TimeUnit.MILLISECONDS);
        }



    }
}
