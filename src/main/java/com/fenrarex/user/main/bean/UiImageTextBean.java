/*
 * Home list item that pairs an id, a drawable resource icon and a name, with chaining setters.
 * BY_HOSPITAL through BY_EXPERT are the ints 0 to 3, and the item type stays 0 unless setItemType
 * is called.
 */
package com.fenrarex.user.main.bean;

import android.support.annotation.DrawableRes;

public class UiImageTextBean extends BaseHomeMultiItemBean {
    public static final int BY_HOSPITAL = 0;
    public static final int BY_DEPARTMENT = 1;
    public static final int BY_DISEASE = 2;
    public static final int BY_EXPERT = 3;


    private int id;
    /**
     * Holds a drawable resource ID, not image data. setIcon takes a plain int, so callers must
     * pass an R.drawable value.
     */
    @DrawableRes
    private int icon;
    private String name;


    public int getId() {
        return id;
    }

    public UiImageTextBean setId(int id) {
        this.id = id;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public UiImageTextBean setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getName() {
        return name;
    }

    public UiImageTextBean setName(String name) {
        this.name = name;
        return this;
    }
}
