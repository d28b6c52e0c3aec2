package com.garneren.business.workspace.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The config centre's answer: the configs that are newer than the versions asked with.
 */
public class ConfigApiResult {
    @SerializedName("list")
    private List<ConfigBean> list;

    public List<ConfigBean> getList() {
        return list;
    }
}
