/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, which no registry serves
 * by name): only the member the project's binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
  /** The outermost view of the layout (or, for a layout whose root is merge, the parent it went into). */
  @NonNull
  View getRoot();
}
