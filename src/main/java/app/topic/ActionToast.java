/*
 * Top-of-screen toast that shows a message with an optional icon, a sub-message and up to two
 * buttons. The constructor copies the texts, style and action listener from the builder, looks up
 * the child views that BaseToast inflated, and wires the click handlers. bindContent, which
 * BaseToast.show calls on every show, decides what is visible and applies the style colours. The
 * right button reports onRightClick and then dismisses, the bottom button reports onBottomClick
 * and leaves the toast open, and a tap elsewhere on the toast dismisses it.
 */
package app.topic;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import resources.ColorRes2;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtils;

public class ActionToast extends BaseToast {
    private CharSequence message;
    private CharSequence subMessage;
    private CharSequence rightText;
    private CharSequence bottomText;
    private int style;

    private ToastActionListener actionListener;

    private ImageView icon;
    private TextView messageView;
    private TextView subMessageView;
    private TextView rightButton;
    private TextView bottomButton;
    private ViewGroup contentRoot;

    public ActionToast(final ToastBuilder builder) {
        super(builder);

        this.message = builder.getMessage();
        this.subMessage = builder.getSubMessage();
        this.rightText = builder.getRightButtonText();
        this.bottomText = builder.getBottomButtonText();
        this.style = builder.getStyle();
        this.actionListener = builder.getActionListener();

        // contentView already holds this class's layout here, because the BaseToast constructor
        // inflated getLayoutRes into the container before this constructor body runs.
        icon = contentView.findViewById(ViewIds.icon);
        messageView = contentView.findViewById(ViewIds.msg);
        subMessageView = contentView.findViewById(ViewIds.small_msg);
        rightButton = contentView.findViewById(ViewIds.right_btn);
        rightButton.setBackground(createButtonBackground(ColorRes2.text_color_6));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onRightClick();
                }
                // Dismisses after the callback, so the listener still runs while the toast is on
                // screen; with a null listener the button only dismisses.
                ActionToast.this.dismiss();
            }
        });
        bottomButton = contentView.findViewById(ViewIds.bottom_btn);
        bottomButton.setBackground(createButtonBackground(ColorRes2.text_color_orange));
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onBottomClick();
                }
            }
        });
        // Taps on the two buttons are consumed by their own listeners, so this listener handles
        // taps on the rest of the toast.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionToast.this.dismiss();
            }
        });

        contentRoot = contentView.findViewById(ViewIds.rel_msg);
        // Sizing is done once at construction, while bindContent may run again on each show.
        adjustHeight();
    }

    /**
     * Builds a pill-shaped outline: a white fill, a 1 pixel border in the given colour, and a
     * 100dp corner radius that GradientDrawable limits to half the shorter side, which gives round
     * ends.
     */
    private GradientDrawable createButtonBackground(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(activity.getResources().getColor(ColorRes2.white));
        bg.setStroke(1,activity.getResources().getColor(color));
        bg.setCornerRadius(ScreenUtils.dpToPx(100));

        return bg;
    }
    private void adjustHeight() {
        if (builder == null) {
            return;
        }
        // mode 2 uses a fixed 30dp message row height
        if (builder.getMode() != 1) {
            if (builder.getMode() == 2) {
                ViewGroup.LayoutParams params = contentRoot.getLayoutParams();
                params.height = ScreenUtils.dpToPx(30);
                contentRoot.setLayoutParams(params);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.layout_etoast;
    }

    @Override
    protected void bindContent() {
        messageView.setText(message);
        // A null or blank sub-message hides its view. A shown sub-message hides the bottom button,
        // but the bottom-button check below can reverse that.
        if (subMessage == null || StringUtils.isBlank(subMessage.toString())) {
            subMessageView.setVisibility(View.GONE);
        } else {
            subMessageView.setVisibility(View.VISIBLE);
            subMessageView.setText(subMessage);
            bottomButton.setVisibility(View.GONE);
        }
        if (rightText == null || StringUtils.isBlank(rightText.toString())) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        }
        // Runs after the sub-message check, so the bottom button wins when both are set: with
        // subMessage "x" and bottomText "OK", the sub-message ends up GONE and the button VISIBLE.
        if (bottomText == null || StringUtils.isBlank(bottomText.toString())) {
            bottomButton.setVisibility(View.GONE);
        } else {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(bottomText);
            subMessageView.setVisibility(View.GONE);
        }
        // Styles 1 and 3 both use dark text on the default background and differ only in the icon;
        // style 2 uses white text on red with the warning icon. Any other value, including the
        // builder default of 0, keeps the colours and icon from the layout.
        switch (style) {
            case 1:
                messageView.setTextColor(activity.getResources().getColor(ColorRes2.text_color_6));
                subMessageView.setTextColor(activity.getResources().getColor(ColorRes2.text_color_6));
                icon.setImageResource(DrawableIds.toast_success_icon);
                contentView.setBackgroundColor(ContextCompat.getColor(activity, ColorRes2.background_color_default));
                break;
            case 2:
                messageView.setTextColor(activity.getResources().getColor(ColorRes2.white));
                subMessageView.setTextColor(activity.getResources().getColor(ColorRes2.white));
                icon.setImageResource(DrawableIds.toast_warning_icon);
                contentView.setBackgroundColor(ContextCompat.getColor(activity, ColorRes2.support_color_red_default));
                break;
            case 3:
                messageView.setTextColor(activity.getResources().getColor(ColorRes2.text_color_6));
                subMessageView.setTextColor(activity.getResources().getColor(ColorRes2.text_color_6));
                icon.setImageResource(DrawableIds.toast_normal_icon);
                contentView.setBackgroundColor(ContextCompat.getColor(activity, ColorRes2.background_color_default));
                break;
            default:
                break;
        }

    }
}
