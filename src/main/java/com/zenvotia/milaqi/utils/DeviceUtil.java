/*
 * Provides a device identifier that is cached in memory and persisted as a file under several
 * external-storage folders. init must run first, because every lookup reads the stored Context.
 * getDeviceId first tries to read an id already saved in those folders. If none is found, it
 * builds one from the first usable hardware or system identifier, falling back to a random UUID,
 * and writes it to every folder.
 */
package com.zenvotia.milaqi.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * Set by init. The lookup methods dereference it, and only getAndroidId checks it for null.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;

        // Calling getDeviceId here resolves and persists the id during init, so later calls return
        // the cached value.
        getDeviceId();
    }

    /** 获取设备 ID **/
    public static String getDeviceId() {
        // The id is resolved again whenever the cached value is null or empty. An id that was read
        // from a file is returned without being saved again.
        if (null == sDeviceId || TextUtils.isEmpty(sDeviceId)) {
            // 优先读取外部存储中已保存的 deviceId
            if (!TextUtils.isEmpty(sDeviceId = getExistedDeviceId())) { return sDeviceId; }
            sDeviceId = createDeviceId();
            saveDeviceId();
        }
        return sDeviceId;
    }

    private static String getDeviceIdFileName() {
        // The file name is the Base64 form of the calling package name, so each package keeps its
        // own file in the same folders.
        String fileNameOrg = Base64Utils.encodeToString(sContext.getOpPackageName());
        Log.e(TAG, "设备 id 文件名字 = " + fileNameOrg);
        return fileNameOrg;
    }

    private static String getExistedDeviceId() {
        // The folders are checked in array order, and the first existing regular file wins even if
        // its content is empty. Read errors are printed and the loop moves on to the next folder.
        for (String dir : sSysDir) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir, getDeviceIdFileName());
            if (file.exists() && file.isFile()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    // The buffer is sized from available(), and one read() call fills it, which
                    // assumes the whole small file is available at once.
                    byte[] buffers = new byte[fis.available()];
                    fis.read(buffers);
                    fis.close();
                    String deviceId = new String(buffers, "UTF-8");
                    Log.e(TAG, "文件夹 = " + file.getAbsolutePath() + ", 获取 deviceId = " + deviceId);
                    return deviceId;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static String createDeviceId() {
        String id = "";
        // android_id
        id = getAndroidId();
        // The sources are tried in a fixed order: Android ID, then IMEI, IMSI and MAC, then a
        // random UUID. The first non-empty value is Base64-encoded and returned.
        if (!TextUtils.isEmpty(id)) { return Base64Utils.encodeToString(id); }
        // imei
        id = getIMEI();
        if (!TextUtils.isEmpty(id)) { return Base64Utils.encodeToString(id); }
        // imsi
        id = getIMSI();
        if (!TextUtils.isEmpty(id)) { return Base64Utils.encodeToString(id); }
        // macAddress
        id = getMac();
        if (!TextUtils.isEmpty(id)) { return Base64Utils.encodeToString(id); }
        // uuid
        id = UUID.randomUUID().toString();
        return Base64Utils.encodeToString(id);
    }

    /**
     * In-memory copy of the resolved id, shared by every caller after the first lookup.
     */
    private static String sDeviceId;

    /**
     * Folders under the external storage root that are used for both reading and writing the id
     * file.
     */
    private static String[] sSysDir = {
        "/Download",
        "/DCIM",
        "/Pictures",
        "/temp",
        "/browser"
    };
    private static String[] sCustomDir = {
        "/aaa",
        "/bb",
        "/qwe23zxvwe",
        "/2raf",
        "/12fasdvz"
    };

    /**
     * 获取 IMSI
     */
    public static String getIMSI() {
        TelephonyManager tm = (TelephonyManager) sContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or a null subscriber id yields "" rather than null, so the
        // caller's emptiness check moves on to the next source.
        String imsi = tm == null ? null : tm.getSubscriberId();
        if (imsi == null)
            imsi = "";
        return imsi;
    }

    /**
     * 获取Mac地址
     */
    public static String getMac() {
        WifiManager wifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // This can return null when the Wi-Fi service or connection info is unavailable.
        // TextUtils.isEmpty in createDeviceId handles that case.
        return info == null ? null : info.getMacAddress();
    }

    /**
     * 获取 Android ID
     */
    public static String getAndroidId() {
        String id = "";
        if (sContext != null) {
            id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null)
                id = "";
        }
        return id;
    }

    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);

            // From Android O, getImei is used, and getDeviceId is used on older versions. Any
            // Throwable, such as a missing permission, is caught and leaves the result as "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imei;
    }

    private static void saveDeviceId() {
        for (String dir : sSysDir) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir, getDeviceIdFileName());
            // An old file is deleted and its folder created before the write, so each folder ends
            // up holding only the current id. A failure in one folder is printed and does not stop
            // the others.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            File dirPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dir);
            dirPath.mkdirs();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // getBytes() uses the platform default charset, while the reader decodes as UTF-8.
                // The two match for Base64 text, which is plain ASCII.
                fos.write(sDeviceId.getBytes());
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
