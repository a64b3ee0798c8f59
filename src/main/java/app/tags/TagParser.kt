package app.tags

import android.text.TextUtils
import app.prirora.SchemeStore
import java.util.regex.Pattern

// Returns the digits enclosed by '$' in the current scheme, or null when there are none.
fun findTag(): String? {
    val scheme: String? = SchemeStore.getScheme()
    if (scheme == null || scheme.isEmpty()) {
        return null
    } else {
        // Only the first match counts: one to ten digits between two '$' signs.
        val compile = Pattern.compile("\\$[0-9]{1,10}\\$", 2)
        val matcher = compile.matcher(scheme)
        var result: String = ""
        if (matcher.find()) {
            result = matcher.group()
        }
        return if (!TextUtils.isEmpty(result)) {
            // Drops both delimiters, so "x$42$y" yields "42".
            result.substring(1, result.length - 1)
        } else {
            null
        }
    }
}
