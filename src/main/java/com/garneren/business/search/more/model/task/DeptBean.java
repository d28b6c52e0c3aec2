package com.garneren.business.search.more.model.task;

import com.google.gson.annotations.SerializedName;

/**
 * A department, or a street office, of an area.
 */
public class DeptBean {
    @SerializedName("deptCode")
    public String deptCode;
    @SerializedName("deptName")
    public String deptName;
}
