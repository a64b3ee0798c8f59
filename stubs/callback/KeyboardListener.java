package callback;

import panel.Toggleable;

/**
 * Stand-in for the panel-switch library's listener, which the project names only under this
 * shortened name and no registry serves: told when the soft keyboard shows, when a panel shows or
 * is sized, and when keyboard and panels are all hidden. Only the members the project implements.
 */
public interface KeyboardListener {
    void onHideAll();

    void onKeyboardShown();

    void onPanelSizeChanged(Toggleable view, boolean isInPortrait, int btnX, int btnY, int containerWidth, int containerHeight);

    void onPanelShown(Toggleable view);
}
