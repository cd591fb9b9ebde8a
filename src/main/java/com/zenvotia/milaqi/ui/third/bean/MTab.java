/*
 * Plain data holder for one tab, made of an id, a title and its list of MCourse items. The setters
 * return the same instance, so a tab can be built in one chained expression such as new
 * MTab().setId(1).setTitle(...).
 */
package com.zenvotia.milaqi.ui.third.bean;

import com.zenvotia.milaqi.ui.bean.MCourse;

import java.util.List;

public class MTab{

    private int id;
    private String title;
    private List<MCourse> mCourseList;

    public int getId() {
        return id;
    }

    public MTab setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MTab setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<MCourse> getCourseList() {
        return mCourseList;
    }

    public MTab setCourseList(List<MCourse> courseList) {
        mCourseList = courseList;
        return this;
    }
}
