package com.zenvotia.milaqi.widgets.playerview;

import android.view.Surface;
import android.view.View;

public interface IRenderView {
    /**
     * Receives surface lifecycle events from the render view.
     */
    interface IRenderCallback {
        /**
         * surface创建
         *
         * @param surface
         */
        void onSurfaceCreate(Surface surface);

        /**
         * surface变化
         *
         * @param width
         * @param height
         */
        void onSurfaceChanged(int width, int height);

        /**
         * surface销毁
         */
        void onSurfaceDestroyed();
    }

    /**
     * 添加回调
     *
     * @param iRenderCallback
     */
    void addRenderCallback(IRenderCallback iRenderCallback);

    /**
     * 拿到真正需要的View
     *
     * @return
     */
    View getView();
}
