/*
 * Two callbacks with no arguments, for attach and detach notices.
 */
package app.view.presenter;

public interface LifecycleView {

  void onDetach();

  void onAttach();
}
