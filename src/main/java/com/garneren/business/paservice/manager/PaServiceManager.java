/*
 * Process-wide holder that loads a JSON service config from assets once and builds the per-service
 * managers it enables. initConfig checks its arguments, then parses the asset with Gson on the
 * computation scheduler. The subscriber creates each manager whose section has needInit equal to
 * "1" and gives the shared IPaServiceBiz to those that need user data. The initial flag is set
 * only after that. Until loading completes the getters throw, and afterwards a getter returns null
 * for a disabled section. Callers must call initConfig first and wait for loading before using any
 * getter.
 */
package com.garneren.business.paservice.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneren.business.paservice.PaServiceUtils;
import com.garneren.business.paservice.biz.IPaServiceBiz;
import com.garneren.business.paservice.config.PaServiceConfig;
import com.garneren.lib.base.AppProxy;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Description : 平安服务模块
 */
public class PaServiceManager {

    /**
     * Written on a computation thread when loading finishes; read by initConfig and by every
     * getter.
     */
    private boolean initial;
    private PaAccountPassManager paAccountPassManager;
    private PafManager pafManager;
    private PaGoodDoctorManager paGoodDoctorManager;
    private PaSafeHouseManager paSafeHouseManager;
    private PaNiceCarOwnerManager paNiceCarOwnerManager;

    public PaAccountPassManager getPaAccountPassManager() {
        requireNonNull();
        return paAccountPassManager;
    }

    public PafManager getPafManager() {
        requireNonNull();
        return pafManager;
    }

    public PaGoodDoctorManager getPaGoodDoctorManager() {
        requireNonNull();
        return paGoodDoctorManager;
    }

    public PaSafeHouseManager getPaSafeHouseManager() {
        requireNonNull();
        return paSafeHouseManager;
    }

    public PaNiceCarOwnerManager getPaNiceCarOwnerManager() {
        requireNonNull();
        return paNiceCarOwnerManager;
    }


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final PaServiceManager instance = new PaServiceManager();
    }

    public static PaServiceManager getInstance() {
        return SingletonHolder.instance;
    }

    private PaServiceManager() {

    }

    public void initConfig(String paServiceConfigPath, IPaServiceBiz paServiceBiz) {
        // Once a load has finished, later calls return at once and keep the first config and biz.
        if (initial) {
            return;
        }
        if (TextUtils.isEmpty(paServiceConfigPath) || paServiceBiz == null) {
            throw new NullPointerException("请传入正确的serviceConfigPath和paServiceUserBiz");
        }

        // The context from AppProxy and the asset path are used inside the emitter, so file
        // reading and JSON parsing run off the caller's thread, and initConfig returns before any
        // manager exists.
        Single.create((SingleOnSubscribe<PaServiceConfig>) emitter -> emitter.onSuccess(new Gson().fromJson(PaServiceUtils.getConfigFromAssets(AppProxy.getInstance().getContext(), paServiceConfigPath), PaServiceConfig.class)))
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .subscribe(paServiceConfig -> {
                    // A section absent from the JSON leaves its bean null; reading needInit then
                    // throws inside the subscriber before initial is set.
                    if("1".equals(paServiceConfig.paAccountPassConfig.needInit)) {
                        paAccountPassManager = new PaAccountPassManager(paServiceConfig.paAccountPassConfig);
                    }

                    if("1".equals(paServiceConfig.paSafeHouseConfig.needInit)) {
                        paSafeHouseManager = new PaSafeHouseManager(paServiceConfig.paSafeHouseConfig);
                    }

                    if("1".equals(paServiceConfig.pafConfig.needInit)) {
                        pafManager = new PafManager(paServiceConfig.pafConfig, paServiceBiz);
                    }

                    if("1".equals(paServiceConfig.paGoodDoctorConfig.needInit)) {
                        paGoodDoctorManager = new PaGoodDoctorManager(paServiceConfig.paGoodDoctorConfig, paServiceBiz);
                    }

                    if("1".equals(paServiceConfig.paNiceCarOwnerConfig.needInit)) {
                        paNiceCarOwnerManager = new PaNiceCarOwnerManager(paServiceConfig.paNiceCarOwnerConfig, paServiceBiz);
                    }

                    // Set last, after all enabled managers have been assigned in this callback.
                    initial = true;
                });
    }

    /**
     * Checks only the loaded flag, not whether the requested manager is null.
     */
    private void requireNonNull() {
        if (!initial) {
            throw new NullPointerException("请先调用initConfig进行初始化");
        }
    }
}
