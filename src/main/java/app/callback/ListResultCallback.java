/*
 * Callback that receives a loaded list of untyped items once loading finishes.
 */
package app.callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface ListResultCallback {
    void onDataLoaded(@NonNull List<Object> recommendGroupItem);
}
