/*
 * Callback for POST requests; onSuccess receives the response body as a String.
 */
package app.net3;

public abstract class RawCallback extends ResponseCallback {

}
