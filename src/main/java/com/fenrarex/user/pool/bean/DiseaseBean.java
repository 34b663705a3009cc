package com.fenrarex.user.pool.bean;

import com.fenrarex.user.main.bean.SimpleNameIdBean;

/**
 * A disease (id and name) in the letter-grouped disease list. It is a SimpleNameIdBean shown as
 * item type 2.
 */
public class DiseaseBean extends SimpleNameIdBean {

    public DiseaseBean() {
        itemType = 2;
    }
}
