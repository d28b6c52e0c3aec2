/*
 * Single-row item that inflates a layout holding an icon, a name text and a right-hand text, fills
 * the whole view with it, and exposes setters for their text, colour, icon and drawable. Its one
 * constructor takes attributes, so it is built from XML or with explicit attributes.
 */
package com.garneren.shunyi.business.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.shunyi.business.more.R;

/**
 *
 * 真的有一行的组件没有，必须自己封装
 * 两边都是文字，用来代替Pitem不显示时两行都没法显示的情况
 *
 */
public class PascItemSimpleView extends RelativeLayout{
    private TextView mNameTV;
    private TextView mNextTV;
    private ImageView mIconIV;
    private RelativeLayout mContainerRL;
    public PascItemSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params are dropped; the MATCH_PARENT
        // params below are applied when it is added instead.
        View view = inflater.inflate(R.layout.pasc_item_simple, null);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Views are looked up before adding, which works because findViewById searches the
        // detached inflated tree.
        initView(view);
        addView(view,layoutParams);
    }


    private void initView(View view) {
        findView(view);
    }

    private void findView(View view) {
        mContainerRL = view.findViewById(R.id.pasc_simple_item_container);
        mIconIV =  view.findViewById(R.id.pasc_simple_item_icon);
        mNameTV = view.findViewById(R.id.pasc_simple_item_name);
        mNextTV = view.findViewById(R.id.pasc_simple_item_next);
    }

    public void setNameText(String text){
        mNameTV.setText(text);
    }

    public void setNameText(int resId){
        mNameTV.setText(resId);
    }

    public void setIcon(int rId){
        mIconIV.setImageResource(rId);
    }

    public ImageView getIcon(){
        return mIconIV;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setIconVisiable(int visiabel){
        mIconIV.setVisibility(visiabel);
    }

    public void setNextText(String text){
        mNextTV.setText(text);
    }

    public void setNextText(int resId){
        mNextTV.setText(resId);
    }

    public void setNameTextColor(int color){
        mNameTV.setTextColor(color);
    }

    public void setNextTextColor(int color){
        mNextTV.setTextColor(color);
    }

    public void setNextDrawableRight(int rId){
        // 0 is the no-resource value and clears the right drawable; any other id is loaded and
        // drawn at its intrinsic size.
        if(rId != 0){
            Drawable drawable= getResources().getDrawable(rId);
            mNextTV.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        }else{
            mNextTV.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    public void setNextDrawableRightPadding(int padding){
        mNextTV.setCompoundDrawablePadding(padding);
    }

    /**
     * Replaces mNextTV's layout params outright, so the same margin goes on all four sides and the
     * text is pinned again to the right edge and centred vertically; any rules from the layout are
     * lost.
     */
    public void setNextMargin(int margin){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin,margin,margin,margin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mNextTV.setLayoutParams(layoutParams);
    }

    public void setNextTextOnClickListener(OnClickListener listener){
        mNextTV.setOnClickListener(listener);
    }


}
