/*
 * Builds highlighted text for search result rows by wrapping a name in a SpannableString and
 * colouring one range with the fixed colour. The range comes either from the first match of a
 * keyword or from offsets the caller supplies.
 */
package com.garneren.lib.search;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public abstract class BaseItemConvert implements ItemConvert {

  public static final String BaseColorStr = "#27A5F9";

  /**
   * 取得关键字标记后的字段
   */
  public SpannableString getSpannableString(String name, String keywords) {
    if (TextUtils.isEmpty(name)) {
      return new SpannableString("");
    }
    SpannableString ss = new SpannableString(name);
    if (!TextUtils.isEmpty(keywords)) {
      // Only the first occurrence is coloured, and the match is case-sensitive; for name "apple
      // pie" and keywords "pie", start is 6 and the span covers 6 to 9.
      int start = name.indexOf(keywords);
      if (start >= 0) {
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(BaseItemConvert.BaseColorStr)), start,
            start + keywords.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    return ss;
  }

  public SpannableString getSpannableString(String name, int start, int end) {
    if (TextUtils.isEmpty(name)) {
      return new SpannableString("");
    }
    SpannableString ss = new SpannableString(name);
    // The offsets are not checked here, so setSpan throws if the range falls outside the name or
    // end comes before start.
    ss.setSpan(new ForegroundColorSpan(Color.parseColor(BaseItemConvert.BaseColorStr)), start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }
}
