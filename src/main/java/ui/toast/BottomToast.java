/*
 * Toast anchored to the bottom that fades in and out and shows the config message. The text is set
 * once in the constructor, after the base class has inflated the layout, so bindData adds nothing
 * on show.
 */
package ui.toast;

import android.view.Gravity;
import android.widget.TextView;

public class BottomToast extends BaseToast {

    private TextView msgView;

    public BottomToast(ToastConfig config) {
        super(config);
        this.msgView = contentView.findViewById(R.id.msg);
        msgView.setText(config.getMsg());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_toast_bottom;
    }

    @Override
    protected int getAnimationRes() {
        return R.style.toast_anim_fade;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER;
    }

    @Override
    protected void bindData() {

    }
}
