/*
 * Singleton presenter that adds or removes a comic from favorites through ComicActionModel,
 * subscribing on getIOThread and handling replies on getMainLooper. updateFavorite stores the
 * caller's OptionView in a static weak reference, then chooses addFavorite or removeFavorite by
 * its flag. Every reply reads that one reference, so results reach whichever view the latest call
 * supplied. Nothing is delivered once that view has been collected.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.model.ComicActionModel;

import app.view.presenter.OptionView;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComicFavoritePresenter2 extends BasePresenter {
    @NotNull
    public static final ComicFavoritePresenter2 INSTANCE = new ComicFavoritePresenter2();
    /**
     * Given to onSelectItem after a successful add, and returned by getAddCode so a view can tell
     * an add result from a remove result.
     */
    private static final int ADD_CODE = 1000;
    /**
     * Given to onSelectItem after a successful remove, and to onSelectOption when removal fails or
     * throws.
     */
    private static final int DELETE_CODE = 2000;

    @Nullable
    private static WeakReference<OptionView> viewRef = null;

    private ComicFavoritePresenter2() {
    }

    private void addFavorite(final String id, int recType) {
        addSubscribes(new ComicActionModel().addFavorite(id, recType)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(response -> {
                    // An error code of 3 is handled like success, so the view is told the item was
                    // added.
                    if (response != null && (response.isSuccess() || response.getErrorCode() == 3)) {
                        OptionView it = viewRef != null ? viewRef.get() : null;
                        if (it != null) {
                            it.onSelectItem(id, ADD_CODE);
                        }
                    } else {
                        OptionView it = viewRef != null ? viewRef.get() : null;
                        if (it != null) {
                            it.onSelectOption(id, response.getErrorCode());
                        }
                    }
                }, e -> {
                    OptionView it = viewRef != null ? viewRef.get() : null;
                    if (it != null) {
                        // A thrown error is reported as -1, while a failed reply passes the
                        // server's own error code.
                        it.onSelectOption(id, -1);
                    }
                }));
    }

    private void removeFavorite(final String id) {
        addSubscribes(new ComicActionModel().removeFavorite(id)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(response -> {
                    if (response != null && (response.isSuccess() || response.getErrorCode() == 3)) {
                        OptionView it = viewRef != null ? viewRef.get() : null;
                        if (it != null) {
                            it.onSelectItem(id, DELETE_CODE);
                        }
                    } else {
                        OptionView it = viewRef != null ? viewRef.get() : null;
                        if (it != null) {
                            it.onSelectOption(id, DELETE_CODE);
                        }
                    }
                }, e -> {
                    OptionView it = viewRef != null ? viewRef.get() : null;
                    if (it != null) {
                        it.onSelectOption(id, DELETE_CODE);
                    }
                }));
    }

    public int getAddCode() {
        return ADD_CODE;
    }

    public void updateFavorite(@Nullable final String id, int recType, @Nullable OptionView view, boolean favorite) {
        // Replaced on every call, null included, before the request starts.
        viewRef = new WeakReference<>(view);
        if (favorite) {
            addFavorite(id, recType);
        } else {
            removeFavorite(id);
        }
    }
}
