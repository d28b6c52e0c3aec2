/*
 * Holds three strings (an encode key, an AES key and encoded data) with no logic tying them
 * together; callers fill and read each field separately through its accessors.
 */
package com.garneren.lib.servicesdk.ai.dto;

public class EncodeData {
    private String  encodeKey;
    private String aesKey;
    private String encodedData;
    public String getEncodeKey(){return encodeKey;}

    public void setEncodeKey(String encodeKey){this.encodeKey=encodeKey;}

    public String getAesKey(){return aesKey;}

    public void setAesKey(String aesKey){this.aesKey=aesKey;}

    public String getEncodedData(){return encodedData;}

    public void setEncodedData(String encodedData){this.encodedData=encodedData;}
}
