/*
 * Home list item that carries a list of banner picture strings. Its item type is not set here, so
 * callers assign it with setItemType.
 */
package com.fenrarex.user.main.bean;

import java.util.List;

public class BannerPictureList extends BaseHomeMultiItemBean {

    private List<String> bannerPictures;


    public List<String> getBannerPictures() {
        return bannerPictures;
    }

    public void setBannerPictures(List<String> bannerPictures) {
        this.bannerPictures = bannerPictures;
    }
}
