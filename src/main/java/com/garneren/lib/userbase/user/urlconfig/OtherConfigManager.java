/*
 * Process-wide holder for an OtherConfigBean, created lazily with double-checked locking;
 * setOtherConfigBean stores the bean and each flag getter reads one boolean from it.
 */
package com.garneren.lib.userbase.user.urlconfig;

public class OtherConfigManager {
    /**
     * Declared volatile so the double-checked locking publishes a fully constructed instance to
     * other threads.
     */
    private static volatile OtherConfigManager instance;

    public static OtherConfigManager getInstance() {
        if (instance == null) {
            synchronized (OtherConfigManager.class) {
                if (instance == null) {
                    instance = new OtherConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until setOtherConfigBean runs; it must be set before any flag getter, since they
     * dereference it without a null check.
     */
    private UserUrlConfig.OtherConfigBean otherConfigBean;

    private OtherConfigManager() {

    }

    public void setOtherConfigBean(UserUrlConfig.OtherConfigBean otherConfigBean) {
        this.otherConfigBean = otherConfigBean;
    }

    public boolean getNeedCertMenu() {
        return otherConfigBean.needCertMenu;
    }

    public boolean getNeedFaceSetting() {
        return otherConfigBean.needFaceSetting;
    }

    public boolean getNeedAccoutCalce() {
        return otherConfigBean.needAccoutCalce;
    }

    public boolean getNeedChageMobile() {
        return otherConfigBean.needChageMobile;
    }

    public boolean getNeedPasswordSetting() {
        return otherConfigBean.needPasswordSetting;
    }

    public UserUrlConfig.OtherConfigBean getOtherConfigBean() {
        return otherConfigBean;
    }
}
