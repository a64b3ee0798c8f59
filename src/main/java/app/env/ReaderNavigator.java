package app.env;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.tencent.mobileqq.pandora.Pandora;
import com.ixlefen.knobs.StringArmor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.DebugLog;
import app.net4.CountDownTask;

/* 收集屏幕与显示相关信息，回传结果后释放计数 */
public final class ReaderNavigator {

	/**
	 * Gathers display data into one JSON object, always hands it to ins and then releases the task
	 * latch, even when collection fails, so a waiter on the latch is never left blocked by this
	 * step.
	 */
	public static void collect(InfoCollector collector, JsIndexForwarder ins, CountDownTask task) {

		JSONObject obj = new JSONObject();

		try {
			// The collector must be an EnvironmentCollector; any other type throws here and an
			// empty object is delivered.
			Context context = ((EnvironmentCollector) collector).context;
			DisplayManager displayManager = (DisplayManager) Pandora.getSystemService(context, Context.DISPLAY_SERVICE);

			/* 所有显示设备的信息 */
			obj.put(StringArmor.decrypt("5zF$Q:[qj9}UWI4^p?8My{9}Nr<,0GgtqE8nI*FB"), getDisplayInfo(displayManager));

			// If getDisplayInfo throws, the outer catch skips everything below, so none of the
			// metric keys are written.
			Resources res = context.getResources();
			DisplayMetrics dm = res.getDisplayMetrics();

			/* density ,densityDpi ,heightPixels ,scaledDensity ,widthPixels ,xdpi ,ydpi */
			obj.put(StringArmor.decrypt(">9B6C){tSH)H@T2<AoR+*0}n7<j\"BWN&bR,(m*hA"), "" + dm.density);
			// Values are stored as strings, e.g. a density of 2.75 becomes "2.75".
			obj.put(StringArmor.decrypt("D;_aGBc25}c61jv;if.$ma~e`Z~.(Lkgy40zcVED"), "" + dm.densityDpi);
			obj.put(StringArmor.decrypt("x7dKl0@.[}$U{:h;{1`{]c\"&^+Q?aW!?vs7Ti}`C"), "" + dm.heightPixels);
			obj.put(StringArmor.decrypt("a5w?Sox}Ru?*K]{$Y@;mdBz.euzx3lo|K_A{;$?A"), "" + dm.scaledDensity);
			obj.put(StringArmor.decrypt("hyrS22c>m>W14)qI4k)Y!:/G[wlTWlk/>GCyVRUF"), "" + dm.widthPixels);
			obj.put(StringArmor.decrypt("?;!lOb5;+OMrUl>HL#*2PcIEp0;4Ja2t^~*TWy&C"), "" + dm.xdpi);
			obj.put(StringArmor.decrypt("#BG@VSHGPnqU5:0RoNR_T@e8rQxMvdlN$4`%^RaD"), "" + dm.ydpi);

			int nowLight = 0;

			// Brightness has its own try, so a failure here only omits this one key and keeps the
			// metrics already put.
			try {
				nowLight = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
				obj.put(StringArmor.decrypt("8!5<^_:C9<b\"c6maiY}/w.pDw=HlhIimqDU,/Q\"A"), "" + nowLight);
			} catch (Exception e) {
				DebugLog.logException(e);
			}

		} catch (Exception e) {
			DebugLog.logException(e);
		}

		// Runs after both catches, so partial results are still delivered.
		ins.deliver(obj);
		task.barrier.latch.countDown();
	}

	/**
	 * 获取dispayInfo
	 * @param mDisplayManager DisplayManager
	 * @return dispayInfo
	 * @throws JSONException JSONException
	 */
	public static JSONArray getDisplayInfo(DisplayManager mDisplayManager) throws JSONException {
		// One object per display in getDisplays order; no displays gives an empty array. A
		// JSONException leaves the loop and goes to the caller.
		Display[] displays = mDisplayManager.getDisplays();
		JSONArray array = new JSONArray();
		for (Display display : displays) {
			JSONObject obj = new JSONObject();
			obj.put(StringArmor.decrypt("6&^]DkMpKE(/3g.:Fd*}XnaARRMHZ(+V:J~!r_IB"), display.getName());
			obj.put(StringArmor.decrypt("N^4EA%%j9)PT7]$q[_\"b,|ZEg]Pw]1dpQq/WH44C"), display.getDisplayId() + "");
			obj.put(StringArmor.decrypt(";{0Z0[IHi)VDvPw.$5eHK]txq^r:R{C/}j2ybs9C"), display.getFlags() + "");
			obj.put(StringArmor.decrypt("fFP{EpxN?wG;eaqM$?.i&MezTfo=5R;<H@w!+hZA"), display.getFlags() + "");
			// The float rate is turned into text, e.g. 60.0 becomes "60.0".
			obj.put(StringArmor.decrypt("_S%Y)ItB3%G|BxMnHAW,P;?o5Jqs\"W|EHrV9Xb9A"), display.getRefreshRate() + "");
			array.put(obj);
		}
		return array;
	}

}
