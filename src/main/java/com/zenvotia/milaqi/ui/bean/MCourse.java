/*
 * Describes a course and its nested image entries, each of which can carry a menu entry, forming a
 * course → images → menu tree. The classes expose only getters and nothing here assigns the
 * fields, so each value reads as null or zero unless it is filled by other means.
 */
package com.zenvotia.milaqi.ui.bean;

import com.zenvotia.milaqi.common.imagecache.picloader.IPic;

import java.util.List;

public class MCourse {
    private String cover;
    private int id;
    private List<ImagesBean> images;
    private String name;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }



    /**
     * Extends IPic so an image entry can be passed wherever an IPic is expected; its own fields
     * hold a single image path, a list of paths, a page number, a type and a video id.
     */
    public static class ImagesBean extends IPic{

        private int id;
        private String imagePath;
        private MenuBean menu;

        private int pageNo;
        private List<String> paths;
        private int type;
        private String videoId;

        public int getId() {
            return id;
        }

        public String getImagePath() {
            return imagePath;
        }

        public MenuBean getMenu() {
            return menu;
        }

        public int getPageNo() {
            return pageNo;
        }

        public List<String> getPaths() {
            return paths;
        }

        public int getType() {
            return type;
        }

        public String getVideoId() {
            return videoId;
        }

        public static class MenuBean {

            private String icon;
            private int id;
            private String name;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }



}
