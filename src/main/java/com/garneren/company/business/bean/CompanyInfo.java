package com.garneren.company.business.bean;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Persisted through CompanyInfo_Table, which keys rows by legalId rather than id.
 */
public class CompanyInfo extends BaseModel {

    //唯一标识
    @SerializedName("id")
    public String id;

    //法人id
    @SerializedName("legalId")
    public String legalId;

    //统一社会信用代码
    @SerializedName("unionCode")
    public String unionCode;

    //企业名称
    @SerializedName("orgName")
    public String orgName;


    //法定代表人
    @SerializedName("legalPerson")
    public String legalPerson;

    @SerializedName("token")
    public String token;

    /**
     * token is left out of this string, while every other field is included.
     */
    @Override
    public String toString() {
        return "id=" + id + ",legalId=" + legalId + ",unionCode=" + unionCode + ",orgName="
                + orgName + ",legalPerson=" + legalPerson;
    }
}
