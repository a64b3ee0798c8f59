package app.ui.publishtips;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.qq.ac.android.databinding.DialogShortComicPublishTipsViewBinding;
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog;

/**
 * The short comic publishing tips, opened from the rule icon of the short comic tag page: the
 * dialog_short_comic_publish_tips_view layout, closed by its close button.
 */
public class ShortComicPublishTipsDialog extends LegacyFullScreenDialog {

    public ShortComicPublishTipsDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogShortComicPublishTipsViewBinding binding =
                DialogShortComicPublishTipsViewBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.close.setOnClickListener(v -> dismiss());
    }
}
