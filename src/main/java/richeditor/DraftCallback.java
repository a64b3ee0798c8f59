/*
 * Declares the hooks that the rich editor and draft screens call: image upload completion, tip,
 * exit and draft dialogs, fragment attachment, and saving and restoring fragment state through
 * Bundles.
 */
package richeditor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.community.draft.db.DraftEntity;
import com.qq.ac.android.richeditor.DraftCheckFragment;
import com.qq.ac.android.richeditor.RichEditorFragment;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

/**
 * Callbacks from the rich editor and its draft screens. Confirmations arrive as Function0<Unit>
 * callbacks.
 */
public interface DraftCallback {

    void onImageUploaded(@NotNull ImageMediaEntity imageMediaEntity, @NotNull String entityPath);

    void showTipDialog(@NotNull Activity activity, @NotNull String message, @NotNull View.OnClickListener confirmCallback);

    /**
     * The draft may be null; source is an integer passed through to the implementation.
     */
    void showDraftDialog(@NotNull Activity activity, @Nullable final DraftEntity draft, int source);

    void confirmDraftExit(@NotNull Activity activity, @NotNull Function0<Unit> confirmCallback);

    /**
     * Gets whether adding the draft succeeded, with separate callbacks for the share and back
     * choices.
     */
    void showDraftChoice(@NotNull Activity activity, boolean addDraftSuccess, @NotNull Function0<Unit> shareCallback, @NotNull Function0<Unit> backCallback);

    void onDraftFragmentAttached(@NotNull Fragment fragment);

    /**
     * A save and restore pair that receives the same fragment type and an argument Bundle.
     */
    void onDraftCheckSaved(@NotNull DraftCheckFragment fragment, @NotNull Bundle args);
    void onDraftCheckRestored(@NotNull DraftCheckFragment fragment, @NotNull Bundle args);

    void onRichEditorRestored(@NotNull RichEditorFragment richEditorFragment, @NotNull Bundle savedInstanceState);
}
