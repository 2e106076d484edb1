/*
 * Loads payment plugins by reflection and presents them to the game as one SDK. doInit sizes the
 * toasts and may fetch server settings, then calls doSubInit. doSubInit reads SdkConfig.args_json
 * through initFromConfig, picks an operator plugin by matching the device id's prefix against
 * per-operator preference lists, and starts that plugin and every channel plugin (names starting
 * with "c"). It merges their two init results into a single callback through the shared
 * initChannelOk, initPaymentOk and paymentInit* fields. Payments go to the operator plugin or the
 * first channel plugin. Login, logout, exit and lifecycle calls are forwarded to the loaded
 * plugins.
 */
package com.bw.gamecomb.nto1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.gamecomb.lite.SdkSession;
import com.bw.gamecomb.lite.model.OperatorsLimit;
import com.bw.gamecomb.lite.task.BwInitTask;
import com.bw.gamecomb.lite.task.BwPhoneTask;
import com.bw.gamecomb.lite.util.BwRHelper;
import com.bw.gamecomb.lite.util.SDKHelper;
import com.bw.gamecomb.lite.util.TimeLimit;
import com.bw.gamecomb.nto1.util.BwR;
import com.bw.gamecomb.nto1.util.IccidUtil;
import com.bw.gamecomb.nto1.util.LogUtil;
import com.bw.gamecomb.stub.impl.GameCombSDKBase;
import com.bw.gamecomb.stub.impl.SdkConfig;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GameComb sdk, nto1 implementation.
 */
public class GameCombSDKSub extends GameCombSDKBase {
	/**
	 * Plugin names from the config's "plugins" array. Entry 0 is the fallback in every selection
	 * method, so the array must be filled before any selection runs.
	 */
	protected String[] plugins;
	/**
	 * Preference lists for operator types "T", "M" and "U"; an earlier entry wins. In this class
	 * only pluginOrderM is assigned, by initMobileOrder.
	 */
	protected String[] pluginOrderT;
	protected String[] pluginOrderM;
	protected String[] pluginOrderU;
	/**
	 * Built in doSubInit from mOperatorsLimitData and passed to TimeLimit.needLimit before each
	 * operator payment.
	 */
	private OperatorsLimit operatorsLimit;

	/**
	 * The operator plugin chosen in doSubInit. It stays null when loading fails or when the chosen
	 * name matches a channel plugin.
	 */
	private GameCombSDKBase operatorPlugin = null;
	/**
	 * Result saved from the operator plugin's init (with the channel's data when it has some), so
	 * it can be reported when the channel init finishes second.
	 */
	private int paymentInitCode;
	private String paymentInitMsg;
	private String paymentInitData;
	/**
	 * Both strings come from the server init task when it succeeds; initFromConfig fills them from
	 * the config only while they are empty.
	 */
	protected String mPaymentTypesInfoJsonstr = null;
	protected String mOperatorsLimitData = null;
	/**
	 * "T", "M" or "U" from getOperatorType, or null when the device id matched no known prefix.
	 */
	protected String mOperatorsType;
	protected int initChannelOk = 0;
	protected int initPaymentOk = -1;
	/**
	 * Set once the channel stage and the payment stage of doSubInit have been started; they only
	 * decide when methodInit is made inaccessible again.
	 */
	protected boolean initChannelAlready = false;
	protected boolean initPaymentAlready = false;
	/**
	 * True once doSubInit has started at least one non-null channel plugin. It gates channel
	 * payment, the channel fallback after an operator failure, and how init results are combined.
	 */
	protected boolean hasChannel = false;
	/**
	 * True only when the server's "showBindPhone" value equals "0"; submitPhone refuses to bind
	 * otherwise.
	 */
	protected boolean bindPhoneNum = false;
	/**
	 * Added to the init result JSON under the key "gameUpdateRule" whenever the server sent one.
	 */
	private String gameUpdateRule;
	/** cps分发账号 */
	private String letvAccount;
	
	/**
	 * Name of the operator plugin chosen in doSubInit. It is the key passed to TimeLimit and the
	 * name openExitPopup compares with "smwyouxijidi".
	 */
	protected String mPayType;
	/**
	 * Stored by startLogin so that notifyLoginCallback can report to it later.
	 */
	public com.bw.gamecomb.stub.Callback loginCallback;
	/**
	 * Kept index-aligned: entry i of channelNames is the lowercased name of entry i of
	 * channelPlugins, and the entry may be null when loading failed.
	 */
	protected ArrayList<GameCombSDKBase> channelPlugins = new ArrayList<GameCombSDKBase>();
	protected ArrayList<String> channelNames = new ArrayList<String>();
	
	/**
	 * Index of the channel plugin that matched the chosen payment name, or -1 when none matched.
	 */
	protected int channelIndex;
	/**
	 * Reflective handles to the base class's protected doInit and doStartPayment, used to call
	 * those methods on plugin instances. Accessibility is switched on around each call.
	 */
	protected Method methodInit;
	protected Method methodPay;
	
	/**
	 * Toast geometry in pixels, computed once in doInit and shared by every showInfoToast call.
	 */
	protected static int toastWidth;
	protected static int toastHeight;
	protected static int toastTop;
	
	public void notifyLoginCallback(int state, String msg, String data) {
		notifyFinished(loginCallback, state, msg, data);
	}

