package com.cyvoto.live.api.session;

import com.cyvoto.live.model.app.AppConfigInfo;
import com.orhanobut.hawk.Hawk;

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
     * On the first call, or after clearConfig, the value comes from Hawk.get(CONFIG_KEY) and is kept in
     * the field. Callers receive a clone of the cached object. It is null when nothing is available.
     */
    public AppConfigInfo getConfig() {
        if (this.config == null) {
            this.config = (AppConfigInfo) Hawk.get(CONFIG_KEY);
        }
        if(this.config != null){
            return this.config.clone();
        }
        return this.config;
    }

    /**
     * null is ignored. Hawk.put is called before the field is replaced.
     */
    public void saveConfig(AppConfigInfo config) {
        if (config != null) {
            Hawk.put(CONFIG_KEY, config);
            this.config = config;
        }
    }

    /**
     * Clears the field first, so the next getConfig fetches through Hawk.get again.
     */
    public void clearConfig() {
        this.config = null;
        Hawk.delete(CONFIG_KEY);
    }

}
