package com.fenrarex.user.main.bean;

/**
 * A news article: title, summary, page url, picture url and the name of its type. As a home feed
 * row it gets its item type from the caller.
 */
public class NewsBean extends BaseHomeMultiItemBean {

    private String title;
    private String detail;
    private String url;
    private String pic;
    private String typeName;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getTypeName() {
        return typeName;
    }
}
