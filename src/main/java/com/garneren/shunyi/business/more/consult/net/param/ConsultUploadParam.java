/*
 * Holds the JSON body of the consult insert request that ConsultBiz.uploadConsult builds. Gson
 * writes each field under the key in its @SerializedName annotation. Renaming a Java field
 * therefore leaves the wire format unchanged, while changing an annotation string changes the key
 * the server receives.
 */
package com.garneren.shunyi.business.more.consult.net.param;

import com.google.gson.annotations.SerializedName;

public class ConsultUploadParam {
    @SerializedName("consultTitle")
    private String consultTitle;
    @SerializedName("consultContent")
    private String consultContent;
    @SerializedName("consultAttachment")
    private String consultAttachment;
    @SerializedName("consultAttachmentUrl")
    private String consultAttachmentUrl;

    /**
     * No-argument form, used when the fields are filled through the setters.
     */
    public ConsultUploadParam() {
    }

    /**
     * Argument order is title, content, attachment name, attachment URL; all four are Strings, so
     * swapped arguments compile without error.
     */
    public ConsultUploadParam(String consultTitle, String consultContent, String consultAttachment, String consultAttachmentUrl) {
        this.consultTitle = consultTitle;
        this.consultContent = consultContent;
        this.consultAttachment = consultAttachment;
        this.consultAttachmentUrl = consultAttachmentUrl;
    }

    public String getConsultTitle() {
        return consultTitle;
    }

    public void setConsultTitle(String consultTitle) {
        this.consultTitle = consultTitle;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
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
}
