/*
 * Holds static lookup tables for an emotion picker: two-column string tables that pair a text with
 * one of three weight strings, and LinkedHashMaps that map a name to a drawable resource id for
 * each set. All tables are filled once, at class initialization, in the textual order of the
 * declarations and static blocks. getImgByName picks one map from an integer type code and returns
 * the drawable id for a name, or -1 when nothing matches. Because systemMap reads app string
 * resources during initialization, the application instance behind
 * FrameworkApplication.getInstance() must exist before anything touches this class.
 */
package com.qq.ac.android.library.util;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;

import java.util.LinkedHashMap;

public class EmotionUtil {
    /**
     * The three weight strings sit above the tables because static initializers run in textual
     * order and each table cell copies the reference current at that moment; Java rejects a
     * forward simple-name reference in these initializers, so moving them below will not compile.
     */
    private static String weight1 = "";
    private static String weight2 = "";
    private static String weight4 = "";
    /**
     * Each row is a pair {text, weight}, where the weight is weight1, weight2 or weight4. Here
     * rows run from weight1 through weight2 to a final weight4 row. The arrays are public and
     * mutable, so a write to any cell is seen by every reader.
     */
    public static String normalColorTextMap[][] = {
            {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1},
            {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1},
            {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1},
            {"", weight1}, {"", weight1}, {"", weight1}, {"", weight1},
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2},
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight4}, };
    /**
     * Unlike the normal table, weight2 and weight4 rows are interleaved here, so code reading
     * these tables cannot assume rows are grouped or sorted by weight.
     */
    public static String specialColorTextMap[][] = {
            {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4},
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight4}, {"", weight4},
            {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight4},
    };
    /**
     * Same {text, weight} row shape as the other tables, mostly weight2 with a short run of
     * weight4.
     */
    public static String catColorTextMap[][] = {
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2},
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}
    };
    /**
     * Every row but the last uses weight2; the final row uses weight4.
     */
    public static String buddyColorTextMap[][] = {
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight4}
    };
    /**
     * Rows use weight2 except the last two, which use weight4.
     */
    public static String wodaoColorTextMap[][] = {
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight4}
    };
    /**
     * Weight2 and weight4 runs alternate, so as above the row order carries no weight grouping.
     */
    public static String waterColorTextMap[][] = {
            {"", weight2}, {"", weight2}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight4}, {"", weight2}, {"", weight2}, {"", weight4}, {"", weight4}
    };

    /**
     * Created at its declaration rather than in the block below; both run during class
     * initialization before any method can read the map. LinkedHashMap keeps insertion order, and
     * a put with a key already present replaces the value without moving the entry.
     */
    public static LinkedHashMap<String, Integer> fatgirlMap = new LinkedHashMap<String, Integer>();
    static {
        // These entries serve type 3 in getImgByName, with drawables g000 onward in put order.
        fatgirlMap.put("", R.drawable.g000);
        fatgirlMap.put("", R.drawable.g001);
        fatgirlMap.put("", R.drawable.g002);
        fatgirlMap.put("", R.drawable.g003);
        fatgirlMap.put("", R.drawable.g004);
        fatgirlMap.put("", R.drawable.g005);
        fatgirlMap.put("", R.drawable.g006);
        fatgirlMap.put("", R.drawable.g007);
    }

    public static LinkedHashMap<String, Integer> logoMap;
    static {
        // Served by getImgByName for type 0; iteration follows the put order l001 to l008.
        logoMap = new LinkedHashMap<String, Integer>();
        logoMap.put("", R.drawable.l001);
        logoMap.put("", R.drawable.l002);
        logoMap.put("", R.drawable.l003);
        logoMap.put("", R.drawable.l004);
        logoMap.put("", R.drawable.l005);
        logoMap.put("", R.drawable.l006);
        logoMap.put("", R.drawable.l007);
        logoMap.put("", R.drawable.l008);
    }

    public static LinkedHashMap<String, Integer> blackMap;
    static {
        // Served by getImgByName for type 1, in put order b001 to b008.
        blackMap = new LinkedHashMap<String, Integer>();
        blackMap.put("", R.drawable.b001);
        blackMap.put("", R.drawable.b002);
        blackMap.put("", R.drawable.b003);
        blackMap.put("", R.drawable.b004);
        blackMap.put("", R.drawable.b005);
        blackMap.put("", R.drawable.b006);
        blackMap.put("", R.drawable.b007);
        blackMap.put("", R.drawable.b008);
    }

    public static LinkedHashMap<String, Integer> spiritMap;
    static {
        // Served by getImgByName for type 4, in put order s000 to s007.
        spiritMap = new LinkedHashMap<String, Integer>();
        spiritMap.put("", R.drawable.s000);
        spiritMap.put("", R.drawable.s001);
        spiritMap.put("", R.drawable.s002);
        spiritMap.put("", R.drawable.s003);
        spiritMap.put("", R.drawable.s004);
        spiritMap.put("", R.drawable.s005);
        spiritMap.put("", R.drawable.s006);
        spiritMap.put("", R.drawable.s007);
    }

    public static LinkedHashMap<String, Integer> qniangMap;
    static {
        // Served by getImgByName for type 5, in put order q000 to q007.
        qniangMap = new LinkedHashMap<String, Integer>();
        qniangMap.put("", R.drawable.q000);
        qniangMap.put("", R.drawable.q001);
        qniangMap.put("", R.drawable.q002);
        qniangMap.put("", R.drawable.q003);
        qniangMap.put("", R.drawable.q004);
        qniangMap.put("", R.drawable.q005);
        qniangMap.put("", R.drawable.q006);
        qniangMap.put("", R.drawable.q007);
    }

    public static LinkedHashMap<String, Integer> qqFaceMap;
    static {
        // Served by getImgByName for type 2. The puts are laid out in groups of ten, f000 to f089,
        // so a new face drawable belongs at the end to keep iteration order unchanged.
        qqFaceMap = new LinkedHashMap<String, Integer>();
        qqFaceMap.put("", R.drawable.f000);
        qqFaceMap.put("", R.drawable.f001);
        qqFaceMap.put("", R.drawable.f002);
        qqFaceMap.put("", R.drawable.f003);
        qqFaceMap.put("", R.drawable.f004);
        qqFaceMap.put("", R.drawable.f005);
        qqFaceMap.put("", R.drawable.f006);
        qqFaceMap.put("", R.drawable.f007);
        qqFaceMap.put("", R.drawable.f008);
        qqFaceMap.put("", R.drawable.f009);

        qqFaceMap.put("", R.drawable.f010);
        qqFaceMap.put("", R.drawable.f011);
        qqFaceMap.put("", R.drawable.f012);
        qqFaceMap.put("", R.drawable.f013);
        qqFaceMap.put("", R.drawable.f014);
        qqFaceMap.put("", R.drawable.f015);
        qqFaceMap.put("", R.drawable.f016);
        qqFaceMap.put("", R.drawable.f017);
        qqFaceMap.put("", R.drawable.f018);
        qqFaceMap.put("", R.drawable.f019);

        qqFaceMap.put("", R.drawable.f020);
        qqFaceMap.put("", R.drawable.f021);
        qqFaceMap.put("", R.drawable.f022);
        qqFaceMap.put("", R.drawable.f023);
        qqFaceMap.put("", R.drawable.f024);
        qqFaceMap.put("", R.drawable.f025);
        qqFaceMap.put("", R.drawable.f026);
        qqFaceMap.put("", R.drawable.f027);
        qqFaceMap.put("", R.drawable.f028);
        qqFaceMap.put("", R.drawable.f029);

        qqFaceMap.put("", R.drawable.f030);
        qqFaceMap.put("", R.drawable.f031);
        qqFaceMap.put("", R.drawable.f032);
        qqFaceMap.put("", R.drawable.f033);
        qqFaceMap.put("", R.drawable.f034);
        qqFaceMap.put("", R.drawable.f035);
        qqFaceMap.put("", R.drawable.f036);
        qqFaceMap.put("", R.drawable.f037);
        qqFaceMap.put("", R.drawable.f038);
        qqFaceMap.put("", R.drawable.f039);

        qqFaceMap.put("", R.drawable.f040);
        qqFaceMap.put("", R.drawable.f041);
        qqFaceMap.put("", R.drawable.f042);
        qqFaceMap.put("", R.drawable.f043);
        qqFaceMap.put("", R.drawable.f044);
        qqFaceMap.put("", R.drawable.f045);
        qqFaceMap.put("", R.drawable.f046);
        qqFaceMap.put("", R.drawable.f047);
        qqFaceMap.put("", R.drawable.f048);
        qqFaceMap.put("", R.drawable.f049);

        qqFaceMap.put("", R.drawable.f050);
        qqFaceMap.put("", R.drawable.f051);
        qqFaceMap.put("", R.drawable.f052);
        qqFaceMap.put("", R.drawable.f053);
        qqFaceMap.put("", R.drawable.f054);
        qqFaceMap.put("", R.drawable.f055);
        qqFaceMap.put("", R.drawable.f056);
        qqFaceMap.put("", R.drawable.f057);
        qqFaceMap.put("", R.drawable.f058);
        qqFaceMap.put("", R.drawable.f059);

        qqFaceMap.put("", R.drawable.f060);
        qqFaceMap.put("", R.drawable.f061);
        qqFaceMap.put("", R.drawable.f062);
        qqFaceMap.put("", R.drawable.f063);
        qqFaceMap.put("", R.drawable.f064);
        qqFaceMap.put("", R.drawable.f065);
        qqFaceMap.put("", R.drawable.f066);
        qqFaceMap.put("", R.drawable.f067);
        qqFaceMap.put("", R.drawable.f068);
        qqFaceMap.put("", R.drawable.f069);

        qqFaceMap.put("", R.drawable.f070);
        qqFaceMap.put("", R.drawable.f071);
        qqFaceMap.put("", R.drawable.f072);
        qqFaceMap.put("", R.drawable.f073);
        qqFaceMap.put("", R.drawable.f074);
        qqFaceMap.put("", R.drawable.f075);
        qqFaceMap.put("", R.drawable.f076);
        qqFaceMap.put("", R.drawable.f077);
        qqFaceMap.put("", R.drawable.f078);
        qqFaceMap.put("", R.drawable.f079);

        qqFaceMap.put("", R.drawable.f080);
        qqFaceMap.put("", R.drawable.f081);
        qqFaceMap.put("", R.drawable.f082);
        qqFaceMap.put("", R.drawable.f083);
        qqFaceMap.put("", R.drawable.f084);
        qqFaceMap.put("", R.drawable.f085);
        qqFaceMap.put("", R.drawable.f086);
        qqFaceMap.put("", R.drawable.f087);
        qqFaceMap.put("", R.drawable.f088);
        qqFaceMap.put("", R.drawable.f089);
    }

    public static LinkedHashMap<String, Integer> systemMap;
    static {
        // Keys are localized texts read from string resources once, at class load; a later locale
        // change does not rebuild them, and getString throws Resources.NotFoundException if an id
        // is missing, which would fail class initialization.
        systemMap = new LinkedHashMap<String, Integer>();
        // Each system entry links a resource text to a topic badge drawable; this map answers
        // every type code outside 0 to 5.
        systemMap.put(FrameworkApplication.getInstance().getResources().getString(R.string.string_good), R.drawable.comic_detail_topic_good);
        systemMap.put(FrameworkApplication.getInstance().getResources().getString(R.string.string_top), R.drawable.comic_detail_topic_top);
        systemMap.put(FrameworkApplication.getInstance().getResources().getString(R.string.string_hot), R.drawable.comic_detail_topic_hot);
    }

    // type: 0 logo, 1 black, 2 qq face, 3 fat girl, 4 spirit, 5 qniang, anything else system
    public static int getImgByName(String imgName, int type) {
        // Starting at null lets a missing key, or a null imgName, which a HashMap-based get simply
        // misses, fall through to the -1 result.
        Integer val = null;
        // Type codes select a map: for example type 2 looks in qqFaceMap, while 6, 99 or -1 all
        // drop to the final else and search systemMap.
        if (type == 0) {
            val = logoMap.get(imgName);
        } else if (type == 1) {
            val = blackMap.get(imgName);
        } else if (type == 2) {
            val = qqFaceMap.get(imgName);
        } else if (type == 3) {
            val = fatgirlMap.get(imgName);
        } else if (type == 4) {
            val = spiritMap.get(imgName);
        } else if (type == 5) {
            val = qniangMap.get(imgName);
        } else {
            // Any type code not handled above lands here, so a mistyped code does not fail; it
            // searches the system texts and usually yields -1.
            val = systemMap.get(imgName);
        }

        // The Integer is unboxed only when non-null, which avoids a NullPointerException; -1
        // stands for no match, so a caller should test for it before using the value as a drawable
        // resource id.
        return val == null ? -1 : val;
    }
}
