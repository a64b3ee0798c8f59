/*
 * Wraps a PAGFile read from app assets; load gives null below KitKat and otherwise a wrapper
 * holding whatever PAGFile.Load returned for the path.
 */
package com.selvenor.common.pag;

import android.content.res.AssetManager;
import android.os.Build;

import org.libpag.PAGFile;

public final class CustomPAGFile {
   public PAGFile pagFile;

   private CustomPAGFile() {
   }

   public static CustomPAGFile load(AssetManager assets, String assetsPath) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         CustomPAGFile customPAGFile = new CustomPAGFile();
         customPAGFile.setPagFile(PAGFile.Load(assets, assetsPath));
         return customPAGFile;
      } else {
         return null;
      }
   }

   public PAGFile getPagFile() {
      // Returns the stored file unchanged, null when none has been set.
      PAGFile pagFile = this.pagFile;
      if (pagFile != null) {
         return pagFile;
      }
      return null;
   }

   public final void setPagFile(PAGFile pagFile) {
      this.pagFile = pagFile;
   }
}
