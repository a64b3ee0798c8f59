/*
 * Loads the native SDK library once, registers native methods for a given class, and prepares a
 * small shared-memory block that names a class for the native side. sNativesReady starts true and
 * is cleared by a failed load or registration. initJniEnv reports success from it after
 * registering natives for the cryptor class. The licence check combines two methods that always
 * return true with the Tlm check, so its result is that check's.
 */
package pelmelix.common;

import android.content.Context;
import android.os.MemoryFile;

import com.tencent.tmsdual.l.Tlm;

import java.io.IOException;

import kcsdkint.LibraryLoader;
import kcsdkint.SdkLog;
import kcsdkint.ev_2;

import pelmelix.common.lib.TccCryptor;

public class JniLicenceHelper {
    private static Context sContext = null;
    private static boolean sNativesReady = true;
    private static MemoryFile sJniContextFile = null;
    private static boolean sLibraryLoaded = false;

    public static boolean checkLisence() {
        // sContext is set only by initJniEnv, so calling this first passes a null context to Tlm.
        return fakeLicenceCheckOne() && Tlm.getInstance(sContext).check() && fakeLicenceCheckTwo();
    }

    public static native int doRegisterNatives(int type, Class<?> cls);

    public static boolean fakeLicenceCheckOne() {
        return true;
    }

    public static boolean fakeLicenceCheckTwo() {
        return true;
    }

    public static void initJniContext() throws IOException {
        // one length byte followed by the class name
        byte[] bytes = ev_2.class.getName().getBytes("utf-8");
        byte[] lengthPrefix = {(byte) bytes.length};
        // The region is 512 bytes, so the length byte plus the name must fit within it.
        sJniContextFile = new MemoryFile("pelmelix2-jni-context", 512);
        sJniContextFile.writeBytes(lengthPrefix, 0, 0, 1);
        // The name is written from offset 1, right after the length byte.
        sJniContextFile.writeBytes(bytes, 0, 1, bytes.length);
    }

    public static boolean initJniEnv(Context context) {
        try {
            sContext = context;
            initJniContext();
        } catch (Throwable e) {
            SdkLog.warn("JniLicenceHelper", "skipping initJniContext", e);
        }
        registerNatives(context, 0, TccCryptor.class, null);
        // Reflects the last load or registration result, not only this call's.
        if (sNativesReady) {
            return true;
        }
        SdkLog.error("JniLicenceHelper", "Error: libKcsdk load failed!!");
        return false;
    }

    public static boolean loadSdkLibraryIfNot(Context context, LibraryLoader.Callback callback) {
        // After one successful load this returns true at once; a failed load is retried on the
        // next call.
        if (sLibraryLoaded) {
            return true;
        }
        String libName = ev_2.h("sdk_libname");
        sNativesReady = LibraryLoader.load(context.getApplicationContext(), libName, callback);
        if (!sNativesReady) {
            SdkLog.error("JniLicenceHelper", "lib: " + libName + " load failed");
        }
        sLibraryLoaded = sNativesReady;
        return sLibraryLoaded;
    }

    public static boolean registerNatives(Context context, int type, Class<?> cls, LibraryLoader.Callback callback) {
        boolean registered = false;
        try {
            if (!loadSdkLibraryIfNot(context, callback)) {
                SdkLog.info("JniLicenceHelper", "so load failed!!");
                return false;
            }
            // Any nonzero native result counts as failure and clears sNativesReady.
            int doRegisterNatives = doRegisterNatives(type, cls);
            if (doRegisterNatives != 0) {
                sNativesReady = false;
                SdkLog.error("JniLicenceHelper", "Failed to register " + cls.toString() + "(err=" + doRegisterNatives + ")");
            } else {
                registered = true;
            }
            return registered;
        } catch (Error e) {
            sNativesReady = false;
            return false;
        }
    }
}
