/*
 * Builds the second emoji pack, with id "2", its own icon and thirty emotions. Each emotion is
 * coded as "[:a" plus a label plus ":]" and, unlike in the face pack, receives a label as its
 * third argument. After all emotions are added, a single loop sizes each one with converted values
 * of 47 and 32, so any new entry belongs above that loop. The pack reports sort order 1 and a
 * fixed name, and takes its row count and description display from EmojiPack.
 */
package emoji.pack;

import com.qq.ac.android.utils.NumberExtKt;
import com.qq.ac.emoji.EmotionResources;
import com.qq.ac.emoji.core.EmojiPack;
import com.qq.ac.emoji.core.Emotion;

import org.jetbrains.annotations.NotNull;

/**
 * Content is fixed in the constructor; resources b2001 to b2030 are used in order, one per
 * emotion.
 */
public final class PenguinGirlEmojiPack extends EmojiPack {
    public PenguinGirlEmojiPack() {
        setId("2");
        setIcon(EmotionResources.emotion_penguin_girl_icon);
        // The code embeds the label after the letter "a", and for most entries the same label is
        // also the third argument, as here; the fourth argument is null throughout.
        addEmotion(new Emotion("[:a\u79f0\u8d5e:]", EmotionResources.b2001, "\u79f0\u8d5e", null));
        addEmotion(new Emotion("[:a\u72d7\u5934:]", EmotionResources.b2002, "\u72d7\u5934", null));
        addEmotion(new Emotion("[:a\u65e0\u5948:]", EmotionResources.b2003, "\u65e0\u5948", null));
        addEmotion(new Emotion("[:a\u53ef\u7231:]", EmotionResources.b2004, "\u53ef\u7231", null));
        addEmotion(new Emotion("[:a\u9178\u4e86:]", EmotionResources.b2005, "\u9178\u4e86", null));
        addEmotion(new Emotion("[:a\u7b11\u54ed:]", EmotionResources.b2006, "\u7b11\u54ed", null));
        addEmotion(new Emotion("[:a\u6ed1\u7a3d:]", EmotionResources.b2007, "\u6ed1\u7a3d", null));
        addEmotion(new Emotion("[:a\u54a6\uff01:]", EmotionResources.b2008, "\u54a6\uff01", null));
        addEmotion(new Emotion("[:a\u751f\u6c14:]", EmotionResources.b2009, "\u751f\u6c14", null));
        addEmotion(new Emotion("[:a\u9ed1\u7ebf:]", EmotionResources.b2010, "\u9ed1\u7ebf", null));
        addEmotion(new Emotion("[:a\u50ac\u66f4:]", EmotionResources.b2011, "\u50ac\u66f4", null));
        addEmotion(new Emotion("[:a\u5403\u74dc:]", EmotionResources.b2012, "\u5403\u74dc", null));
        addEmotion(new Emotion("[:a\u5feb\u4e50:]", EmotionResources.b2013, "\u5feb\u4e50", null));
        addEmotion(new Emotion("[:a\u5acc\u5f03:]", EmotionResources.b2014, "\u5acc\u5f03", null));
        addEmotion(new Emotion("[:a\u82e6\u7b11:]", EmotionResources.b2015, "\u82e6\u7b11", null));
        addEmotion(new Emotion("[:a\u5b89\u8be6:]", EmotionResources.b2016, "\u5b89\u8be6", null));
        addEmotion(new Emotion("[:a\u563f\u563f:]", EmotionResources.b2017, "\u563f\u563f", null));
        addEmotion(new Emotion("[:a\u51a5\u60f3:]", EmotionResources.b2018, "\u51a5\u60f3", null));
        addEmotion(new Emotion("[:a\u597d\u55e8:]", EmotionResources.b2019, "\u8138\u7ea2", null));
        addEmotion(new Emotion("[:a\u9a6c\u8d5b\u514b:]", EmotionResources.b2020, "\u9a6c\u8d5b\u514b", null));
        addEmotion(new Emotion("[:a\u559d\u8336:]", EmotionResources.b2021, "\u559d\u8336", null));
        // Labels can be plain ASCII: this entry's code is "[:aOK:]" and its label is "OK".
        addEmotion(new Emotion("[:aOK:]", EmotionResources.b2022, "OK", null));
        addEmotion(new Emotion("[:a\u601d\u8003:]", EmotionResources.b2023, "\u601d\u8003", null));
        addEmotion(new Emotion("[:a\u5a01\u80c1:]", EmotionResources.b2024, "\u5a01\u80c1", null));
        addEmotion(new Emotion("[:a\u9ebb\u4e86:]", EmotionResources.b2025, "\u9ebb\u4e86", null));
        addEmotion(new Emotion("[:a\u6148\u7231:]", EmotionResources.b2026, "\u6148\u7231", null));
        addEmotion(new Emotion("[:a\u5446\u6ede:]", EmotionResources.b2027, "\u5446\u6ede", null));
        addEmotion(new Emotion("[:a\u9b3c\u8138:]", EmotionResources.b2028, "\u9b3c\u8138", null));
        addEmotion(new Emotion("[:aYeah:]", EmotionResources.b2029, "Yeah", null));
        addEmotion(new Emotion("[:a\u6e23\u6e23:]", EmotionResources.b2030, "\u6e23\u6e23", null));
        // Must follow every addEmotion so that all thirty emotions get sizes; the first value, 47,
        // differs from the 32 the face pack uses for both.
        for (Emotion emotion : getEmotions()) {
            emotion.setSizes(NumberExtKt.toInt(47.0f), NumberExtKt.toInt(32.0f));
        }
    }

    @Override
    public long getSortOrder() {
        // Returns 1, one above the face pack's 0.
        return 1;
    }

    @Override
    @NotNull
    public String getName() {
        // Display name is a Unicode-escaped literal, unrelated to the id "2".
        return "\u4f01\u9e45\u5a18";
    }
}