	/**
	 * Builds the class name "com.bw.gamecomb." + lowercased name + ".GameCombSDKSub" and creates
	 * it with the no-argument constructor. For example "CFoo" becomes
	 * "com.bw.gamecomb.cfoo.GameCombSDKSub". The listed reflection exceptions are printed and turn
	 * into a null result.
	 */
	private GameCombSDKBase loadPlugin(String name) {
		GameCombSDKBase plugin = null;

		try {
			
			String pluginName="com.bw.gamecomb."+name.toLowerCase()+".GameCombSDKSub";

			if (pluginName != null) {
				Log.i("GCSDK", "Will load " + pluginName);
				plugin = (GameCombSDKBase) Class.forName(pluginName).newInstance();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return plugin;
	}

	/**
	 * 根据运营商类型，挑选插件的接口
	 * @return 插件名称
	 */
	private String selectPluginByOperator(){
		// Stays plugins[0] when the operator type is not one of "T", "M" or "U".
		String pluginName=plugins[0];

		if (mOperatorsType == null) {
			return pluginName;
		} else if (mOperatorsType.equals("T")) {// 电信
			pluginName = selectTelecomPlugin();

		} else if (mOperatorsType.equals("M")) {// 移动
			pluginName = selectMobilePlugin();

		} else if (mOperatorsType.equals("U")) {// 联通
			pluginName = selectUnicomPlugin();

		}

		return pluginName;
	}
	
	/**
	 * Has a side effect: it stores the operator type derived from SDKHelper.getUUID in
	 * mOperatorsType. This happens even when only one plugin is configured, because
	 * isChannelPayAllowed later reads that type.
	 */
	private String choosePluginForDevice(Activity activity) {
		String pluginName;
		// 通过imsi决定选择哪一家运营商的支付平台
		String imsi = SDKHelper.getUUID();
		System.out.println("imsi ----->  "+imsi);
		// With no device id, mOperatorsType keeps whatever value it already had.
		if (imsi != null) {
			mOperatorsType = getOperatorType(imsi);
		}
		// A single configured plugin is used whatever the operator.
		if (plugins != null && plugins.length == 1) {
			pluginName = plugins[0];
			return pluginName;
		}

		if (mOperatorsType == null) {
			pluginName = plugins[0];
		} else {
			pluginName = selectPluginByOperator();
		}

		return pluginName;
	}

	/**
	 * check if purchase request is channel payment, whether the request would be through channel pay.
	 * @param payType the pay Type
	 * @param operatorType the operator type
	 * @return true if it's a channel payment
	 */
	private boolean isChannelPayAllowed(String payType, String operatorType) {
		// With no operator type, the answer is true only when a channel plugin exists. For T, M or
		// U, it is the inverse of the carrier-first lookup for the parsed SIM serial. Any other
		// operator type, or no initialised channel plugin, gives false.
		boolean ischannelpay = true;
		if(operatorType == null && channelPlugins.size() > 0){
			ischannelpay = true;
		}else if(operatorType != null && operatorType.equals("M")){
			String simserial=IccidUtil.parseMobile(SDKHelper.getICCID());
			ischannelpay = !PaymentTypesInfo.getCarrierOperatorFirst(simserial, payType, operatorType);
		}else if(operatorType != null && operatorType.equals("U")){
			String simserial=IccidUtil.parseUnicom(SDKHelper.getICCID());
			ischannelpay = !PaymentTypesInfo.getCarrierOperatorFirst(simserial, payType, operatorType);
		}else if(operatorType != null && operatorType.equals("T")){
			String simserial=IccidUtil.parseTelecom(SDKHelper.getICCID());
			ischannelpay = !PaymentTypesInfo.getCarrierOperatorFirst(simserial, payType, operatorType);
		}else{
			ischannelpay = false;
		}
		
		// Even a true lookup result gives false until doSubInit has started a channel plugin.
		// Example: type "M", getCarrierOperatorFirst returns false, so ischannelpay is true, and
		// the method returns true only if hasChannel is also true.
		return ischannelpay && hasChannel;
	}

	private GameCombSDKBase getPluginInstance(String mPayType){
		channelIndex=-1;
		GameCombSDKBase plugin=null;
		// Only names starting with "c" or "C" are searched among the channel plugins. A match
		// leaves channelIndex at that index and returns null, because the instance already lives in
		// channelPlugins.
		if(mPayType.startsWith("C")||mPayType.startsWith("c")){
			for(int i=0;i<channelNames.size();i++){
				// The comparison ignores case. With duplicate names the last match is kept.
				if(channelNames.get(i).toLowerCase().equals(mPayType.toLowerCase())){
					channelIndex=i;
				}
			}
		}
		if(channelIndex==-1){
			// Names that do not start with "c", and "c" names not found in channelNames, get a
			// fresh instance from loadPlugin. That instance may be null.
			plugin=loadPlugin(mPayType);	
		}
		return plugin;
	}
	
	/**
	 * Chooses in three tiers: first, the first pluginOrderT entry that equals a configured plugin
	 * (ignoring case), in list order; next, the first plugin whose name contains "aiyouxi"; last,
	 * plugins[0]. Example: pluginOrderT null and plugins ["cA","aiyouxiB"] gives "aiyouxiB".
	 */
	private String selectTelecomPlugin() {
		String pluginName=null;
		boolean pluginOrderPartOk=false;
		// use pluginOrderT

		if (pluginOrderT != null && pluginOrderT.length > 0) {
			for (int x = 0; x < pluginOrderT.length; x++) {
				for (int y = 0; y < plugins.length; y++) {
					if (pluginOrderT[x].equalsIgnoreCase(plugins[y])) {
						pluginName = plugins[y];
						pluginOrderPartOk=true;
						break;
					}
				}
				// Leaves the outer loop too, so the earliest preference entry wins, not the
				// earliest plugin.
				if (pluginOrderPartOk) {
					break;
				}
			}
			if (!pluginOrderPartOk) {
				for (int x = 0; x < plugins.length; x++) {
					if (plugins[x].toLowerCase().contains("aiyouxi")) {
						pluginName = plugins[x];
						pluginOrderPartOk = true;
						break;
					}
				}
			}
			if (!pluginOrderPartOk) {
				pluginName = plugins[0];
			}
		} else {
			for (int x = 0; x < plugins.length; x++) {
				if (plugins[x].toLowerCase().contains("aiyouxi")) {
					pluginName = plugins[x];
					pluginOrderPartOk = true;
					break;
				}
			}
		}
		// Also covers the case with no order list, where only the "aiyouxi" search ran.
		if (!pluginOrderPartOk) {
			pluginName=plugins[0];
		}
		return pluginName;
	}

	/**
	 * Same tiers as the telecom selection, but the substring searches are "youxijidi" first and
	 * then "mm". Example: with no order list and plugins ["cX","mmP","youxijidiQ"], the result is
	 * "youxijidiQ" because "youxijidi" is tried before "mm". With pluginOrderM ["mmP"] from
	 * initMobileOrder, the result is "mmP".
	 */
	private String selectMobilePlugin() {
		String pluginName=null;
		LogUtil.log("移动");
		boolean pluginOrderPartOk=false;
		if (pluginOrderM != null && pluginOrderM.length > 0) {
			LogUtil.log("int i = 0; i < pluginOrderM.length; i ++");
			for (int x = 0; x < pluginOrderM.length; x++) {
				for (int y = 0; y < plugins.length; y++) {
					if (pluginOrderM[x].equalsIgnoreCase(plugins[y])) {
						pluginName = plugins[y];
						pluginOrderPartOk=true;
						break;
					}
				}
				if(pluginOrderPartOk){
					break;
				}
			}
			if (!pluginOrderPartOk) {
				LogUtil.log("for(int i = 0; i < plugins.length; i++)");
				for (int x = 0; x < plugins.length; x++) {
					if (plugins[x].toLowerCase().contains("youxijidi")) {
						pluginName = plugins[x];
						pluginOrderPartOk = true;
						break;
					}
				}
			}
			if (!pluginOrderPartOk) {
				LogUtil.log("int i = 0; i < plugins.length; i++");
				for (int x = 0; x < plugins.length; x++) {
					// This is a substring test, so any name containing "mm" qualifies.
					if (plugins[x].toLowerCase().contains("mm")) {
						pluginName = plugins[x];
						pluginOrderPartOk = true;
						break;
					}
				}
			}
			if (!pluginOrderPartOk) {
				LogUtil.log("plugins[0]");
				pluginName = plugins[0];
			}
		} else {
			LogUtil.log("int i = 0; i < plugins.length; i++");
			for (int x = 0; x < plugins.length; x++) {
				if (plugins[x].toLowerCase().contains("youxijidi")) {
					pluginName = plugins[x];
					pluginOrderPartOk = true;
					break;
				}
			}
			if (!pluginOrderPartOk) {
				LogUtil.log("int i = 0; i < plugins.length; i++");
				for (int i = 0; i < plugins.length; i++) {
					if (plugins[i].toLowerCase().contains("mm")) {
						pluginName = plugins[i];
						pluginOrderPartOk = true;
						break;
					}
				}
			}
			if (!pluginOrderPartOk) {
				pluginName=plugins[0];
			}
		}
		return pluginName;
	}

	/**
	 * Maps fixed five-digit prefixes of the id to "T", "M" or "U" by plain startsWith checks.
	 * Example: an id starting "46001" gives "U". Any other prefix gives null.
	 */
	private String getOperatorType(String imsi) {
		String operator = null;
		if (imsi.startsWith("46003") || imsi.startsWith("46011")|| imsi.startsWith("46005")) {
			operator = "T"; // 中国电信
		} else if (imsi.startsWith("46000") || imsi.startsWith("46002")|| imsi.startsWith("46007") || imsi.startsWith("46020")) {
			operator = "M";// 中国移动
		} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
			operator = "U"; // 中国联通
		}

		LogUtil.log("mOperatorsType ---->  " + operator);
		
		return operator;
	}

	/**
	 * Same tiers as the telecom selection, with "woshangdian" as the substring fallback.
	 */
	private String selectUnicomPlugin() {
		String pluginName=null;
		boolean pluginOrderPartOk=false;
		LogUtil.log("联通");
		if (pluginOrderU != null && pluginOrderU.length > 0) {
			for (int x = 0; x < pluginOrderU.length; x++) {
				for (int y = 0; y < plugins.length; y++) {
					if (pluginOrderU[x].equalsIgnoreCase(plugins[y])) {
						pluginName = plugins[y];
						pluginOrderPartOk=true;
						break;
					}
				}
				if(pluginOrderPartOk){
					break;
				}
			}
			if (!pluginOrderPartOk) {
				for (int x = 0; x < plugins.length; x++) {
					if (plugins[x].toLowerCase().contains("woshangdian")) {
						pluginName = plugins[x];
						pluginOrderPartOk = true;
						break;
					}
				}
			}
			if (!pluginOrderPartOk) {
				pluginName = plugins[0];
			}
		} else {
			for (int x = 0; x < plugins.length; x++) {
				if (plugins[x].toLowerCase().contains("woshangdian")) {
					pluginName = plugins[x];
					pluginOrderPartOk = true;
					break;
				}
			}
			if (!pluginOrderPartOk) {
				pluginName=plugins[0];
			}
		}
		return pluginName;
	}

	/**
	 * Server values take precedence: channelFirst and operatorsLimit are read from the config only
	 * while the fields are empty. getString throws when a key is missing, so a missing key aborts
	 * the rest. initMobileOrder is then skipped, and the result is false, although plugins and
	 * channelPlugins may already be filled.
	 */
	private boolean initFromConfig() {
		boolean ret = false;

		JSONObject jo;

		try {

			jo = new JSONObject(SdkConfig.args_json);

			if (jo.has("plugins")) {
				JSONArray ja = jo.getJSONArray("plugins");
				// The array is rebuilt on every call. When the config has no "plugins" key, the
				// previous array is kept.
				plugins = new String[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					plugins[i] = ja.getString(i);

					// Names starting with "c" are loaded eagerly. Each one is added even if
					// loading returned null, so channelPlugins and channelNames stay index-aligned, and
					// channelNames holds the lowercased name. Only a loaded one is waited for at init.
					if(plugins[i].toLowerCase().startsWith("c")){
						GameCombSDKBase obtainPlugin = loadPlugin(plugins[i]);
						channelPlugins.add(obtainPlugin);
						channelNames.add(plugins[i].toLowerCase());
						if (obtainPlugin != null) {
							initChannelOk=-1;
						}
					}
				}
			}
			
			if(TextUtils.isEmpty(mPaymentTypesInfoJsonstr)){
				mPaymentTypesInfoJsonstr = jo.getString("channelFirst");
			}
			PaymentTypesInfo.toMap(mPaymentTypesInfoJsonstr);

			if(TextUtils.isEmpty(mOperatorsLimitData)){
				mOperatorsLimitData = jo.getString("operatorsLimit");
			}
			
			// Runs after PaymentTypesInfo.toMap, since isMmFirstSim queries PaymentTypesInfo for
			// the SIM serial.
			initMobileOrder();
			ret = true;

		}  catch (JSONException e) {
			
		}

		return ret;
	}
	
	/**
	 * Sets pluginOrderM to one element. For an MM-first SIM it is the first plugin containing
	 * "mm"; otherwise the first containing "youxijidi". When nothing matches, pluginOrderM keeps
	 * its previous value.
	 */
	private void initMobileOrder(){
		// the SIM card's region decides whether mm goes first
		if(isMmFirstSim()){
			for(int i=0;i<plugins.length;i++){
				if(plugins[i].toLowerCase().contains("mm")){
					pluginOrderM=new String[1];
					pluginOrderM[0]=plugins[i];
					break;
				}
			}
		}else{
			for(int i=0;i<plugins.length;i++){
				if(plugins[i].toLowerCase().contains("youxijidi")){
					pluginOrderM=new String[1];
					pluginOrderM[0]=plugins[i];
					break;
				}
			}
		}
	}
	
	/**
	 * ICCIDs of 10 characters or fewer are not looked up and give false.
	 */
	private boolean isMmFirstSim(){
		boolean ismmfirst = false;
		if(SDKHelper.getICCID().length() > 10){
			String simserial = IccidUtil.parseMobile(SDKHelper.getICCID());
			ismmfirst = PaymentTypesInfo.getMMFirst(simserial);
		}
		return ismmfirst;
	}

	@Override
	protected void doInit(final Activity activity, final String appId, final String channelCode, final int orientation, final boolean debug, final Map<String, String> extras, final com.bw.gamecomb.stub.Callback callback) {
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels; 
		int h = dm.heightPixels;
		// These set the toast's width, height and top offset from the screen size. A 720x1280
		// portrait screen gives toastWidth 630, toastHeight 96 and toastTop 610. A 1280x720
		// landscape screen gives toastWidth 768, toastHeight 90 and toastTop 330.
		if(w<h){
			toastWidth = (w*420)/480;
			toastHeight = (h*60)/800;
			toastTop = h/2 - 30;
		}
		else{
			toastWidth = (w*480)/800;
			toastHeight = (h*60)/480;
			toastTop = h/2 - 30;
		}
		
		// A failure here is only printed; init goes on.
		try {
			BwRHelper.init(activity, BwR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.i("GCSDK", "nto1 doInit gameId = " + appId + " channelId = " + channelCode);
    	
    	// Loaded before doSubInit, whose initMobileOrder and later payments parse the ICCID
    	// through IccidUtil.
    	IccidUtil.init();
    	IccidUtil.load();
		
		// When online, the server task runs first and doSubInit runs from its listener whatever
		// the status code. When offline, doSubInit runs at once with config values only.
		if(SDKHelper.isNetworkAvailable(activity)){
			BwInitTask initTask = new BwInitTask(activity, new BwInitTask.InitTaskListener() {
							@Override
				public void onFinished(int statusCode, String msg, String mPaymentTypesInfoJsonstr, String mOperatorsLimitData, String getOrderSwitchinfo, String mInitExtraJsonStr) {
					LogUtil.log("init return code ----->   " + statusCode);
					if (statusCode == 0) {
						if (mInitExtraJsonStr != null) {
							try {
								JSONObject extraObj = new JSONObject(mInitExtraJsonStr);
								// 绑定手机号控制
								if (extraObj != null && extraObj.has("showBindPhone")) {
									// Any value other than "0" turns binding off.
									bindPhoneNum = extraObj.getString("showBindPhone").equals("0");
								}
								if (extraObj != null && extraObj.has("gameUpdateRule")) {
									gameUpdateRule = extraObj.getString("gameUpdateRule");
								}
								if (extraObj != null && extraObj.has("letvAccount")) {
									letvAccount = extraObj.getString("letvAccount");
									// Saves the account in the preferences file named prefix +
									// "letvCPS" under the key "letvCPSAccount". commit writes
									// synchronously before the listener goes on.
									SharedPreferences preferences = activity.getSharedPreferences(SdkSession.getInstance().getPrefsPrefix() + "letvCPS", Context.MODE_PRIVATE);
									SharedPreferences.Editor edit = preferences.edit();
									edit.putString("letvCPSAccount", letvAccount);
									edit.commit();
								}
							} catch (JSONException e) {
								
							}
						}
						// Server values replace the fields only on status 0. Null or empty values
						// still fall back to the config in initFromConfig.
						GameCombSDKSub.this.mPaymentTypesInfoJsonstr = mPaymentTypesInfoJsonstr;
						GameCombSDKSub.this.mOperatorsLimitData = mOperatorsLimitData;
						LogUtil.log("mOperatorsLimitData --->   " + mOperatorsLimitData);
						doSubInit(activity, appId, channelCode, orientation, debug, extras, callback);
					}else {
						LogUtil.log("服务器连接失败");
						doSubInit(activity, appId, channelCode, orientation, debug,extras, callback);
					}
				}
			});
			initTask.execute("1");
		}else{
			doSubInit(activity, appId, channelCode, orientation, debug,extras, callback);
		}
	}

	@Override
	public void doLogout(Activity activity, com.bw.gamecomb.stub.Callback callback) {
		try{
			for(int i=0;i<channelPlugins.size();i++){
				if(channelPlugins.get(i)!=null){
					channelPlugins.get(i).doLogout(activity, callback);
				}
			}
			if (operatorPlugin != null) {
				operatorPlugin.doLogout(activity, callback);
			}
		}catch(Exception e){
			System.out.println("logout exception");
			notifyFinished(callback, 0, "", "");
		}
	}



	@Override
	protected void doStartPayment(final Activity activity,final int payMoney, final String payType, final String orderCode, final String extra, final int sdkPayType, final com.bw.gamecomb.stub.Callback callback) {
		try {
			methodPay = GameCombSDKBase.class.getDeclaredMethod("doStartPayment",new Class[]{Activity.class,int.class,String.class,String.class,String.class,int.class,com.bw.gamecomb.stub.Callback.class});
			methodPay.setAccessible(true);
			LogUtil.log("mOperatorsType --->  " + mOperatorsType);
			LogUtil.log("ischannelpay  --->  " + isChannelPayAllowed(payType, mOperatorsType));
			if(sdkPayType == 0){
				if(operatorPlugin != null){
					// The listener gets a flag. 0 lets the operator payment go ahead; any other
					// value reports 32 with the limit-exceeded message.
					TimeLimit.needLimit(activity, mPayType, operatorsLimit, new TimeLimit.LimitListener() {
						
						@Override
						public void onFinish(int flag) {
							// Accessibility is switched on again because the outer method turns it
							// off at its end, which may come before this listener runs.
							methodPay.setAccessible(true);
							if(flag == 0){
								try {
									LogUtil.log("--------start pay with payType------");
									methodPay.invoke(operatorPlugin, activity,payMoney,payType, orderCode, extra ,sdkPayType,new com.bw.gamecomb.stub.Callback() {
										
										@Override
										public void onFinished(int state, String msg, String data) {
											// Only state 0 passes the plugin's data through. Every
											// other state becomes 32 with a failure toast.
											if (state == 0) {
												showInfoToast(activity, "支付完成");
												notifyFinished(callback, 0, msg, data);
											} else{
												showInfoToast(activity, "支付失败");
												notifyFinished(callback, 32, "支付失败", null);
											}
										}
									});
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (InvocationTargetException e) {
									e.printStackTrace();
								}
							}else{
								showInfoToast(activity,"短信支付超限。。。");
								notifyFinished(callback, 32, "短信支付超限。。。", null);
							}
							methodPay.setAccessible(false);
						}
					});
				}else {
					notifyFinished(callback, 32, "支付失败", null);
				}
			}else if(1 == sdkPayType){
				if(SDKHelper.isNetworkAvailable(activity)){
					// Always the first entry of channelPlugins, whatever channelIndex says.
					methodPay.invoke(channelPlugins.get(0), activity,payMoney,payType, orderCode, extra ,sdkPayType,callback);
				}else{
					showInfoToast(activity,"请链接网络。。。");
					notifyFinished(callback, 32, "请链接网络。。。", null);
				}
			}else{
				if (isChannelPayAllowed(payType, mOperatorsType)) {
					if (SDKHelper.isNetworkAvailable(activity)) {
						methodPay.invoke(channelPlugins.get(0), activity,payMoney,payType, orderCode, extra ,sdkPayType,callback);
					}else {
						showInfoToast(activity,"请链接网络。。。");
						notifyFinished(callback, 32, "请链接网络。。。", null);
					}
				}else{
					TimeLimit.needLimit(activity, mPayType, operatorsLimit, new TimeLimit.LimitListener() {
						
						@Override
						public void onFinish(int flag) {
							methodPay.setAccessible(true);
							// The operator plugin is tried only when the limit allows it and the
							// plugin exists. Otherwise control goes to the channel branch further
							// down.
							if(flag == 0 && operatorPlugin != null){
								try {
									LogUtil.log("--------start pay------");
									methodPay.invoke(operatorPlugin, activity,payMoney,payType, orderCode, extra ,sdkPayType,new com.bw.gamecomb.stub.Callback() {
										
										@Override
										public void onFinished(int state, String msg, String data) {
											if (state == 0) {
												showInfoToast(activity, "支付完成");
												notifyFinished(callback, 0, msg, data);
											}else if(hasChannel){
												
												if (SDKHelper.isNetworkAvailable(activity)) {
													final AlertDialog dialog = new AlertDialog.Builder(activity).create();
													dialog.show();

													Window window = dialog.getWindow();
													window.setContentView(BwR.layout.dialog_choose_item);
													Button ok = window.findViewById(BwR.id.btn_ok);
													ok.setOnClickListener(new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															dialog.dismiss();
															dialog.cancel();
															// Needed because the click comes after both resets
															// of accessibility have already run.
															methodPay.setAccessible(true);
															try {
																methodPay.invoke(channelPlugins.get(0), activity,payMoney,payType, orderCode, extra ,sdkPayType, callback);
															} catch (IllegalAccessException e) {
																e.printStackTrace();
															} catch (IllegalArgumentException e) {
																e.printStackTrace();
															} catch (InvocationTargetException e) {
																e.printStackTrace();
															}
															methodPay.setAccessible(false);
														}
													});
													Button cancel = window.findViewById(BwR.id.btn_cancel);
													cancel.setOnClickListener(new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															showInfoToast(activity,"支付失败");
															notifyFinished(callback, 32, "支付失败", null);
															dialog.dismiss();
															dialog.cancel();
														}
													});
													
												} else {
													showInfoToast(activity,"请链接网络。。。");
													notifyFinished(callback, 32, "请链接网络。。。", null);
												}
											
											}else {
												showInfoToast(activity, "支付失败");
												notifyFinished(callback, 32, "支付失败", null);
											}
										}
									});
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (InvocationTargetException e) {
									e.printStackTrace();
								}
							}else if(SDKHelper.isNetworkAvailable(activity) && hasChannel){
								try {
									methodPay.invoke(channelPlugins.get(0), activity,payMoney,payType, orderCode, extra ,sdkPayType, callback);
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (InvocationTargetException e) {
									e.printStackTrace();
								}
							}else {
								showInfoToast(activity,"请链接网络。。。");
								notifyFinished(callback, 32, "请链接网络。。。", null);
							}
							methodPay.setAccessible(false);
						}
					});
				}
			}
			methodPay.setAccessible(false);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	protected void doSubInit(final Activity activity, final String appId, final String channelCode, final int orientation, final boolean debug,final Map<String, String> extras, final com.bw.gamecomb.stub.Callback callback) {
		Log.i("GCSDK", "nto1 doSubInit gameId = " + appId + " channelId = " + channelCode);
		// Cleared first because initFromConfig appends to these lists, and a second init would
		// otherwise duplicate entries.
		channelPlugins.clear();
		channelNames.clear();
		channelIndex=-1;
		// Init state codes. initChannelOk is 0 when there is no channel or the channel succeeded, -1
		// while a channel is pending (set in initFromConfig), and 1 when a channel failed.
		// initPaymentOk is -1 while pending, 0 on success and 1 on failure. Whichever callback
		// arrives second reports the combined result.
		initChannelOk = 0;
		initPaymentOk = -1;
		initChannelAlready = false;
		initPaymentAlready = false;
		paymentInitCode = -1;
		paymentInitMsg = null;
		paymentInitData = null;
		// This must run before OperatorsLimit is built, because it fills mOperatorsLimitData from
		// the config when the server gave none. It also fills channelPlugins, which the loop below
		// initialises.
		initFromConfig();
		operatorsLimit = new OperatorsLimit(mOperatorsLimitData);
		methodInit = null;
		hasChannel = false;
		try {
			// Looked up on the base class so that the base doInit is invoked on plugin instances.
			methodInit = GameCombSDKBase.class.getDeclaredMethod("doInit", new Class[] { Activity.class, String.class, String.class, int.class, boolean.class, Map.class, com.bw.gamecomb.stub.Callback.class });

			methodInit.setAccessible(true);
			String pluginName=choosePluginForDevice(activity);
			mPayType = pluginName;
			LogUtil.log("mPayType ---->   " + mPayType);
			// This returns null when the chosen name is one of the channel plugins already in
			// channelPlugins. In that case operatorPlugin stays null and payments of type 0 fail with
			// code 32.
			operatorPlugin=getPluginInstance(pluginName);
					
			Log.i("GCSDK", "nto1 methodInit.invoke gameId = " + appId + " channelId = " + channelCode);
			// Every non-null channel plugin is started with its own callback, but all of them
			// share the init flags. Example, channel first: channel success while initPaymentOk is
			// -1 reports 0 with the channel data. The operator's later success does not report
			// again, because hasChannel is true. Example, operator first: operator success while
			// initChannelOk is -1 reports nothing; the channel's success then reports
			// paymentInitCode and paymentInitMsg.
			for (int i = 0; i < channelPlugins.size(); i++) {
				if (channelPlugins.get(i) != null) {
					hasChannel = true;
					methodInit.invoke(channelPlugins.get(i), activity,appId, channelCode, orientation, debug, extras,new com.bw.gamecomb.stub.Callback() {
						
						@Override
						public void onFinished(final int state, final String msg, final String data) {
							Log.i("GCSDK", "渠道初始化结果, state = " + state+" msg = "+msg+" data = "+data);
							if (state == 0) {
								Log.i("GCSDK", "arg0 === Constants.STATUS_OK");
								initChannelOk = 0;
								// Channel data takes precedence: the operator's callback only
								// fills paymentInitData while it is still null.
								paymentInitData = data;
								try {
									// If data is not JSON, paymentInitData keeps the raw data
									// without gameUpdateRule.
									JSONObject json = new JSONObject(data);
									if (json != null && gameUpdateRule != null) {
										json.put("gameUpdateRule", gameUpdateRule);
										paymentInitData = json.toString();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (initPaymentOk == 0) {
									Log.i("GCSDK", "arg0 === Constants.STATUS_OK initPaymentOk == 0");
									notifyFinished(callback, paymentInitCode, paymentInitMsg, paymentInitData);
								} else if(initPaymentOk == 1) {
									Log.i("GCSDK", "arg0 === Constants.STATUS_OK initPaymentOk == 1");
									notifyFinished(callback, 9, "", null);
								}else if(initPaymentOk == -1) {
									Log.i("GCSDK", paymentInitData+"arg0 === Constants.STATUS_OK initPaymentOk == -1");
									notifyFinished(callback, 0, msg, paymentInitData);
								}
							}else {
								initChannelOk = 1;
								Log.i("GCSDK", "arg0 !== Constants.STATUS_OK");
								// With the operator result already known, a channel failure
								// reports 9 now; otherwise the operator's callback reports it
								// later.
								if( initPaymentOk != -1 ){
									Log.i("GCSDK", "arg0 !== Constants.STATUS_OK initPaymentOk != -1");
									notifyFinished(callback, 9, "", null);
								}
								Log.i("GCSDK", "arg0 !== Constants.STATUS_OK initPaymentOk ==!= -1");
							}
						}
					});
				}
			}
			// Skipped when an exception leaves the try block.
			initChannelAlready = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} 
		try {
			if (operatorPlugin != null) {
				methodInit.invoke(operatorPlugin, activity, appId, channelCode, orientation, debug, extras,new com.bw.gamecomb.stub.Callback() {
					
					@Override
					public void onFinished(int state, final String msg, final String data) {
						Log.i("GCSDK", "运营商初始化结果, state = " + state+" msg = "+msg+" data = "+data);
						
						if (state == 0) {
							Log.i("GCSDK", "arg0 == Constants.STATUS_OK");
							initPaymentOk = 0;
							paymentInitCode = state;
							paymentInitMsg = msg;
							if (paymentInitData == null) {
								paymentInitData = data;
								try {
									JSONObject json = new JSONObject(data);
									if (json != null && gameUpdateRule != null) {
										json.put("gameUpdateRule", gameUpdateRule);
										paymentInitData = json.toString();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							// Success is reported here only when no channel plugin was started.
							// With a channel, the channel's callback does the reporting.
							if (initChannelOk == 0 && !hasChannel) {
								Log.i("GCSDK", "arg0 == Constants.STATUS_OK initArrayOk == 0");
								notifyFinished(callback, paymentInitCode, paymentInitMsg, paymentInitData);
							} else if(initChannelOk == 1){
								Log.i("GCSDK", "arg0 == Constants.STATUS_OK initArrayOk == 1");
								notifyFinished(callback, 9, "", null);
							}
						}else {
							Log.i("GCSDK", "arg0 != Constants.STATUS_OK");
							initPaymentOk = 1;
							// The operator's failure gives 9 at once when the channel already
							// failed or there is none. If the channel is still pending, its
							// callback later reports 9 because initPaymentOk is now 1.
							if (initChannelOk == 1 || !hasChannel) {
								Log.i("GCSDK", "arg0 != Constants.STATUS_OK initArrayOk == 1");
								notifyFinished(callback, 9, "", null);
							}
							Log.i("GCSDK", "arg0 != Constants.STATUS_OK initArrayOk == -1");
						}
					}
				});
			}else{
				// With no operator plugin, the payment side counts as successful with code 0 and
				// an empty message, so a pending channel's later success reports 0.
				initPaymentOk = 0;
				paymentInitCode = 0;
				paymentInitMsg = "";
				if (initChannelOk == 1) {
					Log.i("GCSDK", "arg0 == Constants.STATUS_OK initArrayOk == 1");
					notifyFinished(callback, 9, "", null);
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		initPaymentAlready = true;
		
		if (initChannelAlready) {
			methodInit.setAccessible(false);
		}

		if (initPaymentAlready) {
			methodInit.setAccessible(false);
		}
	}
	
	/**
	 * 显示信息提示
	 * 
	 * @param activity
	 * @param str
	 * @category tool method
	 */
	public static void showInfoToast(Activity activity, String str) {
		LayoutInflater inflater = activity.getLayoutInflater();
		// toastWidth, toastHeight and toastTop are set in doInit, so they are 0 if a toast is shown
		// before init.
		LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(toastWidth, toastHeight);
		// Inflates bw_toastshow using the view bw_logintoastlayout found in the activity as the
		// root.
		View layout = inflater.inflate(BwR.layout.bw_toastshow, activity.findViewById(BwR.id.bw_logintoastlayout));
		LinearLayout ll = layout.findViewById(BwR.id.bw_loginlinearlayout);
		ll.setLayoutParams(paramsll);
		TextView text = layout.findViewById(BwR.id.bw_logintoasttext);
		ImageView pay_image = layout.findViewById(BwR.id.pay_image);
		// Only the success and failure texts set an image. Any other text shows the toast without
		// one.
		if ("支付完成".equals(str)) {
			pay_image.setBackgroundResource(BwR.drawable.pay_ok);
		}
		if("支付失败".equals(str)) {
			pay_image.setBackgroundResource(BwR.drawable.pay_fail);
		}
		text.setText(str);
		// A Toast with a custom view, centered horizontally and placed toastTop pixels below the
		// top, shown for the long duration.
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastTop);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * These getters return the arrays themselves, so a caller that changes one changes the
	 * selection input.
	 */
	public String[] getPluginOrderM() {
		return pluginOrderM;
	}

	public String[] getPluginOrderT() {
		return pluginOrderT;
	}

	public String[] getPluginOrderU() {
		return pluginOrderU;
	}

	public String[] getPlugins() {
		return plugins;
	}
	/**
	 * Kept in a field so the button listeners of the phone dialog can reach it.
	 */
	AlertDialog phoneDialog;
	/**
	 * Shared by all submitPhone calls; each success overwrites "phoneNum".
	 */
	JSONObject phoneInfo = new JSONObject();
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity,requestCode,resultCode,data);
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onActivityResult(activity,requestCode,resultCode,data);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onActivityResult(activity,requestCode,resultCode,data);
		}
	}
	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onCreate(activity);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onCreate(activity);
		}
	}
	@Override
	public void onDestory(Activity activity) {
		super.onDestory(activity);
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onDestory(activity);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onDestory(activity);
		}
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onNewIntent(activity,intent);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onNewIntent(activity,intent);
		}
	}

	@Override
	public void onPause(Activity activity) {
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onPause(activity);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onPause(activity);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onRestart(activity);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onRestart(activity);
		}
	}

	@Override
	public void onResume(Activity activity) {
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onResume(activity);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onResume(activity);
		}
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onStart(activity);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onStart(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).onStop(activity);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.onStop(activity);
		}
	}
	
	/**
	 * Saved by openExitPopup for exitHandler, which runs after the first popup's callback.
	 */
	com.bw.gamecomb.stub.Callback exitCallback;
	Context exitContext;

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that created this object. Message 0 opens the operator plugin's exit popup and maps its
	 * state to 0 for state 0 and 1 for anything else.
	 */
	Handler exitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					operatorPlugin.openExitPopup((Activity) exitContext, new com.bw.gamecomb.stub.Callback() {

						@Override
						public void onFinished(int state, String msg, String data) {
							if (state == 0) {
								notifyFinished(exitCallback, 0, msg, null);
							} else {
								notifyFinished(exitCallback, 1, msg, null);
							}
						}
					});
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void openExitPopup(final Activity activity, final com.bw.gamecomb.stub.Callback callback) {
		exitCallback = callback;
		exitContext = activity;
		boolean hasSubChannel = false;
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null && !hasSubChannel) {
				channelPlugins.get(i).openExitPopup(activity, new com.bw.gamecomb.stub.Callback() {

					@Override
					public void onFinished(int state, String msg, String data) {
						if (state == 0) {
							if ("smwyouxijidi".equals(mPayType.toLowerCase())) {
								exitHandler.sendEmptyMessage(0);
							} else {
								notifyFinished(callback, 0, msg, null);
							}

						} else {
							notifyFinished(callback, 1, msg, null);
						}
					}
				});
				// Keeps later channel plugins from opening a second popup.
				hasSubChannel = true;
			}
		}
		if (!hasSubChannel) {
			if ("smwyouxijidi".equals(mPayType.toLowerCase())) {
				super.openExitPopup(activity, new com.bw.gamecomb.stub.Callback() {

					@Override
					public void onFinished(int state, String msg, String data) {
						if (state == 0) {
							exitHandler.sendEmptyMessage(0);
						} else {
							notifyFinished(callback, 1, msg, null);
						}

					}
				});
			} else {
				operatorPlugin.openExitPopup(activity, callback);
			}
		}
	}
	
