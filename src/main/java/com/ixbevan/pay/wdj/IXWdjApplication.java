/*
 * Initialises the Wandou games SDK plugin with the configured app key and secret before the base
 * context is attached, then builds one API object in onCreate and keeps it in a static field for
 * the whole app.
 */
package com.ixbevan.pay.wdj;

import android.app.Application;
import android.content.Context;

import com.ixbevan.pay.app.IXAppConfigs;
import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;

/** 豌豆荚SDK需要的Application，绑定了豌豆荚的SDK
 */

public class IXWdjApplication  extends Application {
	private static WandouGamesApi wandouGamesApi;

    @Override
    protected void attachBaseContext(Context base) {
        WandouGamesApi.initPlugin(base, IXAppConfigs.getWdjAppkeyId(), IXAppConfigs.getWdjSecretkey());
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        wandouGamesApi = new WandouGamesApi.Builder(this,IXAppConfigs.getWdjAppkeyId(), IXAppConfigs.getWdjSecretkey()).create();
        wandouGamesApi.setLogEnabled(false);
        super.onCreate();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static WandouGamesApi getWandouGamesApi() {
        return wandouGamesApi;
    }
}
