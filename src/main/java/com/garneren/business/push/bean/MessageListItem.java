/*
 * Holds one push message as Gson reads it from JSON, using keys equal to the field names, and as
 * DBFlow stores it through MessageListItem_Table. getItemType tells a multi-type list which row
 * layout to use: image-text when messageImage has visible text, plain text otherwise. equals and
 * hashCode compare by messageId when it is non-blank, which is the same column the table uses as
 * its primary key, so two copies of one message count as the same item in hash-based collections.
 */
package com.garneren.business.push.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class MessageListItem extends BaseModel implements MultiItemEntity {
    /**
     * These are the two codes getItemType can return; MultiItemEntity consumers use the code to
     * pick a layout.
     */
    public static final int TEXT_TYPE = 1;
    public static final int IMAGE_TEXT_TYPE = 2;

    @SerializedName("Id")
    public int Id;
    @SerializedName("messageId")
    public String messageId;//消息编号
    @SerializedName("updateBy")
    public String updateBy;//更新人
    @SerializedName("createTime")
    public long createTime;//创建时间
    @SerializedName("updateTime")
    public long updateTime;//更新时间
    @SerializedName("pageNum")
    public int pageNum;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("messageTitle")
    public String messageTitle;//消息标题
    @SerializedName("messageContent")
    public String messageContent;//消息内容
    @SerializedName("messageType")
    public String messageType;//消息类型
    @SerializedName("messageSummary")
    public String messageSummary;//消息摘要
    @SerializedName("messageContentType")
    public String messageContentType;
    @SerializedName("messageSendType")
    public String messageSendType;
    @SerializedName("messageRecievers")
    public String messageRecievers;//接收者内容
    @SerializedName("osType")
    public String osType;
    @SerializedName("pushDate")
    public long pushDate;//推送时间
    @SerializedName("messageChannelId")
    public String messageChannelId;//消息渠道编号
    @SerializedName("messageSendingStatus")
    public int messageSendingStatus;//消息发送状态
    @SerializedName("needToken")
    public int needToken;//是否需要登录才能访问
    @SerializedName("isPopup")
    public int isPopup;//是否需要弹窗
    @SerializedName("messageUrl")
    public String messageUrl;//跳转H5 URL
    @SerializedName("messageImage")
    public String messageImage;//图片URL
    @SerializedName("messageRecieverType")
    public int messageRecieverType;//接收者类型
    @SerializedName("messageOuner")
    public String messageOuner;//发送企业名称
    @SerializedName("unread")
    public int unread;//是否已读

    @Override
    public int getItemType() {
        // Trimming first means a whitespace-only value such as "  " counts as no image, so the
        // item stays TEXT_TYPE.
        if(messageImage != null && !TextUtils.isEmpty(messageImage.trim())){
            return IMAGE_TEXT_TYPE;
        }
        return TEXT_TYPE;
    }

    //如果messageId不为空，判断messageId是否相等，否则，判断对象地址是否相等
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            // Object.equals with null gives false, so nothing equals null.
            return super.equals(obj);
        }
        if(obj instanceof MessageListItem){
            MessageListItem data = (MessageListItem) obj;
            // A blank messageId falls back to identity, so two distinct items without an id never
            // compare equal. hashCode follows the same rule.
            if(messageId != null && !TextUtils.isEmpty(messageId.trim())){
                // Only this item's id is checked for blankness, so comparing against an item whose
                // messageId is null returns false here.
                return messageId.equals(data.messageId);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: two items with the same non-blank messageId get the same hash,
        // as hash-based sets and maps require.
        if(messageId != null && !TextUtils.isEmpty(messageId.trim())){
            return messageId.hashCode();
        }
        return super.hashCode();
    }
}
