/*
 * A network callback that saves a config string into ConfigStorage's preferences. onSuccess needs
 * a JSONObject whose status integer is 0 and whose string value is non-empty. It stores that value
 * under KEY_CONFIG_JSON, where getCachedConfig later decrypts it. onFailure only logs, and only
 * when DebugLog is enabled.
 */
package app.common;

import android.util.Log;

import com.ixlefen.knobs.StringArmor;

import android.text.TextUtils;
import android.content.SharedPreferences;

import app.net3.JsonCallback;

import org.json.JSONObject;

public final class StorageCallback extends JsonCallback {
	public final ConfigStorage storage;

	public StorageCallback(ConfigStorage storage) {
		this.storage = storage;
	}

	@Override
	public final void onFailure(int code, String error) {
		String message = StringArmor.decrypt("|4%>Bz@6Y~;Y0u~U9$L]Q?I5<=W2]0u|[4F#lswntVkN=jAQ9SD*8Sp`N5U3R~C$zT\"zVqS|$)u}bpY") + code + StringArmor.decrypt(";itcQ~wyB7p3v0#sPE{I(F<v^l~3#n/.!dbHif8E") + error;
		if (DebugLog.enabled) {
			Log.e(ConfigStorage.KEY_APP_INFO, message, null);
		}
	}

	@Override
	public final void onSuccess(Object response) {
		JSONObject json = (JSONObject) response;
		if (json == null) {
			return;
		}
		// A missing status field defaults to -1, which is treated the same as any other nonzero
		// status and saves nothing.
		int code = json.optInt(StringArmor.decrypt("/dm&In92Y#Jp_Sh@&|UA}/4GO(CD7J8BZ&41_ilC"), -1);
		if (code != 0) {
			return;
		}

		String config = json.optString(StringArmor.decrypt("08.PGzv:(seawZyGfiV}JQeKm)xKiLM}8B^Y+^ZF"));

		if (TextUtils.isEmpty(config)) {
			return;
		}

		SharedPreferences.Editor editor = storage.preferences.edit();
		editor.putString(ConfigStorage.KEY_CONFIG_JSON, config);
		// apply commits to disk asynchronously, but later reads of these preferences in the same
		// process see the new value at once.
		editor.apply();
	}
}
