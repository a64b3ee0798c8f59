/*
 * Turns a content string into styled text for a context and size; arguments and result may be
 * null.
 */
package app.component;

import android.content.Context;
import android.text.SpannableString;

import com.qq.emoji.bean.ContentSize;

import org.jetbrains.annotations.Nullable;

public interface EmojiSpanBuilder {

    @Nullable
    SpannableString build(@Nullable Context context, @Nullable ContentSize size, @Nullable String content);
}
