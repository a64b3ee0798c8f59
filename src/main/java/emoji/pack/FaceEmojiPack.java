/*
 * Builds the first emoji pack, with id "1", a fixed icon and ninety emotions whose codes run from
 * "[:000:]" to "[:089:]", each tied to the resource field with the same number. The constructor
 * registers every emotion through addEmotion and then walks getEmotions to size all of them, so
 * order matters: the sizing loop reaches only emotions already added. The overrides report a sort
 * order of 0, four rows and a fixed display name, and turn descriptions off, which matches the
 * null description passed for each emotion.
 */
package emoji.pack;

import com.qq.ac.android.utils.NumberExtKt;
import com.qq.ac.emoji.EmotionResources;
import com.qq.ac.emoji.core.EmojiPack;
import com.qq.ac.emoji.core.Emotion;

import org.jetbrains.annotations.NotNull;

/**
 * Final subclass of EmojiPack whose content is fixed in the constructor, so every instance holds
 * the same ninety emotions in the same order.
 */
public final class FaceEmojiPack extends EmojiPack {
    /**
     * Takes no input; it sets the pack's id and icon first, then fills the emotion list, then
     * sizes it.
     */
    public FaceEmojiPack() {
        // The id "1" differs from the "2" set by the penguin pack, so the two packs shown carry
        // distinct ids.
        setId("1");
        setIcon(EmotionResources.face_icon);
        // Each code is the three-digit, zero-padded index wrapped in "[:" and ":]": index 0 gives
        // "[:000:]" with resource f000, and index 89 gives "[:089:]" with f089. The third and
        // fourth arguments are null for every entry here, whereas the penguin pack passes a label
        // as the third.
        addEmotion(new Emotion("[:000:]", EmotionResources.f000, null, null));
        addEmotion(new Emotion("[:001:]", EmotionResources.f001, null, null));
        addEmotion(new Emotion("[:002:]", EmotionResources.f002, null, null));
        addEmotion(new Emotion("[:003:]", EmotionResources.f003, null, null));
        addEmotion(new Emotion("[:004:]", EmotionResources.f004, null, null));
        addEmotion(new Emotion("[:005:]", EmotionResources.f005, null, null));
        addEmotion(new Emotion("[:006:]", EmotionResources.f006, null, null));
        addEmotion(new Emotion("[:007:]", EmotionResources.f007, null, null));
        addEmotion(new Emotion("[:008:]", EmotionResources.f008, null, null));
        addEmotion(new Emotion("[:009:]", EmotionResources.f009, null, null));
        addEmotion(new Emotion("[:010:]", EmotionResources.f010, null, null));
        addEmotion(new Emotion("[:011:]", EmotionResources.f011, null, null));
        addEmotion(new Emotion("[:012:]", EmotionResources.f012, null, null));
        addEmotion(new Emotion("[:013:]", EmotionResources.f013, null, null));
        addEmotion(new Emotion("[:014:]", EmotionResources.f014, null, null));
        addEmotion(new Emotion("[:015:]", EmotionResources.f015, null, null));
        addEmotion(new Emotion("[:016:]", EmotionResources.f016, null, null));
        addEmotion(new Emotion("[:017:]", EmotionResources.f017, null, null));
        addEmotion(new Emotion("[:018:]", EmotionResources.f018, null, null));
        addEmotion(new Emotion("[:019:]", EmotionResources.f019, null, null));
        addEmotion(new Emotion("[:020:]", EmotionResources.f020, null, null));
        addEmotion(new Emotion("[:021:]", EmotionResources.f021, null, null));
        addEmotion(new Emotion("[:022:]", EmotionResources.f022, null, null));
        addEmotion(new Emotion("[:023:]", EmotionResources.f023, null, null));
        addEmotion(new Emotion("[:024:]", EmotionResources.f024, null, null));
        addEmotion(new Emotion("[:025:]", EmotionResources.f025, null, null));
        addEmotion(new Emotion("[:026:]", EmotionResources.f026, null, null));
        addEmotion(new Emotion("[:027:]", EmotionResources.f027, null, null));
        addEmotion(new Emotion("[:028:]", EmotionResources.f028, null, null));
        addEmotion(new Emotion("[:029:]", EmotionResources.f029, null, null));
        addEmotion(new Emotion("[:030:]", EmotionResources.f030, null, null));
        addEmotion(new Emotion("[:031:]", EmotionResources.f031, null, null));
        addEmotion(new Emotion("[:032:]", EmotionResources.f032, null, null));
        addEmotion(new Emotion("[:033:]", EmotionResources.f033, null, null));
        addEmotion(new Emotion("[:034:]", EmotionResources.f034, null, null));
        addEmotion(new Emotion("[:035:]", EmotionResources.f035, null, null));
        addEmotion(new Emotion("[:036:]", EmotionResources.f036, null, null));
        addEmotion(new Emotion("[:037:]", EmotionResources.f037, null, null));
        addEmotion(new Emotion("[:038:]", EmotionResources.f038, null, null));
        addEmotion(new Emotion("[:039:]", EmotionResources.f039, null, null));
        addEmotion(new Emotion("[:040:]", EmotionResources.f040, null, null));
        addEmotion(new Emotion("[:041:]", EmotionResources.f041, null, null));
        addEmotion(new Emotion("[:042:]", EmotionResources.f042, null, null));
        addEmotion(new Emotion("[:043:]", EmotionResources.f043, null, null));
        addEmotion(new Emotion("[:044:]", EmotionResources.f044, null, null));
        addEmotion(new Emotion("[:045:]", EmotionResources.f045, null, null));
        addEmotion(new Emotion("[:046:]", EmotionResources.f046, null, null));
        addEmotion(new Emotion("[:047:]", EmotionResources.f047, null, null));
        addEmotion(new Emotion("[:048:]", EmotionResources.f048, null, null));
        addEmotion(new Emotion("[:049:]", EmotionResources.f049, null, null));
        // Entries follow ascending index order with no gaps, so the code number and the resource
        // suffix always match on the same line.
        addEmotion(new Emotion("[:050:]", EmotionResources.f050, null, null));
        addEmotion(new Emotion("[:051:]", EmotionResources.f051, null, null));
        addEmotion(new Emotion("[:052:]", EmotionResources.f052, null, null));
        addEmotion(new Emotion("[:053:]", EmotionResources.f053, null, null));
        addEmotion(new Emotion("[:054:]", EmotionResources.f054, null, null));
        addEmotion(new Emotion("[:055:]", EmotionResources.f055, null, null));
        addEmotion(new Emotion("[:056:]", EmotionResources.f056, null, null));
        addEmotion(new Emotion("[:057:]", EmotionResources.f057, null, null));
        addEmotion(new Emotion("[:058:]", EmotionResources.f058, null, null));
        addEmotion(new Emotion("[:059:]", EmotionResources.f059, null, null));
        addEmotion(new Emotion("[:060:]", EmotionResources.f060, null, null));
        addEmotion(new Emotion("[:061:]", EmotionResources.f061, null, null));
        addEmotion(new Emotion("[:062:]", EmotionResources.f062, null, null));
        addEmotion(new Emotion("[:063:]", EmotionResources.f063, null, null));
        addEmotion(new Emotion("[:064:]", EmotionResources.f064, null, null));
        addEmotion(new Emotion("[:065:]", EmotionResources.f065, null, null));
        addEmotion(new Emotion("[:066:]", EmotionResources.f066, null, null));
        addEmotion(new Emotion("[:067:]", EmotionResources.f067, null, null));
        addEmotion(new Emotion("[:068:]", EmotionResources.f068, null, null));
        addEmotion(new Emotion("[:069:]", EmotionResources.f069, null, null));
        addEmotion(new Emotion("[:070:]", EmotionResources.f070, null, null));
        addEmotion(new Emotion("[:071:]", EmotionResources.f071, null, null));
        addEmotion(new Emotion("[:072:]", EmotionResources.f072, null, null));
        addEmotion(new Emotion("[:073:]", EmotionResources.f073, null, null));
        addEmotion(new Emotion("[:074:]", EmotionResources.f074, null, null));
        addEmotion(new Emotion("[:075:]", EmotionResources.f075, null, null));
        addEmotion(new Emotion("[:076:]", EmotionResources.f076, null, null));
        addEmotion(new Emotion("[:077:]", EmotionResources.f077, null, null));
        addEmotion(new Emotion("[:078:]", EmotionResources.f078, null, null));
        addEmotion(new Emotion("[:079:]", EmotionResources.f079, null, null));
        addEmotion(new Emotion("[:080:]", EmotionResources.f080, null, null));
        addEmotion(new Emotion("[:081:]", EmotionResources.f081, null, null));
        addEmotion(new Emotion("[:082:]", EmotionResources.f082, null, null));
        addEmotion(new Emotion("[:083:]", EmotionResources.f083, null, null));
        addEmotion(new Emotion("[:084:]", EmotionResources.f084, null, null));
        addEmotion(new Emotion("[:085:]", EmotionResources.f085, null, null));
        addEmotion(new Emotion("[:086:]", EmotionResources.f086, null, null));
        addEmotion(new Emotion("[:087:]", EmotionResources.f087, null, null));
        addEmotion(new Emotion("[:088:]", EmotionResources.f088, null, null));
        // Last of the ninety entries; a new face would go after it with code "[:090:]" and its own
        // resource, still above the loop below so that it gets sized.
        addEmotion(new Emotion("[:089:]", EmotionResources.f089, null, null));
        // Runs after every addEmotion so that all ninety emotions receive sizes; an emotion added
        // after this loop would not be sized here.
        for (Emotion emotion : getEmotions()) {
            // Both arguments are the same converted value of 32, so every face gets equal
            // dimensions, whereas the penguin pack passes 47 and 32.
            emotion.setSizes(NumberExtKt.toInt(32.0f), NumberExtKt.toInt(32.0f));
        }
    }

    @Override
    public long getSortOrder() {
        // Returns 0 where the penguin pack returns 1, so of the two packs shown this one has the
        // lower sort value.
        return 0;
    }

    @Override
    public int getRowCount() {
        // Fixed at four rows regardless of how many emotions the pack holds; the penguin pack does
        // not override this and keeps the EmojiPack behaviour.
        return 4;
    }

    @Override
    @NotNull
    public String getName() {
        // Display name is a literal returned as is, independent of the id set in the constructor.
        return "小黄脸";
    }

    @Override
    protected boolean showDescription() {
        // Descriptions are off for this pack, consistent with the null description passed for
        // every face above.
        return false;
    }
}
