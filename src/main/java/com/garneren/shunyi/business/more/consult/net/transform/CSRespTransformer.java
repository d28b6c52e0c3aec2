package com.garneren.shunyi.business.more.consult.net.transform;

import com.garneren.lib.net.transform.RespV2Transformer;

/**
 * 咨询接口的返回解包：与RespV2Transformer相同，成功码取data，否则抛ApiV2Error
 */
public class CSRespTransformer<T> extends RespV2Transformer<T> {

    public static <T> CSRespTransformer<T> newInstance() {
        return new CSRespTransformer<>();
    }
}
