/*
 * Request parameter holding one area code, which Gson writes under the JSON key areacode.
 */
package com.garneren.business.search.more.model.param.task;

import com.google.gson.annotations.SerializedName;

public class DeptParam {
    @SerializedName("areacode")
    public String areacode;

    public DeptParam(String areacode) {
        this.areacode = areacode;
    }
}
