package com.qq.ac.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import java.util.Locale

object MarketUtils {


    /**
     * The brand must already be upper-cased to match. Unknown brands map to the empty string,
     * which the caller reads as no preferred store. OPPO and ONEPLUS share one store package.
     */
    private fun getMarketPackageByBrand(brand: String): String {
        return when (brand) {
            "XIAOMI" -> "com.xiaomi.market"
            "HUAWEI" -> "com.huawei.appmarket"
            "360" -> "com.qihoo.appstore"
            "OPPO" -> "com.oppo.market"
            "VIVO" -> "com.bbk.appstore"
            "MEIZU" -> "com.meizu.mstore"
            "LENOVO" -> "com.lenovo.leos.appstore"
            "HONOR" -> "com.hihonor.appmarket"
            "ZTE" -> "zte.com.market"
            "ONEPLUS" -> "com.oppo.market"
            "XIAOLAJIAO" -> "com.zhuoyi.market"
            "NUBIA" -> "com.nubia.neostore"
            "MEITU" -> "com.android.mobile.appstore"

            else -> ""
        }
    }


    private fun openMarketDefault(context: Context, pkgName: String): Boolean {
        try {
            val uri = Uri.parse("market://details?id=$pkgName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            Log.e("MarketTools", "openMarket error \uff1a" + e.message)
        }
        return false
    }

    private fun openMarketByPackage(context: Context, pkgName: String, marketPackage: String): Boolean {
        try {
            val uri = Uri.parse("market://details?id=$pkgName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(marketPackage)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            Log.e("MarketTools", "openMarket marketPackageName $marketPackage error" + e.message)
        }
        return false
    }

    private fun openMarketWithFallback(context: Context, pkgName: String, brand: String): Boolean {
        val mUpperBrand = brand.uppercase(Locale.getDefault())
        val marketPackage = getMarketPackageByBrand(mUpperBrand)
        if (marketPackage.isEmpty()) {
            return openMarketDefault(context, pkgName)
        }
        val res = openMarketByPackage(context, pkgName, marketPackage)
        // The unpinned intent runs only when the pinned one failed. For example, brand "xiaomi"
        // maps to com.xiaomi.market; if that store is not installed, startActivity throws, the
        // pinned call returns false, and openMarketDefault is tried.
        return res || openMarketDefault(context, pkgName)
    }


    fun openAppMarket(context: Context, brand: String): Boolean {
        return openMarketWithFallback(context, context.packageName, brand)
    }


}
