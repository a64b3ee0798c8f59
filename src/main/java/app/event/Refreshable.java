/*
 * Declares a single refresh operation for implementations to run on demand.
 */
package app.event;

public interface Refreshable {
    public abstract void refresh();
}
