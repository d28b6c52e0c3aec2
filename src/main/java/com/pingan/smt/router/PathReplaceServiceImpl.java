package com.pingan.smt.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * ARouter asks this service for every path it builds; the paths in {@link PathReplaceUtil} are
 * replaced by their targets, any other path is kept.
 */
@Route(path = "/app/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {

    @Override
    public String forString(String path) {
        String target = PathReplaceUtil.getPathReplaceMap().get(path);
        return target != null ? target : path;
    }

    @Override
    public Uri forUri(Uri uri) {
        String target = uri == null ? null : PathReplaceUtil.getPathReplaceMap().get(uri.getPath());
        return target != null ? uri.buildUpon().path(target).build() : uri;
    }

    @Override
    public void init(Context context) {
    }
}
