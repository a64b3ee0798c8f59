/*
 * A row for one vote option that shows one of three states: a vote button, a multi-select check
 * image, or a result area with percent, count and a bar sized to the progress. The constructor
 * used decides the layout. Building in code inflates layout_vote_item, and building from XML
 * attributes inflates vote_result_layout. Both layouts are read through the same findViews.
 * Callers pick a state with a show method, then fill in the text and the bar.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public class VoteView extends RelativeLayout {

    private ThemeRelativeLayout mainContainer;
    private ThemeTextView voteDesc;
    private ThemeImageView votedImage;
    private ThemeImageView selectImage;
    private ThemeButton2 voteButton;
    private ThemeRelativeLayout resultContainer;
    private ThemeTextView votePercent;
    private ThemeTextView voteCount;
    private View processBar;

    /**
     * Used to turn the 16dp side margins into pixels when sizing the bar.
     */
    private Context context;

    public VoteView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes2.layout_vote_item, this, true);
        findViews();
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes2.vote_result_layout, this, true);
        findViews();
    }

    /**
     * The setters need these ids to be present in whichever layout was inflated; an absent id
     * leaves its field null.
     */
    private void findViews() {
        mainContainer = (ThemeRelativeLayout) this.findViewById(ViewIds.main_container);
        voteDesc = (ThemeTextView) this.findViewById(ViewIds.vote_desc);
        votedImage = (ThemeImageView) this.findViewById(ViewIds.img_voted);
        selectImage = (ThemeImageView) this.findViewById(ViewIds.img_select);
        voteButton = (ThemeButton2) this.findViewById(ViewIds.btn_vote);
        resultContainer = (ThemeRelativeLayout) this.findViewById(ViewIds.vote_result_container);
        votePercent = (ThemeTextView) this.findViewById(ViewIds.vote_percent);
        voteCount = (ThemeTextView) this.findViewById(ViewIds.vote_count);
        processBar = this.findViewById(ViewIds.process_bar);
    }

    /**
     * 设置灰色的进度条
     */
    public void setGrayProgress(int progress) {
        // The full width is the screen width minus a 16dp margin on each side, and the bar takes
        // progress percent of it. It multiplies before dividing to keep integer precision.
        // Example: a 1080px screen with 16dp = 48px gives max 984, and progress 40 gives 39360 /
        // 100 = 393px. Progress is not clamped to 0–100.
        int max = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 16.0F) * 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) processBar.getLayoutParams();
        layoutParams.width = max * progress / 100;
        processBar.setLayoutParams(layoutParams);
        processBar.setVisibility(VISIBLE);

        // Only the background differs from setOrangeProgress.
        processBar.setBackgroundResource(DrawableRes2.bg_gray_shape_with_corner);
    }

    /**
     * 设置橙色的进度条
     *
     * @param progress 进度percent
     */
    public void setOrangeProgress(int progress) {
        // Same sizing as setGrayProgress, with an orange background instead.
        int max = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 16.0F) * 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) processBar.getLayoutParams();
        layoutParams.width = max * progress / 100;
        processBar.setLayoutParams(layoutParams);
        processBar.setVisibility(VISIBLE);

        processBar.setBackgroundResource(DrawableRes2.bg_orange_shape_with_corner);
    }

    /**
     * 多选投票时选中的样式
     */
    public void showMultiSelected() {
        // Each state method sets all three of the button, the select image and the result area, so
        // only one of them is visible. The selected and unselected styles differ only in their
        // icon.
        voteButton.setVisibility(GONE);
        selectImage.setVisibility(VISIBLE);
        selectImage.setImageResource(DrawableRes2.icon_mul_selected);
        resultContainer.setVisibility(GONE);
    }

    /**
     * 多选投票时未选中的样式
     */
    public void showMultiUnselected() {
        voteButton.setVisibility(GONE);
        selectImage.setVisibility(VISIBLE);
        selectImage.setImageResource(DrawableRes2.icon_mul_unselect);
        resultContainer.setVisibility(GONE);
    }

    /**
     * 显示投票按钮
     */
    public void showVoteButton() {
        voteButton.setVisibility(VISIBLE);
        selectImage.setVisibility(GONE);
        resultContainer.setVisibility(GONE);
    }

    /**
     * 显示投票结果
     */
    public void showResult() {
        voteButton.setVisibility(GONE);
        selectImage.setVisibility(GONE);
        resultContainer.setVisibility(VISIBLE);
    }

    /**
     * 已经投过票的标签显示
     */
    public void showVotedMark() {
        // No method in this class hides the voted mark again.
        votedImage.setVisibility(VISIBLE);
    }

    /**
     * Selecting responds to a tap anywhere on the main container, and voting responds only to the
     * vote button.
     */
    public void setSelectClickListener(OnClickListener listener) {
        mainContainer.setOnClickListener(listener);
    }

    public void setVoteClickListener(OnClickListener listener) {
        voteButton.setOnClickListener(listener);
    }

    public void setVoteCount(int num) {
        // Example: 12 shows "12人参与".
        voteCount.setText(num + "人参与");
    }

    public void setVoteDesc(String desc) {
        voteDesc.setText(desc);
    }

    public void setVotePercent(int percent) {
        // Example: 40 shows "40%".
        votePercent.setText(percent + "%");
    }
}
