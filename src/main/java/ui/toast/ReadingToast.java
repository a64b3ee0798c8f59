/*
 * Toast that shows a content string as a title alone, or as a title and a message when the string
 * holds one '|' separator; a tap dismisses it. bindData splits the text on each show and sizes the
 * content layout to fit. The config message must be non-null, since bindData splits it without a
 * check.
 */
package ui.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;

public class ReadingToast extends BaseToast {

    private String content;
    private TextView msgView;
    private TextView titleView;
    private ViewGroup contentLayout;

    public ReadingToast(ToastConfig config) {
        super(config);
        content = config.getMsg();
        contentLayout = contentView.findViewById(R.id.layout_content);
        titleView = contentView.findViewById(R.id.title_toast);
        msgView = contentView.findViewById(R.id.msg_toast);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("EToastReading", "contentView onClick");
                dismiss();
            }
        });
    }

    /**
     * Passes only the inner content layout to the theme manager instead of the whole container.
     */
    @Override
    protected void releaseView() {
        if (contentLayout != null) {
            ThemeManager.instance.detachFromParent(contentLayout);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reading_toast;
    }

    @Override
    protected void bindData() {
        // The pipe is escaped because split takes a regex. "Title|Body" gives two parts shown at
        // 90dp. "Title" and "Title|" both give one part, because trailing empty strings are
        // dropped, and show at 70dp. "A|B|C" gives three parts, so only "A" is shown, at 70dp.
        String[] contents = content.split("\\|");
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        if (contents.length == 2) {
            titleView.setText(contents[0]);
            msgView.setText(contents[1]);
            msgView.setVisibility(View.VISIBLE);
            params.height = ScreenUtils.dpToPx(90.0F);
        } else {
            titleView.setText(contents[0]);
            msgView.setVisibility(View.GONE);
            params.height = ScreenUtils.dpToPx(70.0F);
        }
        contentLayout.setLayoutParams(params);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimatorFadeIn = ObjectAnimator
            .ofFloat(contentView, "alpha", 1F, 0.5F, 0.2F, 0F);
        objectAnimatorFadeIn.setDuration(300);
        set.play(objectAnimatorFadeIn);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                onShown();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onDismissed();
            }
        });
    }
}
