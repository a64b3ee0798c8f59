package com.qq.ac.impl;

import android.content.Context;
import android.text.SpannableString;

import com.qq.ac.emoji.core.EmotionUtil;
import com.qq.emoji.bean.ContentSize;

import component.bridge.EmojiSpanFactory;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jetbrains.annotations.Nullable;

public final class EmojiTextParser implements EmojiSpanFactory {
    @Nullable
    @Override
    public SpannableString buildEmotionText(@Nullable Context context,
            @Nullable ContentSize contentSize, @Nullable String rawText) {
        // HTML entities are decoded before emotion parsing, so text such as "&lt;" reaches
        // EmotionUtil as "<".
        String unescaped = StringEscapeUtils.unescapeHtml4(rawText);
        return EmotionUtil.buildEmotionText(context, contentSize, unescaped);
    }
}
