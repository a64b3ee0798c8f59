package ui.view;

/**
 * The view a ModelWarmupPresenter is made for: the comic detail page's video helper. The presenter
 * calls nothing on it.
 */
public interface ModelWarmupView {
}
