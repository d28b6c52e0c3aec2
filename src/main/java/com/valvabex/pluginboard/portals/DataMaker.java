package com.valvabex.pluginboard.portals;

public class DataMaker {

    /**
     * Signs a data string; Portals wraps it as a SignatureCreator.
     */
    interface SignatureCreate{
        String getSignature(String data);
    }

}
