/*
 * Builds the request parameters from phone, device id and channel type, then posts them to the
 * config bean's code URL with the user token. The wrapped response goes through RespTransformer,
 * and the work is subscribed on the io scheduler.
 */
package com.garneren.business.paservice.net;

import com.garneren.business.paservice.config.PaServiceConfig;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class PaServiceNetManager {

    public static Single<String> getNiceCarOwner(PaServiceConfig.PaNiceCarOwnerConfigBean bean, String mobilePhone, String deviceId, String userToken, String channelType) {
        NiceCarOwnerCodeParam niceCarOwnerCodeParam = new NiceCarOwnerCodeParam(mobilePhone, deviceId,channelType);

        RespTransformer<String> respTransformer = RespTransformer.newInstance();
        // No observeOn is applied here, so a caller that touches views must switch threads itself.
        return ApiGenerator.createApi(PaServiceApi.class)
                .getNiceCarOwner(bean.getCodeUrl, userToken,niceCarOwnerCodeParam)
                .compose(respTransformer)
                .subscribeOn(Schedulers.io());

    }

}
