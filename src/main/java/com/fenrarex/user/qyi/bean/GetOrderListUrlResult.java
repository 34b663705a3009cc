package com.fenrarex.user.qyi.bean;

/**
 * Partner reply (code 1 = success, 5 = partner login expired) carrying the order-list endpoints of
 * the two hospital sites.
 */
public class GetOrderListUrlResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ZyyfOrderBean zyyfOrder;//本院订单
        private Yd2yOrderBean yd2yOrder;//异地就医订单

        public ZyyfOrderBean getZyyfOrder() {
            return zyyfOrder;
        }

        public Yd2yOrderBean getYd2yOrder() {
            return yd2yOrder;
        }

        public static class ZyyfOrderBean extends UrlParamPackageBean {
        }

        public static class Yd2yOrderBean extends UrlParamPackageBean {
        }
    }
}
