/*
 * Blurs bitmaps through a process-wide singleton. init must run before getInstance. blur uses the
 * RenderScript blur intrinsic when a RenderScript context exists on API levels above M, and
 * otherwise uses the stack blur fallback.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.qq.ac.android.utils.BitmapBlurUtils;

public class BlurKit {
    private static BlurKit instance;

    /**
     * Stays null on API level M or lower, or when RenderScript.create throws, and then every blur
     * goes to the fallback.
     */
    private static RenderScript mRenderScript;

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        // The instance is set before RenderScript setup, so getInstance still works after a failed
        // setup.
        instance = new BlurKit();
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                mRenderScript = RenderScript.create(context.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap blur(Bitmap bitmap, int radius){
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || mRenderScript == null) {
            return BitmapBlurUtils.stackBlur(bitmap, radius);
        }else {
            Allocation input = Allocation.createFromBitmap(mRenderScript, bitmap);
            Allocation output = Allocation.createTyped(mRenderScript, input.getType());
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript));
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.setInput(input);
            scriptIntrinsicBlur.forEach(output);
            // Copies the blurred pixels back into the caller's bitmap, so the input is changed in
            // place and that same object is returned.
            output.copyTo(bitmap);
            input.destroy();
            output.destroy();
            scriptIntrinsicBlur.destroy();
            return bitmap;
        }
    }
}
