package filehash;

/**
 * A file's hash as text.
 */
public final class FileHashResult {
    private final String value;

    public FileHashResult(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
