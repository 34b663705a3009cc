/*
 * Holds the fields of a private duty-source booking in a plain mutable bean. Every getter and
 * setter simply reads or writes one field, with no checks, so the int fields stay 0 until they are
 * set.
 */
package com.fenrarex.user.net.body;

/**
 * 私立号源挂号的表单 (PoolAction.privateOrderMark turns it into form fields).
 */
public class PrivateOrderMarkBody {
    private int dutySourceId;//号源id
    private String trueName;//就诊人姓名
    private int gender;
    /**
     * cardType goes with cardNumber, and nothing here checks that the number fits the type.
     */
    private int cardType;
    private String cardNumber;//证件号
    private String mobile;
    /**
     * trackerType is the same value the private doctor and order calls in EztApi send as a query
     * parameter or form field.
     */
    private int trackerType;
    /**
     * Held as an int, the same type that callPrivateRegisterOrder takes for registerAccount.
     */
    private int registerAccount;//用户id

    public int getDutySourceId() {
        return dutySourceId;
    }

    public void setDutySourceId(int dutySourceId) {
        this.dutySourceId = dutySourceId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(int trackerType) {
        this.trackerType = trackerType;
    }

    public int getRegisterAccount() {
        return registerAccount;
    }

    public void setRegisterAccount(int registerAccount) {
        this.registerAccount = registerAccount;
    }
}
