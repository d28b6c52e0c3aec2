package com.garneren.lib.picture.pictureSelect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garneren.lib.picture.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to a given number of the device's images (MediaStore, newest first) in a grid: a tap on a
 * cell's corner picks or drops it, a tap on the picture previews the pictures full screen. "Done"
 * returns the picked paths, in the order picked, as the "images" extra.
 */
public class NewPictureSelectActivity extends AppCompatActivity {

    private static final String EXTRA_MAX = "max";
    public static final String EXTRA_IMAGES = "images";
    private static final int SPAN_COUNT = 4;

    private final List<PictureItem> pictures = new ArrayList<>();
    private final List<PictureItem> selectedItems = new ArrayList<>();
    private int maxSelectable;
    private LocalPictureAdapter adapter;
    private TextView doneView;
    private ViewPager previewPager;

    public static void actionStart(Activity activity, int requestCode, int maxSelectable) {
        Intent intent = new Intent(activity, NewPictureSelectActivity.class);
        intent.putExtra(EXTRA_MAX, maxSelectable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_select);
        maxSelectable = getIntent().getIntExtra(EXTRA_MAX, 1);
        loadPictures();

        RecyclerView grid = findViewById(R.id.picture_select_grid);
        previewPager = findViewById(R.id.picture_select_preview);
        doneView = findViewById(R.id.picture_select_done);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new LocalPictureAdapter(this, SPAN_COUNT, pictures, maxSelectable, selectedItems);
        adapter.setListener(new LocalPictureAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.img_local) {
                    preview(position);
                } else {
                    toggle(pictures.get(position));
                }
            }
        });
        grid.setAdapter(adapter);
        findViewById(R.id.picture_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (PictureItem item : selectedItems) {
                    paths.add(item.path);
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_IMAGES, paths));
                finish();
            }
        });
        updateDone();
    }

    private void loadPictures() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                PictureItem item = new PictureItem(cursor.getString(0));
                item.setName(cursor.getString(1));
                item.setSize(cursor.getLong(2));
                pictures.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    private void toggle(PictureItem item) {
        if (item.isSelected()) {
            item.setSelected(false);
            selectedItems.remove(item);
        } else if (selectedItems.size() >= maxSelectable) {
            Toast.makeText(this, getString(R.string.picture_select_max, maxSelectable), Toast.LENGTH_SHORT).show();
            return;
        } else {
            item.setSelected(true);
            selectedItems.add(item);
        }
        adapter.setSelection(selectedItems.size(), selectedItems);
        updateDone();
    }

    private void preview(int position) {
        previewPager.setAdapter(new PicturePagerAdapter(this, pictures));
        previewPager.setCurrentItem(position, false);
        previewPager.setVisibility(View.VISIBLE);
    }

    private void updateDone() {
        doneView.setText(getString(R.string.picture_select_done, selectedItems.size(), maxSelectable));
        doneView.setEnabled(!selectedItems.isEmpty());
    }

    @Override
    public void onBackPressed() {
        if (previewPager.getVisibility() == View.VISIBLE) {
            previewPager.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
