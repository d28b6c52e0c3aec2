/*
 * Shows pictures one per page in a PagerAdapter. Each page is a new ImageView with a black
 * background that loads its picture by path, and that ImageView is also the page's key object. The
 * overridden notifyDataSetChanged works with getItemPosition to make the pager rebuild its pages
 * after the data changes.
 */
package com.garneren.lib.picture.pictureSelect;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneren.lib.picture.R;
import com.garneren.lib.imageloader.PascImageLoader;

import java.util.List;

public class PicturePagerAdapter extends PagerAdapter {
    private final List<PictureItem> pictures;
    private final Context context;
    // number of pending getItemPosition calls that should force pages to be recreated
    private int refreshCount = 0;

    public PicturePagerAdapter(Context context, List<PictureItem> pictures) {
        this.pictures = pictures;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(params);
        iv.setBackgroundColor(Color.BLACK);
        PascImageLoader.getInstance().loadImageUrl(pictures.get(position).path, iv, R.drawable.picture_bg_default_image_color, R.drawable.picture_bg_default_image_color);
        // The view is added with explicit match-parent size, so it fills the page whatever params
        // it carried.
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: with 5 pictures, refreshCount becomes 5. The next 5 getItemPosition calls
        // return POSITION_NONE, so the pager destroys and re-creates those pages. After that, the
        // default answer resumes.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }
        // The default PagerAdapter answer is POSITION_UNCHANGED, which keeps existing pages.
        return super.getItemPosition(object);
    }
}
