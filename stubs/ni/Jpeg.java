package ni;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the native JPEG encoder library that the project calls under this shortened name
 * (no registry serves it): compress writes the bitmap as a JPEG of the given quality to the path,
 * with Android's own encoder.
 */
public class Jpeg {
    public static boolean compress(Bitmap bitmap, int quality, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
