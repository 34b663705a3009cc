package com.fenrarex.user.bean;

import java.util.List;

/**
 * A department of a hospital with its sub-departments. select and click are list states of the
 * screen, not server data.
 */
public class HospitalDepartmentBean {

    private int pid;
    private String pname;
    private List<SonData> sonData;
    private boolean isSelect;

    public int getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public List<SonData> getSonData() {
        return sonData;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static class SonData {

        private int sid;
        private String sname;
        private boolean isClick;

        public int getSid() {
            return sid;
        }

        public String getSname() {
            return sname;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }
    }
}
