/*
 * Holds one activity's WeChat share settings as a plain bean: an activity key and type, a display
 * name, the share title, text and picture address, plus a free-form value whose layout depends on
 * the activity type. It carries no persistence annotations, so it is filled and read only through
 * its setters and getters.
 */
package com.nordatia.metadata.weixin.entity;

/**
 * 后台配置活动微信分享动态实体
 */
public class  ActWeixinSare {

    private String activityKey; // 活动码
    /**
     * Kept as a string code rather than a number; its comment gives 1 for cash back and 2 for
     * coupon, and nothing in this class checks the value.
     */
    private String activityType; // 活动类型：必配，1 返现，2：优惠卷
    private String actName; // 活动名称：必配
    private String wxShareTitle;// 微信分享标题：必配
    private String wxShareContent; // 微信分享内容：必配
    private String wxSharePicture; // 微信分享图片地址：必配
    /**
     * Nothing here parses this value, so whoever reads it must interpret it according to
     * activityType.
     */
    private String value; // 其它配置,每个类型的配置可能会有区别

    public String getActivityKey() {
        return activityKey;
    }

    public void setActivityKey(String activityKey) {
        this.activityKey = activityKey;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getWxShareTitle() {
        return wxShareTitle;
    }

    public void setWxShareTitle(String wxShareTitle) {
        this.wxShareTitle = wxShareTitle;
    }

    public String getWxShareContent() {
        return wxShareContent;
    }

    public void setWxShareContent(String wxShareContent) {
        this.wxShareContent = wxShareContent;
    }

    public String getWxSharePicture() {
        return wxSharePicture;
    }

    public void setWxSharePicture(String wxSharePicture) {
        this.wxSharePicture = wxSharePicture;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    @Override
    public String toString() {
        // Log output is labelled ActWeiXinShareDeploy, not the class name, so search logs under
        // that label.
        return "ActWeiXinShareDeploy{" +
                "activityKey='" + activityKey + '\'' +
                ", activityType='" + activityType + '\'' +
                ", actName='" + actName + '\'' +
                ", wxShareTitle='" + wxShareTitle + '\'' +
                ", wxShareContent='" + wxShareContent + '\'' +
                ", wxSharePicture='" + wxSharePicture + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
