/*
 * Selection over exactly one track of a group. b() always returns position 0, q() and n() return
 * the constructor's reason and tag unchanged, and g() does nothing, so the choice never changes
 * during playback.
 */
package app.trackselection;

import androidx.annotation.Nullable;

import app.chunk.MediaChunkIterator;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

public final class FixedTrackSelection extends BaseTrackSelection {
	private final int reason;
	@Nullable
	private final Object tag;

	public FixedTrackSelection(TrackGroup group, int track, int reason, @Nullable Object tag) {
		super(group, track);
		this.reason = reason;
		this.tag = tag;
	}

	@Override
	@Nullable
	public Object n() {
		return this.tag;
	}

	@Override
	public int q() {
		return this.reason;
	}

	@Override
	public int b() {
		return 0;
	}

	@Override
	public void g(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] iterators) {
	}
}
