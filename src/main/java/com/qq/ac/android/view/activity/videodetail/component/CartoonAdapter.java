/*
 * Lists an animation's episodes in a RecyclerView and tracks which one is playing. setData
 * supplies the items, the selected index and one view type for every row. onCreateViewHolder picks
 * a one-text or two-text holder and one of four layouts from that type and layoutStyle.
 * onBindViewHolder colors the selected row, runs its playing animation and sets a paid or VIP tag.
 * A tap must pass a one-second debounce and hit a different row; it then moves the selection and
 * reports the episode to the callback.
 */
package com.qq.ac.android.view.activity.videodetail.component;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity;

import java.util.ArrayList;

import toast.LottieUtil;

public class CartoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at construction time, so canClick refuses taps within the first second after the
     * adapter is created.
     */
    private Long lastClickTime = SystemClock.elapsedRealtime();
    private static final Long CLICK_INTERVAL = 1000L;
    private ArrayList<AnimationInfo.CartoonItem> items = new ArrayList<>();

    /**
     * Only passed back through onEpisodeClick.
     */
    private int sourceType = 0;
    /**
     * -1 means no row is selected.
     */
    private int selectedPosition = -1;
    /**
     * One type for all rows: 2 picks MultiTextHolder, and any other value picks SingleTextHolder.
     */
    private int viewType;
    private TVKVideoDetailActivity.VideoDetailListener callback;
    /**
     * 0 picks item_cartoon_1 or item_cartoon_2 with a 10dp right margin. Any other value picks
     * item_cartoon_3 or item_cartoon_4 with 16dp.
     */
    private int layoutStyle = 0;

    /**
     * Row with a sequence title plus a description line.
     */
    public static class MultiTextHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView seqText;
        public TextView descText;
        public ImageView vipTag;
        public LottieAnimationView playingLottie;

        public MultiTextHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.item_cartoon);
            seqText = itemView.findViewById(ViewIds.cartoon_seq);
            descText = itemView.findViewById(ViewIds.cartoon_desc);
            vipTag = itemView.findViewById(ViewIds.tvk_vip_tag);
            playingLottie = itemView.findViewById(ViewIds.tvk_playing_lottie);
        }
    }


    /**
     * Row with the sequence title only; its size is rescaled on each bind.
     */
    public static class SingleTextHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView seqText;
        public ImageView vipTag;
        public LottieAnimationView playingLottie;

        public SingleTextHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.item_cartoon);
            seqText = itemView.findViewById(ViewIds.cartoon_seq);
            vipTag = itemView.findViewById(ViewIds.tvk_vip_tag);
            playingLottie = itemView.findViewById(ViewIds.tvk_playing_lottie);
        }
    }

    public CartoonAdapter(TVKVideoDetailActivity.VideoDetailListener callback) {
        this.callback = callback;
    }

    /**
     * Allows a click only when more than CLICK_INTERVAL ms have passed since the last allowed one.
     * For example, 1000 ms later is refused and 1001 ms is accepted. Refused clicks do not move
     * the timer.
     */
    private boolean canClick() {
        Long nowTime =  SystemClock.elapsedRealtime();
        if ((nowTime - lastClickTime) > CLICK_INTERVAL) {
            lastClickTime = nowTime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The selection changes before the callback runs, so a repeat tap on the now-selected row is
     * ignored even after the interval.
     */
    private void onItemClick(String vid, String videoId, int position) {
        if (canClick() && selectedPosition != position) {
            setSelectedPosition(position);
            callback.onEpisodeClick(vid, videoId, sourceType, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AnimationInfo.CartoonItem item = items.get(position);
        if (holder instanceof SingleTextHolder) {
            // A 56dp minimum width with height equal to width (ratio 1), scaled to the screen.
            adjustItemSize(((SingleTextHolder) holder).itemView, 56,1f, layoutStyle == 0? 10: 16);
            ((SingleTextHolder) holder).seqText.setText(item.vidTitle);
            ((SingleTextHolder) holder).itemLayout.setSelected(position == selectedPosition);
            // The selected row gets the product color and the playing animation; other rows get
            // the third text color and a hidden animation. Both branches are needed because
            // holders are reused across positions.
            if (position == selectedPosition) {
                ((SingleTextHolder) holder).seqText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ThemeColors.getProductColor()));
                setPlayingAnim(((SingleTextHolder) holder).playingLottie, true);
            } else {
                ((SingleTextHolder) holder).seqText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ThemeColors.getTextColor3()));
                setPlayingAnim(((SingleTextHolder) holder).playingLottie, false);
            }
            updateVipTag(((SingleTextHolder) holder).vipTag, item);
            ((SingleTextHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item.getVid(), item.getVideoId(), position);
                }
            });
        } else if (holder instanceof MultiTextHolder) {
            ((MultiTextHolder) holder).itemLayout.setBackgroundResource(DrawableRes2.item_anim_bg);
            ((MultiTextHolder) holder).seqText.setText(item.vidTitle);
            ((MultiTextHolder) holder).descText.setText(item.vidDesc + " ");
            // The two-text row colors both lines the same way. It is not resized and its layout is
            // not marked selected.
            if (position == selectedPosition) {
                ((MultiTextHolder) holder).seqText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ThemeColors.getProductColor()));
                ((MultiTextHolder) holder).descText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ThemeColors.getProductColor()));
                setPlayingAnim(((MultiTextHolder) holder).playingLottie, true);
            } else {
                ((MultiTextHolder) holder).seqText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ThemeColors.getTextColor3()));
                ((MultiTextHolder) holder).descText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), ThemeColors.getTextColor3()));
                setPlayingAnim(((MultiTextHolder) holder).playingLottie, false);
            }
            updateVipTag(((MultiTextHolder) holder).vipTag, item);
            ((MultiTextHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item.getVid(), item.getVideoId(), position);
                }
            });
        }
    }

    /**
     * Visible with the video_cartoon_playing Lottie file started through LottieUtil, or gone.
     */
    private void setPlayingAnim(LottieAnimationView animationView, boolean play) {
        if (play) {
            animationView.setVisibility(View.VISIBLE);
            LottieUtil.playAnimation(animationView, "lottie/video/video_cartoon_playing.json", "", true);
        } else {
            animationView.setVisibility(View.GONE);
        }
    }

    private void updateVipTag(ImageView vipTag, AnimationInfo.CartoonItem item) {
        // Branch order sets priority: paid or pay-to-unlock first, then VIP (welrotor or plain), then
        // welrotor only, then VIP preview. Any other item hides the tag. Each visible tag is 14dp
        // high with its own width.
        ViewGroup.LayoutParams lp = vipTag.getLayoutParams();
        if (item.isPaidVideo() || item.checkIsQdPayUnLockVideo()) {
            vipTag.setVisibility(View.VISIBLE);
            vipTag.setImageDrawable(vipTag.getContext().getDrawable(DrawableRes2.tag_video_pay));
            lp.width = ScreenUtils.dpToPx(15.5f);
            lp.height = ScreenUtils.dpToPx(14);
        } else if (item.isVipCartoon()) {
            vipTag.setVisibility(View.VISIBLE);
            if(item.isPayWelroTorVideo()) {
                vipTag.setImageDrawable(vipTag.getContext().getDrawable(DrawableRes2.tag_mini_welrotor_vip));
            }else{
                vipTag.setImageDrawable(vipTag.getContext().getDrawable(DrawableRes2.tag_mini_vip));
            }
            lp.width = ScreenUtils.dpToPx(23f);
            lp.height = ScreenUtils.dpToPx(14);
        } else if(item.isPayWelroTorVideo()){
            vipTag.setVisibility(View.VISIBLE);
            vipTag.setImageDrawable(vipTag.getContext().getDrawable(DrawableRes2.tag_mini_welrotor_vip));
            lp.width = ScreenUtils.dpToPx(23f);
            lp.height = ScreenUtils.dpToPx(14);
        } else if (item.isVipPreCartoon()) {
            vipTag.setVisibility(View.VISIBLE);
            vipTag.setImageDrawable(vipTag.getContext().getDrawable(DrawableRes2.tag_mini_vippre));
            lp.width = ScreenUtils.dpToPx(35f);
            lp.height = ScreenUtils.dpToPx(14);
        } else {
            vipTag.setVisibility(View.GONE);
        }
        // The layout params are reapplied in every case, so a hidden tag keeps the size from its
        // previous bind.
        vipTag.setLayoutParams(lp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder class and layout are fixed at creation. setLayoutStyle therefore has to come
        // before rows are created, and holders made earlier keep their layout when recycled.
        if (viewType == 2) {
            if(layoutStyle == 0) {
                return new MultiTextHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_cartoon_2, parent, false));
            } else {
                return new MultiTextHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_cartoon_4, parent, false));
            }
        }
        else {
            if(layoutStyle == 0) {
                return new SingleTextHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_cartoon_1, parent, false));
            } else {
                return new SingleTextHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_cartoon_3, parent, false));
            }
        }
    }

    // 按屏幕宽度相对375dp的比例缩放item尺寸
    public void adjustItemSize(View v, int minWidth, float heightRatio, float rightMargin) {
        // The cast requires the view to be a direct RecyclerView child. Example: with no margins
        // on a screen twice dpToPx(375) px wide, t is 2. A 56dp minimum then becomes dpToPx(112)
        // px wide, the height is that width times heightRatio, and a 10dp margin becomes
        // dpToPx(20). Params are reassigned only when the width changes.
        final ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        // 算出缩放比例
        float t = (float) (ScreenUtils.getScreenWidth() - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin) / (ScreenUtils.dpToPx(375) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin);
        int targetWidth = ScreenUtils.dpToPx(minWidth * t);
        if (marginLayoutParams.width != targetWidth) {
            marginLayoutParams.width = targetWidth;
            marginLayoutParams.height = (int) (targetWidth * heightRatio);

            marginLayoutParams.rightMargin = ScreenUtils.dpToPx(rightMargin * t);
            v.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * The old row is refreshed to drop its highlight and the new one to gain it.
     * notifyDataSetChanged then rebinds every row as well.
     */
    public void setSelectedPosition(int id) {
        notifyItemChanged(selectedPosition);
        selectedPosition = id;
        notifyItemChanged(selectedPosition);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, not a copy, and redraws all rows. A selectedPosition of -1
     * selects nothing.
     */
    public void setData(ArrayList<AnimationInfo.CartoonItem> items, int sourceType, int selectedPosition, int viewType) {
        this.items = items;
        this.sourceType = sourceType;
        this.selectedPosition = selectedPosition;
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Read only when holders are created or bound; nothing is refreshed here.
     */
    public void setLayoutStyle(int style) {
        layoutStyle = style;
    }
}
