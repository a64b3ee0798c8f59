package panel;

/**
 * Stand-in for the panel-switch library's panel view type, which the project names only under
 * this shortened name and no registry serves: a view that a trigger view toggles as a panel over
 * the keyboard. Only the members the project implements.
 */
public interface Toggleable {
    boolean isToggleable();

    int getBindingTriggerViewId();

    boolean isShowing();
}
