package com.pingan.ai.lib.http.model;

import java.util.LinkedHashMap;

/**
 * Request headers, in the order they were put.
 */
public class RequestHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
