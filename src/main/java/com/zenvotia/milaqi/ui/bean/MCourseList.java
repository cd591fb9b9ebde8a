package com.zenvotia.milaqi.ui.bean;

import java.util.List;

/**
 * 分类下课程的一页
 */
public class MCourseList {
    private int total;
    private int pageNo;
    private List<MCourse> list;

    public int getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<MCourse> getList() {
        return list;
    }
}
