package compat

import platform.SuppressionSupport

open class SuppressionHandler : SuppressionSupport() {

    // An unknown SDK version (not running on Android) counts as new enough
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= version
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists on Android only from API 19; older devices use the
        // inherited handling.
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try {
            // Reflection keeps this loadable off Android; any failure or a non-Int value yields
            // null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
