/*
 * Posts CompanyEven objects on the default EventBus, tagged "login_even", "logout_even" or
 * "company_kick", so subscribers can react to login changes.
 */
package com.garneren.company.business.uitl;

import android.util.Log;

import com.garneren.company.business.event.CompanyEven;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {

    public static void postLogin(){
        // Also logs at error level under the tag "testlogin" on every login post.
        Log.e("testlogin","postLogin ");
        EventBus.getDefault().post(new CompanyEven("login_even"));
    }

    public static void postLogout(){
        EventBus.getDefault().post(new CompanyEven("logout_even"));
    }

    public static void postKick(){
        EventBus.getDefault().post(new CompanyEven("company_kick"));
    }
}
