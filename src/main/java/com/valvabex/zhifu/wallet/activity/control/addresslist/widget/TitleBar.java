/*
 * Wires the title area of a GeneralStructuralActivity by inflating view stubs for the back button,
 * the title and, when a listener is given, a filter button, then recolouring them from a skin JSON
 * string. The constructor inflates the back button and the title without a filter. setupTitle with
 * a listener also inflates the filter stub and makes the title area alternate between opening and
 * closing the filter. applySkin reads A1 as the background colour and A2 as the text and icon
 * colour from Portals.skinStr, falling back to resource colours when the string is empty or cannot
 * be parsed. All views are found through the activity, so its layout must contain these ids before
 * construction.
 */
package com.valvabex.zhifu.wallet.activity.control.addresslist.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvabex.hybridframe.util.PreferenceUtil;
import com.valvabex.hybridframe.view.FakeToolbar;
import com.valvabex.pluginboard.portals.Portals;
import com.valvabex.spileboard.R;
import com.valvabex.zhifu.wallet.activity.modules.addresslist.mobilerecharge.GeneralStructuralActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBar {

    /**
     * Assigned only when setupTitle receives a listener; otherwise it stays null.
     */
    public RelativeLayout titleBar;

    private RelativeLayout titleLayout;
    private TextView titleText;
    private TextView secondaryText;
    private GeneralStructuralActivity activity;
    private View titleInflated;

    private ImageView backImg;
    private ViewStub backImgStub;
    private View bottomLine;
    private ViewStub titleStub;

    private ImageButton filterImg;
    private ViewStub filterImgStub;
    /**
     * True after the listener's last call was onFilterOpen. It flips on each accepted click.
     */
    private boolean filterOpened = false;

    /**
     * Selects the filter icon set: 1 gives the white images, any other value the default ones.
     * Nothing in this class assigns it, so it stays 0.
     */
    private int filterStyle = 0;

    /**
     * Called on title-area clicks, alternating between open and close and starting with open.
     */
    public interface FilterListener {
        void onFilterOpen(View v);

        void onFilterClose(View v);
    }

    public void setTitle(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public TitleBar(GeneralStructuralActivity activity, CharSequence title) {
        this.activity = activity;

        initBackButton();

        // A null listener here means the filter stub is not inflated.
        setupTitle(title, null);
    }

    /**
     * A ViewStub can be inflated only once, and the constructor already calls this method and
     * setupTitle. The back button calls activity.goBack().
     */
    public void initBackButton() {
        backImgStub = (ViewStub) activity.findViewById(R.id.backImg_viewStub);
        backImgStub.inflate();
        backImg = (ImageView) activity.findViewById(R.id.title_backImg);
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                activity.goBack();
            }

        });
    }

    public void setupTitle(CharSequence title, final FilterListener listener) {
        titleStub = (ViewStub) activity.findViewById(R.id.common_title);
        // Kept so that clickView is looked up inside the inflated title rather than across the
        // whole activity.
        titleInflated = titleStub.inflate();
        titleLayout = (RelativeLayout) activity.findViewById(R.id.title_layout);
        titleText = (TextView) activity.findViewById(R.id.title_textView);
        bottomLine = activity.findViewById(R.id.title_bottom_line);
        setTitle(title);

        if (listener != null) {
            filterImgStub = (ViewStub) activity.findViewById(R.id.filterImg_viewStub);
            filterImgStub.inflate();
            // titleInflated is the view inflated from the title stub above.
            titleBar = (RelativeLayout) titleInflated.findViewById(R.id.clickView);
            filterImg = (ImageButton) activity.findViewById(R.id.title_filterImg);
            titleBar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// Clicks are ignored while the filter icon is not visible, so the open state
                	// does not flip.
                	if(filterImg.getVisibility() != View.VISIBLE) return;
                	
                    // Opening runs animateFilterClose and closing runs animateFilterOpen. Each
                    // click therefore swaps the image and rotates it half a turn, counterclockwise
                    // on open and clockwise on close.
                    if (!filterOpened) {
                        listener.onFilterOpen(v);
                        filterOpened = !filterOpened;
                        animateFilterClose();
                    } else {
                        listener.onFilterClose(v);
                        filterOpened = !filterOpened;
                        animateFilterOpen();
                    }
                    return;
                }

            });
        }
    }

    public void animateFilterClose() {
        // Case 0 and the default branch set the same image; only 1 differs.
        switch (filterStyle) {
            case 0:
                filterImg.setImageResource(R.drawable.addresslist_title_filter_close_img);
                break;
            case 1:
                filterImg.setImageResource(R.drawable.addresslist_filter_close_white);
                break;
            default:
                filterImg.setImageResource(R.drawable.addresslist_title_filter_close_img);
                break;
        }
        filterImg.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.addresslist_rotate_half_counterclockwise));
    }

    public void animateFilterOpen() {
        switch (filterStyle) {
            case 0:
                filterImg.setImageResource(R.drawable.addresslist_bill_filter_gray_up);
                break;
            case 1:
                filterImg.setImageResource(R.drawable.addresslist_filter_open_white);
                break;
            default:
                filterImg.setImageResource(R.drawable.addresslist_bill_filter_gray_up);
                break;
        }
        filterImg.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.addresslist_rotate_half_clockwise));
    }

    /**
     * The billdetail_title lookup runs only if the title_layout lookup in setupTitle left
     * titleLayout null.
     */
    public void applySkin() {
        String paramValue = null;
        if (titleLayout == null) {
            titleLayout = (RelativeLayout) activity.findViewById(R.id.billdetail_title);
        }

        if (titleText == null) {
            titleText = (TextView) activity.findViewById(R.id.title_textView);
        }
        //设置title样式
        int titleTextColor = Color.parseColor("#ffffff");
        int bgColor = Color.parseColor("#1f1f38");
        paramValue = Portals.skinStr;
        String a2Color;
        String a1Color;

        if (!PreferenceUtil.isEmpty(paramValue)) {
            try {
                JSONObject skinObj = new JSONObject(paramValue);
                if (skinObj != null) {
                    // optString returns the fallback only for a missing key, so the TextUtils
                    // check covers an empty value. For example, {"A1":"#336699","A2":""} gives a
                    // #336699 background with white text.
                    a2Color = skinObj.optString("A2", "#ffffff");
                    // Color.parseColor throws IllegalArgumentException on a bad colour string;
                    // it is caught below along with JSONException.
                    titleTextColor = Color.parseColor(TextUtils.isEmpty(a2Color) ? "#ffffff" : a2Color);

                    a1Color = skinObj.optString("A1", "#1f1f38");
                    bgColor = Color.parseColor(TextUtils.isEmpty(a1Color) ? "#1f1f38" : a1Color);
                }
                // Parsing and colour decoding both happen before this point, so a thrown exception
                // leaves these views untouched until the fallback runs.
                titleLayout.setBackgroundColor(bgColor);
                titleText.setTextColor(titleTextColor);
                if (secondaryText != null) {
                    secondaryText.setTextColor(titleTextColor);
                }
                if (backImg != null) {
                    // The back icon is tinted with the text colour, at alpha 255 for the normal
                    // state and 60 for the pressed state. The purple selector is used only if the
                    // result is null.
                    Drawable backBtn = getTintedDrawableWithAlpha(R.drawable.addresslist_title_back_selector, titleTextColor, 255, 60);
                    if (backBtn != null) {
                        backImg.setImageDrawable(backBtn);
                    } else {
                        backImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.addresslist_selector_purple_title));
                    }
                }
                if (bottomLine != null) {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                applyDefaultSkin();
                e.printStackTrace();
                return;
            } catch (IllegalArgumentException e) {
                applyDefaultSkin();
                e.printStackTrace();
                return;
            }
        } else {
            applyDefaultSkin();
            return;
        }
    }

    /**
     * Also used when the skin string is empty.
     */
    private void applyDefaultSkin() {
        titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.addresslist_msg_title_color_read_two));
        titleText.setTextColor(activity.getResources().getColor(R.color.addresslist_white));
        if (secondaryText != null) {
            secondaryText.setTextColor(activity.getResources().getColor(R.color.addresslist_white));
        }
        if (backImg != null) {
            backImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.addresslist_selector_purple_title));
        }
        if (bottomLine != null) {
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    private Drawable getTintedDrawable(int drawableId, int tintColor, int alpha) {
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        Drawable drawable = activity.getResources().getDrawable(drawableId).mutate();
        return FakeToolbar.tintDrawable(drawable, tintColor, alpha);
    }

    /**
     * alpha applies to the normal drawable and alpha1 to the pressed one; both are passed to
     * FakeToolbar.makeStateDrawable.
     */
    private Drawable getTintedDrawableWithAlpha(int drawableId, int tintColor,
                                                int alpha, int alpha1) {
        Drawable normalDrawable = getTintedDrawable(drawableId, tintColor, alpha);
        Drawable pressedDrawable = getTintedDrawable(drawableId, tintColor, alpha1);
        return FakeToolbar.makeStateDrawable(pressedDrawable, normalDrawable);
    }
}
