/*
 * Builds and reads config tokens of the form "<32 lowercase hex MD5>_<version hex>".
 * genTokenFormConfig gathers every api name from the snapshot's items and sorts them, then adds
 * each item's perm name, a 1/0 default flag and its sorted module+state strings in perm-name
 * order. It hashes that string with MD5 and appends the snapshot version encoded by
 * convertVersionToHex. getVersionFromToken splits a token at "_" and decodes the version part with
 * convertHexToVersion, which reverses the three-hex-digits-per-number encoding.
 */
package com.tencent.qmethod.pandoraex.splitmodules;

import com.tencent.qmethod.pandoraex.core.PLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * token组成：
 * （1）所有api_name按字母升序依次拼接到一个脏字符串的末尾
 * （2）按perm_name字母序依次拼接 perm_name、默认开关(1/0)、排序后的 module+state
 * （3）对脏字符串用MD5算法生成32位小写字符串
 * （4）md5字符串_version字符串
 *
 * version标签字符串（使用3位十六进制代表一个数字）：
 * 1.0.192 -> 0010000c0
 */
public class SplitTokenUtils {


    /**
     * 0010000c0 to 1.0.192
     * @param version_str hex version string
     * @return version
     */
    public static String convertHexToVersion(String version_str) {
        StringBuilder sb = new StringBuilder();
        // 每3位十六进制字符代表一个版本号数字
        int num;
        int start = 0;
        String sub;
        int hexInt;
        // Reads three characters per number, e.g. "0010000c0": "001"=1, "000"=0, "0c0"=192, giving
        // "1.0.192"; the dot is skipped after the last group because start 6 is not below 9-3. A
        // length that is not a multiple of 3 makes substring throw.
        while (start < version_str.length()) {
            num = start + 3;
            sub = version_str.substring(start, num);
            hexInt = Integer.parseInt(sub, 16);
            sb.append(hexInt);
            if (start < (version_str.length() - 3)) {
                sb.append(".");
            }
            start = num;
        }
        return sb.toString();
    }


    /**
     * 1.0.192 to 0010000c0
     * @param version sdk版本号，如3.4.4
     * @return hexString
     */
    public static String convertVersionToHex(String version) {
        String[] split = version.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (String s : split) {
            // Each number is padded to three hex digits ("1.0.192" -> "001"+"000"+"0c0"), so it
            // round-trips through convertHexToVersion only for values 0 to 4095.
            sb.append(String.format("%03x", Integer.parseInt(s)));
        }
        return sb.toString();
    }


    /**
     * 得到的config token组成为：
     * 1. api_name_list逐个放入脏字符串尾部
     * 2. perm_list逐个放入脏字符串尾部
     * 3. 对脏字符串最md5算法一遍 生成32位小写md5加密字符串
     * 4. 拼接 _ 及 version
     *
     * @param snapshot snapshot
     * @return token
     */
    public static String genTokenFormConfig(SplitConfigSnapshot snapshot) {
        String token = "";
        try {
            List<ConfigItem> configItemList = snapshot.getConfig();
            // 排序后相加组成配置的脏字符串
            List<String> apis = new ArrayList<>();
            for (ConfigItem item : configItemList) {
                apis.addAll(item.getApiNames());
            }
            // Sorting the api names and the items makes the token independent of the order the
            // snapshot lists them in.
            Collections.sort(apis);
            Collections.sort(configItemList, new Comparator<ConfigItem>() {
                @Override
                public int compare(ConfigItem o1, ConfigItem o2) {
                    return o1.getPermName().compareTo(o2.getPermName());
                }
            });


            StringBuilder stringBuilder = new StringBuilder();
            // api_name_list 逐个放入脏字符串尾部
            for (String api : apis) {
                stringBuilder.append(api);
            }

            //配置
            for (ConfigItem item : configItemList) {
                String permName = item.getPermName();
                boolean permDefaultOpen = item.isPermDefaultOpen();
                stringBuilder.append(permName).append(permDefaultOpen ? 1 : 0);

                Map<String, Integer> moduleStates = item.getModuleStates();
                List<String> states = new ArrayList<>();
                // Each state becomes key followed by value, e.g. "camera1", and the strings are
                // sorted so map iteration order cannot change the hash.
                for (Map.Entry<String, Integer> entry : moduleStates.entrySet()) {
                    states.add(entry.getKey() + entry.getValue());
                }
                Collections.sort(states);

                for (String s : states) {
                    stringBuilder.append(s);
                }

            }

            String dirtyStr = stringBuilder.toString();

            // 对脏字符串最md5算法一遍 生成32位小写md5 加密字符串
            byte[] digest;
            // MD5初始化
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII names hash according to
                // that charset.
                md.update(dirtyStr.getBytes());
                digest = md.digest();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // If MD5 is unavailable the token stays "".
                return token;
            }
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                // Formatting a negative byte with %02x adds 256 first (-1 -> "ff"), so the 16
                // digest bytes always give 32 characters.
                hexString.append(String.format("%02x", aDigest));
            }
            // MD5 + _ + version
            hexString.append("_");
            hexString.append(convertVersionToHex(snapshot.getVersion()));

            token = hexString.toString();

        } catch (Exception e) {
            // Any other failure, such as a null snapshot or a non-numeric version part, is logged
            // and "" is returned.
            PLog.e("SplitModules", "genToken", e);
        }
        return token;
    }

    /**
     * Returns "" unless the token has exactly two "_"-separated parts and the first is 32
     * characters; "<md5>_0010000c0" yields "1.0.192".
     */
    public static String getVersionFromToken(String token) {
        String[] split1 = token.split("_");
        if (split1.length != 2) {
            return "";
        }
        String md5 = split1[0];
        String version = split1[1];
        if (md5.length() != 32) {
            return "";
        }
        return convertHexToVersion(version);
    }

}
