package com.garneren.shunyi.business.more.consult.net.param;

import com.google.gson.annotations.SerializedName;

/**
 * 分页查询用户咨询的请求参数
 */
public class ConsultQueryParam {

    @SerializedName("pageNo")
    public int pageNo;
    @SerializedName("pageSize")
    public int pageSize;

    public ConsultQueryParam(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
