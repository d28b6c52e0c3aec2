package com.garneren.shunyi.business.more;

/**
 * Automatically generated file. DO NOT MODIFY
 *
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(/*$$DEBUG$$*/"true"/*$$/DEBUG$$*/);
  public static final String APPLICATION_ID = /*$$APP_ID$$*/"com.garneren.shunyi.business.more"/*$$/APP_ID$$*/;
  public static final String BUILD_TYPE = /*$$BUILD_TYPE$$*/"debug"/*$$/BUILD_TYPE$$*/;
  public static final String FLAVOR = /*$$FLAVOR$$*/""/*$$/FLAVOR$$*/;
  public static final int VERSION_CODE = /*$$VC$$*/101/*$$/VC$$*/;
  public static final String VERSION_NAME = /*$$VN$$*/"1.0.1"/*$$/VN$$*/;
}
