package hybrid;

/** A page that names the page it was opened from, for reports. */
public interface ReferProvider {
    String getRefer();
}
