package app.event3;

/**
 * Posted on the EventBus when a publish ends; its type tells what was published ("4", "5", ...),
 * and is null when the sender gives none.
 */
public final class TypedRequest {
    private final String type;

    public TypedRequest() {
        this(null);
    }

    public TypedRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    private boolean success;
    private String topicId;
    private boolean videoPublished;
    private boolean refreshScore;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /** The publish editor sets it when its video topic was handed to the upload. */
    public void setVideoPublished(boolean videoPublished) {
        this.videoPublished = videoPublished;
    }

    /** The publish editor sets it when a score was given from its score button. */
    public void setRefreshScore(boolean refreshScore) {
        this.refreshScore = refreshScore;
    }
}
