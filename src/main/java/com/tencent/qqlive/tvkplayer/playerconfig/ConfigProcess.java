/*
 * Keeps the static PlayerConfig settings in step with JSON config from three sources: a locally
 * stored copy, a remote download, and JSON passed in by the host. updateConfigThrottled applies
 * the local copy on the calling thread and queues a remote fetch on the HandlerThreadPool
 * executor. applyConfigJsonAsync queues host JSON on that same executor. Every path ends in
 * applyPlayerConfigJson, which syncs the guid, copies matching keys into same-named static
 * TVKConfigField fields by reflection, saves the JSON, then pushes derived values into
 * TPCapability. Each field has a privilege mask and a level, so a lower configType (local and
 * remote use 1, the host uses 2) cannot overwrite a value set by a higher one.
 */
package com.tencent.qqlive.tvkplayer.playerconfig;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.device.capability.PlayerConfigHelper;
import com.tencent.qqlive.tvkplayer.report.deviceinfo.ErrorReporter2;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.BaseInfoHelper;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.TVKCommParams;
import com.tencent.qqlive.tvkplayer.tools.config.ConfigDownloader;
import com.tencent.qqlive.tvkplayer.tools.config.LocalConfigStore;
import com.tencent.qqlive.tvkplayer.tools.config.PlayerConfigSaver;
import com.tencent.qqlive.tvkplayer.tools.config.TVKConfigField;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.AppInfoUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.thumbplayer.api.capability.TPACodecCapabilityForSet;
import com.tencent.thumbplayer.api.capability.TPCapability;
import com.tencent.thumbplayer.api.capability.TPHDRVersionRange;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器配置处理：加载本地缓存的配置，异步拉取远端配置，
 * 并通过反射将配置写入 PlayerConfig 中的同名字段。
 */

public class ConfigProcess
{
	private static final String TAG = "TVKPlayer[TVKConfigProcess.java]";

	/**
	 * Wall-clock time of the last accepted update. Because it starts at 0, the first call always
	 * passes the 8-second check.
	 */
	private static long lastUpdateTime = 0;

	private static long lastCheckTime = 0;

	private static boolean configLoaded = false;

