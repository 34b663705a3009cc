package com.fenrarex.user.pool.bean.pool;

/**
 * Detail of a private order: the fields of the booking result plus the order status
 * (1 waiting for the visit, 2 cancelled, 3 visited, 4 missed).
 */
public class PrivateOrderDetailBean extends PrivateOrderResultBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
