package com.fenrarex.user.main.bean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 热门科室 (server list, cached in table POPULAR_DEPART_BEAN). The server id is not a key: the
 * "更多" entry has id 0 too. itemType/spanSize of the superclass are not stored.
 */
@Entity
public class PopularDepartBean extends BaseHomeMultiItemBean {
    private int id;
    private String name;
    private String icon;

    public PopularDepartBean(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public PopularDepartBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
