package com.garneren.lib.workspace.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScrollNewsResp {

    @SerializedName("scrollNews")
    public List<InteractionNewsBean> scrollNews;
}
