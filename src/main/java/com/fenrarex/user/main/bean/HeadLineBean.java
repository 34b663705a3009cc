package com.fenrarex.user.main.bean;

/**
 * A headline of the scrolling notice bar and the page it opens.
 */
public class HeadLineBean {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
