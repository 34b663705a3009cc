/*
 * Holds the fields of one order request as a plain mutable object, with a getter and a setter for
 * each private field and nothing validated or derived. Every setter returns the same instance, so
 * calls chain, as in new OrderMarkBody().setPfId(1).setPoolId(2).setPatientId(3). A field that is
 * never set keeps its Java default: 0 for the long and int fields, 0.0 for totalFee, and null for
 * every String.
 */
package com.fenrarex.user.net.body;

import java.io.Serializable;

/**
 * Implements Serializable with no custom hooks and no transient fields, so the serialized form
 * carries every field, including idno, guardianIdCard, phoneCode and regRulePhoneCode.
 */
public class OrderMarkBody implements Serializable {
    private long pfId; //预约池分配ID
    private long poolId; //预约池ID

    private long patientId;
    private String code;
    private long operateUserId;
    private String mobile;
    /**
     * isFirst, regMark and isPay are plain ints; no constant or check in this class limits them,
     * so any int value is accepted and stored.
     */
    private int isFirst;
    private int regMark;
    /**
     * sourcePfId is an int while pfId is a long, so a value copied from pfId into this field has
     * to fit in 32 bits.
     */
    private int sourcePfId;
    private int payWay;
    private String idno; //患者证件号
    private int isPay; //是否已支付
    /**
     * Held as a binary double, so amounts such as 0.1 are stored approximately, and toString
     * prints them with Java's default double formatting.
     */
    private double totalFee; //挂号费
    private String epHiid;
    private String visitCardNum; //就诊卡号
    private String mark;

    private String guardianIdCard; // 监护人身份证号

    private String regRulePhoneCode; //预约规则 手机短验码
    private String eztOpenId; //微信公众号openId

    /**
     * A String rather than a boolean, so it is null until set, and callers must compare its
     * contents rather than test it as a flag.
     */
    private String isNeedCode;//是否需要短信验证码

    /**
     * 手机短验码
     */
    private String phoneCode;

    public long getPfId() {
        return pfId;
    }

    /**
     * Each setter returns this rather than void, which is what allows the chained style.
     */
    public OrderMarkBody setPfId(long pfId) {
        this.pfId = pfId;
        return this;
    }

    public long getPoolId() {
        return poolId;
    }

    public OrderMarkBody setPoolId(long poolId) {
        this.poolId = poolId;
        return this;
    }

    public long getPatientId() {
        return patientId;
    }

    public OrderMarkBody setPatientId(long patientId) {
        this.patientId = patientId;
        return this;
    }

    public String getCode() {
        return code;
    }

    public OrderMarkBody setCode(String code) {
        this.code = code;
        return this;
    }

    public long getOperateUserId() {
        return operateUserId;
    }

    public OrderMarkBody setOperateUserId(long operateUserId) {
        this.operateUserId = operateUserId;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public OrderMarkBody setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public OrderMarkBody setIsFirst(int isFirst) {
        this.isFirst = isFirst;
        return this;
    }

    public int getRegMark() {
        return regMark;
    }

    public OrderMarkBody setRegMark(int regMark) {
        this.regMark = regMark;
        return this;
    }

    public int getSourcePfId() {
        return sourcePfId;
    }

    public OrderMarkBody setSourcePfId(int sourcePfId) {
        this.sourcePfId = sourcePfId;
        return this;
    }

    public int getPayWay() {
        return payWay;
    }

    public OrderMarkBody setPayWay(int payWay) {
        this.payWay = payWay;
        return this;
    }

    public String getIdno() {
        return idno;
    }

    public OrderMarkBody setIdno(String idno) {
        this.idno = idno;
        return this;
    }

    public int getIsPay() {
        return isPay;
    }

    public OrderMarkBody setIsPay(int isPay) {
        this.isPay = isPay;
        return this;
    }

    /**
     * Returns the stored double unchanged; no rounding is applied anywhere in this class.
     */
    public double getTotalFee() {
        return totalFee;
    }

    public OrderMarkBody setTotalFee(double totalFee) {
        this.totalFee = totalFee;
        return this;
    }

    public String getMark() {
        return mark;
    }

    public OrderMarkBody setMark(String mark) {
        this.mark = mark;
        return this;
    }

    public String getIsNeedCode() {
        return isNeedCode;
    }

    public OrderMarkBody setIsNeedCode(String isNeedCode) {
        this.isNeedCode = isNeedCode;
        return this;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public OrderMarkBody setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
        return this;
    }

    public String getEpHiid() {
        return epHiid;
    }

    public OrderMarkBody setEpHiid(String epHiid) {
        this.epHiid = epHiid;
        return this;
    }

    public String getVisitCardNum() {
        return visitCardNum;
    }

    public OrderMarkBody setVisitCardNum(String visitCardNum) {
        this.visitCardNum = visitCardNum;
        return this;
    }

    public String getGuardianIdCard() {
        return guardianIdCard;
    }

    public OrderMarkBody setGuardianIdCard(String guardianIdCard) {
        this.guardianIdCard = guardianIdCard;
        return this;
    }

    public String getRegRulePhoneCode() {
        return regRulePhoneCode;
    }

    public OrderMarkBody setRegRulePhoneCode(String regRulePhoneCode) {
        this.regRulePhoneCode = regRulePhoneCode;
        return this;
    }

    public String getEztOpenId() {
        return eztOpenId;
    }

    public OrderMarkBody setEztOpenId(String eztOpenId) {
        this.eztOpenId = eztOpenId;
        return this;
    }

    @Override
    public String toString() {
        // Lists isNeedCode and phoneCode first, then the other fields in declaration order from
        // pfId through regRulePhoneCode; eztOpenId is not printed. String fields are wrapped in
        // single quotes, so a null string shows as 'null'.
        return "OrderMarkBody{" +
                "isNeedCode='" + isNeedCode + '\'' +
                ", phoneCode='" + phoneCode + '\'' +
                ", pfId=" + pfId +
                ", poolId=" + poolId +
                ", patientId=" + patientId +
                ", code='" + code + '\'' +
                ", operateUserId=" + operateUserId +
                ", mobile='" + mobile + '\'' +
                ", isFirst=" + isFirst +
                ", regMark=" + regMark +
                ", sourcePfId=" + sourcePfId +
                ", payWay=" + payWay +
                ", idno='" + idno + '\'' +
                ", isPay=" + isPay +
                ", totalFee=" + totalFee +
                ", epHiid='" + epHiid + '\'' +
                ", visitCardNum='" + visitCardNum + '\'' +
                ", mark='" + mark + '\'' +
                ", guardianIdCard='" + guardianIdCard + '\'' +
                ", regRulePhoneCode='" + regRulePhoneCode + '\'' +
                '}';
    }
}
