package com.cyvoto.live.api.session;

import com.cyvoto.live.model.app.AppConfigInfo;
import com.e.a.h;

/**
 * App配置管理
 */

public class AppConfigManager {
    private static final String CONFIG_KEY = "app_config";

    private static AppConfigManager instance;
    private AppConfigInfo config;

    public static AppConfigManager getInstance() {
        synchronized (AppConfigManager.class) {
            if (instance == null) {
                instance = new AppConfigManager();
            }
        }
        return instance;
    }

    /**
     * On the first call, or after clearConfig, the value comes from h.a(CONFIG_KEY) and is kept in
     * the field. Callers receive the cached object itself, not the clone. It is null when nothing
     * is available.
     */
    public AppConfigInfo getConfig() {
        if (this.config == null) {
            this.config = (AppConfigInfo) h.a(CONFIG_KEY);
        }
        if(this.config != null){
            this.config.clone();
        }
        return this.config;
    }

    /**
     * null is ignored. h.a is called before the field is replaced.
     */
    public void saveConfig(AppConfigInfo config) {
        if (config != null) {
            h.a(CONFIG_KEY, config);
            this.config = config;
        }
    }

    /**
     * Clears the field first, so the next getConfig fetches through h.a again.
     */
    public void clearConfig() {
        this.config = null;
        h.b(CONFIG_KEY);
    }

}
