/*
 * Lets this app's own getPackageInfo binder calls be cached. init registers an instance with
 * BcManager for the IPackageManager interface. For each call BcManager passes in, getCacheKey
 * reads the arguments from the request parcel without consuming them. When the package name equals
 * this app's package name, it returns a key made of the package name, flags and user id. For every
 * other method or package it returns null.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.binder.pm;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardGlobalConfig;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.binder.AbsBcCacheKey;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.binder.AbsBcProcessor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.binder.BcManager;

public class PackageManagerBinderHooker extends AbsBcProcessor {

    private static final String TAG = "PackageManagerBinderHooker";
    private static final String INTERFACE = "android.content.pm.IPackageManager";

    private static final String METHOD_GET_PACKAGE_INFO = "getPackageInfo";

    public static void init() {
        BcManager.registerProcessor(INTERFACE, new PackageManagerBinderHooker());
    }

    //根据自身访问场景来确定不同的缓存时间处理，当然不缓存，也是一种方式
    @Override
    public AbsBcCacheKey getCacheKey(String interfaceName, String methodName, Parcel data) {
        if (METHOD_GET_PACKAGE_INFO.equals(methodName)) {
            // The string and int reads advance the parcel cursor, so the start position is saved
            // here and restored before the key is returned, leaving the arguments in place for the
            // real transaction.
            int dataPosition = data.dataPosition();
            String pkgName = data.readString();
            if (TextUtils.equals(pkgName, StabilityGuardGlobalConfig.getAppContext().getPackageName())) {
                // The two ints are read in order, flags then user id, right after the package name
                // string.
                int flag = data.readInt();
                int userId =  data.readInt();
                PackageInfoRequest packageInfoRequest = new PackageInfoRequest(pkgName, flag, userId);
                packageInfoRequest.expiredTime = -1L;
                data.setDataPosition(dataPosition);
                return packageInfoRequest;
            }

        }
        return null;
    }

    private static class PackageInfoRequest extends AbsBcCacheKey {

        String pkgName;
        int flag;
        int userId;

        PackageInfoRequest(String pkgName, int flag, int userId) {
            this.pkgName = pkgName;
            this.flag = flag;
            this.userId = userId;
        }

        @Override
        public boolean equals(Object o) {
            // Keys are equal only when the exact class matches and the package name, flags and
            // user id all agree. A subclass never equals a PackageInfoRequest.
            if (o.getClass() != PackageInfoRequest.class) {
                return false;
            }
            PackageInfoRequest other = (PackageInfoRequest) o;
            return (TextUtils.equals(other.pkgName, this.pkgName))
                && other.flag == this.flag && other.userId == this.userId;
        }
        @Override
        public int hashCode() {
            // Combines the fields as (h * 31 + flag) * 31 + userId. For example h = 1, flag = 0
            // and userId = 0 give 961.
            int ret = pkgName.hashCode();
            ret = ret * 31 + flag;
            ret = ret * 31 + userId;
            return ret;
        }
    }
}
