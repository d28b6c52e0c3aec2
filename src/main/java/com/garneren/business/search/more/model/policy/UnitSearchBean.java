/*
 * Gson-mapped search result whose JSON "list" array becomes DataBean entries, each holding a code
 * and a unitName string.
 */
package com.garneren.business.search.more.model.policy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnitSearchBean {


    @SerializedName("list")
    public List<DataBean> list;


    public static class DataBean {
        @SerializedName("code")
        public String code;
        @SerializedName("unitName")
        public String unitName;
    }


}
