package app.event3;

import org.jetbrains.annotations.Nullable;

/**
 * Posted after a comment on a topic is sent (deleted false) or deleted (deleted true).
 */
public final class CommentEvent {
    @Nullable
    private final String topicId;
    private final boolean deleted;

    public CommentEvent(@Nullable String topicId, boolean deleted) {
        this.topicId = topicId;
        this.deleted = deleted;
    }

    @Nullable
    public String getTopicId() {
        return topicId;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
