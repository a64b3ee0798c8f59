/*
 * Toast with an icon, a message, an optional small message and up to two buttons, with colours
 * chosen by the config type. The constructor copies every text, the type and the callback from the
 * config, sets up the click handlers and applies the height mode. On each show, bindData decides
 * which of the small message, right button and bottom button are visible, then applies one of
 * three colour schemes. The right button reports to the callback and then dismisses, the bottom
 * button only reports, and a tap elsewhere on the toast dismisses it.
 */
package ui.toast;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtils3;

public class DoubleButtonToast extends BaseToast {

    private BaseToast.ButtonCallback callback;
    private CharSequence message;
    private CharSequence smallMessage;
    private CharSequence rightText;
    private CharSequence bottomText;
    /**
     * Taken from config.getType(), not getStyle(); values 1, 2 and 3 select the colour schemes in
     * bindData.
     */
    private int style;
    private ImageView iconView;
    private TextView msgView;
    private TextView smallMsgView;
    private TextView rightButton;
    private TextView bottomButton;
    private ViewGroup msgContainer;

    public DoubleButtonToast(ToastConfig config) {
        super(config);
        message = config.getMsg();
        smallMessage = config.getSmallMsg();
        rightText = config.getRightBtnText();
        bottomText = config.getBottomBtnText();
        style = config.getType();
        callback = config.getCallback();

        iconView = contentView.findViewById(R.id.icon);
        msgView = contentView.findViewById(R.id.msg);
        smallMsgView = contentView.findViewById(R.id.small_msg);
        rightButton = contentView.findViewById(R.id.right_btn);
        // White pill with an outline in the given colour; the outline is 1 pixel wide, not 1dp.
        rightButton.setBackground(createButtonBackground(R.color.text_color_6));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRightClick();
                }
                // Dismisses after the callback returns, so the callback still sees the toast on
                // screen.
                dismiss();
            }
        });
        bottomButton = contentView.findViewById(R.id.bottom_btn);
        bottomButton.setBackground(createButtonBackground(R.color.text_color_orange));
        // Leaves the toast open; a caller that wants it closed must dismiss it from onBottomClick.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBottomClick();
                }
            }
        });
        // Taps handled by the buttons don't reach this handler, which covers taps on the rest of
        // the toast.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        msgContainer = contentView.findViewById(R.id.rel_msg);
        // Runs after msgContainer is looked up, because adjustHeight edits its params.
        adjustHeight();
    }

    private GradientDrawable createButtonBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(activity.getResources().getColor(R.color.white));
        drawable.setStroke(1, activity.getResources().getColor(color));
        drawable.setCornerRadius(ScreenUtils.dpToPx(100.0F));
        return drawable;
    }

    /**
     * Mode 1 (the default) and any value other than 2 keep the layout's height; setHeightMode(2)
     * fixes the message container at 30dp.
     */
    private void adjustHeight() {
        if (config != null && config.getHeightMode() != 1) {
            if (config.getHeightMode() == 2) {
                ViewGroup.LayoutParams layoutParams = msgContainer.getLayoutParams();
                layoutParams.height = ScreenUtils.dpToPx(30.0F);
                msgContainer.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_etoast;
    }

    /**
     * The small message and the bottom button exclude each other. If both texts are non-blank, for
     * example "a" and "b", the first branch hides the button and the third shows it again and
     * hides the small message, so the button wins.
     */
    @Override
    protected void bindData() {
        msgView.setText(message);
        // A null or blank small message hides the view rather than showing empty text.
        if (smallMessage != null && !StringUtils3.isBlank(smallMessage.toString())) {
            smallMsgView.setVisibility(View.VISIBLE);
            smallMsgView.setText(smallMessage);
            bottomButton.setVisibility(View.GONE);
        } else {
            smallMsgView.setVisibility(View.GONE);
        }
        // The right button is independent of the other two and shows whenever its text is
        // non-blank.
        if (rightText != null && !StringUtils3.isBlank(rightText.toString())) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (bottomText != null && !StringUtils3.isBlank(bottomText.toString())) {
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(bottomText);
            smallMsgView.setVisibility(View.GONE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
        // 1: success, 2: warning, 3: normal
        switch (style) {
            // Warning scheme: white text and the warning icon on a red background.
            case 2:
                msgView.setTextColor(activity.getResources().getColor(R.color.white));
                smallMsgView.setTextColor(activity.getResources().getColor(R.color.white));
                iconView.setImageResource(R.drawable.toast_warning_icon);
                contentView.
                    setBackgroundColor(ContextCompat.getColor(activity, R.color.support_color_red_default));
                break;
            case 3:
                msgView.setTextColor(activity.getResources().getColor(R.color.text_color_6));
                smallMsgView.setTextColor(activity.getResources().getColor(R.color.text_color_6));
                iconView.setImageResource(R.drawable.toast_normal_icon);
                contentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.background_color_default));
                break;
            case 1:
                msgView.setTextColor(activity.getResources().getColor(R.color.text_color_6));
                smallMsgView.setTextColor(activity.getResources().getColor(R.color.text_color_6));
                iconView.setImageResource(R.drawable.toast_success_icon);
                contentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.background_color_default));
                break;
            // Any other type leaves the colours and icon from the layout unchanged.
            default:
                break;
        }
    }
}
