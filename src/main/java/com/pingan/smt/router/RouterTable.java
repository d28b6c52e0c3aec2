/*
 * Groups route path constants by module; NewsCenter holds the news center list path.
 */
package com.pingan.smt.router;

public class RouterTable {

    /**
     * 发现模块
     */
    public static class NewsCenter {

        public static final String NEWSCENTER_MAIN_LIST = "/newscenter/main/list";


    }


}