	@Override
	public void setLogoutCallback(com.bw.gamecomb.stub.Callback callback) {
		for (int i = 0; i < channelPlugins.size(); i++) {
			if (channelPlugins.get(i) != null) {
				channelPlugins.get(i).setLogoutCallback(callback);
			}
		}
		if (operatorPlugin != null) {
			operatorPlugin.setLogoutCallback(callback);
		}
	}
	
	@Override
	public void startLogin(Activity activity, com.bw.gamecomb.stub.Callback callback) {
		loginCallback = callback;
		try {
			if (channelPlugins.size() > 0) {
				channelPlugins.get(0).startLogin(activity, callback);
			} else {
				notifyFinished(callback, 0, "", "");
			}
		} catch (Exception e) {
			notifyFinished(callback, 0, "", "");
		}
	}

	@Override
	public void submitPhone(final Activity activity, final com.bw.gamecomb.stub.Callback callback) {
		if (bindPhoneNum) {
			final EditText phoneInput = new EditText(activity);
			phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			phoneDialog = new AlertDialog.Builder(activity).setTitle("请输入手机号").setView(phoneInput).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					final String phoneNumber = phoneInput.getText().toString().trim();
					// Only the length is checked, and the input type limits entry to digits.
					if (phoneNumber != null && phoneNumber.length() == 11) {
						BwPhoneTask bindTask = new BwPhoneTask(activity, phoneInput.getText().toString().trim(), new BwPhoneTask.PhoneTaskListener() {

							@Override
							public void onFinished(int state, String msg) {
								// Server status codes map to callback codes: 10001 gives 0 with
								// {"phoneNum": number}, 10002 to 10005 give 101 to 104, and
								// everything else gives 9.
								if (10001 == state) {
									try {
										phoneInfo.put("phoneNum", phoneNumber);
									} catch (Exception e) {
										e.printStackTrace();
									}
									callback.onFinished(0, msg, phoneInfo.toString());
								} else if (10002 == state) {
									callback.onFinished(101, "该手机号已经绑定过设备", null);
								} else if (10003 == state) {
									callback.onFinished(102, "该设备已经绑定过手机号", null);
								} else if (10004 == state) {
									callback.onFinished(103, "手机号格式非法", null);
								} else if (10005 == state) {
									callback.onFinished(104, "设备信息异常", null);
								} else if (10100 == state) {
									callback.onFinished(9, "其他错误", null);
								}else{
									callback.onFinished(9, "其他错误", null);
								}
							}
						});
						bindTask.execute();
						try {
							// Sets Dialog's private mShowing back to true, so the dismiss that
							// follows the button click closes the dialog even after an invalid
							// entry had set it to false.
							Field field = phoneDialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(phoneDialog, true);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(activity, "请输入正确手机号", Toast.LENGTH_SHORT).show();
						// keep the dialog open so the number can be corrected
						try {
							Field field = phoneDialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(phoneDialog, false);
						} catch (NoSuchFieldException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling reports 1 and then lets the dialog close the same way as a
					// successful submit.
					callback.onFinished(1, "取消绑定", null);
					try {
						Field field = phoneDialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(phoneDialog, true);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}).create();
			phoneDialog.show();
		} else {
			callback.onFinished(105, "绑定功能暂不可用", null);
		}
	}

}
