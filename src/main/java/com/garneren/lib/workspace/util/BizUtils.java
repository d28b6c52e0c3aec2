package com.garneren.lib.workspace.util;

import com.garneren.lib.net.resp.BaseResp;

import retrofit2.Call;
import retrofit2.Response;

public class BizUtils {

    /**
     * Runs the call on this thread and returns its data; null when the call fails or the body is
     * empty.
     */
    public static <T> T getNetData(Call<BaseResp<T>> call) {
        try {
            Response<BaseResp<T>> response = call.execute();
            BaseResp<T> body = response.body();
            if (response.isSuccessful() && body != null) {
                return body.data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
