package com.qq.ac.impl;

import android.content.Context;
import android.text.SpannableString;

import com.qq.ac.emoji.core.EmotionUtil;
import com.qq.emoji.bean.ContentSize;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jetbrains.annotations.Nullable;

import app.component.EmojiSpanBuilder;

public final class HtmlEmojiSpanProvider implements EmojiSpanBuilder {
  /**
   * 构建 Emoji 的 SpannableString。
   *
   * @param context 上下文
   * @param size 表情尺寸配置
   * @param content 原始内容
   * @return 构建后的 SpannableString
   */
  @Override
  @Nullable
  public SpannableString build(@Nullable Context context, @Nullable ContentSize size, @Nullable String content) {
    // HTML entities are decoded before emoji parsing, so "&lt;" reaches the parser as "<". Null
    // content is passed on as null.
    final String target;
    if (content != null) {
      target = StringEscapeUtils.unescapeHtml4(content);
    } else {
      target = null;
    }
    return EmotionUtil.buildEmotionText(context, size, target);
  }
}
