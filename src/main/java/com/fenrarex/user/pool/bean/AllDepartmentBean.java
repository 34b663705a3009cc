package com.fenrarex.user.pool.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 所有科室 (server list, cached in table ALL_DEPARTMENT_BEAN for the department search). Columns in
 * this order: _id, CATE_IDS, CADE_NAME; the search reads the department id as column 1.
 */
@Entity
public class AllDepartmentBean {
    @Id
    private Long id;
    private String cateIds;
    @Property(nameInDb = "CADE_NAME")
    private String cateName;

    public AllDepartmentBean(Long id, String cateIds, String cateName) {
        this.id = id;
        this.cateIds = cateIds;
        this.cateName = cateName;
    }

    public AllDepartmentBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCateIds() {
        return cateIds;
    }

    public void setCateIds(String cateIds) {
        this.cateIds = cateIds;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
