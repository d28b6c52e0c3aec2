/*
 * Maps original route paths to replacement paths, filled once in a static initializer; the two
 * login paths share one replacement.
 */
package com.pingan.smt.router;

import java.util.HashMap;

public class PathReplaceUtil {

    private static final HashMap<String, String> pathReplaceMap = new HashMap<>();

    static {
        pathReplaceMap.put("/user/login/main", "/shunyiUser/LoginReplace"); // 替换公用登录界面
        pathReplaceMap.put("/login/main/act", "/shunyiUser/LoginReplace"); // 替换公用登录界面
        pathReplaceMap.put("/cert/auth/act_bank", "/shunyiUser/bankCertReplace"); // 替换 银行卡认证主页面
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes affect every later lookup.
     */
    public static HashMap<String, String> getPathReplaceMap() {
        return pathReplaceMap;
    }
}
