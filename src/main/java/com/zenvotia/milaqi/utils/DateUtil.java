/*
 * Formats second counts as hours and runs a shared one-second heartbeat. Registering the first
 * listener starts a main-thread task that calls every registered listener with the current time
 * and then schedules itself again. The task is started only once, guarded by sLoopStart. Listeners
 * live in one static set that is shared by all callers.
 */
package com.zenvotia.milaqi.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DateUtil {
    /**
     * 将秒数转换为小时，保留一位小数
     */
    public static String formatDuration(int duration) {
        // Float division turns seconds into hours, for example 5400 / 60 / 60 = 1.5, which formats
        // as "1.5h". The pattern "0.0" always keeps one decimal, so 3600 gives "1.0h".
        float number = (float) duration / 60 / 60;
        if (0 == number) {
            return "0.0h";
        }
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String numberOne = decimalFormat.format(number);
            return numberOne + "h";
        } catch (Exception e) {
            e.printStackTrace();
            // If formatting fails, the raw float is returned with its default Java string form,
            // such as "1.5h".
            return number + "h";
        }
    }

    /**
     * Despite its name, this returns the same one-decimal string as formatDuration, for example
     * "1.5h", not a whole number.
     */
    public static String formatDurationToInt(int duration) {
        return formatDuration(duration);
    }


    /**
     * The set ignores duplicates, so registering the same listener twice still gives one callback
     * per tick.
     */
    private static Set<OnTimeChangeListener> sOnTimeChangeListenerList = new HashSet<>();

    public static void registTimeChangeListener(OnTimeChangeListener l) {
        if (!sLoopStart) {
            /** 轮询开始 **/
            sLoopStart = true;
            // The runnable passes itself back to the main-thread scheduler with a one-second delay
            // after each notify. This forms an endless loop that keeps running after all listeners
            // are removed.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    notifyTimeChangeListener();     /** 推送心跳时间 **/
                    AndroidSchedulers.mainThread().scheduleDirect(this, 1, TimeUnit.SECONDS);
                }
            });
        }
        sOnTimeChangeListenerList.add(l);
    }

    public static void unregistTimeChangeListener(OnTimeChangeListener l) {
        sOnTimeChangeListenerList.remove(l);
    }

    private static void notifyTimeChangeListener() {
        // One timestamp is read per tick, so every listener sees the same time value in a given
        // round.
        long now = System.currentTimeMillis();
        // 遍历副本：监听者可在回调里注销自己
        Iterator<OnTimeChangeListener> iterator = new HashSet<>(sOnTimeChangeListenerList).iterator();
        while (iterator.hasNext()) {
            iterator.next().onTimeChangeListener(now);
        }
    }

    private static boolean sLoopStart = false;
    public interface OnTimeChangeListener {
        void onTimeChangeListener(long time);
    }
}
