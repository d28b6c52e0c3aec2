package com.garneren.shunyi.business.net;

import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 文件下载：按路径取回base64编码的文件内容
 */
public class FileBiz {

    public static Single<String> getFile(String token, String path) {
        return ApiGenerator.createApi(FileApi.class).getFile(token, new FilePamars(path))
                .compose(RespV2Transformer.<String>newInstance())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
