/*
 * Gathers device and runtime signals into one JSONObject and delivers it to a sink and to any
 * registered listeners. buildPayload drives the work: it takes the collecting flag, fills the
 * payload from config-gated native values, set matches, shell command output, a detection result,
 * class-loader and stack-trace probes and package-list checks, then runs four tasks through a
 * TaskBarrier and calls dispatch. Native values gated by config are fetched once and cached in
 * volatile fields, so later payloads reuse them. startTimer schedules a RefreshTask built with
 * this reporter every minute. Most probe methods pass this instance to a static helper and return
 * its result.
 */
package app.env;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.TrackingConfig;
import app.common.ConfigStorage;
import app.common.ConfigUploadHandler;
import app.common.DebugLog;
import app.common.KnobsHolder;
import app.net4.ShellHolder;
import app.net4.TaskBarrier;
import app.net4.TaskListener;

import com.ixlefen.knobs.StringArmor;
import com.ixlefen.knobs.core.NativeWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements six interfaces, but all of the real probing is done by static helpers and by
 * buildPayload; instances hold the context, the sink, the listener list and the cached native
 * values.
 */
public final class DeviceReporter implements EnvProbe, DetectionConfig, DeviceInfoTask, InfoCollector, Detectable, CanvasScript {
    public final Context context;
    public final ConfigUploadHandler sink;
    /**
     * Raw list of pending listeners; dispatch treats every element as a ResultReporter and empties
     * the list after each payload, so a listener is called at most once per registration. Access
     * goes through lock.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Guards listeners: the read lock covers iteration while reporting and the write lock covers
     * clearing.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Compare-and-set guard that keeps buildPayload from running twice at the same time.
     */
    public final AtomicBoolean collecting = new AtomicBoolean(false);
    /**
     * Flipped once, on the first buildPayload call that reaches the native-value block; after that
     * the cached fields below are never refreshed.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Written only while initialized is being claimed, so each keeps the value from the first
     * pass. A value skipped on that pass because its config flag was set stays null, and its
     * payload key is then left out.
     */
    public volatile String cachedToken;
    public volatile String cachedRootFlag;
    public volatile Boolean cachedHookFlag;
    public volatile String cachedAbi;
    /**
     * Filled lazily from getApkPath whenever it is null or empty, and reused on later payloads
     * once set.
     */
    public volatile String cachedAndroidId;
    /**
     * Created by the first startTimer call; a non-null value marks the timer as already started.
     */
    public Timer timer;

    public DeviceReporter(Context context, ConfigUploadHandler sink) {
        this.context = context;
        this.sink = sink;
    }

