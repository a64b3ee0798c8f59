/*
 * Reads a cached config JSON from the app's private SharedPreferences and also holds the
 * preference keys used elsewhere. If the current TrackingConfig reports privacy accepted,
 * getCachedConfig returns that config's extra JSON and never touches storage. Otherwise it reads
 * the hex string that StorageCallback saved under KEY_CONFIG_JSON, decrypts it with CryptoUtil and
 * parses the result.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixlefen.knobs.StringArmor;

import app.net4.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigStorage {
	public static final String KEY_TIMESTAMP = StringArmor.decrypt("FIh7u!?8Suh,K_9sq}I>}DO#_C;F8%4Uw2(l?n<l]S4]wsO=L]LPWMr0w_`");
	public static final String KEY_CONFIG_JSON = StringArmor.decrypt("kScai@b)<hN=s=:#|\"J9)|C8A+C!pgG,|RL}J+NC");
	public static final String KEY_APP_INFO = StringArmor.decrypt("?&R:qA,+K_Q3,qP+=%Cj@%7)059bc`KqP7f(Fc(u:a]afHlf(LwuhvXY#_t");
	public static final String KEY_ACCOUNT = StringArmor.decrypt("/bc*u1zJ{jBI2D5Zv}>4wE(IM:/o*7BJ7H}2@(hN\"ZL)Vuz\"Cnv{_SbWMx6");
	public static final String KEY_BRAND = StringArmor.decrypt("_qiWfEQ$!?xiy+vdawy7Q/:9aE^x\"a8[jouc::ZE");
	public static final String KEY_MODEL = StringArmor.decrypt("g_r.Z7RM(kES05+S<.Ug$x~Ko.O~npcliky7DOAD#UM^,k1E6DeBc^8Z3p`");
	public static final String KEY_EXTRA = StringArmor.decrypt("#IK,Itmq]aO<#%D~_!]oRBXS_lCUN(l@|+H6nc.Nd]5:xG!WVSxB!=hL(iqs7v8rQi<X|+8Nc_`+>57a6CZ{8.KJoj;g%5:I~v>*FHn8R1_2/G2TV9Ki_.N?y[y_U^%%ll0GJ+s8cK");
	public static final String KEY_CHANNEL = StringArmor.decrypt("r/SbQ*6tvN|:&t6K@|4APlVI*Le*{T@KXW>29zBA");
	public static final String KEY_GUID = StringArmor.decrypt("3Q[rdD]sfXM/nKZ,1kydU.E7axP<4:FM|uo5EeEA");
	public static final String KEY_QIMEI = StringArmor.decrypt("8$6jybC%\"s?fg4?#.c~[Kop&]2tH=o`46Ou}J>oC");
	public static final String KEY_CONFIG_URL = StringArmor.decrypt("[0@?W36Jnr\"6LEp>10X5{F)S[0xD?2#Yhz)XH!\"d/,&K>^<T>%4U|bR7~fAB");

	public final Context context;
	/**
	 * Opened once in the constructor and shared with StorageCallback, which writes the value this
	 * class reads back.
	 */
	public final SharedPreferences preferences;


	public ConfigStorage(Context context) {
		this.context = context;
		// MODE_PRIVATE keeps the file readable only by this app; the file name is decrypted at
		// construction time.
		this.preferences = context.getSharedPreferences(StringArmor.decrypt("AQqz?G%w{OvcZyurgJ/1!I(gtSI~?[o%G0xd)A+[K0+_/gyrCt5#?#:jVQp"), Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when nothing is stored, when decryption gives an empty string, or when parsing
	 * fails; a parse failure is also logged.
	 */
	public final JSONObject getCachedConfig() {
		if (KnobsHolder.getConfig().isPrivacyAccepted()) {
			return KnobsHolder.getConfig().getExtraJson();
		}
		String configEnc = preferences.getString(KEY_CONFIG_JSON, null);
		if (!TextUtils.isEmpty(configEnc)) {
			// StorageCallback stores the server string unchanged, so that string must already be
			// in the form CryptoUtil.decryptHex accepts.
			String config = CryptoUtil.decryptHex(configEnc);
			if (TextUtils.isEmpty(config)) {
				return null;
			}
			try {
				return new JSONObject(config);
			} catch (JSONException ex) {
				DebugLog.logException(ex);
			}
		}
		return null;
	}




}
