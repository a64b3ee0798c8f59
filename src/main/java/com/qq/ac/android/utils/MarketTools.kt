package com.qq.ac.android.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

object MarketTools {

    /**
     * Expects an uppercased brand. An unknown brand returns an empty string, meaning no specific
     * store. OPPO and ONEPLUS map to the same store.
     */
    private fun getMarketPackage(brand: String): String {
        return when (brand) {
            "HUAWEI" -> "com.huawei.appmarket"
            "OPPO" -> "com.oppo.market"
            "VIVO" -> "com.bbk.appstore"
            "XIAOMI" -> "com.xiaomi.market"
            "360" -> "com.qihoo.appstore"
            "MEIZU" -> "com.meizu.mstore"
            "LENOVO" -> "com.lenovo.leos.appstore"
            "ONEPLUS" -> "com.oppo.market"
            "XIAOLAJIAO" -> "com.zhuoyi.market"
            "HONOR" -> "com.hihonor.appmarket"
            "ZTE" -> "zte.com.market"
            "NUBIA" -> "com.nubia.neostore"
            "MEITU" -> "com.android.mobile.appstore"
            else -> ""
        }
    }

    private fun openMarketDefault(context: Context, pkgName: String): Boolean {

        return try {
            val uri = Uri.parse("market://details?id=$pkgName")
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            Log.e("MarketTools", "openMarket error ：${e.message}")
            false
        }
    }

    private fun openMarketWithPackage(context: Context, pkgName: String, marketPackageName: String): Boolean {
        return try {
            val uri: Uri = Uri.parse("market://details?id=$pkgName")
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // This limits the intent to the chosen store. If that store is not installed,
                // startActivity throws, and the exception is caught and returned as false.
                setPackage(marketPackageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            Log.e("MarketTools", "openMarket marketPackageName $marketPackageName error" + e.message)
            false
        }
    }

    private fun openMarketByBrand(context: Context, pkgName: String, brand: String): Boolean {
        val brandUpperCase = brand.uppercase()
        val marketPackageName: String = getMarketPackage(brandUpperCase)
        if (marketPackageName.isEmpty()) {
            return openMarketDefault(context, pkgName)
        }
        val openSuccess = openMarketWithPackage(context, pkgName, marketPackageName)
        // For example, "Xiaomi" becomes "XIAOMI" and tries com.xiaomi.market first. If that fails,
        // the generic market intent is tried.
        return if (openSuccess) true else openMarketDefault(context, pkgName)
    }

    /**
     * Uses the calling context's own package name, so the listing opened is this app's.
     */
    fun openAppMarket(context: Context, brand: String): Boolean {
        return openMarketByBrand(context = context, pkgName = context.packageName, brand = brand)
    }
}
