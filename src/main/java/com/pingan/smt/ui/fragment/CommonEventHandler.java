/*
 * Dispatches clicks on Tangram cells to the screen or action each one names. cellClick reads a
 * params map. A two-title cell is handed back to its own cell object. An all-services click opens
 * the more-services screen, seeded from the favoriteServices card. Any other click is routed by
 * its "word", which may be a router path, a web address, an event URI or a bare tag from the
 * constants below. Missing login or certification sends the user there first, and success re-runs
 * the same map. Query strings are parsed into that map before the method calls itself again, so
 * the caller's map changes in place.
 */
package com.pingan.smt.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.apache.commons.codec.digest.DigestUtils;

import com.garneren.business.moreservice.ConfigBuilder;
import com.garneren.business.moreservice.MoreServiceManager;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.pingan.smt.ui.activity.DynamicMoreServiceActivity;
import com.pingan.smt.util.CdssUtil;
import com.pingan.smt.view.TwoTitleCell;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 服务点击的公共事件处理
 */
public class CommonEventHandler {

    /**
     * Tag values matched against the click's word in cellClick; only some of them have a case in
     * its switch, and any other word gets the coming-soon toast.
     */
    public static final String TAG_PAF_CHAWEIZHANG = "pafChaweizhang";
    public static final String TAG_PAF_CHEJIAPINGGU = "pafChejiapinggu";
    public static final String TAG_PAF_NIANJIANDAIBAN = "pafNianjiandaiban";
    public static final String TAG_CALL_PHONE = "callPhone";
    public static final String TAG_PAF_PAY_OIL = "pafPayOil";
    public static final String TAG_PAF_PAY_POWER = "pafPayPower";
    public static final String TAG_PAF_PAY_PHONE = "pafPayPhone";
    public static final String TAG_PAF_PAY_FLOW = "pafPayFlow";
    public static final String TAG_PAF_PAY_GAS = "pafPayGas";
    public static final String TAG_PAF_PAY_WATER = "pafPayWater";
    public static final String TAG_PAF_PAY_ALL = "pafPayAll";
    public static final String TAG_PAF_JIBINGYUCE = "pafJibingyuce";
    public static final String TAG_SHARE_APP = "shareApp";
    public static final String TAG_APPRAISE_APP = "appraiseApp";
    public static final String TAG_FEED_BACK = "feedback";
    public static final String TAG_USER_CENTER = "userCenter";
    public static final String TAG_MESSAGE_CENTER = "messageCenter";
    public static final String TAG_AUTH = "auth";
    public static final String TAG_LOGIN = "login";
    public static final String TAG_GO_ACGZ = "GoToAcgz";
    public static final String TAG_GO_MARKET = "GoToMarket";
    public static final String TAG_GO_CDSS = "GoToCdss";
    public static final String TAG_GO_NJDB = "GoToNjdb";
    public static final String TAG_GO_12345 = "GoTo12345";
    public static final String TAG_GO_ZWFWZXRX = "GoToZwfwzxrx";
    public static final String TAG_MY_CONSULT = "myConsult";
    public final static String TAG_MY_REGISTER = "myRegister";
    public final static String TAG_MY_INFORMATION = "myInformation";
    public static final String TAG_NOT_VALID = "NotValid";
    public static final String TAG_GO_NOT = "NotValid";
    public static final String TAG_CONSULT = "consult";
    public static final String TAG_SCAN = "scan";
    /**
     * Keys read from the params map rather than word values: the number to call and the flags that
     * demand login or certification before dispatch.
     */
    public static final String TAG_PARAMAS_PHONE_NUM = "phoneNum";
    public static final String TAG_PARAMAS_NEED_LOGIN = "needLogin";
    public static final String TAG_PARAMAS_ROUTER_QUERY = "routerQuery"; // 路由带参数，参数随路由传递
    public static final String TAG_PARAMAS_NEED_AUTH = "needAuth";

    //search hint
    public static String searchHint = "";

    /**
     * Starts login and, only on success, re-runs cellClick with the same context, engine and
     * params, so the original click completes; login failure or cancel drops the click silently.
     */
    private static void performAfterLogin(final Context context, final TangramEngine engine,
                                          final HashMap<String, String> params) {
        PascUserManager.getInstance().toLogin(new PascUserLoginListener() {
            @Override
            public void onLoginSuccess() {
                cellClick(context, engine, params);

            }

            @Override
            public void onLoginFailed() {

            }

            @Override
            public void onLoginCancled() {

            }
        });
    }

