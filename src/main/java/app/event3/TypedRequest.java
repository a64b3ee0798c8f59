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
}
