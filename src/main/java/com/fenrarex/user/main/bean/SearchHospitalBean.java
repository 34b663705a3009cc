package com.fenrarex.user.main.bean;

import java.util.List;

/**
 * 搜索医院结果。Lists carries the HospitalListBean fields the hospital home screen reads, under the
 * same names, because an item is copied into a HospitalListBean by a Gson round trip.
 */
public class SearchHospitalBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Lists> lists;

        public List<Lists> getLists() {
            return lists;
        }

        public static class Lists {
            private int id;
            private int ehId;
            private String ehName;
            private String ehPic;
            private String ehAddress;
            private String ehTel;
            private String ehTraffic;
            private String ehWebsite;
            private String ehRegProcess;
            private String remark;
            private int ehHosType;
            private int hospitalOrigin;//1 公立 2 民营
            private double lat;
            private double lng;
            private List<String> tags;//标签

            public String getEhName() {
                return ehName;
            }

            public String getEhPic() {
                return ehPic;
            }

            public String getEhAddress() {
                return ehAddress;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public List<String> getTags() {
                return tags;
            }
        }
    }
}
