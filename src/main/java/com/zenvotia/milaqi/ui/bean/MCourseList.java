/*
 * Wraps the course list of one page response; the list is null when the key is absent.
 */
package com.zenvotia.milaqi.ui.bean;

import java.util.List;

/**
 * 分类下课程的一页
 */
public class MCourseList {
    private List<MCourse> list;

    public List<MCourse> getList() {
        return list;
    }
}
