package com.garneren.lib.workspace.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResp {

    @SerializedName("list")
    public List<ConfigItem> list;
}
