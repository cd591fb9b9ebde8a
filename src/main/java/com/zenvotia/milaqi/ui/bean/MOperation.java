/*
 * Carries one operation entry read from JSON. The image is what the grid item loads, and paths is
 * the list handed on for full-screen viewing.
 */
package com.zenvotia.milaqi.ui.bean;

import java.util.List;

/**
 * 操作页条目：标题、图片和图片路径
 */
public class MOperation {
    private int id;
    private String name;
    private String image;
    private List<String> paths;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getPaths() {
        return paths;
    }
}
