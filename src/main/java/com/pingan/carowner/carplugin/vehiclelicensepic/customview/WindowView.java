/*
 * Frame that inflates a mask image and a cover image, then on every draw paints a bitmap the size
 * of the view grey everywhere outside the mask's bounds. It sets that bitmap as the cover's
 * background, leaving a see-through window where the mask sits.
 */
package com.pingan.carowner.carplugin.vehiclelicensepic.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pingan.carowner.carplugin.R;

/**
 * 窗口视图：遮罩区域以外绘制灰色覆盖层
 */

public class WindowView extends FrameLayout {

    private Context context;
    private ImageView maskView;
    private ImageView coverView;

    public WindowView(Context context) {
        super(context);
        this.context = context;
    }

    public WindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only this attribute constructor, the one used when the view comes from XML, inflates the
        // children; the other two leave maskView and coverView unset.
        initView();
    }

    public WindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initView() {
        if (context == null)
            return;
        inflate(context, R.layout.layout_window_view, this);
        maskView = (ImageView) findViewById(R.id.iv_masker);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        // A FrameLayout skips onDraw by default; this turns drawing on so the cover gets painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int startX = maskView.getLeft();
        int startY = maskView.getTop();
        int endX = maskView.getRight();
        int endY = maskView.getBottom();
        int width = getWidth();
        int height = getHeight();

        // A new full-size bitmap is allocated on every draw pass.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.grey_cover));

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                //只绘制遮罩区域以外的点
                if (i < startX || i >= endX || j < startY || j >= endY) {
                    canvas1.drawPoint(i, j, paint);
                }
            }
        }

        coverView.setBackground(new BitmapDrawable(bitmap));

    }
}
