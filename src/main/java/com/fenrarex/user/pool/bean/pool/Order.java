/*
 * Serializable wrapper around a single boxed register id.
 */
package com.fenrarex.user.pool.bean.pool;

import java.io.Serializable;

public class Order implements Serializable {

    /**
     * registerId : 74678
     */

    private Integer registerId;

    /**
     * Boxed Integer, so it stays null until set; toString then prints registerId=null.
     */
    public Integer getRegisterId() {
        return registerId;
    }

    public void setRegisterId(Integer registerId) {
        this.registerId = registerId;
    }

    @Override
    public String toString() {
        return "Order{" +
                "registerId=" + registerId +
                '}';
    }
}
