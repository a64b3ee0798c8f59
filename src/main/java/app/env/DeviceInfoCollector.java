/*
 * Collects build properties, the serial number, vibrator presence, two SHA-1 identifiers and total
 * memory into one JSON object, then hands it to a forwarder and releases a latch.
 * getDeviceFingerprint can be called on its own and is also called by collectDeviceInfo.
 * collectDeviceInfo reaches its Context by casting the DeviceInfoTask to EnvCollector. The forward
 * and the countdown run after the try/catch, so a waiter on the latch is released even when
 * collection fails partway.
 */
package app.env;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.ixlefen.knobs.StringArmor;

import app.common.DebugLog;
import app.net4.CountDownTask;
import app.net4.CryptoUtil;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class DeviceInfoCollector {

    /**
     * Joins thirteen Build fields with a fixed separator, lowercases the joined text and returns
     * CryptoUtil.sha1 of its UTF-8 bytes. Identical build values always give the same result, and
     * letter case in the fields makes no difference.
     */
    public static String getDeviceFingerprint() {
        // The order of this array is part of the output; reordering, adding or removing a field
        // changes every fingerprint this method produces.
        final String[] list = new String[]{Build.DEVICE, DeviceInfoMonitor.getModel(), Build.PRODUCT, Build.BRAND, Build.BOARD, Build.DISPLAY, Build.CPU_ABI, Build.CPU_ABI2, Build.HARDWARE, Build.ID, Build.MANUFACTURER, Build.USER, Build.HOST};
        return CryptoUtil.sha1(TextUtils.join(StringArmor.decrypt("4)c#y]+1J=hX.>J=mo|LTQ{q8{gB_vg}nNlOnAlC"), list).toLowerCase().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Puts each key in turn, so if a step throws, the keys written before it stay in the object
     * and the keys after it are absent. The partial object is still forwarded, and exactly one
     * countDown happens per call, which the caller's latch count relies on.
     */
    public static void collectDeviceInfo(final DeviceInfoTask job, final JsKeyForwarder forwarder, final CountDownTask task) {
        final JSONObject result = new JSONObject();
        try {
            // The value is the system property, then Build.VERSION.INCREMENTAL, each wrapped
            // between fixed strings, rather than either value alone.
            result.put(StringArmor.decrypt("ax7I]/M>Oc|XL)o^pP.+.PbfI&Sdz<I`:o.gz>+D"), System.getProperty(StringArmor.decrypt("?%7P$d[A>!A/8LIwl$5LvAY@HNSDKW{)GP5V8`s")) + StringArmor.decrypt("BlhN/Zq#/S&{jsz)ppVL,p#N4qlIqwF)de:xXdKF") + Build.VERSION.INCREMENTAL + StringArmor.decrypt("tC[MtUVd1&WF%b3q@xK:e]=Gpqi9{Kn@Uvk$1_NA"));
            // Concatenating with "" stores SDK_INT as a JSON string, not as a JSON number.
            result.put(StringArmor.decrypt("&~G3<@3IaPX&g~Ar+cO6I16`Z;cc\",1md}g_<p=D"), "" + Build.VERSION.SDK_INT);
            result.put(StringArmor.decrypt("R)/?A<274xoWIaO%6j}Uq+QfB7\"3/I%/)Cfp./[C"), Build.DEVICE);
            final String model = DeviceInfoMonitor.getModel();
            // Model and product are combined into one value, with fixed strings placed between and
            // after them.
            result.put(StringArmor.decrypt("FC&S18vm)MdIp\"$VGzfa]#_z4jq4bbRO,umK;vXA"), model + StringArmor.decrypt("LQc^,3E48jRa5TuIN%~O^!5/|@AKAZjBS=h.QY.E") + Build.PRODUCT + StringArmor.decrypt("|f9^ceR5_B[3z/3C]`hL&|%b{#~gno<E4%>^e<UE"));
            result.put(StringArmor.decrypt("h(oxP|<7bDy4<Q=K|J{/%6_gotxD98E+iANc@=2A"), Build.VERSION.RELEASE);
            result.put(StringArmor.decrypt("|1;0v+Uy@7nOz~xkWk%+g`+pySBuCxq+O<p\"i!DC"), Build.BRAND);
            result.put(StringArmor.decrypt("WCN1;3,<~]MW5.=KgK6nFL/n@=QXIPw0{u3)>.zD"), Build.BOARD);
            result.put(StringArmor.decrypt("QiVC$]5=1i#?)2H,yzX~)kDCs7cu?jXr4a~U&0TB"), Build.DISPLAY);
            result.put(StringArmor.decrypt("Tb[a//pIGEhYbw89nxk[ypD)A;,g=;e_1z0qX`NC"), Build.CPU_ABI);
            result.put(StringArmor.decrypt("pH.[HQhU]oZ[.X@00n|j9l:+t8)H6`5jtKH>WSzE"), Build.CPU_ABI2);
            result.put(StringArmor.decrypt("aY[>MBYjFF=lq<|K{FJeI_w5Wx~p]%#[ybAV9dWA"), Build.HARDWARE);
            result.put(StringArmor.decrypt("ajpFhu`;$@_$yu[|D=qImpO$C>&1]<8i&<xf.ViD"), Build.ID);
            result.put(StringArmor.decrypt("X.l~3OlZs?p|QC/_`F|1.6`;.x(v%!r`w@rl\"X{E"), Build.MANUFACTURER);
            // The serial number is read through DeviceInfoMonitor.getSerialByField instead of from
            // Build directly.
            result.put(StringArmor.decrypt("(GZ6MlQ]S&>^*dS}}M1<XNz><IqKoOhq_!tK;~SB"), DeviceInfoMonitor.getSerialByField());
            result.put(StringArmor.decrypt("&~%v^byX3+!G3yfel|:M1E!+Bm_sxhVXvGrzzP\"C"), Build.USER);
            result.put(StringArmor.decrypt("QCQ<,:H%d;Z9UIcmt9q?(8^z%2voq!r}9r)>njtF"), Build.HOST);
            // The job must be an EnvCollector. Any other implementation throws ClassCastException
            // here, which the catch absorbs, so the keys from this point on are missing.
            final Vibrator vibrator = (Vibrator) Pandora.getSystemService(((EnvCollector) job).context, Context.VIBRATOR_SERVICE);
            result.put(StringArmor.decrypt("Nehg{I5VJl\"J2)YQ)_N_<[2|:JOvko5EN_bm6SEB"), vibrator.hasVibrator());
            result.put(StringArmor.decrypt("8m~`W9Y*uLoiJ`)E|Vf$2;\"Z4yD5fb,p~pzqSm9C"), DeviceInfoCollector.getDeviceFingerprint());

            // This identity uses only model, product and brand. Unlike the full fingerprint, tid
            // does not change when fields such as DISPLAY, ID or HOST change.
            final String identityRaw = TextUtils.join(StringArmor.decrypt("mQo`u/`Wvm$1G~7MG6eKsD[c&h<GN5H67Lp):H,A"),
                    new String[]{
                            model,
                            Build.PRODUCT,
                            Build.BRAND
                    });
            // Lowercased before hashing, the same way as the fingerprint, so letter case does not
            // affect tid.
            final String tid = CryptoUtil.sha1(identityRaw.toLowerCase().getBytes(StandardCharsets.UTF_8));
            result.put(StringArmor.decrypt("p(My@J{YGqIS)q5M~Lp@]3t/#LX@Gu\"rU()5B9vF"), tid);

            // device memory
            final ActivityManager actManager = (ActivityManager) Pandora.getSystemService(((EnvCollector) job).context, Context.ACTIVITY_SERVICE);
            final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            long totalMemory = memInfo.totalMem;
            // The cast to double prevents integer division, and ceil rounds up to whole GiB. For
            // example, a totalMem of 5,905,580,032 bytes is 5.5 GiB and gives 6. The divisor
            // 1,073,741,824 still fits in an int.
            int ramInGB = (int) Math.ceil((double) totalMemory / (1024 * 1024 * 1024));
            result.put(StringArmor.decrypt("Z:~?WSLdn}b4IDu_w$%22GvXA#Q>Jy.cy0@Pe=lE"), ramInGB);
        } catch (final Exception e) {
            // Nothing is logged or rethrown here; execution continues to the forward and the
            // countdown below.
            StringArmor.decrypt("Suvo2c7/vj)4/:`.:sR&NeM7k(.N7r}[eL$bFrwAZ%b3HKovHgPGnZ`7[Gz");
            final boolean debug = DebugLog.DEBUG;
        }
        forwarder.forward(result);
        task.counter.latch.countDown();

    }
}
