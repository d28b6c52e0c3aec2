package com.garneren.lib.workspace.api;

import com.garneren.lib.workspace.bean.ConfigResp;

/**
 * Loads a page config (blocking); null when there is none.
 */
public interface ConfigDao {
    ConfigResp getConfig(ConfigDaoParams params);
}
