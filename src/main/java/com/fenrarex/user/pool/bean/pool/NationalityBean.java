package com.fenrarex.user.pool.bean.pool;

/**
 * A country of the nationality dictionary. sortLetter is set by the screen (upper-case first
 * pinyin letter, or the hot-list mark) and groups the list.
 */
public class NationalityBean {

    private int id;
    private String country;
    private String sortLetter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}
