/*
 * Receives the canvas script's value and reports its CRC32 through the task's JsStringReader. It
 * then tears down the WebView and releases the latch in every case.
 */
package app.env;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.net4.StringUtils;
import app.common.DebugLog;

import com.ixlefen.knobs.StringArmor;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import org.json.JSONObject;

public final class JsEvalCallback implements ValueCallback {
    public final CanvasFingerprintTask owner;
    public final WebView webView;

    public JsEvalCallback(CanvasFingerprintTask outerRef, WebView webView) {
        this.owner = outerRef;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object jsResult) {
        String fingerprint = (String) jsResult;
        JSONObject result = new JSONObject();
        try {
            // only a CRC32 of the script result is reported
            String hash = "";
            // A null or empty value reports an empty hash rather than leaving the key out.
            if (!StringUtils.isEmpty(fingerprint)) {
                byte[] bytes = fingerprint.getBytes(StandardCharsets.UTF_8);
                CRC32 crc = new CRC32();
                crc.update(bytes);
                // Hex has no leading zeros, so the string is 1 to 8 characters; for example, the
                // CRC32 of "abc" is 0x352441c2, giving "352441c2".
                hash = Long.toHexString(crc.getValue());
            }
            result.put(StringArmor.decrypt("1x5K,KEI5YH@1`Rk/*aC^}e2IkC/Nya(^Uhg?yZ<y~m`L5AL+W@b@imf^]GB"), hash);
            this.owner.resultHandler.report(result);
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            // Runs in finally, so a failed put or report still frees the WebView and lets waiters
            // on the barrier proceed.
            this.webView.destroy();
            this.owner.signal.barrier.doneLatch.countDown();
        }
    }
}
