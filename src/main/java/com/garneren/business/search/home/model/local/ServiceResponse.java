package com.garneren.business.search.home.model.local;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recommended services ("guess what you want").
 */
public class ServiceResponse {
    @SerializedName("serviceList")
    public List<ServiceBean> serviceList;
}
