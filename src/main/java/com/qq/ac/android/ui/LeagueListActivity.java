/*
 * Shows a league list in one of two modes chosen by the "LEAGUE_TYPE" intent extra: the user's
 * subscribed leagues or all leagues. loadData asks LeaguePresenter for the matching list, and the
 * presenter answers through onShowLeagueList, which fills the adapter or shows the error page. In
 * the subscribed mode, the manage button switches the rows into drag mode. A drop moves the item
 * within the adapter's list and passes the whole new order to the presenter. Views and strings are
 * bound in onNewCreate before anything else touches them.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.presenter.LeaguePresenter;
import com.qq.ac.android.view.interfacev.ILeagueList;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.draglistview.DragSortListView;

import java.util.List;

/**
 * 社团列表页面，包括我追的社团列表和所有社团列表
 */
public class LeagueListActivity extends BaseActionBarActivity implements ILeagueList {

    /**
     * Presenter
     */
    LeaguePresenter mPresenter;

    /**
     * 标题栏的title
     */
    @Bind(R.id.tv_actionbar_title)
    public TextView mTvActionbarTitle;

    /**
     * 排序拖动列表
     */
    @Bind(R.id.league_list)
    public DragSortListView mListView;

    /**
     * 管理提示栏
     */
    @Bind(R.id.drag_tips)
    public TextView mDragTip;

    /**
     * 错误提示页
     */
    @Bind(R.id.placeholder_error)
    public View mErrorPage;

    /**
     * 我的社团管理按钮
     */
    @Bind(R.id.tv_actionbar_download)
    public TextView mTvManage;

    /**
     * 社团列表页的标题
     */
    @BindString(R.string.league_list_title)
    public String mStrListTitle;

    /**
     * 我的社团页的标题
     */
    @BindString(R.string.my_league_list_title)
    public String mStrMyTitle;

    /**
     * Label of the manage button when dragging is off; OnClickBind also compares the button text
     * with it to tell which state the button is in.
     */
    @BindString(R.string.league_manage)
    public String mStrManageTitle;

    /**
     * Label shown while drag mode is on; tapping it switches back to mStrManageTitle.
     */
    @BindString(R.string.league_finish)
    public String mStrManageFinish;

    /**
     * 判断是哪种类型的列表
     */
    String listType;

    /**
     * 排序列表适配器, 持有的list类型为LeagueInfo
     */
    LeagueListAdapter adapter;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView and come before any use of mListView, which
        // stays null until binding.
        setContentView(R.layout.activity_league_list);

        ButterKnife.bind(this);
        mListView.setDropListener(onDrop);
        // Dragging starts enabled, and loadData turns it off for the all-leagues mode.
        mListView.setDragEnabled(true);
        mListView.setDragScrollProfile(ssProfile);

        adapter = new LeagueListAdapter();

        mListView.setAdapter(adapter);

