package component.bridge;

import android.content.Context;
import android.text.SpannableString;

import com.qq.emoji.bean.ContentSize;

/**
 * Turns text with emotion codes into a span string; the app sets its implementation on
 * ComponentBusinessHolder.
 */
public interface EmojiSpanFactory {
    SpannableString buildEmotionText(Context context, ContentSize contentSize, String rawText);
}
