/*
 * Blurs bitmaps through one shared instance. init must run before getInstance, which throws
 * otherwise. init creates the instance once and, on API levels above M, a RenderScript context.
 * blur uses the RenderScript blur intrinsic when that context exists and falls back to FastBlur
 * when it does not.
 */
package com.qq.ac.android.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.qq.ac.android.utils.FastBlur;

public class BlurKit {
    public static BlurKit instance;
    public static RenderScript renderScript;

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }


    public static void init(Context ctx) {
        if (instance != null) {
            return;
        }

        instance = new BlurKit();

        // Any failure while creating RenderScript is swallowed. renderScript then stays null, so
        // every later blur call takes the FastBlur path.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                renderScript = RenderScript.create(ctx.getApplicationContext());
            }
        } catch (Exception e) {/* do nothing*/}
    }

    public Bitmap blur(Bitmap src, int radius) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && renderScript != null) {
            Allocation inAlloc = Allocation.createFromBitmap(renderScript, src);
            Allocation outAlloc = Allocation.createTyped(renderScript, inAlloc.getType());

            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // The platform intrinsic only accepts radii above 0 and up to 25, so the radius must
            // fall in that range on the RenderScript path.
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(inAlloc);
            theIntrinsic.forEach(outAlloc);
            // The blurred pixels are copied back into src, so the caller's bitmap is changed in
            // place and the same object is returned.
            outAlloc.copyTo(src);
            // The allocations and the script are destroyed after each call, so no RenderScript
            // objects carry over between blurs.
            inAlloc.destroy();
            outAlloc.destroy();
            theIntrinsic.destroy();
            return src;
        } else {
            return FastBlur.blur(src, radius);
        }
    }
}
