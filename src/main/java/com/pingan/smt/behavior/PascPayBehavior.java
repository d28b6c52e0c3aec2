/*
 * Decodes a payment request sent from a web page into a PascPayBean and reads its action. It also
 * defines PayResp, a code-and-message pair that Gson writes under the keys code and message.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.hybrid.eh.bean.PascPayBean;

/**
 * 支付统一处理
 */

public class PascPayBehavior implements BehaviorHandler {
  private final Gson gson = new Gson();

  @Override
  public void handler(final Context context, String data, final CallBackFunction function, NativeResponse response) {
    // Only a PascWebviewActivity host is handled; any other context returns at once without
    // calling the callback.
    if (!(context instanceof PascWebviewActivity)) {
      return;
    }
    PascPayBean pascPayBean = null;
    try {
      pascPayBean = gson.fromJson(data, PascPayBean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Null covers both a parse exception, which is printed and swallowed above, and a null data
    // string, for which Gson returns null; both end with a log line and no reply to the page.
    if (pascPayBean == null) {
      Log.e("PascPayBehavior", "handler: pascPayBean==null");
      return;
    }
    String action = pascPayBean.action;
  }

  public static class PayResp {
    @SerializedName("code") public int code;
    @SerializedName("message") public String message;

    public PayResp(int code, String message) {
      this.code = code;
      this.message = message;
    }
  }

}
