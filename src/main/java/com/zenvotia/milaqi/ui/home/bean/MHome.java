/*
 * Models the home screen's JSON response: categories, banners and a tenant, each read through
 * getters after Gson fills the private fields. Category and banner entries extend IPic, so each
 * parsed entry can be used wherever an IPic is expected. Banners are the only part with setters,
 * which lets both the list and each image be replaced after parsing.
 */
package com.zenvotia.milaqi.ui.home.bean;

import com.zenvotia.milaqi.common.imagecache.picloader.IPic;

import java.util.List;

/**
 * 首页数据：分类、轮播图、租户
 */
public class MHome {
    /**
     * Null when the key is absent from the response.
     */
    private List<CategoriesBean> categories;
    private List<BannersBean> banners;
    private TenantBean tenant;

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    /**
     * The only list with a setter, so code can swap in a banner list it built itself after
     * loading.
     */
    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public TenantBean getTenant() {
        return tenant;
    }

    /**
     * Gson also reads and writes the non-transient fields of a superclass, so any such fields of
     * IPic are matched against the same JSON object.
     */
    public static class CategoriesBean extends IPic {
        private int id;
        private String name;
        private String icon;
        private String backgroundImage;
        /**
         * These flags are ints, so a missing key reads as 0.
         */
        private int isOperation;
        private int totalLevel;
        private int isTenant;
        private int uiType;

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

        public int getIsOperation() {
            return isOperation;
        }

        public int getTotalLevel() {
            return totalLevel;
        }

        public int getIsTenant() {
            return isTenant;
        }

        public int getUiType() {
            return uiType;
        }
    }

    public static class BannersBean extends IPic {
        private String image;

        public String getImage() {
            return image;
        }

        /**
         * Allows a banner to be built or changed in code after parsing.
         */
        public void setImage(String image) {
            this.image = image;
        }
    }

    // backgroundType："1" 轮播图自动滚动，"2" 分类背景图作轮播图
    public static class TenantBean {
        private String name;
        /**
         * Kept as a String, so comparisons must use string values rather than ints.
         */
        private String backgroundType;

        public String getName() {
            return name;
        }

        public String getBackgroundType() {
            return backgroundType;
        }
    }
}
