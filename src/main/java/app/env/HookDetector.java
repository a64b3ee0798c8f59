package app.env;

import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.ixlefen.knobs.StringArmor;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import app.common.ConfigStorage;
import app.common.DebugLog;

public final class HookDetector {

    static {
        String text = DetectionConfig.primaryText;
    }

    /**
     * 在应用数据目录下的指定子目录中筛选文件，收集文件名中与配置正则匹配的部分
     */
    public static HashSet findMatchingFiles(DetectionConfig config) {
        // The set drops duplicates, so two files yielding the same matched text add one entry.
        HashSet files = new HashSet<String>();
        EnvironmentCollector collector = (EnvironmentCollector) config;
        JSONObject cached = new ConfigStorage(collector.context).getCachedConfig();
        String patternText;
        // The pattern comes from the cached KEY_ACCOUNT value, falling back to KEY_BRAND when
        // there is no cache or the value is empty.
        if (cached == null) {
            patternText = ConfigStorage.KEY_BRAND;
        } else {
            patternText = cached.optString(ConfigStorage.KEY_ACCOUNT);
            if (TextUtils.isEmpty(patternText)) {
                patternText = ConfigStorage.KEY_BRAND;
            }
        }
        Pattern pattern = null;
        // An empty or invalid pattern leaves pattern null, and then nothing is collected, so the
        // set stays empty.
        if (!TextUtils.isEmpty(patternText)) try {
            pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException e) {
            // 正则无效时不做匹配
        }

        File file = new File(collector.context.getApplicationInfo().dataDir, StringArmor.decrypt(">sAl:TNI`)+qR2pUbz&E<%SC`tR;J7/;0w5<EIiF"));
        if (file.exists() && file.isDirectory()) {
            // listFiles returns null on an I/O failure, checked below; a missing path or a plain
            // file also yields an empty set.
            File[] candidates = file.listFiles(new ExtensionFilter());
            if (candidates != null) {
                for (File candidate : candidates) {
                    if (pattern != null) {
                        String matchString = candidate.getName();
                        Matcher matcher = pattern.matcher(matchString);
                        if (matcher.find()) {
                            // Only the first matched part of the name is stored, not the whole
                            // file name.
                            String matched = matcher.group();
                            files.add(matched);
                        }
                    }
                }
            }
        }
        return files;
    }

