/*
 * Toast centred on screen with a fade animation, showing only the builder's message, which is set
 * once in the constructor rather than at show time.
 */
package app.topic;

import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import resources.AnimIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class CenterToast extends BaseToast {
    private TextView messageView;

    public CenterToast(BaseToast.ToastBuilder builder) {
        super(builder);
        messageView = contentView.findViewById(ViewIds.msg);
        messageView.setText(builder.getMessage());
    }

    @Override
    protected @LayoutRes
    int getLayoutRes() {
        return LayoutIds.layout_toast_center;
    }

    @Override
    protected int getAnimRes() {
        return AnimIds.toast_anim_fade;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


    /**
     * Left empty because the text set in the constructor does not change between shows.
     */
    @Override
    protected void bindContent() {

    }
}
