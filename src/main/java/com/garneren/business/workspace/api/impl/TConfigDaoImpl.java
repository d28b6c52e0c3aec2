/*
 * Implements ConfigDao by fetching one config entry from the server. getConfig builds a
 * ConfigParam from the requested id and version, the app version and, when a user is logged in,
 * their name and phone number. It then runs the call through BizUtils.getNetData. The first entry
 * of the result is copied field by field into the library's own ConfigItem inside a new
 * ConfigResp; with no entries it returns null.
 */
package com.garneren.business.workspace.api.impl;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.business.workspace.api.ConfigApi;
import com.garneren.business.workspace.api.ConfigApiResult;
import com.garneren.business.workspace.api.ConfigBean;
import com.garneren.business.workspace.api.ConfigItem;
import com.garneren.business.workspace.api.ConfigParam;
import com.garneren.business.workspace.api.UserInfo;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.IUserInfo;
import com.garneren.lib.base.user.IUserManager;
import com.garneren.lib.base.util.AppUtils;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.resp.BaseResp;
import com.garneren.lib.workspace.api.ConfigDao;
import com.garneren.lib.workspace.api.ConfigDaoParams;
import com.garneren.lib.workspace.bean.ConfigResp;
import com.garneren.lib.workspace.util.BizUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TConfigDaoImpl implements ConfigDao {

    private final Context context;

    public TConfigDaoImpl(Context context) {
        this.context = context;
    }


    @Override
    public ConfigResp getConfig(ConfigDaoParams tParams) {
        String configId = tParams.getConfigId();
        String configVersion = tParams.getConfigVersion();

        // An empty or null version is sent as "0.0".
        if (TextUtils.isEmpty(configVersion)) {
            configVersion = "0.0";
        }

        tParams.getTestFlag();

        tParams.getUrl();

        String appVersion = AppUtils.getVersionName();

        ConfigParam configParam = new ConfigParam();

        configParam.setAppVersion(appVersion);

        ArrayList<ConfigItem> configItems = new ArrayList<>();

        ConfigItem configItem = new ConfigItem();

        configItem.setConfigId(configId);
        configItem.setConfigVersion(configVersion);

        configItems.add(configItem);
        configParam.setConfigItems(configItems);

        // Fixed values, sent on every request.
        configParam.setTestFlag("1");
        configParam.setAppId(null);
        // UserInfo is always attached; when there is no user manager or no logged-in user, it goes
        // out with no fields set.
        UserInfo info = new UserInfo();
        IUserManager userManager = AppProxy.getInstance().getUserManager();
        if (userManager != null) {
            IUserInfo user = userManager.getUserInfo();
            if (user != null) {
                String userName = user.getUserName();
                String mobileNo = user.getMobileNo();
                info.setPhoneNumber(mobileNo);
                info.setUserName(userName);
            }
        }
        configParam.setUserInfo(info);
        ConfigApi configApi = ApiGenerator.createApi(ConfigApi.class);

        Call<BaseResp<ConfigApiResult>> call = configApi.getConfigSync(configParam);

        // BizUtils.getNetData runs the call and hands back the ConfigApiResult payload of the
        // BaseResp.
        ConfigApiResult apiResult = BizUtils.getNetData(call);

        List<ConfigBean> list = apiResult.getList();
        // Only the first entry is used, because the request asked for a single config id; any
        // later entries are ignored.
        if (list != null && list.size() > 0) {
            ConfigBean configResultBean = list.get(0);

            ConfigResp configResp = new ConfigResp();
            configResp.list = new ArrayList<>();

            // Fully qualified because the API package has its own ConfigItem, which is used for
            // the request above.
            com.garneren.lib.workspace.bean.ConfigItem item1 = new com.garneren.lib.workspace.bean.ConfigItem();
            item1.configVersion = configResultBean.getConfigVersion();
            item1.chineseName = configResultBean.getChineseName();
            item1.appVersion = configResultBean.getAppVersion();
            item1.configId = configResultBean.getConfigId();
            item1.configContent = configResultBean.getConfigContent();
            configResp.list.add(item1);
            return configResp;
        }
        // Null, rather than an empty ConfigResp, signals that the server returned no entries.
        return null;
    }
}
