/*
 * Looks up the route URI stored for a service identifier, blocks it when the installed app version
 * is below the route's minVersion, and then runs three interceptors in order over a Postcard. The
 * Postcard carries the URI, the calling Context as its tag and the identifier as a string extra,
 * and each interceptor reads these back. When the route's condition flags ask for location, the
 * interceptor chain starts only after the user grants the permission.
 */
package com.pingan.smt.servicepool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.base.util.ToastUtils;
import com.pingan.smt.servicepool.interceptor.LoginRouterInterceptor;
import com.pingan.smt.servicepool.interceptor.NativeAndWebInterceptor;
import com.pingan.smt.servicepool.interceptor.ServiceEnableInterceptor;
import com.pingan.smt.servicepool.utils.CommonUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RouterUtil {
    
    // condition 中表示需要定位权限的标志位
    private static final int CHECK_LOCATION_STATUS = 8;
    
    /**
     * 解析后台返回的 serviceId所获得的路由
     */
    public static void routerParse(final Context context ,String serviceId){

        /**
         * 后台serviceId--路由的解析
         */
        if (TextUtils.isEmpty(serviceId)) {
            return;
        }
        // If the lookup throws, routeStr stays empty, so the check below shows the "unavailable"
        // toast instead of going on.
        String routeStr = "" ;
        try{
            routeStr=ServicePoolManager.getInstance().queryRoutePath(serviceId);
        }catch(Exception e){
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(routeStr)) {
            ToastUtils.toastMsg("该服务暂不可用");
            return;
        }
        //路由解析
        final Uri uri ;
        try{
            uri=Uri.parse(routeStr);
        }catch(Exception e){
            e.printStackTrace();
            Log.e("routerParse",e.getMessage());
            return;
        }

        /**
         * 是否满足最低版本号要求
         */
        String minVersion = uri.getQueryParameter("minVersion");

        // Only a result of exactly -1 from compareVersion blocks the route, and a route with no
        // minVersion is never blocked here.
        if (!TextUtils.isEmpty(minVersion)
                && CommonUtils.compareVersion(CommonUtils.getVersionName(context.getApplicationContext()), minVersion) == -1) {
            ToastUtils.toastMsg("如需使用该服务，请升级到最新版本");
            return;
        }

        /**
         * Interceptor的创建
         * 按添加顺序依次执行
         */
         final List<IInterceptor> iInterceptors = new ArrayList<>();
         // The order matters: the status gate runs first, then the login check, and
         // NativeAndWebInterceptor performs the actual jump, so it must be last.
         iInterceptors.add(new ServiceEnableInterceptor());
         iInterceptors.add(new LoginRouterInterceptor());
         iInterceptors.add(new NativeAndWebInterceptor());

        // 创建路由对象
        final Postcard postcard = new Postcard();
        postcard.setUri(uri);
        postcard.withString(ServiceEnableInterceptor.KEY_IDENTIFIER,serviceId);
        // Interceptors cast this tag back to Context, and the native branch casts it to Activity.
        postcard.setTag(context);
        int condition ;
        try{
            // A missing condition gives Integer.valueOf(null), which throws NumberFormatException,
            // so such a route is dropped without any message.
            condition=Integer.valueOf(uri.getQueryParameter("condition"));
        }catch(RuntimeException e){
            return;
        }

        //需要定位权限时先申请权限，再执行拦截器
        if ((condition&CHECK_LOCATION_STATUS)==CHECK_LOCATION_STATUS){
            // This cast needs an Activity context. If the user refuses the permission, accept gets
            // false and no interceptor runs.
            PermissionUtils.requestWithDialog((Activity)context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                _excute(0, iInterceptors, postcard);
                            }
                        }
                    });
        }else{
            _excute(0, iInterceptors, postcard);
        }
    }

    /**
     * Runs the interceptor at index and recurses only from its onContinue callback, so
     * interceptors that finish asynchronously (such as after login) still run in order. Once index
     * reaches the list size, nothing more happens.
     */
    private static void _excute(final int index, final List<IInterceptor> interceptors, final Postcard postcard) {

        if (index < interceptors.size()) {
            IInterceptor iInterceptor = interceptors.get(index);
            iInterceptor.process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard postcard) {
                    _excute(index + 1, interceptors, postcard);
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    // An interrupt stops the chain and overwrites the tag that held the Context
                    // with the exception or its message.
                    postcard.setTag(null == exception ? new HandlerException("No message.") : exception.getMessage());    // save the exception message.
                }
            });
        }
    }
}
