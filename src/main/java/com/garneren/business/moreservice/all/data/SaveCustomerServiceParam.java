/*
 * Request body that pairs a service-details string with a time value; Gson writes updatedDate
 * under the JSON name "timestamp", and the lookup call returns the same shape.
 */
package com.garneren.business.moreservice.all.data;

import com.google.gson.annotations.SerializedName;

public class SaveCustomerServiceParam {

    @SerializedName("serviceDetails")
    public String serviceDetails;
    @SerializedName("timestamp")
    public long updatedDate;

    public SaveCustomerServiceParam(String serviceDetails, long updatedDate) {
        this.serviceDetails = serviceDetails;
        this.updatedDate = updatedDate;
    }
}
