/*
 * Pairs a loaded splash ad with its order as a value, so equality, hash and text all come from
 * both fields.
 */
package gdt.splash

import com.qq.e.tg.splash.SplashOrder
import com.qq.e.tg.splash.TGSplashAD

/**
 * 开屏拉取结果封装类
 */
class SplashLoadResult(val ad: TGSplashAD, val order: SplashOrder) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplashLoadResult) return false
        if (ad != other.ad) return false
        // Both fields must be equal by their own equals, and hashCode combines the same two
        // fields.
        return if (order != other.order) false else true
    }

    override fun hashCode(): Int {
        var result = ad.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }

    override fun toString(): String {
        return "GDTSplashLoadResult(tgSplashAD=" + ad + ", splashOrder=" + order + ")"
    }
}
