/*
 * Holds one record of picture fields. Each field is private, with a getter and a setter that read
 * or write it directly. There is no validation, no derived value and no default beyond Java's zero
 * or null. The implicit no-argument constructor plus one setter per field lets the object be
 * filled one field at a time.
 */
package com.fenrarex.user.main.bean;

public class CarouselPictureBean {
    private String activityIntroduce;
    /**
     * Times are kept as plain strings, so no parsing or ordering happens here; callers must
     * compare or format them.
     */
    private String createTime;
    private String h5Url;
    /**
     * Stays 0 until set, which this class cannot tell apart from a real id of 0.
     */
    private int id;
    /**
     * Begin and end times are separate strings, and nothing checks that the begin comes before the
     * end.
     */
    private String imageBeginTime;
    private String imageEndTime;
    /**
     * An unconstrained int; the class gives its values no meaning.
     */
    private int imageState;
    private String imageTitle;
    private String imageUrl;
    /**
     * Kept as an int rather than a boolean, so any value is accepted; nothing limits it to 0 or 1.
     */
    private int isJump;
    private int isTop;
    private String jumpPageApp;
    private int jumpType;
    private String operator;
    private String updateTime;
    /**
     * Stored apart from useCityName; nothing keeps the two in step.
     */
    private String useCity;
    private String useCityName;
    private String useRange;
    /**
     * 图片排序
     */
    private int imageOrder;


    public String getActivityIntroduce() {
        return activityIntroduce;
    }

    public void setActivityIntroduce(String activityIntroduce) {
        this.activityIntroduce = activityIntroduce;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageBeginTime() {
        return imageBeginTime;
    }

    public void setImageBeginTime(String imageBeginTime) {
        this.imageBeginTime = imageBeginTime;
    }

    public String getImageEndTime() {
        return imageEndTime;
    }

    public void setImageEndTime(String imageEndTime) {
        this.imageEndTime = imageEndTime;
    }

    public int getImageState() {
        return imageState;
    }

    public void setImageState(int imageState) {
        this.imageState = imageState;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsJump() {
        return isJump;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getJumpPageApp() {
        return jumpPageApp;
    }

    public void setJumpPageApp(String jumpPageApp) {
        this.jumpPageApp = jumpPageApp;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUseCity() {
        return useCity;
    }

    public void setUseCity(String useCity) {
        this.useCity = useCity;
    }

    public String getUseCityName() {
        return useCityName;
    }

    public void setUseCityName(String useCityName) {
        this.useCityName = useCityName;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    /**
     * Returns the raw order value; nothing here sorts by it, so callers must apply any ordering
     * themselves.
     */
    public int getImageOrder() {
        return imageOrder;
    }

    public void setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
    }
}
