/*
 * Lists the classes on the class path that sit directly in the given package, from directories or
 * jars; ARouter's own version scans the app's dex files and also keeps classes in subpackages.
 */
package com.zenvotia.milaqi.stubs.host;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * 宿主替身：设备上 ARouter 从应用的 dex 中列出路由类（DexFile），JVM 上没有 dex。
 * 这个 Robolectric shadow 只替换这一步，改为列出类路径中该包下的类，
 * 使 ARouter.init() 照常找到 com.alibaba.android.arouter.routes.ARouter$$Root$$* / $$Providers$$* / $$Interceptors$$*。
 * 在 src/test/resources/robolectric.properties 中用 shadows= 注册，测试和启动示例共用。
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

  @Implementation
  protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
    Set<String> out = new LinkedHashSet<>();
    String dir = packageName.replace('.', '/');
    Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
    while (urls.hasMoreElements()) {
      URL url = urls.nextElement();
      if ("file".equals(url.getProtocol())) {
        File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
        if (files == null) continue;
        for (File f : files) {
          String n = f.getName();
          if (n.endsWith(".class")) out.add(packageName + "." + n.substring(0, n.length() - 6));
        }
      } else if ("jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            String n = e.nextElement().getName();
            if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
              out.add(n.substring(0, n.length() - 6).replace('/', '.'));
            }
          }
        }
      }
    }
    return out;
  }
}
