/*
 * Face verification callbacks; success also passes a map of extra string data.
 */
package com.garneren.business.user;

import java.util.Map;

/**
 * description:人脸核实监听
 */
public interface PascUserFaceCheckListener {

    void onSuccess(Map<String,String> extra);

    void onFailed();

    void onCancled();

}
