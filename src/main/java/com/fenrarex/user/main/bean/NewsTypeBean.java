/*
 * NewsFragment uses id as tab id and argument, name as title.
 */
package com.fenrarex.user.main.bean;

/**
 * 资讯类别
 */
public class NewsTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
