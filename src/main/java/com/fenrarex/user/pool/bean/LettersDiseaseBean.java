/*
 * Groups entries under one aliasName string. The DiseaseBean list is stored and returned by
 * reference and stays null until set.
 */
package com.fenrarex.user.pool.bean;

import java.util.List;

public class LettersDiseaseBean {

    private String aliasName;

    private List<DiseaseBean> list;

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public List<DiseaseBean> getList() {
        return list;
    }

    public void setList(List<DiseaseBean> list) {
        this.list = list;
    }
}
