/*
 * Holds one optional ResponseHandler in a final field that may be null.
 */
package app.inspector;

import javax.annotation.Nullable;

public class ListenerHolder {
  @Nullable public final ResponseHandler listener;
  public ListenerHolder(long id, @Nullable ResponseHandler listener) {
    this.listener = listener;
  }
}
