/*
 * Playback-speed picker that shows a list of four fixed speeds from 1.0X to 2.0X, with one row
 * marked as selected by the index mClickPos. Tapping a row hides the view and reports that row's
 * float speed through Callback, then moves the selection and redraws the list. The adapter reads
 * mList and mClickPos directly, so each change to either is followed by notifyDataSetChanged.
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

import java.util.ArrayList;

public class TCVodSpeedView extends RelativeLayout {
    private ListView mListView;
    private ArrayList<SpeedItemInfo> mList;
    private Context mContext;
    private SpeedAdapter mAdapter;
    /**
     * Index of the highlighted row; it stays -1 until init sets it to 0 through setDefaultSpeed.
     */
    private int mClickPos = -1;
    private Callback mCallback;

    public TCVodSpeedView(Context context) {
        super(context);
        init(context);
    }

    public TCVodSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TCVodSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        // Filled before the adapter exists, so the first layout pass already sees all four rows.
        setSpeedData();
        LayoutInflater.from(mContext).inflate(LayoutRes2.player_quality_speed_popup_view, this);
        mListView = findViewById(ViewIds.lv_quality);
        mListView.setOnItemClickListener(onItemClickListener);
        mAdapter = new SpeedAdapter();
        mListView.setAdapter(mAdapter);
        // Must run after mAdapter is created, because setDefaultSpeed calls notifyDataSetChanged
        // on it.
        setDefaultSpeed(0);
        mAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Hiding the view and reporting the speed need both a callback and a non-empty list.
            // The highlight below still moves when there is no callback.
            if (mCallback != null && mList != null && mList.size() > 0) {
                hide();
                SpeedItemInfo info = mList.get(position);
                if (info != null) {
                    mCallback.onSpeedChange(info.mSpeed);
                }
            }
            mClickPos = position;
            mAdapter.notifyDataSetChanged();
        }
    };

    private void hide() {
        setVisibility(GONE);
    }

    // set default value
    private void setSpeedData() {
        // Index order matters: position 0 is 1.0X, which setDefaultSpeed(0) in init selects.
        SpeedItemInfo item1 = new SpeedItemInfo();
        item1.mTitle = "1.0X";
        item1.mSpeed = 1;
        mList.add(item1);

        SpeedItemInfo item2 = new SpeedItemInfo();
        item2.mTitle = "1.25X";
        item2.mSpeed = 1.25f;
        mList.add(item2);

        SpeedItemInfo item3 = new SpeedItemInfo();
        item3.mTitle = "1.5X";
        item3.mSpeed = 1.5f;
        mList.add(item3);

        SpeedItemInfo item4 = new SpeedItemInfo();
        item4.mTitle = "2.0X";
        item4.mSpeed = 2;
        mList.add(item4);
    }

    public interface Callback {
        void onSpeedChange(float speedLevel);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    class SpeedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the SpeedItemInfo, so callers must look the entry up in
            // mList themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpeedItemView speedItemView = null;
            // A recycled row can be cast to SpeedItemView because this adapter creates no other
            // row type.
            if (convertView == null) {
                speedItemView = new SpeedItemView(mContext);
            } else {
                speedItemView = (SpeedItemView) convertView;
            }
            speedItemView.setSelected(false);
            // setSpeedName hides the background, so the selection is applied after it; e.g.
            // position 0 with mClickPos 0 ends up selected with the background shown.
            speedItemView.setSpeedName(mList.get(position).mTitle);
            if (mClickPos == position) {
                speedItemView.setSelected(true);
            } else {
                speedItemView.setSelected(false);
            }
            return speedItemView;
        }
    }

    class SpeedItemView extends RelativeLayout {
        private TextView mTvSpeed;
        private ImageView mTvBackGround;
        private ViewGroup mTvLayout;

        public SpeedItemView(Context context) {
            super(context);
            init(context);
        }

        public SpeedItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        public SpeedItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        private void init(Context context) {
            LayoutInflater.from(context).inflate(LayoutRes2.player_item_view, this);
            mTvSpeed = findViewById(ViewIds.tv_text);
            mTvBackGround = findViewById(ViewIds.tv_item_background);
            mTvLayout = findViewById(ViewIds.item_layout);
            LayoutParams params = (LayoutParams) mTvLayout.getLayoutParams();
            // Gives each row a fixed size of 78 by 36 dp, converted to pixels for this device.
            params.width = ScreenUtils.dpToPxWithContext(context, 78.0F);
            params.height = ScreenUtils.dpToPxWithContext(context, 36.0F);
            mTvLayout.setLayoutParams(params);
        }

        @Override
        public void setSelected(boolean isSelected) {
            mTvSpeed.setSelected(isSelected);
            mTvSpeed.setTextColor(getResources().getColor(isSelected ? ColorRes2.ff613e : ColorRes2.white));
            mTvBackGround.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        public void setSpeedName(String Speed) {
            mTvSpeed.setText(Speed);
            mTvBackGround.setVisibility(View.GONE);
        }
    }

    private static class SpeedItemInfo {
        public String mTitle;
        public float mSpeed;
    }

    public void setDefaultSpeed(int defaultSpeed) {
        // A negative value falls back to the first row. A value past the end of the list matches
        // no row, so no row is highlighted.
        mClickPos = (defaultSpeed < 0) ? 0 : defaultSpeed;
        mAdapter.notifyDataSetChanged();
    }

    public void setVideoSpeedList(ArrayList<SpeedItemInfo> list) {
        // Replaces the entries in place so the adapter keeps reading the same list; mClickPos is
        // left unchanged.
        mList.clear();
        mList.addAll(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