        // Read before loadData, which branches on it, and later used by getView to decide whether
        // the drag handle may show.
        listType = getIntent().getStringExtra("LEAGUE_TYPE");
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only the presenter created by the most recent loadData call.
        mPresenter.onDestroy();
    }

    @OnClick({R.id.btn_actionbar_back, R.id.retry_button, R.id.tv_actionbar_download})
    public void OnClickBind(View view) {
        switch (view.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_download: // 我的管理按钮
                // The current mode is inferred from the button label, so the label strings and the
                // toggle must stay in step. Switching also updates the adapter so rows swap the
                // arrow for the drag handle, and it shows or hides the tip bar.
                if (mTvManage.getText().equals(mStrManageTitle)) {
                    mTvManage.setText(mStrManageFinish);
                    adapter.setCanDrag(true);
                    mDragTip.setVisibility(View.VISIBLE);
                } else if (mTvManage.getText().equals(mStrManageFinish)) {
                    mTvManage.setText(mStrManageTitle);
                    adapter.setCanDrag(false);
                    mDragTip.setVisibility(View.GONE);
                }
                break;

            case R.id.retry_button:
                loadData();
                break;
        }
    }

    /**
     * Each call, including a retry, creates a fresh presenter. A listType other than the two known
     * values sets no title and starts no request.
     */
    protected void loadData() {
        mPresenter = new LeaguePresenter();

        if (listType.equals("LEAGUE_TYPE_MY")) {
            mTvActionbarTitle.setText(mStrMyTitle);
            mPresenter.getSubscribedList(this);
            mTvManage.setText(mStrManageTitle);
        } else if (listType.equals("LEAGUE_TYPE_ALL")) {
            mTvActionbarTitle.setText(mStrListTitle);
            mTvManage.setVisibility(View.GONE);
            mPresenter.getList(this);
            mListView.setDragEnabled(false);
        }

    }

    @OnItemClick(R.id.league_list)
    void listItemClick(int position) {
        // The clicked position is used directly as the adapter index, and the league's id opens
        // its detail page.
        String league_id = adapter.getItem(position).league_id;
        UIHelper.showLeagueDetailActivity(this, league_id);
    }

    @Override
    public void onShowLeagueList(List<LeagueInfo> list) {
        // A null or empty list shows the error page in place of the list; this page also has the
        // retry button.
        if (list == null || list.isEmpty()) {
            mErrorPage.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mErrorPage.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // The adapter keeps this list object itself, so later drag reorders change the same
            // list.
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // Moves the item by removing it and inserting it at the target index. For example,
            // with [A, B, C], drop(0, 2) removes A to give [B, C], then inserts at 2 to give [B,
            // C, A]. The full new order is then handed to the presenter.
            LeagueInfo item = adapter.getItem(from);
            adapter.remove(from);
            adapter.insert(item, to);
            adapter.saveOrder();
        }
    };

    /**
     * 拖动列表时滚动
     */
    private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {

        @Override
        public float getSpeed(float w, long t) {
            // Above a weight of 0.8 the speed is the item count times 1000 (dividing by 0.001), so
            // 5 items give 5000. Otherwise it grows linearly, for example 0.5 gives 5.
            if (w > 0.8f) {

                return ((float) adapter.getCount()) / 0.001f;
            } else {
                return 10.0f * w;
            }
        }
    };

    class LeagueListAdapter extends BaseAdapter {
        List<LeagueInfo> list;

        // dragList时是否可以排序了
        boolean canDrag = false;

        /**
         * Refreshes every row so each one swaps between the arrow and the drag handle.
         */
        public void setCanDrag(boolean candrag) {
            this.canDrag = candrag;
            notifyDataSetChanged();
        }

        /**
         * Does not notify the list view itself; the caller calls notifyDataSetChanged afterwards.
         */
        public void setList(List<LeagueInfo> list) {
            this.list = list;
        }

        public List<LeagueInfo> getList() {
            return list;
        }

        /**
         * A single holder field is reused: getView reassigns it for every row it binds.
         */
        ViewHolder holder;

        class ViewHolder {
            RoundImageView icon;
            TextView nameTxt;
            TextView descTxt;
            ImageView indicator; // 右边的进入社团箭头
            ImageView dragIcon;
        }

        @Override
        public int getCount() {
            // Reports zero rows until a list has been set, so the list is empty before the first
            // load.
            return list == null ? 0 : list.size();
        }

        @Override
        public LeagueInfo getItem(int position) {
            return list.get(position);
        }

        /**
         * Each change notifies the list view, so a drop redraws twice: once after remove and once
         * after insert.
         */
        public void remove(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }

        public void saveOrder() {
            mPresenter.saveListSequence(list);
        }

        public void insert(LeagueInfo item, int position) {
            list.add(position, item);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids change when rows are reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated and their child views cached in the tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_league_list, null);
                holder = new ViewHolder();
                holder.icon = (RoundImageView) ButterKnife.findById(convertView, R.id.league_icon);
                holder.nameTxt = (TextView) ButterKnife.findById(convertView, R.id.name_txt);
                holder.descTxt = (TextView) ButterKnife.findById(convertView, R.id.desc_txt);
                holder.indicator = (ImageView) ButterKnife.findById(convertView, R.id.right_indicator);
                holder.dragIcon = (ImageView) ButterKnife.findById(convertView, R.id.top_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setType(1);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(getItem(position).icon, holder.icon);
            holder.nameTxt.setText(getItem(position).name);
            String description = getItem(position).description;
            holder.descTxt.setText(description);
            // The drag handle shows only in the subscribed mode while drag mode is on; every other
            // case shows the entry arrow.
            if (listType.equals("LEAGUE_TYPE_MY") && canDrag) {
                holder.indicator.setVisibility(View.GONE);
                holder.dragIcon.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.VISIBLE);
                holder.dragIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

    }
}
