package com.zenvotia.milaqi.ui.constant;

/**
 * 所有路由的地址注册
 * 注意；所有路由地址必须以 / 开头，例如 public static final String WEBVIEW = "/page/webview";
 */

public class RouterPath {

    //首页
    public static final String HOME = "/page/home";

    //一级页面
    public static final String PAGE_SECOND = "/page/second";

    //二级级页面
    public static final String PAGE_THIRD = "/page/third";

    //二级级页面
    public static final String PAGE_THIRD_1 = "/page/third/1";
    //WebView页面
    public static final String WEBVIEW = "/page/webview";
    //MainActivity
    public static final String MAIN = "/main/home";

    // -------------------------------- coures 页面 start ----------------------------------
    public static final String COURES_COLLECT = "/coures/collect";      //收藏
    /**
     * Shares the "/coures" prefix with the collect and detail routes, so all three are grouped
     * under one path root.
     */
    public static final String HISTORY = "/coures/history";      //浏览记录
    public static final String COURSE_DETAIL = "/coures/detail";    //课程详情页
    //curriculum
    //查看所有课程系列
    public static final String SYSTEM_COURSE = "/curriculum/System";
    //课程类目
    public static final String COURSE_STAGE = "/curriculum/System/couresstage";
    //课程列表
    public static final String COURSE_LIST = "/curriculum/System/couresstage/coureslist";

    /**
     * Like every entry here, this path starts with "/" as the note above requires.
     */
    public static final String LOGIN = "/login/loginIndex";//登錄

    public static final String PLAYER_VIEW = "/page/playerview";//交互视频

    // -------------------------------- 运营 页面 START ----------------------------------
    //运营
    public static final String PAGE_OPERATION = "/product/understander";
    //全屏模式图片
    public static final String PAGE_FULLSCREEN_PIC = "/page/fullscreen/pic";


    /**
     * A mutable static, not a route. It holds one shared value for the whole process.
     */
    public static String sTenantName;
}
