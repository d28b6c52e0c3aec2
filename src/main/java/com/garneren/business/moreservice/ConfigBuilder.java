/*
 * Holds an immutable set of options for the more-services feature, assembled through the nested
 * Builder. Each setter stores one value and returns the same Builder so calls can chain, and
 * build() copies every value into final public fields. Values never set keep Java defaults: null
 * references, zero counts and false for hideEdit. MoreServiceManager.init copies these fields into
 * its own state, and goToMoreService reads moreType, searchHint and defaultServiceItems from an
 * instance passed to it directly.
 */
package com.garneren.business.moreservice;

import com.garneren.business.moreservice.all.data.MoreServiceItem;

import java.util.List;

public class ConfigBuilder {

  public final String identifierNotEditable; // 不可编辑的identifier
  public final ServiceClickListener serviceClickListener; // 服务点击监听
  public final List<MoreServiceItem> defaultServiceItems; // 默认快捷服务
  public final String searchHint; // 搜索框文字提示
  public final String configId; // 配置文件id
  public final int maxCount; // 最大个数
  /**
   * Read only by goToMoreService; MoreServiceManager.init does not copy this field.
   */
  public final String moreType;
  public final int minCount; // 最小个数
  public final boolean hideEdit; // 是否隐藏编辑

  /**
   * Plain reference assignment, so the list object is shared with the builder rather than copied,
   * and later changes to that list show through here.
   */
  private ConfigBuilder(Builder builder) {
    this.identifierNotEditable = builder.identifierNotEditable;
    this.serviceClickListener = builder.serviceClickListener;
    this.defaultServiceItems = builder.defaultServiceItems;
    this.searchHint = builder.searchHint;
    this.configId = builder.configId;
    this.maxCount = builder.maxCount;
    this.moreType = builder.moreType;
    this.minCount = builder.minCount;
    this.hideEdit = builder.hideEdit;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {

    private String identifierNotEditable;
    private ServiceClickListener serviceClickListener;
    private List<MoreServiceItem> defaultServiceItems;
    private String searchHint;
    private String configId;
    private int maxCount;
    private String moreType;
    private int minCount;
    private boolean hideEdit;

    public Builder identifiersNotEditable(String identifiers) {
      this.identifierNotEditable = identifiers;
      return this;
    }

    public Builder ServiceClickListener(ServiceClickListener listener) {
      this.serviceClickListener = listener;
      return this;
    }

    public Builder defaultServiceItems(List<MoreServiceItem> defaultServiceItems) {
      this.defaultServiceItems = defaultServiceItems;
      return this;
    }

    public Builder searchHint(String searchHint) {
      this.searchHint = searchHint;
      return this;
    }

    public Builder configId(String configId) {
      this.configId = configId;
      return this;
    }

    public Builder maxCount(int count) {
      this.maxCount = count;
      return this;
    }

    public Builder minCount(int count) {
      this.minCount = count;
      return this;
    }

    public Builder moreType(String moreType) {
      this.moreType = moreType;
      return this;
    }

    public Builder hideEdit(boolean hideEdit) {
      this.hideEdit = hideEdit;
      return this;
    }
    /**
     * Each call makes a new snapshot of the builder's current values, so one Builder can produce
     * several configs.
     */
    public ConfigBuilder build() {
      return new ConfigBuilder(this);
    }

  }
}
