/*
 * Row model for one service entry; Gson fills it from JSON and DBFlow persists it through its
 * adapter.
 */
package com.pingan.smt.servicepool.net.data;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ServicePoolBean extends BaseModel {
    @SerializedName("identifier")
    public String identifier;

    @SerializedName("route")
    public String route;
}
