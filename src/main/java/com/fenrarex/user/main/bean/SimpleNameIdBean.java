/*
 * Generic id-and-name entity with an alias and a checked flag, shared by several JSON shapes
 * through Gson field aliases. The setters for id, name and checked return this for chaining, while
 * setAliasName does not.
 */
package com.fenrarex.user.main.bean;

import com.fenrarex.user.pool.bean.BaseDiseaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 使用id和name做为 属性的实体类
 */
public class SimpleNameIdBean extends BaseDiseaseBean implements Serializable {

    /**
     * Gson reads the id from either "id" or "cateIds" and always writes it back as "id".
     */
    @SerializedName(value = "id", alternate = {"cateIds"})
    private int id;
    /**
     * Accepts "name", "typeName" or "cateName" on input. If several of these appear, Gson keeps
     * the last one it reads, and it always writes "name".
     */
    @SerializedName(value = "name", alternate = {"typeName", "cateName"})
    private String name;
    private String aliasName;
    /**
     * Has no SerializedName, so Gson maps it under the key "isChecked".
     */
    private boolean isChecked;

    public int getId() {
        return id;
    }

    public SimpleNameIdBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public SimpleNameIdBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public SimpleNameIdBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }
}
