package com.garneren.shunyi.business.fileselector.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garneren.lib.widget.ICallBack;
import com.garneren.lib.widget.toolbar.PascToolbar;
import com.garneren.shunyi.business.more.R;
import com.garneren.shunyi.business.more.consult.activity.BaseStatusBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The file chooser: lists the device's documents (MediaStore files of the document types, newest
 * first); the one tapped is returned as the "selectFile" extra (its path).
 */
public class MediaStoreActivity extends BaseStatusBarActivity {

    public static final String EXTRA_SELECT_FILE = "selectFile";

    private static final String[] MIME_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain"};

    private final List<String> paths = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.fileselector_activity_media_store;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        PascToolbar toolbar = findViewById(R.id.fileselector_toolbar);
        toolbar.setTitle(getString(R.string.fileselector_title));
        toolbar.setBackIconClickListener(new ICallBack() {
            @Override
            public void callBack() {
                finish();
            }
        });
        ListView list = findViewById(R.id.fileselector_list);
        list.setEmptyView(findViewById(R.id.fileselector_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, queryDocuments()));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECT_FILE, paths.get(position)));
                finish();
            }
        });
    }

    /** The rows shown ("name  size"); paths holds each row's file. */
    private List<String> queryDocuments() {
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MIME_TYPE + " IN (");
        for (int i = 0; i < MIME_TYPES.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(')');
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE};
        List<String> rows = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection.toString(), MIME_TYPES, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return rows;
        }
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                rows.add(cursor.getString(1) + "  " + Formatter.formatFileSize(this, cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
