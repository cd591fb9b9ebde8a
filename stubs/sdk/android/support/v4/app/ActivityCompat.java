package android.support.v4.app;

/**
 * 替身：支持库的 ActivityCompat（support-v4 不在任何仓库中提供）。
 * arouter-api 1.5.2 按支持库编译，启动页面时调用 android.support.v4.app.ActivityCompat；
 * 这里作为 androidx 的 ActivityCompat 子类，把这些静态调用交给 androidx。
 */
public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
