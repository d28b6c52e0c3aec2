/*
 * Names a fixed support folder inside the Apps directory and tests whether a path lies within it.
 */
package com.valvabex.hybridframe2.file;

import android.content.Context;

import java.io.File;

public class SupportDirs {

    static File getDir(Context context){
        File appsDir = FileManager.getAppsDir(context);

        File file = new File(appsDir,getDirName());
        return file;
    }

    /**
     * The slashes on both sides require a whole path segment, so a folder whose name only starts
     * with this text does not match.
     */
    public static boolean isSupportPath(String path){
        return path.contains("/"+getDirName()+"/");
    }

    public static String getDirName(){
        return "C9999999";
    }
}
