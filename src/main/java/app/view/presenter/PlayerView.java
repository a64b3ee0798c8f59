/*
 * Two callbacks with no arguments, marking play start and play stop.
 */
package app.view.presenter;

public interface PlayerView {


  void onPlayStart();

  void onPlayStop();
}
