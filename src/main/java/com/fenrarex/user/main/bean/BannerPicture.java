/*
 * greenDAO entity for one home page picture: which slot it fills, the image to load, the page it
 * opens and how that page is opened.
 */
package com.fenrarex.user.main.bean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 首页图片 (server list, cached in table BANNER_PICTURE). isTop: 1 大banner, 2 医生图片, 3 龙卡banner;
 * jumpType 2 = h5Url needs the login token.
 */
@Entity
public class BannerPicture {
    /**
     * An int slot code, not a boolean; callers filter pictures by its value to fill each slot.
     */
    private int isTop;
    private String imageUrl;
    private String h5Url;
    private int jumpType;

    /**
     * Sets all four stored columns at once, in field order.
     */
    public BannerPicture(int isTop, String imageUrl, String h5Url, int jumpType) {
        this.isTop = isTop;
        this.imageUrl = imageUrl;
        this.h5Url = h5Url;
        this.jumpType = jumpType;
    }

    public BannerPicture() {
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