    /**
     * 逐行读取以当前进程 pid 拼出路径的文件，比对特征并收集与配置正则匹配的内容
     *
     * @return 监测结果
     */
    public static DetectionResult scanProcessFile(DetectionConfig config) {
        // If the file cannot be opened, the exception is logged, not rethrown, and the result
        // keeps its defaults.
        DetectionResult result = new DetectionResult();
        int pid = android.os.Process.myPid();
        JSONObject cached = new ConfigStorage(((EnvironmentCollector) config).context).getCachedConfig();
        String patternText;
        if (cached == null) {
            // Same fallback rule as findMatchingFiles, using KEY_MODEL and then KEY_EXTRA.
            patternText = ConfigStorage.KEY_EXTRA;
        } else {
            patternText = cached.optString(ConfigStorage.KEY_MODEL);
            if (TextUtils.isEmpty(patternText)) {
                patternText = ConfigStorage.KEY_EXTRA;
            }
        }
        Pattern pattern = null;
        if (!TextUtils.isEmpty(patternText))
            try {
                pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException e) {
                // 正则无效时不做匹配
            }

        // The path is built from the current pid, so the file read belongs to this process.
        try (FileInputStream inputStream = new FileInputStream(StringArmor.decrypt("~o^V\"L81h7vSSNchJSQY4<,X9NCjb`F6we5txzeA") + pid + StringArmor.decrypt("/kt`l)zid6%T)D1,\"=*Fx&[T`g#u1^]HVyJ\"Nh`B"))) {
            try (DataInputStream dis = new DataInputStream(inputStream)) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(dis))) {
                    int count = 0;
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Markers are checked on the lowercased line; the pattern below runs on
                        // the original line but is case insensitive.
                        String lowerCase = line.toLowerCase();
                        // Each flag is only ever set to true and never reset, so later lines
                        // cannot clear it; the null check just skips repeat work.
                        if (result.suffixMarkerFound == null) {
                            if ((lowerCase.endsWith(StringArmor.decrypt("tB|&x2,@a1@jFTO|>M_Cp;#=X\"cIjWcDgN$RbJyB"))
                                    || lowerCase.endsWith(StringArmor.decrypt("~V4dG9\"9_z,Zz`fo<6w#`ER(p&lU=T:hC>Gf83tC")))
                                    && (lowerCase.contains(StringArmor.decrypt("/NAyfZV|Guyd^I%wMLj*Ka2s51Iu^CIpm@3|E=CF"))
                                    || lowerCase.contains(StringArmor.decrypt("8dyAg7rPHz/F`jp2{#);0J|]Zn)!=1y,;h[ZSx0C")))) {
                                result.suffixMarkerFound = true;
                            }
                        }
                        if (result.markerFound == null && lowerCase.contains(StringArmor.decrypt("&;+XOqL<g}nz@n,6n!~YUgq@/,[ECl{ZElW9im.E"))) {
                            result.markerFound = true;
                        }
                        if (result.pairedMarkerFound == null
                                && lowerCase.contains(StringArmor.decrypt("`A.XD!oZpf+Y_)da?n%yJC$TG&`Qp6}h:yb3+xdA")) && lowerCase.contains(StringArmor.decrypt("9tJ3nZ1/o:X{PHzwXN%cnQBdC#DbGJ@?MOE0~b%C"))) {
                            result.pairedMarkerFound = true;
                        }
                        // Counts lines whose lowercased text ends with the suffix once every
                        // occurrence of the fragment is removed.
                        if (lowerCase.replace(StringArmor.decrypt("ZV;}8P>?G<6V4G>M*B2m!WmQEnt6gbsj6gS3t!>A"), "").
                                endsWith(StringArmor.decrypt("XS1m*::c&?.!4r0OMbzE|Jv=oigr0w{|JE^njYdsInseHrX8zJ^[TkZ1+qOB"))) {
                            count++;
                        }
                        if (pattern != null) {
                            String matchString2 = line;
                            Matcher matcherM2 = pattern.matcher(matchString2);
                            if (matcherM2.find()) {
                                result.matchedNames.add(matcherM2.group());
                            }
                        }
                    }
                    // Set only after the whole file is read; a read error midway leaves matchCount
                    // at 0 while flags and names found so far are kept.
                    result.matchCount = count;
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        return result;
    }

    /**
     * 尝试连接端口 27042，超时 3 秒
     */
    public static boolean isPortReachable() {

        // Blocks the caller for up to 3000 ms during connect; any failure, including a timeout or
        // a refused connection, returns false.
        boolean overrideProbe = false;
        Socket transBridge = null;
        try {
            InetSocketAddress openProbe = new InetSocketAddress(
                    StringArmor.decrypt("x=}L?PW5t0G[v:{PRBj4~Egm$BKuU#U4XoP]<3GF"), 27042);
            transBridge = new Socket();
            transBridge.connect(openProbe, 3000);
            overrideProbe = true;
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            // The socket is closed whether or not connect succeeded.
            try {
                if (transBridge != null) {
                    transBridge.close();
                }
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
        return overrideProbe;
    }

    /**
     * 不经构造分配一个 LoadedApk 实例，以 null 调用其 createOrUpdateClassLoaderLocked，
     * 再检查所抛异常的调用栈中是否出现特征类名
     *
     * @return 监测结果
     */
    public static boolean hasHookFramework() {
        // Returns true only when the invoked method throws and a frame in the cause's stack has a
        // class name containing one of the fragments below; every other path, including failed
        // reflection lookups, returns false.
        boolean detected = false;
        try {
            Class unsafeFactoryClass = Class.forName(StringArmor.decrypt(";>JUzXQ\"b`a\"LFD17Jg!^>(,e*/|)QiM5v5%}L#"));
            Field theUnsafeField = unsafeFactoryClass.getDeclaredField("theUnsafe");
            theUnsafeField.setAccessible(true);
            // A static field, so get takes null.
            Object Unsafe = theUnsafeField.get(null);

            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Method createInstance = unsafeFactoryClass.getMethod(StringArmor.decrypt("BBkEo6z8mwY?DpB3>X+gTcsg?gd_z423I>rUyYa_xkPnm[qeN8G`CTM9=i5"), Class.class);
            // Allocates the instance without running any constructor, so its fields hold default
            // values.
            Object alloc = ReflectMonitor.invoke(createInstance, Unsafe, loadedApkClass);

            Method method = loadedApkClass.getDeclaredMethod("createOrUpdateClassLoaderLocked", List.class);
            method.setAccessible(true);
            // The argument is an array holding one null, so the method receives a null List rather
            // than no arguments.
            ReflectMonitor.invoke(method, alloc, new Object[]{null});

        } catch (Exception e) {
            // Only an InvocationTargetException is inspected; any other exception ends in false.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    for (StackTraceElement stackTraceElement : cause.getStackTrace()) {
                        String className = stackTraceElement.getClassName();
                        if (className.contains(StringArmor.decrypt("+Ap]^4Ghw)3MZU!B`m7L\"k#_nwK62g0>mN[W.VHC"))) {
                            return true;
                        }
                        if (className.contains(StringArmor.decrypt("fi.i%Qm{FP`ML4/>rvtBl]}525%^H6WMXG)Ke7+3=@`1Xy?9YcGAW_?NVza"))) {
                            return true;
                        }
                        if (className.contains(StringArmor.decrypt("hK}nSe8<0])tyu#l]?7#:zeanZ4W;_5;A^dsi:?E"))) {
                            return true;
                        }
                        if (className.contains(StringArmor.decrypt("8^gpjq4/57*aTebdRmZ2Q~C#8kw}ZCPw%U6o#Ghq+k`0V_7cMm]rEdMi};h"))) {
                            return true;
                        }
                        if (className.contains(StringArmor.decrypt("60qd&`$!&EceTx79Cs}0Bv4S4He*3M:Lk!mq7+GB"))) {
                            return true;
                        }
                        if (className.contains(StringArmor.decrypt("V,Ny(z0xinK+5dS_qa#q`p#nzSKg%k)pam9muskF"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return detected;
    }

}
