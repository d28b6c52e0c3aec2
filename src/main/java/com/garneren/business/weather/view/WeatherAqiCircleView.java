/*
 * Draws the air-quality gauge: a colored arc whose length tracks the AQI, with a caption, the
 * number and a level label centered inside. setValue works out the arc angle and color and
 * setAqiType sets the label; startSweepAnimation then runs an animation that moves progress from 0
 * to 1, and onDraw scales both the arc and the shown number by it. Attaching to a window starts
 * that animation after a short delay, so values set before then are animated in. Size is fixed
 * from the screen width at construction, not from layout.
 */
package com.garneren.business.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.garneren.business.weather.R;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.base.util.DeviceUtils;

/**
 * desc   : 天气首页AQI数值仪表盘
 */
public class WeatherAqiCircleView extends View {

    /**
     * Holds a color resource id, not a resolved color; it is resolved each time it is used.
     */
    private int levelColor = R.color.weather_aqi_level1;
    private Paint paint;
    private Paint strokePaint;
    private RectF arcBounds;
    /**
     * Animation fraction in 0..1, written by AqiAnimation and read by onDraw.
     */
    private float progress = 0;
    private int aqiValue;
    private float targetSweep;//根据aqi算出来的角度。
    private Rect textBounds = new Rect();
    private PaintFlagsDrawFilter drawFilter;
    private Context mContext;
    private int circleWidth;
    private int circleHeight;
    /**
     * Angles run clockwise from 3 o'clock, so a full 300-degree sweep from 120 ends at 60 (420 -
     * 360), leaving a 60-degree gap centered at the bottom.
     */
    private float startAngle = 120f;
    private String aqiType;

    public WeatherAqiCircleView(Context context) {
        this(context, null);
    }

    public WeatherAqiCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The gauge is a square 48% of the window width, e.g. 1080 px gives 518 px per side.
        circleWidth = (int) (DeviceUtils.getWindowWidth(mContext) * 0.48);
        circleHeight = circleWidth;

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAlpha(200);
        strokePaint.setStrokeWidth(DensityUtils.dp2px(4));

        paint = new Paint();
        paint.setAntiAlias(true);

        int padding = DensityUtils.dp2px(2);
        // The 2 dp inset keeps half of the 4 dp stroke from being clipped at the view's edges.
        arcBounds = new RectF(padding, padding, circleWidth-padding, circleHeight-padding);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);

    }

    /**
     * Maps AQI 0..400 linearly onto 0..300 degrees and caps above 400; negative input is clamped
     * to 0. A value above 400 is still stored and shown as the number, so only the arc is capped.
     * This is also the only place the stroke color is set.
     */
    public void setValue(int aqi) {
        if (aqi < 0) {
            aqi = 0;
            targetSweep = 0;
        } else if (aqi > 400) {
            //360 * 5/6
            targetSweep = 300;
        } else {
            // For example, AQI 200 gives 300 * 200 / 400 = 150 degrees.
            targetSweep = 300f * aqi / 400f;
        }
        this.aqiValue = aqi;
        levelColor = colorForAqi(this.aqiValue);
        strokePaint.setColor(mContext.getResources().getColor(levelColor));
    }

    public void setAqiType(String aqiType) {
        this.aqiType = aqiType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both the arc and the number grow together, so at progress 0.5 with AQI 200 the arc is 75
        // degrees and the text reads 100.
        float animSweep = progress * targetSweep;
        float animAqi = progress * aqiValue;
        float cx = circleWidth * 0.5f;
        canvas.setDrawFilter(drawFilter);
        //drawCircle
        canvas.drawArc(arcBounds, startAngle, animSweep, false, strokePaint);
        //drawText
        //drawTip
        paint.setTextSize(DensityUtils.dp2px(12));
        paint.setColor(mContext.getResources().getColor(R.color.weather_explain_text));
        // Vertical positions are fractions of the gauge height, putting the caption at 32.5%, the
        // number at 55% and the level label at 90%.
        drawCenteredText(canvas, cx, circleHeight * 0.325f, mContext.getResources().getString(R.string.weather_aqi_index), paint);
        //drawIndex
        paint.setTextSize(DensityUtils.dp2px(60));
        paint.setColor(mContext.getResources().getColor(R.color.weather_primary_text));
        drawCenteredText(canvas, cx, circleHeight * 0.55f, Integer.toString((int) animAqi), paint);
        //levelTip
        paint.setTextSize(DensityUtils.dp2px(17));
        paint.setColor(mContext.getResources().getColor(levelColor));
        drawCenteredText(canvas, cx, circleHeight * 0.9f, aqiType, paint);
    }

    /**
     * UNSPECIFIED takes the natural gauge size plus padding, and AT_MOST takes the smaller of that
     * and the limit. EXACTLY keeps the parent's size, though drawing still uses circleWidth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                widthSize = circleWidth + getPaddingLeft() + getPaddingRight();
                widthMode = MeasureSpec.EXACTLY;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                heightSize = circleHeight + getPaddingTop() + getPaddingBottom();
                heightMode = MeasureSpec.EXACTLY;
                break;
        }

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(circleWidth + getPaddingLeft() + getPaddingRight(),
                        widthSize);
                widthMode = MeasureSpec.EXACTLY;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(circleHeight + getPaddingTop() + getPaddingBottom(),
                        heightSize);
                heightMode = MeasureSpec.EXACTLY;
                break;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

    /**
     * Empty or null text is skipped, which covers the label before setAqiType is called. The
     * baseline sits half the glyph-bounds height below cy, so the text is roughly centered
     * vertically on cy.
     */
    private void drawCenteredText(Canvas canvas, float cx, float cy, String string, Paint paint) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        paint.getTextBounds(string, 0, string.length(), textBounds);
        int height = textBounds.height();
        float width = paint.measureText(string);
        canvas.drawText(string, cx - width / 2f, cy + height / 2f, paint);
    }

    /**
     * Has no transformation of its own; each frame stores the interpolated time and redraws.
     */
    private class AqiAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            progress = interpolatedTime;
            invalidate();
        }
    }

    public void startSweepAnimation() {
        progress = 0;
        AqiAnimation animation = new AqiAnimation();
        // A longer arc animates for longer: a 300-degree sweep takes 300 + 500 = 800 ms, and 0
        // degrees takes 300 ms.
        animation.setDuration(300 + (int) (600 * targetSweep / 360f));
        startAnimation(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The 100 ms delay gives a caller time to call setValue after attach, before the sweep
        // begins.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startSweepAnimation();
            }
        }, 100);
    }

    /**
     * Up to 100 is level 1, 101 to 200 is level 2, and anything higher is level 3.
     */
    private int colorForAqi(int aqiValue) {
        int color;
        if (aqiValue <= 100) {
            color = R.color.weather_aqi_level1;
        } else if (aqiValue <= 200) {
            color = R.color.weather_aqi_level2;
        } else {
            color = R.color.weather_aqi_level3;
        }
        return color;
    }
}
