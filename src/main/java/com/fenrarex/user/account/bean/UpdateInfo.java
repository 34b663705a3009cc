/*
 * Holds a single int count, 0 until set, with a plain getter and setter.
 */
package com.fenrarex.user.account.bean;

public class UpdateInfo{
    private int updateCount;

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}
