package callback;

/**
 * What the block-user sheet reports back to its page: a tap on the block row, with the state the
 * user asked for (the inverse of the current one), and a tap on the sheet's head area.
 */
public interface BlockUserListener {

    void onBlockChanged(boolean isBlocked);

    /** The sheet closes on this tap by itself; a page that does nothing more needs no override. */
    default void onHeadBoxClick() {
    }
}
