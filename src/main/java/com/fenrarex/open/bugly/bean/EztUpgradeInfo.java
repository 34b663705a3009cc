/*
 * Serializable holder for one Bugly UpgradeInfo; the setter returns this so it can be chained
 * after construction, and toString prints the wrapped object's own text.
 */
package com.fenrarex.open.bugly.bean;

import com.tencent.bugly.beta.UpgradeInfo;

import java.io.Serializable;

public class EztUpgradeInfo implements Serializable{
    private UpgradeInfo upgradeInfo;

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public EztUpgradeInfo setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        return this;
    }

    @Override
    public String toString() {
        return "EztUpgradeInfo{" +
                "upgradeInfo=" + upgradeInfo +
                '}';
    }
}
