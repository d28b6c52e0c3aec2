/*
 * Turns clicks on Tangram cells into navigation. cellClick reads the cell's params map, handles a
 * two-title cell or the "allserviceCompa" event directly, and otherwise works on the params entry
 * "word". Login and certification gates defer the click through performAfterLogin or
 * performAfterCert, which call cellClick again on success. A router or event word carrying a query
 * is split into a path and key-value pairs written back into the same map, and cellClick runs
 * again on it; router paths then go to BaseJumper, web URLs to PascHybrid, and the remaining words
 * to a switch of service tags.
 */
package com.garneren.company.business.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.apache.commons.codec.digest.DigestUtils;

import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserLoginListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.company.business.activity.CompanyMoreActivity;
import com.garneren.company.business.view.TwoTitleCell;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;
import com.tmall.wireless.tangram.TangramEngine;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonEventHandler {

    public static final String TAG_AUTH = "auth";
    public static final String TAG_PARAMAS_NEED_AUTH = "needAuth";
    public static final String TAG_PARAMAS_NEED_LOGIN = "needLogin";
    public static final String TAG_PARAMAS_ROUTER_QUERY = "routerQuery"; // 路由带参数，参数随路由传递
    public static final String TAG_CONSULT = "consult"; // 在线咨询
    public static final String TAG_MY_CONSULT = "myConsult"; // 我的预约——我的咨询
    public static final String TAG_LOGIN = "login";
    public static final String TAG_SCAN = "scan";
    public static final String TAG_FEED_BACK = "feedback";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_MY_REGISTER = "myRegister"; // 我的预约  - 挂号
    public static final String TAG_MESSAGE_CENTER = "messageCenter";
    public static final String TAG_MY_INFORMATION = "myInformation";
    public static final String TAG_APPRAISE_APP = "appraiseApp";
    public static final String TAG_SHARE_APP = "shareApp";
    public static final String TAG_USER_CENTER = "userCenter";
    public static final String TAG_GO_NOT = "NotValid";        //其他情况
    public static String searchHint = "";

    public static final String TAG_PAF_PAY_ALL = "pafPayAll";

    public static final String TAG_CALL_PHONE = "callPhone";
    //电话号码
    public static final String TAG_PARAMAS_PHONE_NUM = "phoneNum";


    public static final String TAG_PAF_CHAWEIZHANG = "pafChaweizhang";   //查违章
    public static final String TAG_PAF_CHEJIAPINGGU = "pafChejiapinggu";    //车家评估
    public static final String TAG_PAF_NIANJIANDAIBAN = "pafNianjiandaiban";//年检代办
    public static final String TAG_PAF_PAY_OIL = "pafPayOil";    //用油接口
    public static final String TAG_PAF_PAY_POWER = "pafPayPower";//用电接口
    public static final String TAG_PAF_PAY_GAS = "pafPayGas";    //用气接口
    public static final String TAG_PAF_PAY_PHONE = "pafPayPhone";//充话费接口
    public static final String TAG_PAF_PAY_FLOW = "pafPayFlow";  //充流量接口
    public static final String TAG_PAF_PAY_WATER = "pafPayWater";//用水接口
    public static final String TAG_PAF_JIBINGYUCE = "pafJibingyuce";//疾病预测接口

    public static final String TAG_GO_12345 = "GoTo12345";   // 群众来信

    public static final String TAG_GO_MARKET = "GoToMarket";          // 应用市场

    public static final String TAG_GO_CDSS = "GoToCdss";          //日程助手跳转

    public static final String TAG_GO_ACGZ = "GoToAcgz";          //安存关注跳转

    public static final String TAG_GO_NJDB = "GoToNjdb";          //年检代办跳转

    public static final String TAG_GO_ZWFWZXRX = "GoToZwfwzxrx";  //政务服务中心热线

    public static final String TAG_NOT_VALID = "NotValid";        //其他情况

    /**
     * Mutates params in place: query pairs are added and "word" is replaced, so the caller's map
     * changes. A query branch re-enters at most once per word, because the rewritten word is the
     * text before the first "?" and the next pass finds no query.
     */
    public static void cellClick(final Context context, TangramEngine engine, HashMap<String, String> params) {
        if ("component-twoTitle".equals(params.get("cellType"))){
            String id=params.get("id");
            // The id must name a TwoTitleCell in this engine; the cell handles the click itself,
            // and no "word" is needed.
            TwoTitleCell twoTitleCell= (TwoTitleCell) engine.findCellById(id);
            twoTitleCell.clickCallback(engine);
            return;
        }else if ("allserviceCompa".equals(params.get("eventId"))){
            // Checked only when cellType is not "component-twoTitle"; it opens CompanyMoreActivity
            // from the given context.
            context.startActivity(new Intent(context, CompanyMoreActivity.class));
            return;
        }
        String word = params.get("word");
        if (word == null) {
            // Cells without a word are ignored after the two special cases above.
            return;
        }

        // 需要登录
        if (params.containsKey(TAG_PARAMAS_NEED_LOGIN) && Boolean.parseBoolean(params.get(TAG_PARAMAS_NEED_LOGIN)) && !UserManagerImpl.getInstance().isLogin()) {
            // Only a value equal to "true", ignoring case, triggers the gate. After a successful
            // login the same params are replayed, and the login check then passes.
            performAfterLogin(context, engine, params);
            return;
        }

        // 需要认证
        if (params.containsKey(TAG_PARAMAS_NEED_AUTH) && Boolean.parseBoolean(params.get(TAG_PARAMAS_NEED_AUTH)) && !UserManagerImpl.getInstance().isCertified()) {
            // Checked after the login gate, so a cell needing both first logs in, then re-enters
            // and starts certification, then re-enters again.
            performAfterCert(context, engine, params);
            return;
        }

        //路由跳转
        if (word.startsWith("router://")) {
            if (word.contains("?")) {
                params.put("word", word.split("\\?")[0]);
                params.put(TAG_PARAMAS_ROUTER_QUERY, "true");
                String urlParams = word.split("\\?", -1)[1];
                //如:router://com.garneren.lib.incidentreport/log/main?isOpenForward=true&isOpenAlbum=true
                if (urlParams.contains("&")) {
                    // Pairs without "=" are skipped, including the empty ones produced by "&&".
                    for (String perPair : urlParams.split("&")) {
                        if(perPair.contains("=")){
                            // Only the text before the first "=" and the text up to the second "="
                            // are kept, and existing keys are overwritten. A pair such as "k="
                            // gives the empty value.
                            params.put(perPair.split("=")[0], perPair.split("=", -1)[1]);
                        }
                    }
                } else {
                    // A single pair such as "id=5" is handled without splitting on "&".
                    if(urlParams.contains("=")){
                        params.put(urlParams.split("=")[0], urlParams.split("=", -1)[1]);
                    }
                }
                // Re-entry reruns the gates, so a query can itself set needLogin or needAuth.
                cellClick(context, engine, params);
                return;
            }
            String routerPath = word.replace("router://com.garneren.smt", "");
            routerPath = routerPath.replace("router://", "");
            // The whole params map is passed only when it holds routerQuery, which the query
            // branch sets; a plain router word jumps with null.
            BaseJumper.jumpSeriaARouter(routerPath, params.containsKey(TAG_PARAMAS_ROUTER_QUERY) ? params : null);
            return;
        }

        // H5启动
        if (word.startsWith("http://") || word.startsWith("https://")) {
            // The full URL, query included, opens in the hybrid web container.
            PascHybrid.getInstance().start(context, word);
            return;
        }

        //云端后台 Event 事件
        if(word.startsWith("event://")){
            word=word.replace("event://","");
            if(word.contains("?")){
                // Unlike the router branch, this branch does not set routerQuery.
                params.put("word", word.split("\\?")[0]);
                String urlParams = word.split("\\?", -1)[1];
                if (urlParams.contains("&")) {
                    for (String perPair : urlParams.split("&")) {
                        if(perPair.contains("=")){
                            params.put(perPair.split("=")[0], perPair.split("=", -1)[1]);
                        }
                    }
                } else if(urlParams.contains("=")){
                    params.put(urlParams.split("=")[0], urlParams.split("=", -1)[1]);

                }
                //改后重回
                cellClick(context, engine, params);
                return;
            }
        }

        // word is non-null here. Words without a case, such as "pafPayOil", "pafPayPower" or
        // "login", reach the default and get the same toast as TAG_GO_NOT.
        switch (word) {

            case TAG_PAF_CHAWEIZHANG:
                goIllegalInquiry(context);
                break;
            case TAG_PAF_CHEJIAPINGGU:
                goVehiclePriceEvaluate(context);
                break;
            case TAG_PAF_NIANJIANDAIBAN:
                goAnnualInspectionAgency(context);
                break;
            case TAG_PAF_PAY_GAS:
                // These branches cast context to Activity, so a non-Activity context throws
                // ClassCastException.
                PaServiceManager.getInstance().getPafManager().startPaf((Activity) context, 3);
                break;
            case TAG_PAF_PAY_PHONE:
                PaServiceManager.getInstance().getPafManager().startPaf((Activity) context, 2);
                break;
            case TAG_PAF_PAY_FLOW:
                PaServiceManager.getInstance().getPafManager().startPaf((Activity) context, 4);
                break;
            case TAG_PAF_PAY_WATER:
                PaServiceManager.getInstance().getPafManager().startPaf((Activity) context, 0);
                break;
            case TAG_PAF_JIBINGYUCE:
                goDiseasePredict(context);
                break;
            case TAG_MESSAGE_CENTER:
                goToMyMessage();
                break;
            case TAG_FEED_BACK:
                // 意见反馈
                goToFeedback();
                break;
            case TAG_CALL_PHONE:
                callPhone(context, params);
                break;
            case TAG_GO_CDSS:
                // Both CdssUtil calls prompt for login first if the user is not logged in.
                CdssUtil.startCdss(context);
                break;
            case TAG_GO_ACGZ:
                CdssUtil.startAcgz(context);
                break;
            case TAG_GO_NJDB:
                // Makes the same startNiceCarOwner call as goAnnualInspectionAgency, which the
                // TAG_PAF_NIANJIANDAIBAN case uses.
                PaServiceManager.getInstance().getPaNiceCarOwnerManager().startNiceCarOwner((Activity) context,"nianjiandaiban");
                break;
            case TAG_GO_NOT:
                ToastUtils.toastMsg("该服务即将开通，敬请期待");
                break;
            default:
                ToastUtils.toastMsg("该服务即将开通，敬请期待");
                break;

        }

    }

    private static void goAnnualInspectionAgency(Context context) {
        PaServiceManager.getInstance().getPaNiceCarOwnerManager().startNiceCarOwner((Activity) context,"nianjiandaiban");
    }

    /**
     * Uses the same entry as goAnnualInspectionAgency, with the "chejiapinggu" key instead.
     */
    private static void goVehiclePriceEvaluate(Context context) {
        PaServiceManager.getInstance().getPaNiceCarOwnerManager().startNiceCarOwner((Activity) context,"chejiapinggu");
    }

    private static void goDiseasePredict(Context context) {
        UserManagerImpl.getInstance().getMobile();
    }

    /**
     * Passes needLogin=true in the Bundle to the router jump instead of checking login here, as
     * goToFeedback also does.
     */
    private static void goToMyMessage() {
        Bundle goToMyMessageBundle = new Bundle();
        goToMyMessageBundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/message/center/main", goToMyMessageBundle);
    }

    private static void goToFeedback() {
        Bundle goToFeedbackBundle = new Bundle();
        goToFeedbackBundle.putBoolean("needLogin", true);
        BaseJumper.jumpBundleARouter("/feedback/feedback/main", goToFeedbackBundle);
    }


    /**
     * The openid is the user id or, when that is null or empty, the MD5 hex digest of the mobile
     * number (32 lowercase hex characters).
     */
    private static void goIllegalInquiry(Context context) {
        String userId = UserManagerImpl.getInstance().getUserId();
        if (userId == null || userId.isEmpty()) {
            userId = DigestUtils.md5Hex(UserManagerImpl.getInstance().getMobile());
        }
        String url = "https://mwz.autohome.com.cn/h5/Vehicle/List?platformid=YOUR_PLATFORM_ID&openid=" + userId;
        PascHybrid.getInstance().start(context,
                new WebStrategy().setUrl(url));
    }

    /**
     * Asks for confirmation before calling: the dialog shows the number, and Close only dismisses
     * it.
     */
    private static void callPhone(final Context context, HashMap<String, String> params) {
        final String phoneNum = params.get(TAG_PARAMAS_PHONE_NUM);
        // 需要显示一个弹框再打
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment.Builder()
                .setDesc(phoneNum)
                .setCloseText("取消")
                .setConfirmText("打开")
                .setCancelable(true)
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment confirmDialogFragment) {
                        confirmDialogFragment.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNum);
                        intent.setData(data);
                        try {
                            // ACTION_CALL places the call directly and throws SecurityException
                            // without the CALL_PHONE permission. The fallback reuses the intent as
                            // ACTION_DIAL, which opens the dialer with the number filled in and
                            // needs no permission.
                            context.startActivity(intent);
                        } catch (SecurityException e) {
                            intent.setAction(Intent.ACTION_DIAL);
                            context.startActivity(intent);
                        }
                    }
                })
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment confirmDialogFragment) {
                        confirmDialogFragment.dismiss();
                    }
                })
                .build();
        // The context must be a FragmentActivity to host the dialog.
        dialogFragment.show((FragmentActivity) context);
    }

    /**
     * Failure and cancel leave the click unhandled; only success replays cellClick with the same
     * context, engine and params.
     */
    private static void performAfterLogin(final Context context, final TangramEngine engine, final HashMap<String, String> params) {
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
     * Requests certification with argument 1. Failure and cancel drop the click, and the replay
     * passes through the login gate again before the certification check.
     */
    private static void performAfterCert(final Context context, final TangramEngine engine, final HashMap<String, String> params) {
        // 需要认证时先走认证，成功后重新处理点击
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
     * Copies each element with getString. If one throws JSONException, the stack trace is printed,
     * the loop stops, and the array is returned with that slot and every later slot null.
     */
    private static String[] parseArray(JSONArray ja) {
        String[] retVal = new String[ja.length()];
        try {
            for (int i = 0; i < ja.length(); i++)
                retVal[i] = ja.getString(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retVal;
    }
}
