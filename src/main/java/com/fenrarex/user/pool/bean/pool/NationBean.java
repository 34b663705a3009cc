package com.fenrarex.user.pool.bean.pool;

/**
 * An ethnic group of the "national" dictionary. sortLetter is set by the screen (upper-case first
 * pinyin letter, or the hot-list mark) and groups the list.
 */
public class NationBean {

    private int id;
    private String ed_value_showCn;
    private String sortLetter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEd_value_showCn() {
        return ed_value_showCn;
    }

    public void setEd_value_showCn(String ed_value_showCn) {
        this.ed_value_showCn = ed_value_showCn;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
