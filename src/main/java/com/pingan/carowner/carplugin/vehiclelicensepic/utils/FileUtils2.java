package com.pingan.carowner.carplugin.vehiclelicensepic.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件相关的一些操作，如删除文件等
 */

public class FileUtils2 {

    public static String getPathFromUri(Context context, Uri uri) {
        // This throws if the Uri has no scheme. File Uris skip the resolver.
        if (uri.getScheme().equals("file"))
            return uri.getPath();

        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Thumbnails.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            //如果获取不到数据，直接返回空字串
            if (cursor == null) {
                return "";
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            // An empty cursor yields no row, so the path stays null.
            String result = cursor.moveToFirst() ? cursor.getString(column_index) : null;

            //查询不到路径时改用其他方式解析
            if (result == null) {
                // The fallback is used when there is no row or the media column holds no path.
                result = UriPathHelper.getPath(context, uri);
            }

            return result;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 删除文件
     *
     * @param path 要删除文件的路径
     * @return 返回true表示删除成功，路径为空或删除失败时返回false
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // This is false when the file is missing or cannot be deleted. It does not throw.
        return file.delete();
    }
}
