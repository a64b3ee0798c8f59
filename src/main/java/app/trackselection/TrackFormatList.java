/*
 * Read-only view of a track list within one TrackGroup: each position maps to a group index and a
 * Format, with reverse lookup by Format.
 */
package app.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackFormatList {
   int getIndexInTrackGroup(int index);

   TrackGroup getTrackGroup();

   Format getFormat(int index);

   int length();

   int indexOf(Format format);
}
