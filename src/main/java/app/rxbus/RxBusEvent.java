/*
 * Carrier posted by the bus: code picks which registered listeners receive it, and data is the
 * payload they get.
 */
package app.rxbus;

@Deprecated
public class RxBusEvent<T> {
    public int code;
    public T data;
}