	/**
	 * 加载本地配置并异步请求远端配置，8秒内只执行一次
	 */
	public static void updateConfigThrottled()
	{
		long currentTimeMillis = System.currentTimeMillis();

		// The comparison is strict. Calls at 10000 and 15000 ms run only once (a 5000 ms gap), a
		// call at 18000 is still skipped, and one at 18001 runs.
		if (currentTimeMillis - lastUpdateTime > 8000)
		{
			// The timestamp is set before any loading, so repeats stay blocked for 8 seconds even
			// if the local load or the remote fetch fails.
			lastUpdateTime = currentTimeMillis;
			// 从本地加载配置
			loadLocalConfig();

			// 从远端获取配置
			try
			{
				// The remote fetch runs off the calling thread, and the local config has already
				// been applied synchronously. A later remote result is therefore applied on top of
				// it, subject to each field's level.
				HandlerThreadPool.getInstance().getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						runRemoteFetch();
					}
				});
			}
			catch (Exception e)
			{
				// If the task cannot be queued, only the locally loaded config takes effect for
				// this round.
				PlayerLog.printException(TAG, e);
			}
		}
	}

	/**
	 * 应用配置JSON
	 */
	private static void applyPlayerConfigJson(String configJson, int configType) throws JSONException {
		// Non-object text throws JSONException here, and each caller catches it.
		JSONObject jsonObject = new JSONObject(configJson);
		if (jsonObject.has("guid"))
		{
			String guid = jsonObject.getString("guid");
			// The guid is written to memory and persisted only when it differs from the current
			// one, so repeated identical configs cause no storage writes.
			if (!guid.equals(TVKCommParams.getStaGuid()))
			{
				TVKCommParams.setStaGuid(guid, false);
				AppInfoUtils.saveGuid(TVKCommParams.getApplicationContext(), guid);
				PlayerLog.info(TAG, "[synGetPlayerConfig] guid = " + guid);
			}
		}

		// Order matters: fields are parsed first, then the JSON is saved, then initGlobalConfig
		// reads the just-updated field values. The save and the global init still run when the
		// JSON has no usable player_config section.
		parseConfigObject(jsonObject, configType);
		PlayerConfigSaver.saveConfig(configJson);
		// 配置解析好，初始化对应的全局配置
		initGlobalConfig();
	}

	private static void parseConfigObject(JSONObject jsonObject, int configType) {
		PlayerLog.info(TAG, "ParsePlayerConfig, type:" + configType);
		parsePlayerConfigFields(jsonObject, configType);
	}

	/**
	 * 从本地文件中加载配置
	 */
	private static void loadLocalConfig() {
		// An empty or missing local copy is skipped silently; invalid JSON is logged and leaves
		// all fields unchanged.
		String localPlayerConfig = LocalConfigStore.readPlayerConfig(TVKCommParams.getApplicationContext());
		PlayerLog.info(TAG, "[PlayerConfig]localPlayerConfig = " + localPlayerConfig);
		if (!TextUtils.isEmpty(localPlayerConfig))
		{
			try
			{
				applyPlayerConfigJson(localPlayerConfig, 1);
			}
			catch (JSONException e)
			{
				PlayerLog.printException(TAG, e);
			}
		}
	}

	/**
	 * 从远端拉取配置，合法时保存到本地并应用
	 */
	private static void fetchRemoteConfig()
	{
		// The URL is built fresh on each fetch, so its guid and random parameter are current.
		String playerConfigUrl = PlayerConfigUrlBuilder.buildPlayerConfigUrl();

		PlayerLog.info(TAG, "playerConfigUrl = " + playerConfigUrl);
		try
		{
			String remetePlayerConfig = ConfigDownloader.download(playerConfigUrl);
			PlayerLog.info(TAG, "playerConfigUrl result= " + remetePlayerConfig);
			if (!TextUtils.isEmpty(remetePlayerConfig))
			{
				JSONObject tmpJsonObject = null;
				try
				{
					// The body is parsed once up front so that non-JSON text is neither stored
					// locally nor applied. In that case the earlier local copy stays in place.
					tmpJsonObject = new JSONObject(remetePlayerConfig);
				}
				catch (Exception e1)
				{
					PlayerLog.info(TAG, "playerConfigUrl result is not a legal json object, " + e1.toString());
				}
				if (tmpJsonObject != null)
				{
					if (TVKCommParams.getApplicationContext() != null)
					{
						// The raw body is stored before it is applied, so the next loadLocalConfig
						// can use it. Storing is skipped when there is no application context, but
						// the config is still applied.
						LocalConfigStore.writePlayerConfig(TVKCommParams.getApplicationContext(), remetePlayerConfig);
					}

					applyPlayerConfigJson(remetePlayerConfig, 1);
				}
			}
		}
		catch (Exception e)
		{
			// Only JSON errors are reported through ErrorReporter2; network and other failures are
			// only logged as a warning.
			if (e instanceof JSONException)
			{
				ErrorReporter2.report(244, playerConfigUrl, e, true, 1);
			}
			PlayerLog.warn(TAG, "throw exception while update player config. playerConfigUrl = " + playerConfigUrl);
		}
	}

	/**
	 * Package-level entry point that the queued Runnable in updateConfigThrottled calls.
	 */
	static void runRemoteFetch() {
		fetchRemoteConfig();
	}

	/**
	 * 异步应用上层传入的配置
	 * @param configJson 相关的json配置
	 */
	public static void applyConfigJsonAsync(final String configJson) {
		// Host JSON uses configType 2, so it can replace values set by local or remote config
		// (type 1) wherever the field's privilege allows. The call returns before the values
		// change.
		try {
			HandlerThreadPool.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					try {
						applyPlayerConfigJson(configJson, 2);
					} catch (JSONException e) {
						PlayerLog.printException(TAG, e);
					}
				}
			});

		} catch (Exception e) {
			PlayerLog.printException(TAG, e);
		}
	}

	/**
	 * field.get(null) reads a static field. A field is updated only if its privilege mask shares a
	 * bit with configType and configType is at least the field's current level. For example, a
	 * field at level 2 ignores a remote update (type 1), while privilege 3 accepts both types but
	 * privilege 2 accepts only the host. On acceptance, the level is raised to configType first.
	 */
	private static void applyDoubleField(JSONObject configObj, Field field, String fieldName, int configType)
			throws IllegalAccessException {
		TVKConfigField<Double> tvkConfigField = (TVKConfigField<Double>) field.get(null);
		if ((tvkConfigField.getConfigPrivilege() & configType) != 0 && configType >= tvkConfigField.getConfigLevel()) {
			tvkConfigField.setConfigLevel(configType);
			double defaultValue = tvkConfigField.getValue();
			// optDouble falls back to the current value when the JSON entry cannot be read as a
			// number, so a bad entry leaves the value as it was but still raises the level.
			tvkConfigField.setValue(configObj.optDouble(fieldName, defaultValue));
		}
	}
	/**
	 * Same gate as applyDoubleField; optLong converts numeric JSON (including numeric strings) and
	 * falls back to the current value.
	 */
	private static void applyLongField(JSONObject configObj, Field field, String fieldName, int configType) throws IllegalAccessException {
		TVKConfigField<Long> tvkConfigField = (TVKConfigField<Long>) field.get(null);
		if ((tvkConfigField.getConfigPrivilege() & configType) != 0 && configType >= tvkConfigField.getConfigLevel()) {
			tvkConfigField.setConfigLevel(configType);
			long defaultValue = tvkConfigField.getValue();
			tvkConfigField.setValue(configObj.optLong(fieldName, defaultValue));
		}
	}

	/**
	 * Same gate as applyDoubleField; a non-numeric entry keeps the current int.
	 */
	private static void applyIntField(JSONObject configObj, Field field, String fieldName, int configType) throws IllegalAccessException {
		TVKConfigField<Integer> tvkConfigField = (TVKConfigField<Integer>) field.get(null);
		if ((tvkConfigField.getConfigPrivilege() & configType) != 0 && configType >= tvkConfigField.getConfigLevel()) {
			tvkConfigField.setConfigLevel(configType);
			int defaultValue = tvkConfigField.getValue();
			tvkConfigField.setValue(configObj.optInt(fieldName, defaultValue));
		}
	}


	private static void applyStringField(JSONObject configObj, Field field, String fieldName, int configType)
			throws IllegalAccessException {
		TVKConfigField<String> tvkConfigField = (TVKConfigField<String>) field.get(null);
		if ((tvkConfigField.getConfigPrivilege() & configType) != 0 && configType >= tvkConfigField.getConfigLevel()) {
			tvkConfigField.setConfigLevel(configType);
			String defaultValue = tvkConfigField.getValue();
			// optString returns the text form of non-string JSON values, so a number 5 is stored
			// as "5".
			tvkConfigField.setValue(configObj.optString(fieldName, defaultValue));
		}
	}

	private static void applyBooleanField(JSONObject configObj, Field field, String fieldName, int configType)
			throws IllegalAccessException {

		TVKConfigField<Boolean> tvkConfigField = (TVKConfigField<Boolean>) field.get(null);
		if ((tvkConfigField.getConfigPrivilege() & configType) != 0 && configType >= tvkConfigField.getConfigLevel()) {
			tvkConfigField.setConfigLevel(configType);
			boolean defaultValue = tvkConfigField.getValue();
			// optBoolean accepts true/false or the strings "true"/"false" in any case; anything
			// else keeps the current value.
			tvkConfigField.setValue(configObj.optBoolean(fieldName, defaultValue));
		}
	}

	/**
	 * 通过给定的字段type，设置PlayerConfig中相关的字段
	 */
	private static void applyFieldByType(final JSONObject configObj,
										 final Field field,
										 Type genericType,
										 final String fieldName,
										 final int configType) throws IllegalAccessException {
		// The caller has already checked that this is a ParameterizedType. Only the first type
		// argument is compared, and types other than the five handled here are logged and left
		// unchanged.
		Type[] actualTypes = ((ParameterizedType) genericType).getActualTypeArguments();
		if (actualTypes[0].equals(Long.class))
		{
			applyLongField(configObj, field, fieldName, configType);
		}
		else if (actualTypes[0].equals(Integer.class))
		{
			applyIntField(configObj, field, fieldName, configType);
		}
		else if (actualTypes[0].equals(Boolean.class))
		{
			applyBooleanField(configObj, field, fieldName, configType);
		}
		else if (actualTypes[0].equals(String.class))
		{
			applyStringField(configObj, field, fieldName, configType);
		}
		else if (actualTypes[0].equals(Double.class))
		{
			applyDoubleField(configObj, field, fieldName, configType);
		}
		else
		{
			PlayerLog.info(TAG, "ParsePlayerConfig this type is not parsed:" + genericType);
		}
	}

	/**
	 * 获取json对象的配置集合
	 */
	private static JSONObject getPlayerConfigObject(JSONObject jsonObject)
	{
		// Both keys must be present. JSON with "player_config" but without "player_confid" yields
		// null, and parsing then does nothing.
		if (!jsonObject.has("player_confid"))
		{
			return null;
		}
		if (!jsonObject.has("player_config"))
		{
			return null;
		}
		// optJSONObject returns null when "player_config" is not an object, which also ends
		// parsing.
		JSONObject configObj = jsonObject.optJSONObject("player_config");
		return configObj;
	}

	/**
	 * 根据配置JsonObject对象，通过反射解析PlayerConfig中的配置
	 */
	private static void parsePlayerConfigFields(JSONObject jsonObject, int configType)
	{
		JSONObject configObj = getPlayerConfigObject(jsonObject);
		if (configObj == null) {
			return;
		}
		PlayerLog.info(TAG, "parsePlayerConf:" + configObj.toString());

		try
		{
			TVKConfigField<Boolean> field = PlayerConfig.is_only_audio_support;
			// getFields returns only public fields, including inherited ones, so non-public fields
			// are never set from JSON.
			Field[] fields = PlayerConfig.class.getFields();
			if (fields == null || fields.length <= 0)
			{
				return;
			}
			for (int i = 0; i < fields.length; i++)
			{
				Type type = fields[i].getGenericType();
				String fieldName = fields[i].getName();
				fields[i].setAccessible(true);
				// 从静态字段获取即说明了需要是静态字段
				if (configObj.has(fieldName) && Modifier.isStatic(fields[i].getModifiers())
						&& type instanceof ParameterizedType) {
					applyFieldByType(configObj, fields[i], type, fieldName, configType);
				}
			}
		}
		catch (Exception e)
		{
			// Any exception ends the loop early; fields already updated in this pass keep their
			// new values.
			PlayerLog.error(TAG, "parsePlayerConfig()" + e.toString());
		}
	}

	private static class PlayerConfigUrlBuilder {

		/**
		 * 构造请求远端配置的URL
		 */
		private static String buildPlayerConfigUrl() {
			// The guid is reloaded from storage before the request, so the request sends the
			// stored guid.
			TVKCommParams.setStaGuid(AppInfoUtils.getGuid(TVKCommParams.getApplicationContext()), false);
			HashMap<String, String> requestParamsMap = new HashMap<String, String>();
			requestParamsMap.put("appver", BaseInfoHelper.getAppVersion());
			requestParamsMap.put("platform", "aphone");
			requestParamsMap.put("cmd", "get_android_fomat");
			requestParamsMap.put("uin", TVKCommParams.getQQ());
			String androidOSVer = Build.VERSION.RELEASE;
			requestParamsMap.put("sysver", androidOSVer);
			requestParamsMap.put("osver", androidOSVer);
			requestParamsMap.put("otype", "json");
			requestParamsMap.put("width", Integer.toString(AppInfoUtils.getScreenWidth(TVKCommParams.getApplicationContext())));
			requestParamsMap.put("height", Integer.toString(AppInfoUtils.getScreenHeight(TVKCommParams.getApplicationContext())));
			requestParamsMap.put("guid", TVKCommParams.getStaGuid());
			requestParamsMap.put("qqlog", TVKCommParams.getQQ());
			requestParamsMap.put("install_time", "" + AppInfoUtils.getInstallTime(TVKCommParams.getApplicationContext()));
			requestParamsMap.put("market_id", String.valueOf(AppInfoUtils.getMarketId(TVKCommParams.getApplicationContext())));
			requestParamsMap.put("network_type", Integer.toString(AppInfoUtils.getNetworkType(TVKCommParams.getApplicationContext())));
			requestParamsMap.put("player_channel_id", BaseInfoHelper.getPlayerChannelId());
			// A new random number each time makes every request URL different.
			requestParamsMap.put("randnum", String.valueOf(Math.random()));

			StringBuilder urlBuilder = new StringBuilder().append(PlayerConfigSaver.baseUrl).append("?");
			StringBuilder queryBuf = new StringBuilder();
			// HashMap iteration order is unspecified, so parameter order in the URL can vary; the
			// server side sees a plain query string.
			for (Iterator<Map.Entry<String, String>> paramsIter = requestParamsMap.entrySet().iterator(); paramsIter
					.hasNext();) {
				// Putting '&' before every entry except the first gives "a=1&b=2" with no leading
				// or trailing separator.
				if (queryBuf.length() != 0) {
					queryBuf.append('&');
				}
				Map.Entry<String, String> param = paramsIter.next();
				Object key = param.getKey();
				Object value = param.getValue();
				// A null value becomes an empty string, so a missing uin is sent as "uin=" rather
				// than "uin=null".
				if (value == null) {
					value = "";
				}
				try {
					// URLEncoder applies form encoding, for example a space becomes '+' and '&'
					// becomes %26, so values cannot break the query.
					queryBuf.append(URLEncoder.encode(key.toString(), "UTF-8"));
					queryBuf.append('=');
					queryBuf.append(URLEncoder.encode(value.toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					PlayerLog.info(TAG, "[makeGetPlayerConfigUrl] " + e.toString());
				}
			}

			urlBuilder.append(queryBuf.toString());
			return urlBuilder.toString();
		}
	}

	/**
	 * 初始化全局配置，通过配置初始化不同模块的相关配置
	 */
	public static void initGlobalConfig()
	{
		// Called after every applied config, so these capability settings reflect the field values
		// as they stand at that moment.
		if (PlayerConfigHelper.isCurrentModelInList(PlayerConfig.widevine_l1_model_black_list.getValue()))
		{
			TPCapability.addDRMLevel1Blacklist(0);

		}
		TPHDRVersionRange hdrWhiteList = PlayerConfigHelper.getHdrWhiteListRange();
		if (hdrWhiteList != null)
		{
			TPCapability.addHDRWhiteList(4, hdrWhiteList);
		}
		TPHDRVersionRange hdrBlackList = PlayerConfigHelper.getHdrBlackListRange();
		if (hdrBlackList != null)
		{
			TPCapability.addHDRBlackList(4, hdrBlackList);
		}
		// When the flag is false, the codec is blacklisted with every capability value set to
		// Integer.MAX_VALUE. A failure here is only logged.
		if (!PlayerConfig.enable_dolby_audio_mediacodec.getValue())
		{
			try {
				TPCapability.addACodecBlacklist(2, 5040,
						new TPACodecCapabilityForSet(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE));
			}catch (Exception e)
			{
				PlayerLog.error(TAG, "initGlobalConfig, addACodecBlacklist has exception:" + e.toString());
			}
		}
	}
}
