/*
 * Inspects the app's own install and the device: the APK path and a hash of it, the signing
 * certificate hash, debug state, accessibility settings, data-directory readability and links, the
 * Wi-Fi SSID, battery presence, and name matches in assets and storage. Every method casts the
 * EnvProbe to EnvCollector. Most of them catch exceptions and return "", false or an empty set.
 * isDebuggable and isBatteryPresent have no such guard. isBatteryPresent relies on one
 * process-wide receiver shared by all callers. The two matcher methods take their regex from
 * ConfigStorage's cached config and fall back to a ConfigStorage constant.
 */
package app.env;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.ixlefen.knobs.StringArmor;
import com.ixlefen.knobs.core.NativeWrapper;
import com.ixlefen.knobs.env.EnvChangeReceiver;

import app.common.ConfigStorage;
import app.common.DebugLog;
import app.net4.CryptoUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * Device environment checks backing {@link EnvProbe}.
 */
public final class EnvironmentChecks {
    /**
     * Returns "" instead of throwing when the cast or the context call fails.
     */
    public static String getApkPath(final EnvProbe probe) {
        try {
            return ((EnvCollector) probe).context.getPackageResourcePath();
        } catch (Exception e) {
            DebugLog.LOGE(e);
            return "";
        }
    }
    /**
     * Splits the APK path and drops empty pieces and pieces containing one marker. A piece
     * containing a second marker keeps only the part before a further split. The remaining pieces
     * are concatenated and hashed with SHA-1, so paths that differ only in the dropped or trimmed
     * parts give the same hash.
     */
    public static String getBrivoNix(final EnvProbe probe) {
        try {
            final String apkPath = ((EnvCollector) probe).context.getPackageResourcePath();
            final String[] apkPathArr = apkPath.split(StringArmor.decrypt("1pYQ2.AOGo=Ii4$`hUNq)EfEm;lr?||,dJaG0W}D"));
            // String.split drops trailing empty strings, so the length is zero only when the whole
            // path is made of separator matches.
            if (apkPathArr.length == 0) {
                return "";
            }
            final StringBuilder apkPathBuilder = new StringBuilder();
            for (final String item : apkPathArr) {
                if (item.length() > 0 &&
                        !item.contains(StringArmor.decrypt("wE={{T.Q0W3ipa~A|lhDo%8&Sc^rw`V:](E#%;vB"))) {
                    if (item.contains(StringArmor.decrypt("Y{4n5X`P8oMtuJ$u+0nGy(T*F&0G_2;5Bj|C/_:C"))) {
                        final String[] result = item.split(StringArmor.decrypt("h+ooZ.LUbw93Fjwj#4&knDT@iG2[?q+wt%0wrdnA"));
                        // If this split yields no elements, indexing [0] throws; the catch then
                        // makes the whole method return "".
                        apkPathBuilder.append(result[0]);
                    } else {
                        apkPathBuilder.append(item);
                    }
                }
            }
            return CryptoUtil.sha1(apkPathBuilder.toString().getBytes());
        } catch (Exception e) {
            DebugLog.LOGE(e);
            return "";
        }
    }
    /**
     * Opens the APK through a native call that returns a raw descriptor, which
     * ParcelFileDescriptor adopts so the try-with-resources closes it. It then streams the zip
     * entries and parses the first signature-block entry as a certificate, returning SHA-1 of its
     * encoded form. An APK with no such entry, or any error, gives "". Only the first matching
     * entry is used.
     */
    public static String getSignatureHash(final EnvProbe probe) {
        try {
            final String sourceDir = ((EnvCollector) probe).context.getPackageResourcePath();
            try (final ParcelFileDescriptor pfd = ParcelFileDescriptor.adoptFd(NativeWrapper.oa(sourceDir))) {
                try (final ZipInputStream zis = new ZipInputStream(new FileInputStream(pfd.getFileDescriptor()))) {
                    ZipEntry zipEntry;
                    while ((zipEntry = zis.getNextEntry()) != null) {
                        // matches() needs the whole name to fit: META-INF/CERT.RSA or
                        // META-INF/KEY.EC qualify, but META-INF/CERT.SF and nested paths without
                        // the extension do not.
                        if (zipEntry.getName().matches("(META-INF/.*)\\.(RSA|DSA|EC)")) {
                            final CertificateFactory cf = CertificateFactory.getInstance(StringArmor.decrypt("V;NB`3C_JeltekdMAG2tU{y6,v>xN%0[1cUQ!DBB"));
                            // The stream is positioned at the current entry, so the certificate is
                            // read from that entry's bytes only.
                            final X509Certificate cert = (X509Certificate) cf.generateCertificate(zis);
                            String rlt = CryptoUtil.sha1(cert.getEncoded());
                            return rlt;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.LOGE(e);
        }
        return "";
    }

    /**
     * True if the manifest marks the app debuggable or a debugger is attached at this moment.
     * There is no try here, so a probe that is not an EnvCollector throws.
     */
    public static boolean isDebuggable(final EnvProbe probe) {
        final boolean enableDebug = (((EnvCollector) probe).context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        final boolean connectedDebug = Debug.isDebuggerConnected();
        return enableDebug || connectedDebug;
    }

    /**
     * The dataDir lookup is outside the try, so only the File step is guarded. A missing file
     * reads as false, because canRead is false for paths that do not exist.
     */
    public static boolean canReadDataDir(final EnvProbe probe) {
        final String dataDir = ((EnvCollector) probe).context.getApplicationInfo().dataDir;
        try {
            final File probeFile = new File(dataDir + File.separator + StringArmor.decrypt(">hg:?e$Qi259)dg:x`<;iE7&=;FV<,}D1lE2RadC"));
            return probeFile.canRead();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * True only when the global accessibility switch is 1 and the enabled-services list contains a
     * marker. A missing setting leaves the value at 0, which gives false without reading the list.
     */
    public static boolean isAccessibilityEnabled(final EnvProbe probe) {
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    ((EnvCollector) probe).context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Exception ignored) {
        }
        if (accessibilityEnabled == 1) {
            final String service = DeviceInfoMonitor.getString(((EnvCollector) probe).context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (service != null && service.contains(StringArmor.decrypt("b#n(:(0DeE(W}xn8%K`/IlwO!;~2[P*s%^z>>_BE"))) {
                accessibilityEnabled = 1;
            } else {
                accessibilityEnabled = 0;
            }
        }
        return (accessibilityEnabled == 1);
    }

    /**
     * Checks the enabled-services list for a marker without requiring the global switch; a null
     * list gives false.
     */
    public static boolean hasAccessibilityService(final EnvProbe probe) {
        try {
            final String service = DeviceInfoMonitor.getString(((EnvCollector) probe).context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (service != null && service.contains(StringArmor.decrypt("r=1sHyl3D!xgi_^#)EXiF/Xh379M_NF2=7me5I9B"))) {
                return true;
            }

        } catch (Exception e) {
            DebugLog.LOGE(e);
        }
        return false;
    }

    /**
     * Caps the list at 1024 characters, so a 1500-character list returns its first 1024. A null
     * setting or an error returns "".
     */
    public static String getAccessibilityServices(final EnvProbe probe) {
        try {
            final String service = DeviceInfoMonitor.getString(((EnvCollector) probe).context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (service != null) {
                if (service.length() > 1024) {
                    return service.substring(0, 1024);
                }
                return service;
            }
        } catch (Exception e) {
            DebugLog.LOGE(e);
        }
        return "";
    }

    /**
     * Creates or truncates a file in the data directory, then reads the private descriptor number
     * of its FileDescriptor by reflection. It formats a path from that number and follows the
     * path's symbolic link to the real file. Below API 26, or on any error, it returns false. The
     * stream is closed in finally on every path.
     */
    public static boolean isDataDirSymlinked(final EnvProbe probe) {
        final String dataDir = ((EnvCollector) probe).context.getApplicationInfo().dataDir;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dataDir + File.separator + StringArmor.decrypt(")qj1f.{KYeUc`>$LzIwk!\"z%(Y$ZrP7W3U%P?4.C"));
            final FileDescriptor FD = outputStream.getFD();
            final Field descriptor = FD.getClass().getDeclaredField(StringArmor.decrypt("LNDr.)2!d+D|(4/`8*`uq,%vgt}q79Vw|Q&G7%}B"));
            descriptor.setAccessible(true);
            if (Build.VERSION.SDK_INT >= 26) {

                // follow the descriptor's symbolic link to the real file path
                final String pathFormat = StringArmor.decrypt("FTdEl??;^mT#u;h0|(:y[#*jt#)3d/Q0p,X~s`@aZK3).KBg,B|Z4yre7YAB");
                final String path = String.format(pathFormat, descriptor.get(FD));
                final Path symbolicLink = Files.readSymbolicLink(Paths.get(path));
                final String target = symbolicLink.toFile().getAbsolutePath();

                // lastIndexOf keeps the leading separator, so "/a/b/name" yields "/name"; that is
                // why the comparison below prepends File.separator.
                final String lastSegment = target.substring(target.lastIndexOf(File.separator));
                if (lastSegment.equals(File.separator + StringArmor.decrypt("%Z|p27BZXaT&kB%JugZiRwyUZ/=`r{DQ5o*OC`qD"))) {
                    // Rewrites the real path by swapping one substring for another and reports
                    // whether that alternative location is readable. When the last segment does
                    // not match, the method returns true.
                    final String resolvedPath = target.replace(StringArmor.decrypt("MB.CXm^;#lC)1P#K5&QD+gH6Vt&8tMg5|z9=iu3B"),
                            StringArmor.decrypt("g)Rs90N{\"5_vzXhvBpVvv>17#>nECGV4*2qAtxTB"));
                    final File resolved = new File(resolvedPath);
                    return resolved.canRead();
                } else {
                    return true;
                }
            }
        } catch (final Exception e) {
            DebugLog.LOGE(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final IOException ignored2) {
                    DebugLog.LOGE(ignored2);
                }
            }
        }
        return false;
    }

    /**
     * With no connection, wifiInfo or its SSID is null, so requireNonNull throws
     * NullPointerException, which is caught and gives false.
     */
    public static boolean isSuspiciousWifi(final EnvProbe probe) {
        try {
            final WifiManager manager = (WifiManager) Pandora.getSystemService(((EnvCollector) probe).context.getApplicationContext(), Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = LocationMonitor.getConnectionInfo(manager);
            final String ssid = wifiInfo != null ? NetworkMonitor.getSSID(wifiInfo) : null;
            if (Objects.requireNonNull(ssid).contains(StringArmor.decrypt("V=y*F!6j]Ff2}eju}ny,(O>HqGDYj%z=hMi]e`tB"))) {
                return true;
            }
        } catch (final Exception e) {
            DebugLog.LOGE(e);
        }
        return false;
    }

    /**
     * Registers one battery-change receiver for the whole process under a class lock, so
     * concurrent first calls cannot register twice, then returns that receiver's batteryPresent
     * field. The battery broadcast is delivered to the receiver later on the main thread, so a
     * read right after registration may not reflect it yet.
     */
    public static boolean isBatteryPresent(final EnvProbe probe) {
        final Context context = ((EnvCollector) probe).context;
        final EnvChangeReceiver r;
        // a single battery receiver is registered on first use
        synchronized (EnvChangeReceiver.class) {
            if (EnvChangeReceiver.instance == null) {
                EnvChangeReceiver.instance = new EnvChangeReceiver();
                final IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                try {
                    // The instance is assigned before registering. If registration throws, the
                    // instance stays set and later calls never retry.
                    ReceiverMonitor.registerReceiver(context, EnvChangeReceiver.instance, filter);
                } catch (Exception e) {
                    StringArmor.decrypt("e]0<#yc@>5dYcD9_uO0>EeR{ktGDeD)=7{s^QbsC");
                    StringArmor.decrypt("oda(d?Oq6}NIrCuElC_gT@LEJlKkayzX~Mgb_.HB=3Lq1x@hh_fs24%DkKDB");
                    final boolean debug = DebugLog.DEBUG;
                }
            }
            r = EnvChangeReceiver.instance;
        }
        return r.batteryPresent;
    }

    /**
     * True if the APK path contains a marker; false if reading the path fails.
     */
    public static boolean isApkPathSuspicious(final EnvProbe probe) {
        try {
            final String apkPath = ((EnvCollector) probe).context.getPackageResourcePath();
            return apkPath.contains(StringArmor.decrypt("F`snQ8?Q62\"b2v6Sx+HB_V:A<^7]sN7N$W~<?&ZA"));
        } catch (Exception e) {
            DebugLog.LOGE(e);
            return false;
        }
    }

    /**
     * Takes the regex from the cached config, or uses ConfigStorage.KEY_QIMEI itself as the
     * pattern when there is no config or the value is empty. An invalid pattern returns an empty
     * set. Each asset path is tested with find(), and only the matched substring is added, so
     * repeats collapse. For example, the pattern "abc" against "dir/xABCy.dat" adds "ABC".
     */
    public static HashSet findAssetMatches(final EnvProbe probe) {
        final HashSet<String> set = new HashSet<>();
        try {
            final ConfigStorage storage = new ConfigStorage(((EnvCollector) probe).context);
            final String regex;

            final JSONObject cachedJson = storage.getCachedConfig();
            if (cachedJson == null) {
                regex = ConfigStorage.KEY_QIMEI;
            } else {
                final String tmp_regex = cachedJson.optString(ConfigStorage.KEY_CONFIG_URL);
                if (TextUtils.isEmpty(tmp_regex)) {
                    regex = ConfigStorage.KEY_QIMEI;
                } else {
                    regex = tmp_regex;
                }
            }
            final Pattern pattern;
            if (TextUtils.isEmpty(regex)) {
                return set;
            } else {
                try {
                    pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                } catch (PatternSyntaxException e) {
                    DebugLog.LOGE(e);
                    return set;
                }
            }
            final AssetManager manager = ((EnvCollector) probe).context.getAssets();
            // Only the top level and one level below are listed. An entry with no children is
            // treated as a file and added as is.
            final String[] files = manager.list("");
            if (files == null || files.length == 0) {
                return set;
            } else {
                final ArrayList<String> nestedFiles = new ArrayList<>(files.length);
                for (final String file : files) {
                    if (file == null) continue;
                    final String[] nested = manager.list(file);
                    if (nested != null && nested.length > 0) {
                        for (String sub_file : nested) {
                            nestedFiles.add(file + File.separator + sub_file);
                        }
                    } else {
                        nestedFiles.add(file);
                    }
                }
                for (final String file : nestedFiles) {
                    if (file == null) continue;
                    final Matcher matcher = pattern.matcher(file);
                    if (matcher.find()) {
                        set.add(matcher.group());
                    }
                }
            }
        } catch (final Exception e) {
            DebugLog.LOGE(e);
        }
        return set;
    }

    /**
     * Works like findAssetMatches, but takes the regex from KEY_CHANNEL with KEY_GUID as the
     * fallback. It matches file names, not recursively, in one subdirectory of the data directory
     * and in the external files directory.
     */
    public static HashSet findFileMatches(final EnvProbe probe) {
        final HashSet<String> set = new HashSet<>();
        try {
            final ConfigStorage storage = new ConfigStorage(((EnvCollector) probe).context);
            final String regex;

            final JSONObject cachedJson = storage.getCachedConfig();
            if (cachedJson == null) {
                regex = ConfigStorage.KEY_GUID;
            } else {
                final String result = cachedJson.optString(ConfigStorage.KEY_CHANNEL);
                if (TextUtils.isEmpty(result)) {
                    regex = ConfigStorage.KEY_GUID;
                } else {
                    regex = result;
                }
            }

            Pattern pattern;
            if (TextUtils.isEmpty(regex)) {
                pattern = null;
            } else {
                try {
                    pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                } catch (final PatternSyntaxException e) {
                    DebugLog.LOGE(e);
                    pattern = null;
                }
            }
            if (pattern == null) {
                return set;
            }
            // getExternalFilesDir can return null when shared storage is unavailable; the null
            // check below skips that entry.
            final File[] dirs = new File[]{
                    new File(((EnvCollector) probe).context.getApplicationInfo().dataDir, StringArmor.decrypt("E8cGzX`JbCW6WnA`rDlSdyerHcD#QlTNl~rc_D_B")),
                    ((EnvCollector) probe).context.getExternalFilesDir(null),
            };
            for (final File dir : dirs) {
                if (dir != null && dir.exists()) {
                    // listFiles returns null on an I/O error, so the loop moves on to the next
                    // directory.
                    final File[] files = dir.listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (final File file : files) {
                        final String target = file.getName();
                        final Matcher matcher = pattern.matcher(target);
                        if (matcher.find()) {
                            set.add(matcher.group());
                        }
                    }
                }
            }
        } catch (final Exception e) {
            DebugLog.LOGE(e);
        }
        return set;
    }
}
