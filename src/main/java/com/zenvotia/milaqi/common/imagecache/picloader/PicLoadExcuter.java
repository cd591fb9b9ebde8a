/*
 * Runs picture tasks on two separate single-thread pools, so each pool runs its tasks one at a
 * time in submission order, and the second pool is never held up by the first one's queue.
 */
package com.zenvotia.milaqi.common.imagecache.picloader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PicLoadExcuter {

    private static ExecutorService sExecutorService = Executors.newFixedThreadPool(1);
    private static ExecutorService sExecutorServiceNew = Executors.newFixedThreadPool(1);


    public static void load(final PicLoadTask task) {
        sExecutorService.submit(task);
    }

    public static void loadByNewExcutor(final PicLoadTask task) {
        sExecutorServiceNew.submit(task);
    }


    /**
     * Only the first pool is stopped, and its running task is interrupted. The list of pending
     * tasks is not returned.
     */
    public static List<Runnable> pause() {
        try {
            sExecutorService.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
