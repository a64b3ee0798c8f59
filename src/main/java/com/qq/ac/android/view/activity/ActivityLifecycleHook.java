/*
 * Declares callbacks that let an object take part in the life of a BaseActionBarActivity:
 * creation, post-create, start, resume, pause, stop, state saving and destruction. It also covers
 * activity results, chapter view state events, permission checks and requests, and page id
 * resolution. Nearly every method receives the activity it acts on; release takes none.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qq.ac.android.eventbus.event.BackViewRemoveEvent;
import app.event3.ChapterViewState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p>ActivityLifecycleHook</p>
 * <br>
 */
public interface ActivityLifecycleHook {

    /**
     * init
     *
     * @param baseActionBarActivity baseActionBarActivity
     * @param event                 事件
     */
    void onInit(@NotNull BaseActionBarActivity baseActionBarActivity, @NotNull BackViewRemoveEvent event);

    /**
     * Unlike the other callbacks, this one takes a plain Activity rather than a
     * BaseActionBarActivity.
     */
    void onAttach(@NotNull Activity activity);

    void onPostCreate( @NotNull BaseActionBarActivity baseActionBarActivity);

    /**
     * outState is nullable, so implementations must cope with a missing bundle.
     */
    void onSaveState( @NotNull BaseActionBarActivity baseActionBarActivity, @Nullable Bundle outState);

    /**
     * savedInstanceState is nullable, as on a first creation with no saved state.
     */
    void onCreate(@NotNull BaseActionBarActivity baseActionBarActivity, @Nullable Bundle savedInstanceState);

    void onPause(@NotNull BaseActionBarActivity baseActionBarActivity);

    void onStart(@NotNull BaseActionBarActivity baseActionBarActivity);

    void onStop( @NotNull BaseActionBarActivity baseActionBarActivity);

    void onEvent(@NotNull BaseActionBarActivity baseActionBarActivity, @NotNull ChapterViewState event);

    void onActivityResult(@NotNull BaseActionBarActivity baseActionBarActivity, int requestCode, int resultCode, @Nullable Intent data);

    boolean hasPermissions(@NotNull BaseActionBarActivity baseActionBarActivity, @NotNull String... permissions);

    void requestPermissions( @NotNull BaseActionBarActivity baseActionBarActivity, @NotNull String... permissions);

    /**
     * Takes a nullable page id and may itself return null.
     */
    @Nullable
    String resolvePageId(@NotNull BaseActionBarActivity baseActionBarActivity, @Nullable String pageId);

    void onDestroy(@NotNull BaseActionBarActivity baseActionBarActivity);

    void release();

    void onResume(@NotNull BaseActionBarActivity baseActionBarActivity);

}
