/*
 * Contract for an album picker: it reports selection limits, checks a chosen video against an
 * activity, opens the album, takes the picked file paths, and runs work once a permission request
 * is handled.
 */
package com.qq.ac.android.album;

import android.app.Activity;

import com.qq.ac.android.bean.VideoMediaEntity;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface AlbumPicker {

    public int getMaxCount();

    public long getMaxDuration();

    public boolean checkVideoValid(@NotNull BaseActionBarActivity activity, @NotNull VideoMediaEntity videoMediaEntity);

    public void openAlbum(@NotNull Activity activity);

    public void onPathsSelected(@NotNull ArrayList<String> pathArray, @NotNull Activity activity);

    /**
     * The callback is a Kotlin no-argument function returning Unit, so Kotlin callers can pass a
     * lambda here.
     */
    public void requestPermissionThen(int permission, @NotNull Activity activity, @NotNull Function0<Unit> permissionCallback);
}
