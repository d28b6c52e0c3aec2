package com.garneren.company.business.net;

import com.garneren.lib.net.transform.RespV2Transformer;

/**
 * The company calls' unwrapping of a BaseV2Resp: the same as RespV2Transformer.
 */
public class CompanyRespV2Transformer<T> extends RespV2Transformer<T> {

    public static <T> CompanyRespV2Transformer<T> newInstance() {
        return new CompanyRespV2Transformer<>();
    }
}
