/*
 * Holds one banner entry from the banner-list response, with each field bound by Gson to the JSON
 * key of the same name. Apart from plain getters and setters, it only adds toString, which prints
 * every field for logging.
 */
package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

public class BannerBean {

    /**
     * Parsed as a double, so a whole-number JSON value such as 3 reads back as 3.0, and toString
     * prints it that way.
     */
    @SerializedName("postNo")
    private double postNo;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("createdDate")
    private String createdDate;
    /**
     * A missing skipType key leaves the Java default of 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("skipType")
    private int skipType;
    @SerializedName("picSkipUrl")
    private String picSkipUrl;
    @SerializedName("bannerName")
    private String bannerName;
    /**
     * Kept apart from picUrl; this class never chooses between the two, so the caller decides
     * which image to load.
     */
    @SerializedName("picUrlNoNFC")
    private String picUrlNoNFC;
    @SerializedName("specialUrl")
    private String specialUrl;

    public String getSpecialUrl(){
        return specialUrl;
    }

    public void setSpecialUrl(String specialUrl){
        this.specialUrl = specialUrl;
    }

    public void setPostNo(double postNo) {
        this.postNo = postNo;
    }

    public double getPostNo() {
        return postNo;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setPicSkipUrl(String picSkipUrl) {
        this.picSkipUrl = picSkipUrl;
    }

    public String getPicSkipUrl() {
        return picSkipUrl;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setPicUrlNoNFC(String picUrlNoNFC) {
        this.picUrlNoNFC = picUrlNoNFC;
    }

    public String getPicUrlNoNFC() {
        return picUrlNoNFC;
    }

    /**
     * Quotes the string fields but not the numeric ones, and a null string prints as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "BannerBean{" +
                "postNo=" + postNo +
                ", picUrl='" + picUrl + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", skipType=" + skipType +
                ", picSkipUrl='" + picSkipUrl + '\'' +
                ", bannerName='" + bannerName + '\'' +
                ", picUrlNoNFC='"+ picUrlNoNFC+ '\'' +
                ", specialUrl='"+specialUrl + '\'' +
                '}';
    }
}
