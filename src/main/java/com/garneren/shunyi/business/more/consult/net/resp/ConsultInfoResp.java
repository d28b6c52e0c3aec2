/*
 * Wraps one page of the user-side query: the list of records under "list" and the overall count
 * under "totalItem", which can exceed the list's size when more pages exist.
 */
package com.garneren.shunyi.business.more.consult.net.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsultInfoResp {
    @SerializedName("list")
    private List<ConsultInfo> list;
    @SerializedName("totalItem")
    private int totalItem;

    public ConsultInfoResp() {
    }

    public ConsultInfoResp(List<ConsultInfo> list, int totalItem) {
        this.list = list;
        this.totalItem = totalItem;
    }

    /**
     * Null if the server omits "list"; callers must check before iterating.
     */
    public List<ConsultInfo> getList() {
        return list;
    }

    public void setList(List<ConsultInfo> list) {
        this.list = list;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }
}
