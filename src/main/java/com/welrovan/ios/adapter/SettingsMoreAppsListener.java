/*
 * Receives the more-apps entry that was tapped.
 */
package com.welrovan.ios.adapter;

import com.bestlauncher.base.dao.BaseConfig;

public interface SettingsMoreAppsListener {
    void onClick(BaseConfig.more_apps apps);
}
