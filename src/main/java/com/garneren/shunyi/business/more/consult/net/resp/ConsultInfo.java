/*
 * Models one consult record in the page that the user-side query returns, Gson-mapped key by key
 * through @SerializedName. It holds the asker's side (title, content, attachment, contact, serial
 * number), the reply side (content, attachment, department, user, date) and a reply state. It also
 * carries paging fields that are stored per record. All dates are kept as the raw strings the
 * server sends, with no parsing here.
 */
package com.garneren.shunyi.business.more.consult.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a record can be written out whole by Java serialization; every field is a
 * String or an int.
 */
public class ConsultInfo implements Serializable {
    /**
     * Values replyState takes, as noted on that field: 1 waiting for reply, 2 replied.
     */
    public static final int STATUS_WAIT_REPLY = 1;
    public static final int STATUS_ALREADY_REPLY = 2;

    @SerializedName("consultAttachment")
    private String consultAttachment;
    @SerializedName("consultAttachmentUrl")
    private String consultAttachmentUrl;
    @SerializedName("consultContent")
    private String consultContent;
    /**
     * Raw server string; any formatting or comparison is left to the caller.
     */
    @SerializedName("consultDate")
    private String consultDate;
    @SerializedName("consultMobile")
    private String consultMobile;
    @SerializedName("consultName")
    private String consultName;//咨询人
    @SerializedName("consultSerialNo")
    private String consultSerialNo;//咨询编号
    @SerializedName("consultTitle")
    private String consultTitle;
    @SerializedName("createdDate")
    private String createdDate;
    @SerializedName("replyAttachment")
    private String replyAttachment;
    @SerializedName("replyAttachmentUrl")
    private String replyAttachmentUrl;
    @SerializedName("replyContent")
    private String replyContent;//回复内容
    @SerializedName("replyDate")
    private String replyDate;
    @SerializedName("replyDepart")
    private String replyDepart;
    /**
     * Defaults to 0 when the key is absent, a value matching neither STATUS_WAIT_REPLY nor
     * STATUS_ALREADY_REPLY.
     */
    @SerializedName("replyState")
    private int replyState;//回复状态：1.待回复，2.已回复
    @SerializedName("replyUser")
    private String replyUser;
    @SerializedName("updatedDate")
    private String updatedDate;
    @SerializedName("userId")
    private String userId;

    /**
     * Paging fields stored on each record; the list wrapper ConsultInfoResp also has its own
     * totalItem.
     */
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("totalItem")
    private int totalItem;

    /**
     * Lets Gson create the object; keys missing from the JSON leave Strings null and ints 0.
     */
    public ConsultInfo() {
    }

    /**
     * Parameters follow the field declaration order. Eighteen of the twenty-one are Strings, so a
     * swapped pair compiles silently and shows up only as wrong data.
     */
    public ConsultInfo(String consultAttachment, String consultAttachmentUrl, String consultContent, String consultDate, String consultMobile, String consultName, String consultSerialNo, String consultTitle, String createdDate, String replyAttachment, String replyAttachmentUrl, String replyContent, String replyDate, String replyDepart, int replyState, String replyUser, String updatedDate, String userId, int pageNo, int pageSize, int totalItem) {
        this.consultAttachment = consultAttachment;
        this.consultAttachmentUrl = consultAttachmentUrl;
        this.consultContent = consultContent;
        this.consultDate = consultDate;
        this.consultMobile = consultMobile;
        this.consultName = consultName;
        this.consultSerialNo = consultSerialNo;
        this.consultTitle = consultTitle;
        this.createdDate = createdDate;
        this.replyAttachment = replyAttachment;
        this.replyAttachmentUrl = replyAttachmentUrl;
        this.replyContent = replyContent;
        this.replyDate = replyDate;
        this.replyDepart = replyDepart;
        this.replyState = replyState;
        this.replyUser = replyUser;
        this.updatedDate = updatedDate;
        this.userId = userId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.totalItem = totalItem;
    }

    public String getConsultAttachment() {
        return consultAttachment;
    }

    public void setConsultAttachment(String consultAttachment) {
        this.consultAttachment = consultAttachment;
    }

    public String getConsultAttachmentUrl() {
        return consultAttachmentUrl;
    }

    public void setConsultAttachmentUrl(String consultAttachmentUrl) {
        this.consultAttachmentUrl = consultAttachmentUrl;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }

    public String getConsultMobile() {
        return consultMobile;
    }

    public void setConsultMobile(String consultMobile) {
        this.consultMobile = consultMobile;
    }

    public String getConsultName() {
        return consultName;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public String getConsultSerialNo() {
        return consultSerialNo;
    }

    public void setConsultSerialNo(String consultSerialNo) {
        this.consultSerialNo = consultSerialNo;
    }

    public String getConsultTitle() {
        return consultTitle;
    }

    public void setConsultTitle(String consultTitle) {
        this.consultTitle = consultTitle;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getReplyAttachment() {
        return replyAttachment;
    }

    public void setReplyAttachment(String replyAttachment) {
        this.replyAttachment = replyAttachment;
    }

    public String getReplyAttachmentUrl() {
        return replyAttachmentUrl;
    }

    public void setReplyAttachmentUrl(String replyAttachmentUrl) {
        this.replyAttachmentUrl = replyAttachmentUrl;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getReplyDepart() {
        return replyDepart;
    }

    public void setReplyDepart(String replyDepart) {
        this.replyDepart = replyDepart;
    }

    /**
     * Compare against STATUS_WAIT_REPLY and STATUS_ALREADY_REPLY; for example, 2 means the reply
     * fields should be filled.
     */
    public int getReplyState() {
        return replyState;
    }

    public void setReplyState(int replyState) {
        this.replyState = replyState;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Paging value stored on each record; it defaults to 0 when absent.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Per-record count, separate from ConsultInfoResp.getTotalItem.
     */
    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }
}
