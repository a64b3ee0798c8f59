/*
 * Wraps an array of track selections as a value. Two wrappers are equal when their arrays hold
 * pairwise equal elements, or nulls, in the same order. The constructor stores the given array as
 * is.
 */
package app.trackselection;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TrackSelectionArray {
   private int cachedHashCode;
   private final TrackFormatList[] trackSelections;

   public TrackSelectionArray(TrackFormatList... trackSelections) {
      this.trackSelections = trackSelections;
      int length = trackSelections.length;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other == null || TrackSelectionArray.class != other.getClass()) {
            return false;
         }

         if (!Arrays.equals(this.trackSelections, ((TrackSelectionArray) other).trackSelections)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      if (this.cachedHashCode == 0) {
         // Computed on first use and then cached: 527 plus the element-wise array hash. A result
         // of zero is recomputed on each call.
         this.cachedHashCode = 527 + Arrays.hashCode(this.trackSelections);
      }

      return this.cachedHashCode;
   }
}
