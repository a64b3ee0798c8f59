package app.event3;

import org.jetbrains.annotations.Nullable;

/**
 * Posted when the chat pager settles on a character's page: the character's id, avatar and name.
 */
public final class ChatPageSelectedEvent {
    @Nullable
    private final String characterId;
    @Nullable
    private final String avatar;
    @Nullable
    private final String name;

    public ChatPageSelectedEvent(@Nullable String characterId, @Nullable String avatar, @Nullable String name) {
        this.characterId = characterId;
        this.avatar = avatar;
        this.name = name;
    }

    @Nullable
    public String characterId() {
        return characterId;
    }

    @Nullable
    public String avatar() {
        return avatar;
    }

    @Nullable
    public String name() {
        return name;
    }
}
