/*
 * Default behaviour for track selections: the three hooks do nothing, and shouldCancelChunkLoad
 * always returns false, so a loading chunk is never cancelled through this path.
 */
package app.trackselection;

import app.chunk.Chunk;

import com.google.android.exoplayer2.trackselection.e_2;

import java.util.List;

public final class TrackSelectionDefaults {

    public static void onDisabled(e_2 selection) {
    }

    public static void onPlayWhenReadyChanged(e_2 selection, boolean playWhenReady) {
    }

    public static void onEnabled(e_2 selection) {
    }

    public static boolean shouldCancelChunkLoad(e_2 selection, long positionUs, Chunk loadingChunk, List queue) {
        return false;
    }
}
