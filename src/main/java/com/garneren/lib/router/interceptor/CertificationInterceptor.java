/*
 * ARouter interceptor that decides from the postcard's flag bit or its needIdentity/needCert
 * bundle values whether a route needs certification. Certified users, and routes that need no
 * certification, continue at once. Otherwise it asks the app API to open certification and parks
 * the postcard and callback in the CertificationHolder singleton. A later notifyCallBack call then
 * resumes or interrupts that parked route and clears the holder. init also clears the holder, so
 * no parked route survives interceptor setup.
 */
package com.garneren.lib.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.router.PluginResultReceiver;
import com.garneren.lib.router.RouterManager;

/**
 * Sets this interceptor's place in ARouter's chain, where smaller priority values run earlier.
 */
@Interceptor(priority = 2)
public class CertificationInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        boolean intercept = (postcard.getExtra() & BaseRouterTable.Flag.FLAG_NEED_CERTIFICATION) != 0;
        // The bundle is consulted only when the flag bit did not already request interception.
        if (!intercept && postcard != null) {
            Bundle bundle = postcard.getExtras();
            if (bundle != null) {
                // A Boolean is used as is; a String counts only if, trimmed and lowercased, it
                // equals "true" (" TRUE " gives true, "yes" gives false); other types leave
                // intercept unchanged.
                Object ident = bundle.get(BaseRouterTable.BundleKey.KEY_NEED_IDENTITY);
                if (ident != null) {
                    if (ident instanceof Boolean) {
                        intercept = (boolean) ident;
                    } else if (ident instanceof String) {
                        String identStr = (String) ident;
                        if ("true".equals(identStr.trim().toLowerCase())) {
                            intercept = true;
                        } else {
                            intercept = false;
                        }
                    }
                }
                // needCert is checked only when needIdentity did not set intercept, so either key
                // being true is enough.
                if (!intercept) {
                    Object cert = bundle.get(BaseRouterTable.BundleKey.KEY_NEED_CERT);
                    if (cert != null) {
                        if (cert instanceof Boolean) {
                            intercept = (boolean) cert;
                        } else if (cert instanceof String) {
                            String certStr = (String) cert;
                            if ("true".equals(certStr.trim().toLowerCase())) {
                                intercept = true;
                            } else {
                                intercept = false;
                            }
                        }
                    }
                }
            }
        }
        if (intercept) {
            if (RouterManager.instance().getApiGet().isCertification()) {
                callback.onContinue(postcard);
            } else {
                // When enabled, any route still parked from earlier is interrupted before this
                // postcard replaces it in the holder.
                if (RouterManager.instance().getApiGet().enableInterceptorNotifyCallBack()) {
                    notifyCallBack(false);
                }
                // 去实名制页面
                RouterManager.instance().getApiGet().gotoCertification(postcard.getPath(),
                        PluginResultReceiver.toParams(postcard.getExtras()));
                //记录，实名结果返回后由 notifyCallBack 继续或中断
                CertificationHolder.instance().setPostcard(postcard);
                CertificationHolder.instance().setCallback(callback);
            }
        } else {
            // No certification requested, so the route passes straight on.
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        // Clears any parked postcard and callback when ARouter initializes this interceptor.
        reset();
    }

    static void reset() {
        CertificationHolder.instance().clear();
    }

    /**
     * Acts only when both postcard and callback are held; it continues or interrupts with a null
     * exception, then clears, so a repeated call does nothing.
     */
    public static void notifyCallBack(boolean isCertification) {
        if (CertificationHolder.instance().getPostcard() != null && CertificationHolder.instance().getCallback() != null) {
            if (isCertification) {
                CertificationHolder.instance().getCallback().onContinue(CertificationHolder.instance().getPostcard());
            } else {
                CertificationHolder.instance().getCallback().onInterrupt(null);
            }
            reset();
        }
    }
}
