package ui.view;

import com.qq.ac.android.view.interfacev.IView;

/**
 * The common supertype of the ui.view callbacks: an IView that declares no methods of its own.
 */
public interface BaseView extends IView {
}
