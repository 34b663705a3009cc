/*
 * greenDAO entity for one hospital search history entry, with a constructor setting both columns
 * and an empty one.
 */
package com.fenrarex.user.main.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 首页搜索医院的历史记录 (table ALL_RECORD, columns _id, NAME).
 */
@Entity
public class AllRecord {
    /**
     * Long rather than long, so a null id leaves the key for the database to assign on insert.
     */
    @Id
    private Long id;
    private String name;

    public AllRecord(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public AllRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
