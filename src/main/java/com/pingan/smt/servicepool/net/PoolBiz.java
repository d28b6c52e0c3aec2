/*
 * Fetches the service pool from the server and keeps a local table in step with a sync version
 * stored in shared preferences. The request sends the last stored version, or "0" when none is
 * stored. The reply envelope is unwrapped, and then two side effects run on an IO thread. The
 * first seeds the table from a config file when the table is empty. The second applies the
 * server's additions and deletions under a lock. A stored "0" forces a full reload, and the
 * version is reset to "0" whenever the local row count disagrees with the server's count.
 * Subscribers receive the reply on the main thread.
 */
package com.pingan.smt.servicepool.net;

import android.content.Context;

import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespTransformer;
import com.pingan.config.manager.ConfigFileManager;
import com.pingan.smt.servicepool.ServicePoolManager;
import com.pingan.smt.servicepool.net.params.ServicePoolParam;
import com.pingan.smt.servicepool.net.resp.ServicePoolResp;
import com.pingan.smt.servicepool.utils.CommonUtils;
import com.pingan.smt.servicepool.utils.Constants;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PoolBiz {
    /**
     * Lock object for the read, update and write of the stored version and the table changes, so
     * concurrent calls of getServicePool cannot interleave them.
     */
    private static final byte[] mutex = new byte[0];

    public static Single<ServicePoolResp> getServicePool(final Context context) {
        // Version from the last successful sync, or "0" when nothing is stored; it is sent as the
        // request's serviceVersion.
        String serviceVersion = (String) SPUtils.getInstance().getParam(Constants.KEY_SERVICE_POOL_VERSION, "0");
        RespTransformer<ServicePoolResp> respTransformer = RespTransformer.newInstance();
        // compose turns the Single of BaseResp into a Single of the inner ServicePoolResp. The
        // first observeOn moves both side-effect callbacks onto the IO scheduler, and the last one
        // delivers the result on the main thread.
        return ApiGenerator.createApi(PoolApi.class)
                .getServicePool(UrlManager.SERVICE_POOL_LIST,
                        new ServicePoolParam("2", CommonUtils.getVersionName(context.getApplicationContext()), serviceVersion))
                .compose(respTransformer)
                .observeOn(Schedulers.io())
                .doOnEvent(new BiConsumer<ServicePoolResp, Throwable>() {

                    // Runs on success and on error alike, and before doOnSuccess because it is
                    // registered first. So the table still gets default rows when the request
                    // fails.
                    @Override
                    public void accept(ServicePoolResp servicePoolResp, Throwable throwable) throws Exception {
                        //查询本地数据库，数据为空在取默认值，有数据忽略
                        if (ServicePoolManager.getInstance().queryServicePoolAll().size() < 1) {
                            // Defaults come from smt.servicepool.json through ConfigFileManager;
                            // only their serviceList is inserted.
                            ServicePoolResp data = ConfigFileManager.configJsonToModel(context, "smt.servicepool.json", ServicePoolResp.class);
                            ServicePoolManager.getInstance().insertServiceMap(data.serviceList);
                        }
                    }
                })
                .doOnSuccess(new Consumer<ServicePoolResp>() {
                    @Override
                    public void accept(ServicePoolResp servicePoolResp) throws Exception {
                        synchronized (mutex) {
                            String tempServiceVersion = (String) SPUtils.getInstance().getParam(Constants.KEY_SERVICE_POOL_VERSION, "0");
                            // A stored "0" triggers a full reload: all rows are cleared before
                            // inserting, including any defaults seeded a moment earlier. Any other
                            // version keeps the existing rows and applies the reply on top of
                            // them.
                            if ("0".equals(tempServiceVersion)) {
                                ServicePoolManager.getInstance().deleteAllData();
                            }
                            // The new version is saved before the rows are written, so the count
                            // check below can still roll it back to "0".
                            SPUtils.getInstance().setParam(Constants.KEY_SERVICE_POOL_VERSION, servicePoolResp.serviceVersion);
                            ServicePoolManager.getInstance().insertServiceList(servicePoolResp.serviceList);
                            // deServiceList holds identifiers to remove; a null or empty list
                            // skips the delete.
                            if (servicePoolResp.deServiceList != null && servicePoolResp.deServiceList.size() > 0)
                                ServicePoolManager.getInstance().deleteService(servicePoolResp.deServiceList);
                            ServicePoolManager.getInstance().queryServicePoolAll();
                            // Example: the server count is "12" but 11 rows are stored after the
                            // merge, so the version goes back to "0" and the next call does a full
                            // reload. A null or non-numeric count makes Integer.valueOf throw,
                            // which turns the success into an error for the subscriber.
                            if (ServicePoolManager.getInstance().queryServicePoolAll().size() != Integer.valueOf(servicePoolResp.count)) {
                                SPUtils.getInstance().setParam(Constants.KEY_SERVICE_POOL_VERSION, "0");
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
