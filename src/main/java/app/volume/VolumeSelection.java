/*
 * Mutable holder pairing a volume name with its volume info; both fields may be null.
 */
package app.volume;

import com.qq.ac.android.bean.httpresponse.VolumeInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VolumeSelection {
    @Nullable
    private String name;
    @Nullable
    private VolumeInfo volumeInfo;

    @NotNull
    public final String getName() {
        // A null name reads back as the empty string, so getName never returns null.
        String str = this.name;
        return str == null ? "" : str;
    }

    @Nullable
    public final VolumeInfo getVolumeInfo() {
        return this.volumeInfo;
    }

    public final void setVolumeInfo(@Nullable VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }

    public final void setName(@Nullable String str) {
        this.name = str;
    }
}
