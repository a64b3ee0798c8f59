/*
 * Binds one emoticon key to a grid cell of an EmotionPage. It sizes the cell to an equal share of
 * the parent's height and sizes the image by emoticon set. It shows the drawable looked up by
 * EmotionUtil and, except for the QQ set, a text label, and reports clicks with the key. The
 * parent is the view whose height is split into rows; EmotionPageView passes itself.
 */
package com.qq.ac.android.community.emotion.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewDelegate;
import com.qq.ac.android.R;
import com.qq.ac.android.community.emotion.EmotionUtil;
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate;
import com.qq.ac.android.utils.ScreenUtils;

public final class EmotionItemDelegate extends ItemViewDelegate<String, EmotionItemDelegate.EmotionItemHolder> {
    public final ViewGroup parent;
    public final EmotionPage emotionPage;
    public final ClickItemDelegate.OnItemClickListener<String> listener;

    public EmotionItemDelegate(ViewGroup parent, EmotionPage emotionPage,
            ClickItemDelegate.OnItemClickListener<String> listener) {
        super();
        this.parent = parent;
        this.emotionPage = emotionPage;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EmotionItemHolder holder, String item) {
        ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
        // Integer share of the parent height per row: 400 px over 2 rows gives 200 px, and 401 px
        // also gives 200. A parent not yet laid out has height 0, so cells get height 0; row must
        // not be 0, or the division throws.
        int height = parent.getHeight() / emotionPage.getRow();
        // Params are reassigned only when the height changes, so a bind with an unchanged size
        // requests no new layout.
        if (itemParams.height != height) {
            itemParams.height = height;
            holder.itemView.setLayoutParams(itemParams);
        }

        ViewGroup.LayoutParams imageParams = holder.getImage().getLayoutParams();
        int w;
        int h;
        switch (emotionPage.getType()) {
            case PENGUIN_GIRL:
                w = ScreenUtils.dpToPx(47.0F);
                h = ScreenUtils.dpToPx(47.0F);
                break;
            case QQ:
                // QQ images fill the cell width and take their height from content; every other
                // set uses a fixed 47dp square.
                w = ViewGroup.LayoutParams.MATCH_PARENT;
                h = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            default:
                w = ScreenUtils.dpToPx(47.0F);
                h = ScreenUtils.dpToPx(47.0F);
                break;
        }
        if (h != imageParams.height || w != imageParams.width) {
            imageParams.width = w;
            imageParams.height = h;
            holder.getImage().setLayoutParams(imageParams);
        }
        // A new listener is set on every bind, so a click reports this bind's item. The position
        // is read at click time and can be RecyclerView.NO_POSITION if the holder is no longer
        // bound.
        holder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
        holder.getImage().setImageResource(EmotionUtil.getResId(item, emotionPage.getType()));
        if (emotionPage.getType() != EmotionType.QQ) {
            holder.getText().setVisibility(View.VISIBLE);
            // The label comes from EmotionUtil.extractMatches, given the key and a pattern
            // covering common CJK ideographs and the words emm, Yeah and OK.
            holder.getText().setText(EmotionUtil.extractMatches(item, "[\u4e00-\u9fa5]|emm|Yeah|OK"));
        } else {
            holder.getText().setVisibility(View.GONE);
        }
    }

    @Override
    public EmotionItemHolder onCreateViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.emoticons_item, parent, false);
        return new EmotionItemHolder(view);
    }

    public static final class EmotionItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView text;
        public final ViewGroup layout;

        public EmotionItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            text = (TextView) itemView.findViewById(R.id.item_text);
            layout = (ViewGroup) itemView.findViewById(R.id.emotion_layout);
        }

        public final ViewGroup getLayout() {
            return layout;
        }

        public final ImageView getImage() {
            return image;
        }

        public final TextView getText() {
            return text;
        }
    }
}
