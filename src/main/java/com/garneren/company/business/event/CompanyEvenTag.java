package com.garneren.company.business.event;

/**
 * CompanyMainFragment.onEvent uses the login tags as switch cases, so they must stay distinct
 * compile-time constants.
 */
public class CompanyEvenTag {

    //user
    public static final String LOGIN_IN_EVENT = "login_even";
    public static final String LOGIN_OUT_EVENT = "logout_even";


    //company
    public static final String COMPANY_TAG = "company";
    //个人信息h5
    public static final String COMPANY_DATA = "companyData";
    //事项h5
    public static final String COMPANY_THING = "companyThing";
    //股东认证失败点修改按钮
    public static final String COMPANY_KICK = "company_kick";

   public static final String COMPANY_DATA_URL = "https://portal-stg.example/city/stg/app/feature/my-info/#/myInfo";
    public static final String COMPANY_THING_URL = "http://portal-stg.example/city/stg/app/feature/my-work/#/workList";

}