    public final void buildPayload() {
        // Only one collection runs at a time. A call made while another is in progress returns at
        // once without dispatching anything. The flag is cleared after dispatch, or when an
        // unchecked exception ends the collection, so a later call can run again.
        if (!this.collecting.compareAndSet(false, true)) {
            return;
        }

        try {
            // Shared payload: every step below adds keys to it, and the barrier tasks and dispatch
            // later receive this same object.
            JSONObject object = new JSONObject();
            try {
                // The config object is read once here; its flags decide which optional keys go
                // into this payload.
                TrackingConfig config = KnobsHolder.getConfig();

                // The whole block of native values is skipped when isNetworkEnabled returns true,
                // so none of these four keys appear then.
                if (!config.isNetworkEnabled()) {
                    boolean sensorMode = config.isSensorEnabled();
                    boolean reportMode = config.isDebugEnabled();
                    boolean configMode = config.isLogEnabled();

                    object.put(StringArmor.decrypt("[ak><ROJX||j9(!~:?ztc*Ml:68.t*MW%H!PM}l)@qF$CG:L~.`t+N8DyVf"), DeviceEnvProbe.joinInterfaceNames());

                    // Only the first call to reach this point fetches the native values. A config
                    // flag that is true on that pass means its value is never fetched for the life
                    // of this object, even if the flag later turns false.
                    if (this.initialized.compareAndSet(false, true)) {
                        if (!sensorMode) {
                            this.cachedRootFlag = NativeWrapper.ilhc();
                        }

                        if (!reportMode) {
                            this.cachedHookFlag = HookDetector.hasHookFramework();
                        }

                        if (!configMode) {
                            JSONObject cached = new ConfigStorage(this.context).getCachedConfig();
                            // Falls back to KEY_EXTRA when no cached config exists. For example,
                            // if getCachedConfig returns null, model is KEY_EXTRA; if it returns
                            // an object whose model entry is missing or empty, optString gives an
                            // empty string and the next check swaps it for KEY_EXTRA.
                            String model = cached == null ? ConfigStorage.KEY_EXTRA : cached.optString(ConfigStorage.KEY_MODEL);
                            if (TextUtils.isEmpty(model)) {
                                model = ConfigStorage.KEY_EXTRA;
                            }

                            this.cachedAbi = NativeWrapper.llb(model);
                        }
                    }

                    // The null check matters because the value may never have been fetched, and a
                    // null here leaves the key out instead of storing it.
                    if (!sensorMode && this.cachedRootFlag != null) {
                        object.put(StringArmor.decrypt("@r:bb&jf<==M)eZcYq0J;x)o<gRzL>k]W9!x|{cB"), this.cachedRootFlag);
                    }

                    if (!reportMode && this.cachedHookFlag != null) {
                        object.put(StringArmor.decrypt("ROWjzbP.wl=K/W/wH*G7^QbmC|)GJ@DO&QP<[KBF"), this.cachedHookFlag);
                    }

                    if (!configMode && this.cachedAbi != null) {
                        object.put(StringArmor.decrypt("cI7z@h$hl[}en:dNn8z?F6OD(i*CZ!RVw1(8SiXA"), this.cachedAbi);
                    }
                }

                HashSet names = this.getMatchedNames();
                // Each set is joined into one string with a separator; an empty set gives an empty
                // string, not a missing key.
                object.put(StringArmor.decrypt("?K`OY.@;_y}ezhqGFhqUH`Qh>W$Df3|_v?<36nRMhdGd8!^Y1$ebZ*1sKZfB"), TextUtils.join(StringArmor.decrypt("l%7>`d0h#SZJ(s}Z;P_Ucp@KwdJ}%C0frfhjNTxA"), names));

                HashSet files = this.findFileMatches();
                object.put(StringArmor.decrypt("M^%Y)I0[:b|>$X:9d<}R^1=}X$\"%gJO>>}RJ}qyi(nrFbHmm.67QbC}`.o>"), TextUtils.join(StringArmor.decrypt(";Dup+EHR23lXZJ!^XY~Z>J;`D!jra/V,eW%upT^E"), files));

                object.put(StringArmor.decrypt("6a0[lB:`wl*/gl`=Xvt!%Xg_)u+&J&*T79^S1|;BXz$/.iN|\"N0b<LicyFf"), this.getAccessibilityServices());

                HashSet assets = this.findAssetMatches();
                object.put(StringArmor.decrypt("V1\"41$~tJ<1DuOS/f<91;}^b7L/Jt[{x)hgF)EUC"), TextUtils.join(StringArmor.decrypt("f%]r_&Ew@F!1PVVq(;@XqQ{1:ER2E9htdL`/5DNE"), assets));

                // The ten shell probes share one pattern: the key is fixed first, the output
                // defaults to an empty string, and newlines are removed so the value is one line.
                // A failing command keeps "" and is only logged. A null return also ends as "",
                // because calling replace on null throws a NullPointerException that the same
                // catch absorbs.
                String firstShellKey = StringArmor.decrypt("DSPIRJ9!BZ!Z}h}:ndk=+0g$yHZrWd$wGzw6~D_SiSn~hCVBBo,DpZ+1/]}");
                String firstShellOutput = "";
                try {
                    firstShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("2OcyQ{ZOnAwE1CW66Yb)Slfb>e53ahU4q|W_#*~:5l8<d_Sf*Pwu7VpX.kU")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(firstShellKey, firstShellOutput);

                String secondShellKey = StringArmor.decrypt("v9q|xSy(%//=Nh{~FFB7}KB:3Zj}<R0g/x;P1I.a2vYf~m+ByP[p$GHTC.4");
                String secondShellOutput = "";
                try {
                    secondShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("p;HbQNpEgFwJ={OD;|?r9U|M=UK11qKLbi!scMQ*EcD:PXW!%J+[(bs4dZgB")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(secondShellKey, secondShellOutput);

                String thirdShellKey = StringArmor.decrypt("jr0CZ&:jt}`dZh0,9];zuaW_&)Az45|]ekrPZfD>F4KY`RFK9w.[[eD]{.]");
                String thirdShellOutput = "";
                try {
                    thirdShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("br:6S15*GVMfoT[^_4\"xtv8[x8&d8m.MW@>s=C_GB_h:Nvds;1mhJlwzxYjB")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(thirdShellKey, thirdShellOutput);

                String fourthShellKey = StringArmor.decrypt("MfhQ<O{+j$mEi4sb*q`Jj}}5;BgV$P;wl<yFyI\"bK7A+EkxoT%%nm/LMfdB");
                String fourthShellOutput = "";
                try {
                    // Unlike the other shell probes, this one checks for null explicitly, but the
                    // result is the same: a null output leaves the value as "".
                    String output = ShellHolder.executor.execShellCommand(StringArmor.decrypt("GAl?DF8%VEF@f\"S^B!2qKbCf]v@cY?bhkaSPTSBXwn&&`Ug=S8aD4=fVl$P"));
                    if (output != null) {
                        fourthShellOutput = output.replace("\n", "");
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(fourthShellKey, fourthShellOutput);

                String fifthShellKey = StringArmor.decrypt("NQK*y[J&8_CMFPdG1$Bre8,ae2kq@r[zIT:~%x}vaM/ye0\"A=Y1GRGrcpMu");
                String fifthShellOutput = "";
                try {
                    fifthShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("`YExtyi%JjG75.8a5C?Zh.R8(G|o7cJq&gP)G|S8i5]ndj7JXu>59FC</mU/%pW9XaPF|?7=_lX<.<E")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(fifthShellKey, fifthShellOutput);

                String sixthShellKey = StringArmor.decrypt("{|EL}fZ3M$AiMCeNv{Fn&IKv=ncNn;#}KU|0MaKCCw0*03!?=sR!kJ|5ybM");
                String sixthShellOutput = "";
                try {
                    sixthShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("(xfO~<t8p/{m^2aDF{*7_KS3sZDH_wTpvCxGq:Ea?;^w6Gbnh,/08SBVG;PUM&+a9QP%xGBil}0dW9a")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(sixthShellKey, sixthShellOutput);

                String seventhShellKey = StringArmor.decrypt("s31dVvc;5bxSx]tur@LY>(P}9GztGqoR/rL3^mI,@dq}oYy8RRu`%lt_d.r");
                String seventhShellOutput = "";
                try {
                    seventhShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("v;%;1F1kN;wyD:RJ`sWGsjBU6e9bEyp(06$Qp+xL7B99!I1i4pRZrPp/b]?Y|{ZXhV^>Ryi~,$Y\"f>L")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(seventhShellKey, seventhShellOutput);

                String eighthShellKey = StringArmor.decrypt("6=tmL*ZY!!v>GCbn=L.IuI\"s2KX$=gbtwuuLnrI]M+r72TNpS!rdkQeVD`(");
                String eighthShellOutput = "";
                try {
                    eighthShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt(";R;jk7DC?mu&).ygnZ)s!>y%71QOHZe).k`1j6}G5d&T0L}UofTA2f%.J/J")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(eighthShellKey, eighthShellOutput);

                String ninthShellKey = StringArmor.decrypt("``E_Ql7nCY?{Wy_bmcK?cEXCuF1mw#xfKEnBDyUlPaMRx+E)mSOMDX!+.1EpV%<I@wSepa;_F{.vmnF");
                String ninthShellOutput = "";
                try {
                    ninthShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("c0PKqG@6Z.ln$nXZE!]nM\";tF#l*<q+0Y)8e0~vOv9Z>7Bw>qz61{\"s>oiqQmoj;HKDABG3+V$[bdBB")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(ninthShellKey, ninthShellOutput);

                // One detection result feeds several keys below. Boolean.TRUE.equals turns a null
                // Boolean field into false, so those keys are always present as plain booleans.
                DetectionResult result = this.getDetectionResult();
                object.put(StringArmor.decrypt("cm[S=@=C!5M4%s)$,n}U>=j!4]piz8<U1]1UXXSA"), result.matchCount);

                object.put(StringArmor.decrypt("v/4e50|d+[^zYGKOw>{X+GeyjkxLHk>vLltHOs;^_pdxotqfe(`1_6OntR)"), Boolean.TRUE.equals(result.virtualEnvFound));

                object.put(StringArmor.decrypt("b<RNqpb|g#\"ZK}WZ>1p~(oEeB[D#]>8]o=#_r>UC"), Boolean.TRUE.equals(result.xposedFound));

                // getBoolean throws JSONException if the key is absent or cannot be read as a
                // boolean. That jumps to the outer catch, skips every later key, and still
                // dispatches the partial payload.
                if (!object.getBoolean(StringArmor.decrypt("y:_OJTZHA*EM]9/j;ij6k5T7):51]7$.b:oJ9*WE"))) {
                    // The native value is added only when the earlier boolean key is false and
                    // isTrackingEnabled also returns false.
                    if (!config.isTrackingEnabled()) {
                        object.put(StringArmor.decrypt(")#Qe~D&~:ti^E;m(CLj:iIo{D%jpzgYO>#nGkaOD"), NativeWrapper.iaa());
                    }
                }

                object.put(StringArmor.decrypt(")=t.d`W:@n,~+yJ+WVd>Y*r~>etSY8ElS_4d6*,9%D`24c)o^Qc.?,s;s=Q"), TextUtils.join(StringArmor.decrypt(")v]E=aU{yHFekad(>2#?Z~b_w]{4fXyq;A5_~seC"), result.matchedNames));

                if (!config.isCrashReportEnabled()) {
                    object.put(StringArmor.decrypt("|wV/?E2#TF8vB/wu_IX&5VSE@VMJ!.0Af)d4)>SC"), NativeWrapper.gps());
                }

                object.put(StringArmor.decrypt("?Pf1!IFmi*)CsUY0#<Xf#zQosxy@Qr}r?+/bsm>B"), this.isDebuggable());
                object.put(StringArmor.decrypt("Pzzib0gZ6v!539dMA[?V@mc(2tHJGy!.|l9NF>AA"), this.isApkPathSuspicious());

                // Set when a class can be loaded from the loader chain but not instantiated
                boolean foundHookLoader = false;
                try {
                    for (ClassLoader cl = DeviceReporter.class.getClassLoader(); cl != null; cl = cl.getParent()) {
                        try {
                            cl.loadClass(DetectionConfig.rootPath).newInstance();
                        } catch (ClassNotFoundException ignored) {
                        } catch (InstantiationException | IllegalAccessException e) {
                            foundHookLoader = true;
                            break;
                        }
                        try {
                            cl.loadClass(DetectionConfig.configKey).newInstance();
                        } catch (ClassNotFoundException ignored) {
                        } catch (InstantiationException | IllegalAccessException e) {
                            foundHookLoader = true;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
                object.put(StringArmor.decrypt("~DlvLx<h?l>ul_Vz|uxeLfcJ%U!%BL+zELrvAI=D"), foundHookLoader);

                boolean foundHookThrow = false;
                try {
                    // Throws on purpose only to get a stack trace of the current call chain. That
                    // trace includes the frames of whatever called buildPayload, and each frame's
                    // class name is searched for the configured substring.
                    throw new Exception(StringArmor.decrypt("@W?Qo1YClx(2R&dW2[jcp}1/o|ZNxy+8B#,/7*eC"));
                } catch (Exception e) {
                    StackTraceElement[] trace = e.getStackTrace();
                    int i = 0;
                    while (true) {
                        if (i >= trace.length) break;
                        if (trace[i].getClassName().contains(DetectionConfig.libraryKey)) {
                            foundHookThrow = true;
                            break;
                        }
                        i++;
                    }
                }
                object.put(StringArmor.decrypt("tUGLf)[NR?m8to#M{H^z7DDT^.EH`v7<Q4Q1;B{E"), foundHookThrow);
                object.put(StringArmor.decrypt("/|Di+gAN(<UoBLcT?{oYowqr%[$rx0s|Niui!S8D"), Boolean.TRUE.equals(result.hookFrameworkFound));
                object.put(StringArmor.decrypt("+i(~j9RRrfUD>y=JUHH:lx[e|Y759GDg=WBsB&{?|04p*J#I6:0A!(A(hdn"), this.isDataDirSymlinked());
                object.put(StringArmor.decrypt("^F\"*P?+R]ZQ|q*=6V>[if1WDr9JVrtKjavB4]kzB"), this.getBrivoNix());
                object.put(StringArmor.decrypt("#{22aOL;5Ht0]>@AC1pG@h/5/T]k|;{0/doBSVsA"), this.getSignatureHash());

                // Looks for a file in each directory listed by an environment variable
                String envFileKey = StringArmor.decrypt("FSUrl/VHfUn<Dn=~3,<w|rgI0pJ%qh.+*b0]56QC");
                // Returns null when the variable is unset, and the flag then stays false.
                String envValue = System.getenv(StringArmor.decrypt("(?9%ZC:o_HkMTYR6z$Fcss=$A)05qUfqKgWIjYzA"));
                boolean envFileFound = false;
                if (envValue != null) {
                    // String.split treats its argument as a regular expression. The loop stops at
                    // the first directory that holds the file, so a match in any listed directory
                    // is enough.
                    for (String dir : envValue.split(StringArmor.decrypt("]!8YIMkj3W)25n~NYuu:2?35x7(GM/LNV)zoWP2B"))) {
                        if (new File(dir, StringArmor.decrypt("i~`W7Q{%%.+YtXdSMbqsZQy1m<P*{9|!<PAnF4IA")).exists()) {
                            envFileFound = true;
                            break;
                        }
                    }
                }
                object.put(envFileKey, envFileFound);
                object.put(StringArmor.decrypt("_YJ7BAWxYGV6_B6;:TxqZct<Rs_cP6N2wV/.xz0]>>t&t<%i&+<%E?:J+pZ"), DeviceEnvProbe.hasCloneApps());
                object.put(StringArmor.decrypt("g`xXZhY{<yeCVBfL5F@8#yM53}cP|]q+b/]:FaxA"), NativeWrapper.crbm());
                object.put(StringArmor.decrypt("55MBaPX+k>t>9Tl@yc`B,>9(_^:x/L/>g1$`~owB"), NativeWrapper.crba());

                String tenthShellKey = StringArmor.decrypt("8np98>%:5iWX|`<Khl>79\"w)W22E~G;ij,R\"Dah03;~0&}).i1%6Cqa<?lZ");
                String tenthShellOutput = "";
                try {
                    tenthShellOutput = ShellHolder.executor.execShellCommand(StringArmor.decrypt("pNJ(gz.RT&MV\"M]n\"M%aqifs5Np[@@\"<t9=]*QlX{WU{uxr_BR}kWuC~c?t/^14:=bK!0US46s3\"b}O")).replace("\n", "");
                } catch (Exception e) {
                    DebugLog.logException(e);
                }

                object.put(tenthShellKey, tenthShellOutput);
                object.put(StringArmor.decrypt("Mrld.j|Nb:j~G46QBf.z*6}7^Z}!FoEJ{ws0Q)LR(#SIUZ\")g+nM0p![Vat"), this.canReadDataDir());

                object.put(StringArmor.decrypt("r(%j+`+!4/&+GSB%3Fdl>BTE9czq[;?:*oU\"H4J]$f<*j{n{s+U@Z$\"[iu9"), this.hasSuspiciousFiles());
                object.put(StringArmor.decrypt("6;q*HY%r4snQS@3cRq[eLdOSCFey?KTfc&.UJ5GB"), HookDetector.isFridaPortOpen());
                object.put(StringArmor.decrypt("&VxtIW~be^N!Q=])B,<{UtT2/j~N#>Z>g~eH\"tdE"), NativeWrapper.cfbf());
                object.put(StringArmor.decrypt("73C~2O)#GVVe(=Ms)O:JIV@r$2L|MM_CkYrU(e@D"), NativeWrapper.cfbt());
                object.put(StringArmor.decrypt("bNGGQ.,R@&,)b8Y_C`S^pDN@S!u3>(k^Te`0n`r%B.z7KpM.#g[aP}RZAWE"), false);
                object.put(StringArmor.decrypt("&zpg%vj1+x1EI704\"D{qjL<r/S^=S(j:Y7JJS>+tF%Z{j`.<=)y_hcfb=ykB"), DeviceEnvProbe.hasMarkerInFile());
                object.put(StringArmor.decrypt("o*y[hq]Z)imB7%FC1GxE1&b6wr,:@;\"+`zz~U0(sBu<p5|iCFI9djx^OlMfB"), DeviceEnvProbe.hasRootArtifacts());
                // The key is true only when the decrypted name is one of the interface names
                // returned.
                object.put(StringArmor.decrypt("V<||DBe3.SZ/.*y5?MWPAz\"UTNsLU/(rT(#u>x7k!#Rh0_s/%@q3HPCyW!NB"), DeviceEnvProbe.getInterfaceNames().contains(StringArmor.decrypt("wV#L}ejY#k#5yjG{ES}Hn<0n{((PahF*q6+Z(S1D")));

                // True when the own package name appears more than once in the package list
                boolean packageDuplicated = false;
                try {
                    String packageName = this.context.getPackageName();
                    Iterator<String> iterator = KnobsHolder.getConfig().getPackageNames().iterator();
                    int count = 0;
                    while (iterator.hasNext()) {
                        if (packageName.equals(iterator.next())) {
                            count++;
                        }
                    }
                    if (count > 1) {
                        packageDuplicated = true;
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                object.put(StringArmor.decrypt("uQ96QIR@eLa?g|.>hfxsz)69#r!DMJF,~oCLT)+D"), packageDuplicated);

                object.put(StringArmor.decrypt("AWC_(jh1GR25!M=4riGQm8>hcNK7&SJKMwFoGf7Xv]f1!q;VP6l`[n5A\"rO"), this.hasAccessibilityService());
                object.put(StringArmor.decrypt("I4%xF,7!J5tV5<7RGP$^SqiD|nZTdZ8lX|VyFe0,^z(;)qy4|/z&sXvEyOW"), this.isAccessibilityEnabled());
                object.put(StringArmor.decrypt("7b`w\"j{4\"nhfLyNv6n,eWKO}Dq8}v&QzN_9I)2OE"), EmulatorChecks.isMultiUserProfile());

                boolean listedPackageFound = false;
                // True when any of the two decrypted package names appears in the configured
                // package list; the loop stops at the first hit. An exception reading the list
                // leaves the value false.
                String[] candidatePackages = new String[]{StringArmor.decrypt("FI?wb,&K7_IE,/dHtd+V%YhBn+_&M}srb:f(M4J7JjSW=_FrN:QU63$~M?m"), StringArmor.decrypt("2BmK3okfMIRcEW20RMeqJ3`#,(W#0SO7KllDdj|~3tOZ$Q.0?y:7JD]/NF@")};
                try {
                    List<String> packageNames = KnobsHolder.getConfig().getPackageNames();
                    for (int i = 0; i < candidatePackages.length; i++) {
                        if (packageNames.contains(candidatePackages[i])) {
                            listedPackageFound = true;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
                object.put(StringArmor.decrypt("+o/)De;?JPnv8G_f4W^:bYmEWG5.+Sh[QW2o}^)ftX3,B6+@(xwyu+|`1sV"), listedPackageFound);
                object.put(StringArmor.decrypt("?;1K]U8y~,Cx$w`?a;:#b!*+vbm>sCc)K0:]FijA"), EmulatorChecks.hasSuspiciousPackage());

                boolean shellOutputMatches = false;
                try {
                    // A null command output makes contains throw. The exception is ignored, and
                    // the value stays false, as it does for any other command failure.
                    shellOutputMatches = ShellHolder.executor.execShellCommand(StringArmor.decrypt("zK.>\"]$g@@Em97~PvC`+<zy1}a\"rH}pc~p9l{[xB")).contains(StringArmor.decrypt("TO6N]eF`f~TzGQ$iu|C,%A^#yU135>o7)MimmY4A"));
                } catch (Exception ignored) {
                }
                object.put(StringArmor.decrypt("aD6UuyvV|]Wcu,_~1G5bvjrHv4=uRN.J,msQn#;Xh6Tx^q4Q$lw`wG^&?B%"), shellOutputMatches);
                object.put(StringArmor.decrypt(")YR7.uRTv;Fx<13)j4}JkOB?<j;X[:RE$qzj5k.!04cFVt\"{r=qH%DT=bw`"), EmulatorChecks.hasHookProperty());

                if (!config.isReportEnabled()) {
                    object.put(StringArmor.decrypt("Nd=hJq_6pfL8{(JP!$oN3xVBON7T|EXca/2_FSrC"), this.isSuspiciousWifi());
                }

                object.put(StringArmor.decrypt("fwI^.:2F@WQ6E6$}b6J6\"@]}{>f=JCR5%,H]rbV+O&BloOHf<<^BYRY*tu:"), DeviceEnvProbe.hasHookFrameworkPackages());
                object.put(StringArmor.decrypt("AU9pE4@a?An7PP^68sJCP`Q6:N:=)o>J~vIhFujY}YdPScw+Kn~_hF3kVUM"), DeviceEnvProbe.hasEnvironmentMarkers());
                object.put(StringArmor.decrypt("E)j]TDk#*l8Gt>AoV<C@mL/EV5_FFFk,ns25mCvB"), this.context.getPackageName());

                if (!config.isLocationEnabled()) {
                    // Recomputed only while the cached value is null or empty, so once getApkPath
                    // gives a non-empty string it is reused for every later payload.
                    if (TextUtils.isEmpty(this.cachedAndroidId)) {
                        this.cachedAndroidId = this.getApkPath();
                    }

                    object.put(StringArmor.decrypt("rheMA/hUnyn>EX]wM^a;LwZ%uY^e+3sH[pWO,i$_s_TDg52W}^*gkxG%/FS"), this.cachedAndroidId);
                }

                object.put(StringArmor.decrypt("0b5qn%2WA5}$)kid~cP7/v#?e&8^x+y5Jc.(XACC"), this.detect());
            } catch (JSONException e) {
                DebugLog.logException(e);
            }

            // Each of the four tasks gets the same payload and barrier. dispatch is called only
            // after runAll returns, or after it is interrupted, in which case the interruption is
            // logged and the payload is still dispatched.
            TaskBarrier barrier = new TaskBarrier();
            barrier.tasks.add(new JsBridgeTask(this, object, barrier));
            barrier.tasks.add(new JsKeyTask(this, object, barrier));
            barrier.tasks.add(new JsIndexTask(this, object, barrier));
            barrier.tasks.add(new WebViewLoadTask(this, object, barrier));

            try {
                barrier.runAll();
            } catch (InterruptedException e) {
                DebugLog.logException(e);
            }

            this.dispatch(object);
        } finally {
            // Runs even when an unchecked exception escapes, so a failed collection cannot leave
            // the guard set and block every later call.
            this.collecting.set(false);
        }
    }

    /**
     * Idempotent: once timer is set, later calls return without scheduling anything. The task
     * first runs at once (delay 0) and then every 60000 ms, which is once a minute, on the Timer's
     * own background thread.
     */
    public final void startTimer() {
        if (this.timer != null) {
            return;
        }

        this.timer = new Timer();
        this.timer.schedule(new RefreshTask(this), 0L, 60000L);
    }

    /**
     * Delivery order is fixed: the sink first, then each pending listener under the read lock,
     * then the list is cleared under the write lock. A listener therefore receives only the
     * payload that was current when it was registered and must register again to get the next one.
     */
    public final void dispatch(final JSONObject payload) {
        this.sink.report(payload);

        this.lock.readLock().lock();
        try {
            // The cast assumes every element in the raw list is a ResultReporter; any other
            // element type throws ClassCastException during iteration.
            for (ResultReporter r : (ArrayList<ResultReporter>) this.listeners) {
                r.report(payload);
            }
        } finally {
            this.lock.readLock().unlock();
        }

        // The write lock is taken only after the read lock is released, because
        // ReentrantReadWriteLock does not allow upgrading a held read lock to a write lock.
        this.lock.writeLock().lock();
        try {
            this.listeners.clear();
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public String getAccessibilityServices() {
        // The returned string is stored directly as one payload value in buildPayload, without
        // joining.
        return EnvProbeSupport.getAccessibilityServices(this);
    }

    @Override
    public void runQuery(ProbeQuery query, TaskListener listener) {
        // Forwards the query and listener together with this instance; buildPayload does not use
        // this method.
        QueryRunner.run(this, query, listener);
    }

    @Override
    public void runScript(ProbeScript script, TaskListener listener) {
        // Forwards the script and listener together with this instance; buildPayload does not use
        // this method.
        ScriptRunner.run(this, script, listener);
    }

    @Override
    public boolean isSuspiciousWifi() {
        // Read by buildPayload only when isReportEnabled returns false.
        return EnvProbeSupport.isSuspiciousWifi(this);
    }

    @Override
    public String getBrivoNix() {
        return EnvProbeSupport.getBrivoNix(this);
    }

    @Override
    public boolean isDebuggable() {
        return EnvProbeSupport.isDebuggable(this);
    }

    @Override
    public boolean hasAccessibilityService() {
        return EnvProbeSupport.hasAccessibilityService(this);
    }

    @Override
    public boolean isApkPathSuspicious() {
        return EnvProbeSupport.isApkPathSuspicious(this);
    }

    @Override
    public String getApkPath() {
        // Used by buildPayload as the source of cachedAndroidId, not as its own payload key.
        return EnvProbeSupport.getApkPath(this);
    }

    @Override
    public boolean hasSuspiciousFiles() {
        return EnvProbeSupport.hasSuspiciousFiles(this);
    }

    @Override
    public HashSet findFileMatches() {
        // The returned set is joined into a single separated string by buildPayload.
        return EnvProbeSupport.findFileMatches(this);
    }

    @Override
    public boolean detect() {
        // Its result is the last key that buildPayload adds before the barrier tasks run.
        return DetectableSupport.detect(this);
    }

    @Override
    public boolean isDataDirSymlinked() {
        return EnvProbeSupport.isDataDirSymlinked(this);
    }

    @Override
    public boolean isAccessibilityEnabled() {
        return EnvProbeSupport.isAccessibilityEnabled(this);
    }

    @Override
    public HashSet getMatchedNames() {
        // The returned set is joined into one string and becomes the first set-based key in the
        // payload.
        return HookDetector.getMatchedNames(this);
    }

    @Override
    public String getSignatureHash() {
        return EnvProbeSupport.getSignatureHash(this);
    }

    @Override
    public HashSet findAssetMatches() {
        // Like the other set-returning probes, an empty result becomes an empty joined string in
        // the payload.
        return EnvProbeSupport.findAssetMatches(this);
    }

    @Override
    public boolean canReadDataDir() {
        return EnvProbeSupport.canReadDataDir(this);
    }

    @Override
    public DetectionResult getDetectionResult() {
        // buildPayload calls this once per payload and reads matchCount, matchedNames and three
        // Boolean fields from the single result it returns.
        return HookDetector.getDetectionResult(this);
    }
}
