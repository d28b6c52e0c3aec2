package com.garneren.shunyi.business.more.consult.net.resp;

/**
 * Reply type of ConsultApi.uploadFile; no caller reads its fields.
 */
public class AccessoryInfoResp {
}
