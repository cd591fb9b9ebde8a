/*
 * Menu entry for the course content section holding a title and a resource id; both setters return
 * this so calls can be chained.
 */
package com.zenvotia.milaqi.ui.coursedetail.bean;

/**
 * 功能：课程详情页面-课程内容-Menu内容bean
 */

public class MCourseDetailMenu {

    private String title;
    private int resId;

    public String getTitle() {
        return title;
    }

    public MCourseDetailMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public MCourseDetailMenu setResId(int resId) {
        this.resId = resId;
        return this;
    }
}
