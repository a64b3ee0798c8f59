/*
 * Toast anchored to the bottom centre with a fade animation, showing only the builder's message
 * text, which is set once in the constructor.
 */
package app.topic;

import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import resources.AnimIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class BottomToast extends BaseToast {
  private TextView messageView;

  public BottomToast(BaseToast.ToastBuilder builder) {
    super(builder);
    messageView = contentView.findViewById(ViewIds.msg);
    messageView.setText(builder.getMessage());
  }

  @Override
  protected @LayoutRes
  int getLayoutRes() {
    return LayoutIds.layout_toast_bottom;
  }

  @Override
  protected int getAnimRes() {
    return AnimIds.toast_anim_fade;
  }

  @Override
  protected int getGravity() {
    return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
  }


  /**
   * Nothing to rebind on show, because the message text was already set at construction.
   */
  @Override
  protected void bindContent() {

  }
}
