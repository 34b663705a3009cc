package com.fenrarex.user.bean;

/**
 * Filter chip for a doctor title. Same text and selection state as HospitalChoseBean.
 */
public class DoctorLevelChoseBean extends HospitalChoseBean {
}
