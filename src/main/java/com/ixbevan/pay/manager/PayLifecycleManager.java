/*
 * Singleton that forwards app and activity lifecycle calls to the stats agent, the push agent and
 * the games API. onApplicationCreate only sets the stats init type; onLaunchActivityCreate then
 * sets up stats fully, starts push and initialises the games API, in that order. Resume and pause
 * go on to the games API, exit reports to stats before letting the caller exit, and several hooks
 * do no work.
 */
package com.ixbevan.pay.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixbevan.pay.IXProxy;
import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.app.IXAppExitListener;
import com.ixbevan.pay.app.IXExtFuncListener;
import com.ixbevan.pay.common.NetUtils;
import com.ixbevan.pay.wdj.IXWdjApplication;
import com.ixbevan.stat.AStatAgent;

public class PayLifecycleManager {

    private static PayLifecycleManager instance = null;

    private PayLifecycleManager() {
    }

    /**
     * Creates the single instance lazily on first use.
     */
    public static PayLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (PayLifecycleManager.class) {
                instance = new PayLifecycleManager();
            }
        }
        return instance;
    }

    /**
     * 初始化统计框架
     *
     * @param activity
     */
    private void initStats(Activity activity) {
        // Configures the agent first, with the init type, debug off and SDK version, channel and
        // app id, and calls init last, after all settings are in place.
        AStatAgent.setInitType(activity, "pay", "ixbevan@3000");
        AStatAgent.setDebug(false);
        AStatAgent.setpaySdkInfo(activity, IXProxy.IX_PAY_SDK_VER,
                IXAppConfigs.getIxbevanPayChannel(),
                NetUtils.getAppId(activity), "ixbevan@3000");
        AStatAgent.init(activity);
    }

    public void onApplicationDestroy(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }

    /**
     * 退出游戏
     *
     * @param activity
     * @param listener 退出回调
     */
    public void onAppExit(Activity activity, IXAppExitListener listener) {
        // The exit event goes to stats before the callback; listener must not be null here, unlike
        // in onExtFunc.
        AStatAgent.OnExit(0);
        // Passes true, so the caller is told it may exit.
        listener.onExit(activity, true);
    }

    /**
     * 执行扩展功能
     *
     * @param activity
     * @param listener 扩展功能回调
     * @param extFuncId 功能id
     * @param param 参数信息
     */
    public void onExtFunc(Activity activity, IXExtFuncListener listener,
                          int extFuncId, Intent param) {
        // The id is not handled here; it and the param are handed back to the listener unchanged,
        // and a null listener is ignored.
        if (listener != null) {
            listener.onExtFuncCallback(extFuncId, param);
        }
    }

    /**
     * 当Application启动的时候被调用
     *
     * @param application
     */
    public void onApplicationCreate(Application application) {
        AStatAgent.setInitType(application, "pay", "ixbevan@3000");
    }

    /**
     * 启动Activity创建时初始化统计、推送和豌豆荚SDK
     *
     * @param activity
     */
    public void onLaunchActivityCreate(Activity activity) {
        // Stats are set up before push and the games API so their events can be recorded.
        initStats(activity);
        IXAppConfigs.initPushAgent(activity);
        IXWdjApplication.getWandouGamesApi().init(activity);
    }

    /**
     * 进入前台时要调用此函数
     *
     * @param activity
     */
    public void onActivityResume(Activity activity) {
        IXWdjApplication.getWandouGamesApi().onResume(activity);
    }

    /**
     * 从前台进入后台时调用
     *
     * @param activity
     */
    public void onActivityPause(Activity activity) {
        IXWdjApplication.getWandouGamesApi().onPause(activity);
    }

    /**
     * 当Activity被销毁时调用该方法
     *
     * @param activity
     */
    public void onActivityDestroy(Activity activity) {

    }

    /**
     * 获取渠道号
     *
     * @param activity
     * @return
     */
    public String getPayChannel(Activity activity) {
        // The activity is not read; the channel comes only from IXAppConfigs.
        return IXAppConfigs.getIxbevanPayChannel();
    }
}
