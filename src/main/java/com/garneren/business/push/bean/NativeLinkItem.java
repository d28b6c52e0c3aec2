/*
 * Holds a link record that Gson reads from the id, link and service_name keys and DBFlow stores
 * through NativeLinkItem_Table; toString prints all three fields.
 */
package com.garneren.business.push.bean;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class NativeLinkItem extends BaseModel {
    @SerializedName("id")
    public String id;
    @SerializedName("link")
    public String link;//跳转地址
    @SerializedName("service_name")
    public String service_name;//推送服务名称

    @Override
    public String toString() {
        return "id=" + id + ",link=" + link + ",service_name=" + service_name;
    }
}
