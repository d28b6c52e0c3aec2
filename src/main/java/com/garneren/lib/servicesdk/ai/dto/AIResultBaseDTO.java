/*
 * Plain holder for fields shared by AI call results: an identifier, a status code and message, the
 * AI type and a model version, each reached through a getter and setter pair.
 */
package com.garneren.lib.servicesdk.ai.dto;

public class AIResultBaseDTO {

    private String serialUID;//签名标识
    private String aiCode;//响应状态码
    private String aiMsg;//响应信息


    /**
     * Boxed Long, so it stays null until set rather than defaulting to zero.
     */
    private Long type;//AI类型，同请求
    private String aiModelVersion;//AI模型版本

    public String getSerialUID(){return serialUID;}

    public void setSerialUID(String serialUID){this.serialUID=serialUID;}

    public String getAiCode(){return aiCode;}

    public void setAiCode(String aiCode){this.aiCode=aiCode;}

    public String getAiMsg(){return aiMsg;}

    public void setAiMsg(String aiMsg){this.aiMsg=aiMsg;}

    public Long getType(){return type;}

    public void setType(Long type){this.type=type;}

    public String getAiModelVersion(){return aiModelVersion;}

    public void setAiModelVersion(String aiModelVersion){this.aiModelVersion=aiModelVersion;}
}
