package ui.view;

import androidx.annotation.Nullable;

/**
 * What the chapter topic list page hands to its topic cards: the comic's author uin and the comic
 * id (ChapterTopicListActivity implements it).
 */
public interface CoverImageUtils {
    @Nullable
    String getAuthorUin();

    @Nullable
    String getComicId();
}
