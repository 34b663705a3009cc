package com.fenrarex.user.main.bean;

/**
 * A city offered for quick choice on the home page; only its name is used.
 */
public class CitysBean {

    private String cityname;

    public String getCityname() {
        return cityname;
    }
}
