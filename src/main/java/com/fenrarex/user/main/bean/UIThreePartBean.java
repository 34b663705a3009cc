package com.fenrarex.user.main.bean;

import java.util.List;

/**
 * Home feed row with the three doctor pictures (left top, left bottom, right).
 */
public class UIThreePartBean extends BaseHomeMultiItemBean {
    private List<String> pictures;

    /**
     * Fixes the row type to ITEM_TYPE_PART, so the caller only chooses spanSize.
     */
    public UIThreePartBean(int spanSize) {
        itemType = ITEM_TYPE_PART;
        this.spanSize = spanSize;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
