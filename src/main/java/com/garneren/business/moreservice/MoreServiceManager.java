/*
 * Process-wide holder for the more-services feature: a singleton that init fills from a
 * ConfigBuilder before it starts the remote config repository. Other screens read the stored
 * options through getters, open DynamicServiceActivity through goToMoreService, and obtain the
 * user's service list. getLocalServiceListData reads a cached list keyed by the logged-in user, or
 * the shared default list when logged out. getLatestServiceList fetches the server copy on the IO
 * scheduler, picks between it and the cache by timestamp, and writes newer server data back
 * through saveServiceData. init must run before the cache methods, because they use the stored
 * Application.
 */
package com.garneren.business.moreservice;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.garneren.business.moreservice.all.DynamicServiceActivity;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.all.data.SaveCustomerServiceParam;
import com.garneren.business.moreservice.all.net.MoreServiceBiz;
import com.garneren.business.moreservice.cache.ACache;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.JsonUtils;
import com.pingan.config.ConfigRepository;
import com.pingan.config.callback.IConfigCryption;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceManager {

  /**
   * Set only by init; getLocalServiceListData and saveServiceData dereference it, so calling
   * either before init throws a NullPointerException.
   */
  private Application application;

  private String identifierNotEditable; // 不可编辑的identifier
  private boolean hideEdit; // 是否隐藏编辑

  private ServiceClickListener serviceClickListener; // 服务点击监听
  private List<MoreServiceItem> defaultServiceItems; // 默认快捷服务
  private String searchHint; // 搜索框文字提示
  private String configId; //配置文件ID
  private int maxCount;
  private int minCount;

  private MoreServiceManager() {

  }

  public static MoreServiceManager instance() {
    return Single.instance;
  }

  /**
   * Copies every option except moreType, then configures ConfigRepository; calling init again
   * overwrites all stored values.
   */
  public void init(Application application, ConfigBuilder builder) {
    this.application = application;
    this.identifierNotEditable = builder.identifierNotEditable;
    this.serviceClickListener = builder.serviceClickListener;
    this.defaultServiceItems = builder.defaultServiceItems;
    this.searchHint = builder.searchHint;
    this.configId = builder.configId;
    this.maxCount = builder.maxCount;
    this.minCount = builder.minCount;
    this.hideEdit = builder.hideEdit;
    initConfig(application);
  }

  private void initConfig(Application application) {

    // Sent to ConfigRepository as the string "1" or "0".
    boolean isDebug = false;

    if (application.getApplicationInfo() != null)
      isDebug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

    String appVersionName = "";
    // If the package lookup fails, the version name stays empty instead of aborting init.
    try {
      PackageInfo packageInfo = application.getPackageManager()
          .getPackageInfo(application.getPackageName(), 0);
      appVersionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException ignored) {
    }

    String appId = application.getPackageName();

    // Passes the package name as the app id, null as the fourth argument, and the host taken from
    // AppProxy.
    ConfigRepository.getInstance()
        .initConfig(application, appVersionName, appId, null, isDebug ? "1" : "0",
            AppProxy.getInstance().getHost(), new IConfigCryption() {
              @Override
              public String encrypt(String content) {
                return null;
              }
              @Override
              public String decrypt(String content) {
                return null;
              }
            });
    ConfigRepository.getInstance().setUseBase(true);
  }

  public String getIdentifierNotEditable() {
    return identifierNotEditable;
  }

  public boolean isHideEdit() {
    return hideEdit;
  }

  public ServiceClickListener getServiceClickListener() {
    return serviceClickListener;
  }

  public List<MoreServiceItem> getDefaultServiceItems() {
    return defaultServiceItems;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public int getMinCount() {
    return minCount;
  }

  /**
   * Returns a fixed config id when none was configured.
   */
  public String getConfigId() {
    if (configId == null) {
      return "pasc.smt.moreServices";
    }
    return configId;
  }

  /**
   * Returns the same fixed string when no hint was configured.
   */
  public String getSearchHint() {
    if (searchHint == null) {
      return "pasc.smt.moreServices";
    }
    return searchHint;
  }

  /**
   * With no builder the activity opens with its own defaults; otherwise the builder's type, hint
   * and default items are passed, and the cast needs defaultServiceItems to be an ArrayList or
   * null, or it throws ClassCastException.
   */
  public void goToMoreService(Context context,ConfigBuilder builder) {
    if (builder == null) {
      DynamicServiceActivity.actionStart(context);
    } else {
      DynamicServiceActivity.actionStart(context, builder.moreType, builder.searchHint, (ArrayList<MoreServiceItem>) builder.defaultServiceItems);

    }
  }

  /**
   * 获取本地个人服务列表
   */
  public CacheCustomerServiceBean getLocalServiceListData() {
    boolean isLogined = AppProxy.getInstance().getUserManager().isLogin();
    ArrayList<MoreServiceItem> list = new ArrayList<>();
    CacheCustomerServiceBean userDetailMenuListDraftBean;
    // Logged-in users get the per-user cached bean, which is null if nothing was saved for them;
    // logged-out users always get a new bean built from the shared default list.
    if (isLogined) {

      String userId = AppProxy.getInstance().getUserManager().getUserId();
      // Same key format that saveServiceData writes, so user id 42 gives the key
      // user_customer_service$$42.
      String key = "user_customer_service$$" + userId;

      userDetailMenuListDraftBean = (CacheCustomerServiceBean) ACache
          .get(application.getApplicationContext()).getAsObject(key);
    } else {
      Object defaultObjectData = ACache.get(application.getApplicationContext())
          .getAsObject("user_default_service$$");
      // instanceof also rejects a missing cache entry, so with no stored default list the returned
      // bean holds an empty datas list.
      if(defaultObjectData instanceof ArrayList) {
        ArrayList<MoreServiceItem> draftData =  (ArrayList<MoreServiceItem>) defaultObjectData;
        list.addAll(draftData);
      }

      userDetailMenuListDraftBean = new CacheCustomerServiceBean();
      userDetailMenuListDraftBean.datas = new ArrayList<>();
      if (list != null) {
        userDetailMenuListDraftBean.datas.addAll(list);
      }
    }
    return userDetailMenuListDraftBean;
  }

  /**
   * 更新本地个人服务列表
   */

  public io.reactivex.Single<List<MoreServiceItem>> getLatestServiceList() {
    // The network call runs on the IO scheduler, and the cache read inside flatMap runs on that
    // thread too.
    return MoreServiceBiz.findCustomService().subscribeOn(Schedulers.io())
        .flatMap((Function<SaveCustomerServiceParam, io.reactivex.Single<List<MoreServiceItem>>>) customerServiceBean -> {
          // Decision order: no data on either side gives an empty list; an empty server response
          // gives the cached list; no cached list saves and returns the server list; otherwise the
          // newer timestamp wins, so server updatedDate 200 against cached updateTime 150 rewrites
          // the cache.
          CacheCustomerServiceBean localData = getLocalServiceListData();
          //都没有数据
          if ((customerServiceBean == null || TextUtils
              .isEmpty(customerServiceBean.serviceDetails)) && (localData == null
              || localData.datas == null)) {
            return io.reactivex.Single.just(new ArrayList<>());
          } else {
            //请求内容为空
            if (customerServiceBean == null || TextUtils
                .isEmpty(customerServiceBean.serviceDetails)) {
              return io.reactivex.Single.just((localData == null || localData.datas == null) ? new ArrayList<>()
                  : localData.datas);
            } else {
              //本地缓存为空
              if (localData == null || localData.datas == null) {
                if (!TextUtils.isEmpty(customerServiceBean.serviceDetails)) {
                  List<MoreServiceItem> list = saveServiceData(customerServiceBean);
                  return io.reactivex.Single.just(list);
                } else {
                  return io.reactivex.Single.just(new ArrayList<>());
                }
              } else {
                //服务器数据较新，更新缓存
                if (customerServiceBean.updatedDate > localData.updateTime) {
                  if (!TextUtils.isEmpty(customerServiceBean.serviceDetails)) {
                    List<MoreServiceItem> list = saveServiceData(customerServiceBean);
                    return io.reactivex.Single.just(list);
                  } else {
                    return io.reactivex.Single.just(new ArrayList<>());
                  }
                } else {
                  // Equal or older server timestamps keep the local list, so server data replaces
                  // the cache only when strictly newer.
                  return io.reactivex.Single.just(localData.datas);
                }
              }
            }
          }
        });
  }

  /**
   * Parses the serviceDetails JSON into items, stores them with the server timestamp under the
   * current user's key, and returns the parsed list; the cast expects JsonUtils to yield an
   * ArrayList.
   */
  private List<MoreServiceItem> saveServiceData(SaveCustomerServiceParam customerServiceBean) {
    String userId = AppProxy.getInstance().getUserManager().getUserId();
    String key = "user_customer_service$$" + userId;
    CacheCustomerServiceBean cacheBean = new CacheCustomerServiceBean();
    ArrayList<MoreServiceItem> listdata = (ArrayList<MoreServiceItem>) JsonUtils
        .fromJson(customerServiceBean.serviceDetails, new TypeToken<List<MoreServiceItem>>() {
        }.getType());
    cacheBean.updateTime = customerServiceBean.updatedDate;
    cacheBean.datas = listdata;
    ACache.get(application).put(key, cacheBean);
    return listdata;
  }


  /**
   * Holder idiom: instance is created when this nested class is first loaded, which happens on the
   * first instance() call, and class initialization runs that creation once.
   */
  private static final class Single {

    private static MoreServiceManager instance = new MoreServiceManager();
  }

}