    /**
     * Same pattern as performAfterLogin for certification, passing 1 to toCertification as is;
     * only success re-runs the click.
     */
    private static void performAfterCert(final Context context, final TangramEngine engine,
                                          final HashMap<String, String> params) {
        PascUserManager.getInstance().toCertification(1, new PascUserCertListener() {
            @Override
            public void onCertificationSuccess() {
                cellClick(context, engine, params);
            }

            @Override
            public void onCertificationFailed() {

            }

            @Override
            public void onCertificationCancled() {

            }
        });
    }

    /**
     * Params must be non-null. The method may write word, routerQuery and query keys into it, and
     * callers see those changes afterwards.
     */
    public static void cellClick(Context context, TangramEngine engine, HashMap<String, String> params) {
        // A two-title cell handles its own click; id must name a cell in this engine that is a
        // TwoTitleCell.
        if ("component-twoTitle".equals(params.get("cellType"))) {
            String id = params.get("id");
            TwoTitleCell twoTitleCell = (TwoTitleCell) engine.findCellById(id);
            twoTitleCell.clickCallback(engine);
        } else if ("allservice".equals(params.get("eventId"))) {
            // Default items are copied from the favoriteServices card of the current page;
            // serviceTab, null when absent, selects the more-service type.
            MoreServiceManager.instance().goToMoreService(context, ConfigBuilder.builder().defaultServiceItems(getMoreServiceItem(engine)).searchHint("搜索服务,如\"社保\"")
                    .moreType(params.get("serviceTab")).build());
            // Once the manager is configured, the dynamic more-services activity is started from
            // the same context.
            DynamicMoreServiceActivity.actionStart(context);
        } else {
            String word = params.get("word");
            // A click with no word is ignored without feedback.
            if (word == null) {
                return;
            }
            // Boolean.parseBoolean accepts only "true" in any letter case, so an absent or other
            // value skips the check. Login is tested before certification, and since each success
            // re-enters cellClick, both checks run again on the retry.
            if (params.containsKey(TAG_PARAMAS_NEED_LOGIN) && Boolean.parseBoolean(params.get(TAG_PARAMAS_NEED_LOGIN))
                    && !UserManagerImpl.getInstance().isLogin()) {
                performAfterLogin(context, engine, params);
                return;
            }
            if (params.containsKey(TAG_PARAMAS_NEED_AUTH) && Boolean.parseBoolean(params.get(TAG_PARAMAS_NEED_AUTH))
                    && !UserManagerImpl.getInstance().isCertified()) {
                performAfterCert(context, engine, params);
                return;
            }
            if (word.startsWith("router://")) {
                if (word.contains("?")) {
                    params.put("word", word.split("\\?")[0]);
                    params.put(TAG_PARAMAS_ROUTER_QUERY, "true");
                    String routerParams = word.split("\\?", -1)[1];
                    if (routerParams.contains("&")) {
                        for (String str : routerParams.split("&")) {
                            if (str.contains("=")) {
                                // A pair such as "a=" gives the empty value. A value that itself
                                // holds '=' is cut at its second '='. Later duplicate keys overwrite
                                // earlier ones.
                                params.put(str.split("=")[0], str.split("=", -1)[1]);
                            }
                        }
                    } else if (routerParams.contains("=")) {
                        // With no '&', a lone pair such as "x=1" is stored; a query without '='
                        // adds nothing.
                        params.put(routerParams.split("=")[0], routerParams.split("=", -1)[1]);
                    }
                    // Re-dispatch with the trimmed word; needLogin and needAuth, which the query
                    // itself may have just set, are checked again.
                    cellClick(context, engine, params);
                    return;
                } else {
                    // 本地组件路由
                    String routerUrl = word.replace("router://com.garneren.smt", "").replace("router://", "");
                    BaseJumper.jumpSeriaARouter(routerUrl, params.containsKey(TAG_PARAMAS_ROUTER_QUERY) ? params : null);
                    return;
                }
            } else if (word.startsWith("http://") || word.startsWith("https://")) {
                // Web addresses open in the hybrid container, after the login and certification
                // checks above.
                PascHybrid.getInstance().start(context, word);
                return;
            } else if (word.startsWith("event://")) {
                word = word.replace("event://", "");
                if (word.contains("?")) {
                    params.put("word", word.split("\\?")[0]);
                    String routerParams = word.split("\\?", -1)[1];
                    if (routerParams.contains("&")) {
                        for (String str : routerParams.split("&")) {
                            if (str.contains("=")) {
                                params.put(str.split("=")[0], str.split("=", -1)[1]);
                            }
                        }
                    } else if (routerParams.contains("=")) {
                        params.put(routerParams.split("=")[0], routerParams.split("=", -1)[1]);
                    }
                    cellClick(context, engine, params);
                    return;
                }
            }

            // Maps the word to a case number; an unmatched word leaves -1, which the default
            // branch answers with the same toast as NotValid.
            int eventType = -1;
            switch (word) {
                case CommonEventHandler.TAG_NOT_VALID:
                    eventType = 0;
                    break;
                case TAG_PAF_JIBINGYUCE:
                    eventType = 1;
                    break;
                case TAG_MESSAGE_CENTER:
                    eventType = 2;
                    break;
                case TAG_FEED_BACK:
                    eventType = 3;
                    break;
                case TAG_PAF_CHAWEIZHANG:
                    eventType = 4;
                    break;
                case TAG_PAF_CHEJIAPINGGU:
                    eventType = 5;
                    break;
                case TAG_PAF_NIANJIANDAIBAN:
                    eventType = 6;
                    break;
                case TAG_PAF_PAY_FLOW:
                    eventType = 7;
                    break;
                case TAG_PAF_PAY_PHONE:
                    eventType = 8;
                    break;
                case TAG_PAF_PAY_GAS:
                    eventType = 9;
                    break;
                case TAG_PAF_PAY_WATER:
                    eventType = 10;
                    break;
                case TAG_CALL_PHONE:
                    eventType = 11;
                    break;
                case TAG_GO_CDSS:
                    eventType = 12;
                    break;
                case TAG_GO_ACGZ:
                    eventType = 13;
                    break;
                case TAG_GO_NJDB:
                    eventType = 14;
                    break;
            }

            switch (eventType) {
                case 0:
                    ToastUtils.toastMsg("该服务即将开通，敬请期待");
                    break;
                case 1:
                    goDiseasePredict(context);
                    break;
                case 2:
                    goToMyMessage();
                    break;
                case 3:
                    goToFeedback();
                    break;
                case 4:
                    goIllegalInquiry(context);
                    break;
                case 5:
                    goVehiclePriceEvaluate(context);
                    break;
                case 6:
                    goAnnualInspectionAgency(context);
                    break;
                case 7:
                    // Each pay tag passes its own integer to startPaf; context is cast, so it must
                    // be an Activity.
                    Activity activity = (Activity)context;
                    PaServiceManager.getInstance().getPafManager().startPaf(activity, 4);
                    break;
                case 8:
                    Activity activity1 = (Activity)context;
                    PaServiceManager.getInstance().getPafManager().startPaf(activity1, 2);
                    break;
                case 9:
                    Activity activity2 = (Activity)context;
                    PaServiceManager.getInstance().getPafManager().startPaf(activity2, 3);
                    break;
                case 10:
                    Activity activity3 = (Activity)context;
                    PaServiceManager.getInstance().getPafManager().startPaf(activity3, 0);
                    break;
                case 11:
                    callPhone(context, params);
                    break;
                case 12:
                    CdssUtil.startCdss(context);
                    break;
                case 13:
                    CdssUtil.startAcgz(context);
                    break;
                case 14:
                    // Opens the car-owner service with the "nianjiandaiban" key, as
                    // goAnnualInspectionAgency does for case 6.
                    PaServiceManager.getInstance().getPaNiceCarOwnerManager().startNiceCarOwner((Activity) context, "nianjiandaiban");
                    break;
                default:
                    ToastUtils.toastMsg("该服务即将开通，敬请期待");
            }
        }
    }


