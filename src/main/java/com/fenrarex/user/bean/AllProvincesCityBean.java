package com.fenrarex.user.bean;

import com.fenrarex.user.main.bean.CitysBean;

import java.util.List;

/**
 * A province with its cities and each city's counties, as the region picker shows them. The whole
 * list is also cached as JSON, so the field names are the JSON keys.
 */
public class AllProvincesCityBean {

    private int id;
    private String provincename;
    private List<Citys> citys;

    public int getId() {
        return id;
    }

    public String getProvincename() {
        return provincename;
    }

    public List<Citys> getCitys() {
        return citys;
    }

    /**
     * A city: the quick-choice city name plus its id and counties.
     */
    public static class Citys extends CitysBean {

        private int id;
        private List<Countys> countys;

        public int getId() {
            return id;
        }

        public List<Countys> getCountys() {
            return countys;
        }

        public static class Countys {

            private int id;
            private String countyname;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCountyname() {
                return countyname;
            }

            public void setCountyname(String countyname) {
                this.countyname = countyname;
            }
        }
    }
}
