/*
 * Section header item for the home list. Its constructor fixes the type to ITEM_TYPE_TITLE and
 * takes the span from its argument, and the title is set afterwards by chaining.
 */
package com.fenrarex.user.main.bean;

public class UiTitleBean extends BaseHomeMultiItemBean {
    private String title;

    public UiTitleBean(int spanSize) {
        itemType = ITEM_TYPE_TITLE;
        this.spanSize = spanSize;
    }


    public String getTitle() {
        return title;
    }

    public UiTitleBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
