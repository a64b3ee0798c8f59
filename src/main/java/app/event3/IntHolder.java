/*
 * Immutable wrapper for one int, fixed at construction and read back.
 */
package app.event3;

public final class IntHolder {
    private final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
