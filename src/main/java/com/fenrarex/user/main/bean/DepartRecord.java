/*
 * greenDAO entity for one department search history entry, with a constructor setting both columns
 * and an empty one.
 */
package com.fenrarex.user.main.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索科室的历史记录 (table DEPART_RECORD, columns _id, NAME).
 */
@Entity
public class DepartRecord {
    /**
     * Long rather than long, so a null id leaves the key for the database to assign on insert.
     */
    @Id
    private Long id;
    private String name;

    public DepartRecord(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public DepartRecord() {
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
