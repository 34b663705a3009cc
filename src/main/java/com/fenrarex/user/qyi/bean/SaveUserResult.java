package com.fenrarex.user.qyi.bean;

/**
 * Partner reply to a partner login (code 1 = success) with the partner user and the session ids of
 * the two hospital sites.
 */
public class SaveUserResult {

    private int code;
    private String msg;
    private UserBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserBean getData() {
        return data;
    }

    public static class UserBean {
        private String mapId;//合作商就诊卡id
        private String zyyfJSessionId;
        private String yd2yJSessionId;

        public String getMapId() {
            return mapId;
        }

        public String getZyyfJSessionId() {
            return zyyfJSessionId;
        }

        public String getYd2yJSessionId() {
            return yd2yJSessionId;
        }
    }
}
