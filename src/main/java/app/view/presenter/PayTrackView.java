/*
 * Reports pay stages as strings: warning and error carry an int code, result and start carry a
 * message, and cancel carries only a result.
 */
package app.view.presenter;

public interface PayTrackView {

  void onPayWarning(String type,String result,int code);

  void onPayError(String type,String result,int code);

  void onPayResult(String type,String result,String message);

  void onPayCancel(String result);

  void onPayStart(String type,String result,String message);
}
