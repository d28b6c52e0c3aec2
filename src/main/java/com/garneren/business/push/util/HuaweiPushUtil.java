/*
 * Detects an EMUI system by reading a system property through reflection and, on such devices,
 * replays a push message stored in shared preferences as a message click.
 */
package com.garneren.business.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.business.push.MessageUtil;
import com.garneren.business.push.bean.PushMessageBean;
import com.garneren.lib.base.util.JsonUtils;

import java.lang.reflect.Method;

public class HuaweiPushUtil {
    public static String ignoreActiveActivityName="com.pingan.smt.ui.activity.SplashActivity";
    public  static final String huaweiPushTag="pushKey";

    /**
     * Calls the hidden SystemProperties.get by reflection for ro.build.version.emui; every failure
     * is swallowed, and an empty or absent value yields an empty string.
     */
    public static String getEmuiString() {
        String emui = "";
        Class<?> clz;
        String method = "get";
        Class[] classTypes = new Class[]{String.class};
        Object[] objs = new Object[]{"ro.build.version.emui"};
        try {
            clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod(method, classTypes);
            String value = (String) get.invoke(clz, objs);
            if(!TextUtils.isEmpty(value)){
                return value;
            }
        } catch (final ClassNotFoundException e) {
        } catch (final LinkageError e) {
        } catch (final NoSuchMethodException e) {
        } catch (final NullPointerException e) {
        } catch (final Exception e) {
        }
        return emui;
    }

    public  static boolean isHuawei() {
        String emuiStr = getEmuiString();
        // Any non-empty EMUI version string counts as a Huawei device.
        return !"".equals(emuiStr);
    }

    public static void gotoPushActivity(Context context){
        if(isHuawei()){
            // The stored message is cleared before parsing, so it is handled at most once even
            // when it is empty, malformed or lacks ex.
            String msg= SharePreUtil.getString(huaweiPushTag,"");
            SharePreUtil.setString(huaweiPushTag,"");
            if(TextUtils.isEmpty(msg)) return;
            PushMessageBean bean=null;
            try{
                bean= JsonUtils.fromJson(msg,PushMessageBean.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(bean==null||bean.ex==null)return;
            // The content type falls back to "1" when the push omits it.
            String contentType="1";
            // ex is present here; a push without ex was skipped above.
            if(bean.ex.contentType!=null){
                contentType=bean.ex.contentType;
            }
            MessageUtil.messageClick(context,bean.ex.id, bean.ex.msgUrl, bean.ex.msgType,contentType,bean.title);
        }
    }
}
