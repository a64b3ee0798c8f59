package app.view.presenter;

/**
 * The common base of the presenters' view callbacks in this package: each view interface here
 * extends it, and a presenter holds its view under this type. It declares no member of its own,
 * since no caller calls one through it.
 */
public interface DynamicViewCallback {
}
