package app.listener;

/**
 * 默认的Callback实现
 */
public class DefaultCallback implements Callback {
}
