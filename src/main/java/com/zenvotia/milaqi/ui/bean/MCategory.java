/*
 * Holds one category as read from JSON, plus two image handles attached afterwards. The parsed
 * fields have getters only, while the two IPic fields also have setters.
 */
package com.zenvotia.milaqi.ui.bean;

import com.zenvotia.milaqi.common.imagecache.picloader.IPic;

/**
 * 分类；图标和背景图的 IPic 由页面设置，不参与解析
 */
public class MCategory {
    private int id;
    private String name;
    private String icon;
    private String backgroundImage;
    /**
     * A primitive int, so a missing key reads as 0.
     */
    private int isTenant;

    /**
     * Gson skips transient fields in both directions, so these stay null after parsing and are
     * never written out.
     */
    private transient IPic iconIpic;
    private transient IPic bgIpic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getIsTenant() {
        return isTenant;
    }

    public IPic getIconIpic() {
        return iconIpic;
    }

    public void setIconIpic(IPic iconIpic) {
        this.iconIpic = iconIpic;
    }

    public IPic getBgIpic() {
        return bgIpic;
    }

    public void setBgIpic(IPic bgIpic) {
        this.bgIpic = bgIpic;
    }
}