    /**
     * Both car-owner helpers cast context to Activity and differ only in the service key they
     * pass.
     */
    private static void goAnnualInspectionAgency(Context context) {
        PaServiceManager.getInstance().getPaNiceCarOwnerManager().startNiceCarOwner((Activity) context, "nianjiandaiban");
    }

    private static void goVehiclePriceEvaluate(Context context) {
        PaServiceManager.getInstance().getPaNiceCarOwnerManager().startNiceCarOwner((Activity) context, "chejiapinggu");
    }

    private static void goDiseasePredict(Context context) {
        String mobile = UserManagerImpl.getInstance().getMobile();
    }

    // 我的消息
    private static void goToMyMessage() {
        // needLogin is put in the bundle for the router target; this method itself does no login
        // check.
        Bundle goToMyMessageBundle = new Bundle();
        goToMyMessageBundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/message/center/main", goToMyMessageBundle);
    }

    // 意见反馈
    private static void goToFeedback() {
        Bundle goToFeedbackBundle = new Bundle();
        goToFeedbackBundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/feedback/feedback/main", goToFeedbackBundle);
    }

    //违章查询-autohome
    private static void goIllegalInquiry(Context context) {
        String userId = UserManagerImpl.getInstance().getUserId();
        if (userId == null || userId.isEmpty()) {
            // With no user id, the MD5 hex of the mobile number is used as openid, so the same
            // phone always gives the same value.
            userId = DigestUtils.md5Hex(UserManagerImpl.getInstance().getMobile());
        }
        // The openid is concatenated without URL encoding; the MD5 fallback is always 32 lowercase
        // hex characters.
        String url = "https://mwz.autohome.com.cn/h5/Vehicle/List?platformid=YOUR_PLATFORM_ID&openid=" + userId;
        PascHybrid.getInstance().start(context, new WebStrategy().setUrl(url));

    }

