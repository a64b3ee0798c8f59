/*
 * Declares what an album screen asks of its host: the maximum selection count and video duration,
 * whether a given video may be played, opening the album, receiving the chosen image paths, and a
 * permission check that is given a position and a Function0 callback.
 */
package com.qq.ac.android.album;

import android.app.Activity;

import com.qq.ac.android.bean.VideoMediaEntity;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.util.ArrayList;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public interface AlbumActionHandler {

    long getMaxDuration();

    boolean canPlayVideo(@NotNull BaseActionBarActivity realActivity,
                         @NotNull VideoMediaEntity videoMediaEntity);

    void openAlbum(@NotNull Activity realActivity);

    void publishSelectedPaths(@NotNull ArrayList<String> imageList, @NotNull Activity realActivity);

    void checkPermission(int position,
                         @NotNull Activity realActivity,
                         @NotNull Function0<Unit> openCameraOnRight);

    int getMaxCount();
}
