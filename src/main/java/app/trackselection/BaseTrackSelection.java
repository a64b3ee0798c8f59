/*
 * Base for track selections over one TrackGroup. The constructor fills formats from group.a for
 * each given index, sorts them by Format.i in descending order, then fills tracks from group.b for
 * each sorted format, so position 0 holds the largest i. Subclasses choose the current position
 * through b(), and i() returns the format there. k() blacklists a position for a while only when
 * some other position is still usable, and subclasses check this with isBlacklisted. Equality and
 * hashing depend on the group's identity and the sorted tracks array.
 */
package app.trackselection;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.chunk.Chunk;
import app.chunk.MediaChunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.e_2;
import com.google.android.exoplayer2.util.j0_2;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements e_2 {
   protected final TrackGroup trackGroup;
   /**
    * Per position, the SystemClock.elapsedRealtime millisecond until which that position is
    * blacklisted. All entries start at zero, so nothing starts blacklisted.
    */
   private final long[] blacklistUntil;
   /**
    * Zero means not yet computed; a real hash of zero is recomputed on every call.
    */
   private int cachedHashCode;
   protected final int trackCount;
   private final Format[] formats;
   protected final int[] tracks;

   public BaseTrackSelection(TrackGroup group, int... trackIndices) {
      com.google.android.exoplayer2.util.a_2.g(trackIndices.length > 0);
      this.trackGroup = com.google.android.exoplayer2.util.a_2.e(group);
      this.trackCount = trackIndices.length;
      this.formats = new Format[this.trackCount];

      for (int i = 0; i < trackIndices.length; i++) {
         this.formats[i] = group.a(trackIndices[i]);
      }

      // Because of the sort, the argument order does not matter: indices {0,2} and {2,0} give the
      // same arrays. Equal i values keep their argument order, since object sorting is stable.
      Arrays.sort(this.formats, (left, right) -> compareByBitrateDescending(left, right));
      this.tracks = new int[this.trackCount];

      int i = 0;
      while (true) {
         if (i >= this.trackCount) {
            break;
         }

         this.tracks[i] = group.b(this.formats[i]);
         ++i;
      }

      this.blacklistUntil = new long[this.trackCount];
   }

   private static int compareByBitrateDescending(Format first, Format second) {
      return second.i - first.i;
   }

   @Override
   public final int getIndexInTrackGroup(int index) {
      return this.tracks[index];
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Requires the exact same class and the same group instance, not merely equal groups.
      if (this != other) {
         if (other == null || this.getClass() != other.getClass()) {
            return false;
         }

         BaseTrackSelection that = (BaseTrackSelection) other;
         if (this.trackGroup != that.trackGroup || !Arrays.equals(this.tracks, that.tracks)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final TrackGroup getTrackGroup() {
      return this.trackGroup;
   }

   @Override
   public int h(long positionUs, List<? extends MediaChunk> queue) {
      return queue.size();
   }

   @Override
   public int hashCode() {
      if (this.cachedHashCode == 0) {
         this.cachedHashCode = System.identityHashCode(this.trackGroup) * 31 + Arrays.hashCode(this.tracks);
      }

      return this.cachedHashCode;
   }

   @Override
   public final Format i() {
      return this.formats[this.b()];
   }

   /**
    * Returns true at once if index is already blacklisted; otherwise it scans for the first other
    * unblacklisted position. Example: with three clear positions, k(0, 5000) finds position 1, and
    * until[0] becomes the larger of its old value and j0_2.b(now, 5000, Long.MAX_VALUE). With a
    * single position, the only candidate is index itself, so k returns false.
    */
   @Override
   public final boolean k(int index, long durationMs) {
      long nowMs = SystemClock.elapsedRealtime();
      boolean canBlacklist = this.isBlacklisted(index, nowMs);
      boolean otherAvailable = canBlacklist;
      int other = 0;

      // The track may only be blacklisted while some other track is still usable.
      boolean result;
      while (true) {
         result = canBlacklist;
         if (other >= this.trackCount) {
            break;
         }

         result = canBlacklist;
         if (otherAvailable) {
            break;
         }

         if (other != index && !this.isBlacklisted(other, nowMs)) {
            otherAvailable = true;
         } else {
            otherAvailable = false;
         }

         canBlacklist = otherAvailable;
         ++other;
      }

      if (!result) {
         return false;
      } else {
         long[] until = this.blacklistUntil;
         until[index] = Math.max(until[index], j0_2.b(nowMs, durationMs, Long.MAX_VALUE));
         return true;
      }
   }

   @Override
   public final Format getFormat(int index) {
      return this.formats[index];
   }

   @Override
   public final int length() {
      return this.tracks.length;
   }

   /**
    * Compares by reference, so only the Format instances held here give a position; anything else
    * gives -1.
    */
   @Override
   public final int indexOf(Format format) {
      for (int i = 0; i < this.trackCount; ++i) {
         if (this.formats[i] == format) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Uses a strict comparison, so a position is usable again at exactly its end time.
    */
   protected final boolean isBlacklisted(int index, long nowMs) {
      boolean blacklisted;
      if (this.blacklistUntil[index] > nowMs) {
         blacklisted = true;
      } else {
         blacklisted = false;
      }

      return blacklisted;
   }

   /**
    * Defers to TrackSelectionDefaults, which never asks to cancel the load.
    */
   @Override
   public boolean a(long positionUs, Chunk loadingChunk, List queue) {
      return TrackSelectionDefaults.shouldCancelChunkLoad(this, positionUs, loadingChunk, queue);
   }

   @Override
   public void c() {
   }

   @Override
   public void e() {
      TrackSelectionDefaults.onDisabled(this);
   }

   @Override
   public void enable() {
   }

   @Override
   public void j() {
      TrackSelectionDefaults.onEnabled(this);
   }

   @Override
   public void m(float speed) {
   }

   @Override
   public void o(boolean playWhenReady) {
      TrackSelectionDefaults.onPlayWhenReadyChanged(this, playWhenReady);
   }
}
