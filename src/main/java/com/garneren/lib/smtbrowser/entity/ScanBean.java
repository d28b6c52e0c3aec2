package com.garneren.lib.smtbrowser.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The text of a scanned code, sent to the page as the data of a NativeResponse.
 */
public class ScanBean {

    @SerializedName("result")
    public String result;

    public ScanBean(String result) {
        this.result = result;
    }
}
