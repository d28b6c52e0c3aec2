/*
 * Base for page configs read by Gson whose visibility settings arrive as strings; the two getters
 * turn those strings into ints.
 */
package com.garneren.business.paservice.config;

import com.google.gson.annotations.SerializedName;

public abstract class IPaServiceH5Config {
    /**
     * 0=隐藏 1=显示
     */
    @SerializedName("toolBarVisibility")
    public String toolBarVisibility;
    /**
     * 0=隐藏，1=4break紫 2=4break蓝
     */
    @SerializedName("statusBarVisibility")
    public String statusBarVisibility;
    @SerializedName("toolBarColor")
    public String toolBarColor;
    @SerializedName("statusBarColor")
    public String statusBarColor;

    public int getToolBarVisibility(){
        // Maps "1" to 0, and "0" or any other value to 1; a null field makes the string switch
        // throw NullPointerException.
        switch (toolBarVisibility){
            case "0":
                return 1;
            case "1":
                return 0;
            default:
                return 1;
        }
    }

    public int getStatusBarVisibility(){
        // Passes "0", "1" and "2" through as the same ints and turns any other value into 0; a
        // null field throws NullPointerException here as well.
        switch (statusBarVisibility){
            case "0":
                return 0;
            case "1":
                return 1;
            case "2":
                return 2;
            default:
                return 0;
        }
    }
}
