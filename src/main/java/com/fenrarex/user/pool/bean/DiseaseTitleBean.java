/*
 * Heading row for the disease list. The constructor fixes its item type at 1, and a later
 * setItemType can still override it.
 */
package com.fenrarex.user.pool.bean;

public class DiseaseTitleBean extends BaseDiseaseBean {
    private String diseaseTitle;

    public DiseaseTitleBean() {
        itemType = 1;
    }

    public String getDiseaseTitle() {
        return diseaseTitle;
    }

    public DiseaseTitleBean setDiseaseTitle(String diseaseTitle) {
        this.diseaseTitle = diseaseTitle;
        return this;
    }
}
