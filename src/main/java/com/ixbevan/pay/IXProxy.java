package com.ixbevan.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixbevan.pay.app.IXAppExitListener;
import com.ixbevan.pay.app.IXExtFuncListener;
import com.ixbevan.pay.login.IXUserActionListener;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.manager.LoginManager;
import com.ixbevan.pay.manager.PayLifecycleManager;
import com.ixbevan.pay.manager.PayManager;
import com.ixbevan.pay.pay.IXPayListener;

/**
 * 支付SDK对外接口类
 * 
 */
public class IXProxy {

	/**
	 * Version string reported to the stats agent together with the channel and app id when the
	 * launch activity initialises.
	 */
	public static final String IX_PAY_SDK_VER = "1.4";
	private static IXProxy instance = null;

	private IXProxy() {
	}

	/**
	 * Returns the one shared facade; every method only forwards to LoginManager, PayManager or
	 * PayLifecycleManager, so state lives in those singletons.
	 */
	public static IXProxy getInstance() {
		if (instance == null) {
			synchronized (IXProxy.class) {
				instance = new IXProxy();
			}
		}
		return instance;
	}

	/**
	 * (必选项)登录方法, <li>调用方法前，请先设置登录接口回调</li>
	 * 
	 * @param activity
	 */
	public void userLogin(Activity activity) {
		// Does nothing unless a listener was set through setUserActionListener first and the
		// network is available.
		LoginManager.getInstance().login(activity);
	}

	/**
	 * (必选项)登出方法，<li>调用方法前，请先设置登出接口回调</li>
	 * 
	 * @param activity
	 */
	public void userLogout(Activity activity) {
		LoginManager.getInstance().logout(activity);
	}

	/**
	 * (必选项)设置玩家数据，<li>调用方法前，请先登录</li>
	 * 
	 * @param activity
	 */
	public void setUserGameData(Activity activity, IXUserGameData usergamedata) {
		// Rejected with a toast when no user is logged in; the stored data is later sent with each
		// order.
		LoginManager.getInstance().setUserGameData(activity, usergamedata);
	}

	/**
	 * (必选项)设置玩家登录，登出接口回调
	 * 
	 * @param listener
	 */
	public void setUserActionListener(IXUserActionListener listener) {
		LoginManager.getInstance().setUserActionListener(listener);
	}

	/**
	 * 获取渠道号
	 * 
	 * @param activity
	 */
	public String getPayChannel(Activity activity) {
		return PayLifecycleManager.getInstance().getPayChannel(activity);
	}

	/**
	 * (必选项)支付接口
	 * 
	 * @param activity
	 * @param listener
	 *            客户端回调，请勿根据此回调发货
	 * @param orderNum
	 *            商户订单号
	 * @param productName
	 *            商品名称
	 * @param money
	 *            支付金额
	 * @param describe
	 *            整体描述信息
	 */
	public void pay(Activity activity, IXPayListener listener,
			String describe, String productName, String orderNum, int money) {
		// The argument order changes here: describe, productName and orderNum are passed on with
		// money last, and PayManager reorders them again.
		PayManager.getInstance().pay(activity, listener, describe, productName,
				orderNum, money);
	}

	/**
	 * (必选项)短信计费接口
	 * 
	 * @param activity
	 * @param listener
	 *            客户端回调，请勿根据此回调发货
	 * @param productName
	 *            商品名称
	 * @param amount
	 *            支付金额
	 */
	public void payBySMS(Activity activity, IXPayListener listener,
			String productName, String amount) {
		// Only checks that the listener is not null; no charge is started and the listener is
		// never called.
		PayManager.getInstance().validatePayListener(activity, listener,
				productName, amount);
	}

	/**
	 * (必选项)进入程序时初始化(在Launch Activity 的onCreate方法中调用)
	 * 
	 * @param activity
	 */
	public void launchActivityCreate(Activity activity) {
		// Must run before login or pay, because it starts stats, push and the Wandoujia games API
		// that those calls use.
		PayLifecycleManager.getInstance().onLaunchActivityCreate(activity);
	}

	/**
	 * 退出游戏
	 * 
	 * @param activity
	 * @param listener
	 *            退出回调
	 */
	public void applicationExit(Activity activity, IXAppExitListener listener) {
		// The listener must not be null; it is called at once with true after the stats exit
		// event.
		PayLifecycleManager.getInstance().onAppExit(activity, listener);
	}

	/**
	 * 执行扩展功能
	 * 
	 * @param activity
	 * @param listener
	 *            扩展功能回调
	 * @param extFuncId
	 *            功能id
	 * @param param
	 *            参数信息
	 */
	public void extFunc(Activity activity, IXExtFuncListener listener,
			int extFuncId, Intent param) {
		// The id and intent are handed straight back to the listener; a null listener is ignored.
		PayLifecycleManager.getInstance().onExtFunc(activity, listener,
				extFuncId, param);
	}

	/**
	 * 当Application第一次创建时调用此方法
	 * 
	 * @param application
	 */
	public void applicationCreate(Application application) {
		PayLifecycleManager.getInstance().onApplicationCreate(application);
	}

	/**
	 * 当Application被销毁时调用此方法
	 * 
	 * @param activity
	 */
	public void applicationDestroy(Activity activity) {
		PayLifecycleManager.getInstance().onApplicationDestroy(activity);
	}

	/**
	 * 进入前台时要调用此函数
	 * 
	 * @param activity
	 */
	public void activityResume(Activity activity) {
		PayLifecycleManager.getInstance().onActivityResume(activity);
	}

	/**
	 * 从前台进入后台时调用
	 * 
	 * @param activity
	 */
	public void activityPause(Activity activity) {
		PayLifecycleManager.getInstance().onActivityPause(activity);
	}

	/**
	 * 当Activity被销毁时调用该方法
	 * 
	 * @param activity
	 */
	public void activityDestroy(Activity activity) {
		PayLifecycleManager.getInstance().onActivityDestroy(activity);
	}

	/**
	 * 当接收到onActivityResult方法时回调该方法
	 * 
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void activityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		PayLifecycleManager.getInstance().onActivityResult(activity,
				requestCode, resultCode, data);
	}
}