    private static void callPhone(Context context, HashMap<String, String> params) {
        // The number comes from params, for example from an event query such as phoneNum=123, and
        // is shown as the dialog text.
        final String phoneNum = params.get(TAG_PARAMAS_PHONE_NUM);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder().setDesc(phoneNum)
                .setCloseText("取消")
                .setConfirmText("打开")
                .setCancelable(true)
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        dialog.dismiss();
                        // ACTION_CALL places the call directly and needs the CALL_PHONE
                        // permission; when it is denied, startActivity throws SecurityException
                        // and the same intent is retried as ACTION_DIAL, which only opens the
                        // dialer with the number filled in.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNum);
                        intent.setData(data);
                        try {
                            context.startActivity(intent);
                        } catch (SecurityException e) {
                            intent.setAction(Intent.ACTION_DIAL);
                            context.startActivity(intent);
                        }
                    }
                })
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        // The context is cast, so it must be a FragmentActivity for the dialog to be shown.
        fragment.show((FragmentActivity) context);
    }


    /**
     * Builds one item per cell of the favoriteServices card, in card order, from iconUrl, title,
     * onClick and identifier; optString gives an empty string for a missing field. A JSONException
     * ends the loop, and the items built so far are still returned.
     */
    private static List<MoreServiceItem> getMoreServiceItem(TangramEngine engine) {
        List<MoreServiceItem> moreServiceItems = new ArrayList<>();
        try {
            List<BaseCell> cells = engine.findCardById("favoriteServices").getCells();
            for (int i = 0; i < cells.size(); i++) {
                BaseCell cell = cells.get(i);
                // Copies the cell's extras into a new JSONObject using every field name listed by
                // parseArray.
                JSONObject jo = new JSONObject(cell.extras, parseArray(cell.extras.names()));
                MoreServiceItem moreServiceItem = new MoreServiceItem();
                moreServiceItem.icon = jo.optString("iconUrl");
                moreServiceItem.title = jo.optString("title");
                moreServiceItem.router = jo.optString("onClick");
                moreServiceItem.identifier = jo.optString("identifier");
                moreServiceItems.add(moreServiceItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return moreServiceItems;
    }

    /**
     * Turns a JSONArray of names into a String array of the same length; if getString throws,
     * later slots stay null and the partial array is returned.
     */
    private static String[] parseArray(JSONArray ja) {
        String[] strs = new String[ja.length()];
        try {
            for (int i = 0; i < ja.length(); i++) {
                strs[i] = ja.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strs;
    }
}
