/*
 * Request holder with just a serialUID and an AI type, the same two field names that
 * AIResultBaseDTO carries.
 */
package com.garneren.lib.servicesdk.ai.dto;

public class RequestAIResultDTO {

    private String serialUID;
    private Long type;//AI类型

    public String getSerialUID(){return serialUID;}

    public void setSerialUID(String serialUID){this.serialUID=serialUID;}

    public Long getType(){return type;}

    public void setType(Long type){this.type=type;}
}
