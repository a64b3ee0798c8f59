/*
 * Three independent static environment checks, each returning true when its condition holds and
 * false on any exception. The first tests for a secondary user profile. The second tests whether a
 * system property value contains a marker. The third tests whether the knobs config's package-name
 * list matches an entry.
 */
package app.env;

import app.common.DebugLog;
import app.common.KnobsHolder;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.ixlefen.knobs.StringArmor;

import java.lang.reflect.Method;
import java.util.List;

public final class EnvChecks {
    public static boolean isMultiUserProfile() {
        try {
            // a uid outside the range of user 0 belongs to a secondary profile
            int userId = android.os.Process.myUid() / 100000;
            // For example, uid 1010123 gives user 10 and true, while uid 10123 gives user 0 and
            // false.
            return userId != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasHookProperty() {
        try {
            Class<?> sysProps = Class.forName(StringArmor.decrypt("vmG5Ynr1F_v4kn,1H<uy}*Y!@1s*J4PljQo=uIYgEv}sU5</0&O2$Y4Tzz4"));
            Method getProp = sysProps.getMethod(StringArmor.decrypt("~[$W|xwRU`kK@Wa03tgqilIJCSg>;tQ^f6BD4GiF"), String.class, String.class);
            // Reads the property through a reflected two-string method with an empty default. A
            // null return fails at contains and lands in the catch, giving false.
            String result = (String) ReflectMonitor.invoke(getProp, sysProps, StringArmor.decrypt("mgLu8x|cip,zOV$>R_2~N`}C5.{I/gXWeD\"%h.@[QGG4AaluLG}NzV4f5oy"), "");
            if (result.contains(StringArmor.decrypt("*3)m=k419BF!ZG>Vq(?@8qB[A0q1#f{K3SmAZh}B"))) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean hasSuspiciousPackage() {
        String[] trappList = {
            StringArmor.decrypt("`s.Z%:1`5{Aumv^I/$sK^,nJfJw.>]@!G`F4XCFkS_XGYfyMiORA$e~`.Jx"),
            StringArmor.decrypt("@*<H@!Up{WReYYm^@3<^=TDQQV</fG])uN:yFU;P`9x4>qefy7<FkC9VI,&"),
            StringArmor.decrypt("@*<H@!Up{WReYYm^@3<^=TDQQV</fG])uN:yFU;P`9x4>qefy7<FkC9VI,&"),
            StringArmor.decrypt(">2yN>%PT{d{AB@6%}mbo~a_{XU{QFl#!LYri^buXEcuEuIzJ6h|>[ANuxtH"),
            StringArmor.decrypt("=yfth?\",;Pg1IM~yUWVk^kps8yp,\"nyRzY:t:8nYTZj|827:%hb]bw$L$5j"),
            StringArmor.decrypt("1}GCVSWpK!0Er2PkmYXqTs^=+6snue3`xGeH1;f+1EiUp(:_|:i#k_dXL[7"),
            StringArmor.decrypt("w?y(Ztw2ZmT|D!woy$]q)51uu451)Tq~9b{a5>$O8SToQt?Fu=)9q9Whzw8")
        };
        try {
            // Any entry found in the config's package-name list returns true; a null list or other
            // failure is logged and gives false.
            List<String> trappedPackages = KnobsHolder.getConfig().getPackageNames();
            for (int i = 0; i < trappList.length; i++) {
                if (trappedPackages.contains(trappList[i])) {
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        return false;
    }
}
