package com.garneren.business.push;

import java.util.Date;

/**
 * A pass-through push message as BroadcastReceiverImpl reads it.
 */
public class MPushMessage {
    private String content;
    private String title;
    private String msgId;
    private String actionType;
    private String actionValue;
    private Date receiveDate;
    private int status;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
