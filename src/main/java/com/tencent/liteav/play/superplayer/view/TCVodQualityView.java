/*
 * Shows the qualities from setVideoQualityList as rows of a ListView inflated from the shared
 * quality and speed popup layout. QualityAdapter builds each row as a QualityItemView and marks
 * the row whose position equals mClickPos, which setDefaultSelectedQuality and taps set; marking
 * changes the text colour and shows a background image. A tap reports through the Callback from
 * setCallback, and every change to the list or the selection calls notifyDataSetChanged so the
 * rows are redrawn.
 */
package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.ScreenUtils;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;

import java.util.ArrayList;
import java.util.List;

/**
 * List of video qualities, in the same popup as the speed list. Tapping a row highlights it, hides
 * the popup and reports that row's quality.
 */
public class TCVodQualityView extends RelativeLayout {
    private ListView mListView;
    private final List<TCVideoQuality> mList = new ArrayList<>();
    private Context mContext;
    private QualityAdapter mAdapter;
    /**
     * Row to highlight; -1 matches no row until a default or a tap sets it, and replacing the list
     * does not reset it.
     */
    private int mClickPos = -1;
    private Callback mCallback;

    public TCVodQualityView(Context context) {
        super(context);
        init(context);
    }

    public TCVodQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCVodQualityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public interface Callback {
        void onQualitySelect(TCVideoQuality quality);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(LayoutRes2.player_quality_speed_popup_view, this);
        mListView = findViewById(ViewIds.lv_quality);
        // The listener field is already set here, because Java runs field initialisers right after
        // super returns, before init is called.
        mListView.setOnItemClickListener(onItemClickListener);
        mAdapter = new QualityAdapter();
        mListView.setAdapter(mAdapter);
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Without a callback, or with a position past the list, the popup stays open and
            // nothing is reported, but the tapped row is still highlighted below.
            if (mCallback != null && position < mList.size()) {
                setVisibility(GONE);
                TCVideoQuality quality = mList.get(position);
                if (quality != null) {
                    mCallback.onQualitySelect(quality);
                }
            }
            mClickPos = position;
            mAdapter.notifyDataSetChanged();
        }
    };

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setVideoQualityList(List<TCVideoQuality> list) {
        mList.clear();
        // The rows are copied into mList, so a null list just clears them.
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setDefaultSelectedQuality(int position) {
        // A negative position falls back to the first row.
        mClickPos = (position < 0) ? 0 : position;
        mAdapter.notifyDataSetChanged();
    }

    class QualityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row only when it is a QualityItemView; any other view is replaced
            // by a new one.
            QualityItemView itemView = convertView instanceof QualityItemView
                    ? (QualityItemView) convertView : new QualityItemView(mContext);
            TCVideoQuality quality = mList.get(position);
            // A null entry shows an empty name instead of failing.
            itemView.setQualityName(quality != null ? quality.levelTitle : "");
            itemView.setSelected(mClickPos == position);
            return itemView;
        }
    }

    class QualityItemView extends RelativeLayout {
        private TextView mTvQuality;
        private ImageView mTvBackGround;

        QualityItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(LayoutRes2.player_item_view, this);
            mTvQuality = findViewById(ViewIds.tv_text);
            mTvBackGround = findViewById(ViewIds.tv_item_background);
            ViewGroup layout = findViewById(ViewIds.item_layout);
            LayoutParams params = (LayoutParams) layout.getLayoutParams();
            // Each row gets a fixed 78 by 36 dp box, converted to pixels for this screen.
            params.width = ScreenUtils.dpToPxWithContext(context, 78.0F);
            params.height = ScreenUtils.dpToPxWithContext(context, 36.0F);
            layout.setLayoutParams(params);
        }

        @Override
        public void setSelected(boolean isSelected) {
            // Only the text view and the background image change; super is not called, so the row
            // view's own selected state stays as it was.
            mTvQuality.setSelected(isSelected);
            mTvQuality.setTextColor(getResources().getColor(isSelected ? ColorRes2.ff613e : ColorRes2.white));
            mTvBackGround.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        void setQualityName(String name) {
            mTvQuality.setText(name);
        }
    }
}
