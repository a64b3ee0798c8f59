/*
 * Shows the user's subscribed leagues in a drag-sortable list. On create it wires the views, asks
 * MyLeaguePresenter for the subscribed list and renders the result through the inner
 * LeagueAdapter. The action-bar text toggles a manage mode in which rows show a top icon and a
 * drag tip appears. Dropping a row moves it within the adapter's list and sends the whole
 * reordered list back to the presenter. leaguePresenter is set by loadLeagues, which onNewCreate
 * calls, and is later used by saveOrder and onDestroy.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.presenter.MyLeaguePresenter;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.library.common.UIHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.interfacev.IMyLeagueList;
import com.qq.ac.android.view.draglistview.DragSortListView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.List;

public class MyLeagueListActivity extends BaseActionBarActivity implements View.OnClickListener, IMyLeagueList {
    String leagueType;
    public String myLeagueTitle = "我的社团";
    public String hotLeagueTitle = "超人气社团";
    public String manageLabel = "管理";
    public String doneLabel = "完成";

    MyLeaguePresenter leaguePresenter;

    public LinearLayout backButton;
    public TextView titleText;
    public DragSortListView leagueList;
    public TextView dragTips;
    public TextView manageText;
    public View errorPlaceholder;
    public ThemeTextView downloadText;
    public ThemeButton2 retryButton;
    /**
     * Moves the dragged row by removing it at from and inserting it at to in the same list, then
     * saves the full order. Example: [A,B,C,D] with drop(0,2) becomes [B,C,D] after removal and
     * then [B,C,A,D], so A ends at index 2.
     */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            LeagueInfo item = adapter.getLeague(from);
            adapter.removeLeague(from);
            adapter.insertLeague(item, to);
            adapter.saveOrder();
        }
    };


    /**
     * Drag-scroll speed near an edge. Above a slide ratio of 0.8 it jumps to item count divided by
     * 0.001, that is count times 1000, so 20 rows give 20000. Otherwise it grows linearly as 10
     * times the ratio, so 0.5 gives 5.0. deltaY is not used.
     */
    private DragSortListView.DragScrollProfile scrollProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float slideRatio, long deltaY) {
            if (slideRatio > 0.8f) {
                return (float) (adapter.getCount()) / 0.001f;
            } else {
                return (10.0f * slideRatio);
            }
        }
    };
    /**
     * Created in onNewCreate; the drop and scroll listeners above read it only when they are
     * called.
     */
    LeagueAdapter adapter;

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_league_list);
        titleText = (TextView) findViewById(R.id.tv_actionbar_title);
        leagueList = (DragSortListView) findViewById(R.id.league_list);
        dragTips = (TextView) findViewById(R.id.drag_tips);
        errorPlaceholder = findViewById(R.id.placeholder_error);

        // manageText and downloadText are looked up by the same id, so they are one view: clicks
        // arrive through downloadText, while the label is read and set through manageText.
        manageText = (TextView) findViewById(R.id.tv_actionbar_download);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        downloadText = (ThemeTextView) findViewById(R.id.tv_actionbar_download);
        retryButton = (ThemeButton2) findViewById(R.id.retry_button);

        leagueList.setDropListener(dropListener);
        leagueList.setDragEnabled(true);
        leagueList.setDragScrollProfile(scrollProfile);

        adapter = new LeagueAdapter();
        leagueList.setAdapter(adapter);

        // Only the value "LEAGUE_TYPE_MY" triggers a load in loadLeagues and enables the
        // manage-mode icons in getView, so callers must supply this extra.
        leagueType = getIntent().getStringExtra("LEAGUE_TYPE");

        backButton.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        leagueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // position comes straight from the list, so it indexes the adapter's current
                // order, including after drags.
                String leagueId = adapter.getLeague(position).league_id;
                UIHelper.showLeagueDetailActivity((Context) getActivity(), leagueId);
            }
        });
        loadLeagues();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscriptions of the presenter created by the latest loadLeagues call.
        leaguePresenter.unSubscribe();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.retry_button:
                loadLeagues();
                break;
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_download:
                // The mode is tracked only by the label text: manageLabel switches to manage mode
                // and shows the drag tip, doneLabel switches back, and any other text leaves the
                // mode unchanged.
                if(manageText.getText().equals(manageLabel)) {
                    manageText.setText(doneLabel);
                    adapter.setManageMode(true);
                    dragTips.setVisibility(View.VISIBLE);
                } else if(manageText.getText().equals(doneLabel)) {
                    manageText.setText(manageLabel);
                    adapter.setManageMode(false);
                    dragTips.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds a fresh presenter on each call, including retries. For the my-league type it sets the
     * title, requests the subscribed list with this activity as the IMyLeagueList view, and resets
     * the label to manageLabel. Other types get no request.
     */
    protected void loadLeagues() {
        leaguePresenter = new MyLeaguePresenter();
        if(leagueType.equals("LEAGUE_TYPE_MY")) {
            titleText.setText(myLeagueTitle);
            leaguePresenter.getSubscribedList(this);
            manageText.setText(manageLabel);
        }
    }

    @Override
    public void onShowLeagueList(List<LeagueInfo> leagues) {
        // A null or empty result shows the error placeholder and hides the list without touching
        // the adapter, so the adapter keeps any earlier data.
        if(leagues == null || leagues.isEmpty()) {
            errorPlaceholder.setVisibility(View.VISIBLE);
            leagueList.setVisibility(View.GONE);
        } else {
            errorPlaceholder.setVisibility(View.GONE);
            leagueList.setVisibility(View.VISIBLE);
            // The adapter keeps this same list object, so later drags reorder the passed-in list
            // itself.
            adapter.setLeagues(leagues);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders league rows and also edits the list in place for drag reordering. Any change to the
     * list is followed by notifyDataSetChanged.
     */
    class LeagueAdapter extends BaseAdapter {
        /**
         * Null until setLeagues is called; getCount reports 0 meanwhile.
         */
        List<LeagueInfo> leagues;
        /**
         * Reused across getView calls; it holds the holder of whichever row was bound last.
         */
        ViewHolder holder;

        boolean manageMode = false;
        @Override
        public Object getItem(int position) {
            return getLeague(position);
        }

        /**
         * Redraws every row so getView can swap rightIndicator and topIcon.
         */
        public void setManageMode(boolean value) {
            manageMode = value;
            notifyDataSetChanged();
        }

        public void setLeagues(List<LeagueInfo> leagues) {
            this.leagues = leagues;
        }

        @Override
        public int getCount() {
            return leagues == null ? 0 : leagues.size();
        }

        /**
         * A position outside the list throws IndexOutOfBoundsException, as List.get does.
         */
        public LeagueInfo getLeague(int position) {
            return leagues.get(position);
        }

        public void removeLeague(int position) {
            leagues.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Sends the whole current list, not only the moved item.
         */
        public void saveOrder() {
            leaguePresenter.saveListSequence(leagues);
        }

        public void insertLeague(LeagueInfo item, int position) {
            leagues.add(position, item);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and caches its child views in a ViewHolder tag; a
            // recycled row reuses that tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_league_list, null);
                holder = new ViewHolder();
                holder.icon = (RoundImageView) convertView.findViewById(R.id.league_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.name_txt);
                holder.descText = (TextView) convertView.findViewById(R.id.desc_txt);
                holder.rightIndicator = (ImageView) convertView.findViewById(R.id.right_indicator);
                holder.topIcon = (ImageView) convertView.findViewById(R.id.top_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setType(1);
            ImageLoader2.getInstance().loadImage(MyLeagueListActivity.this, getLeague(position).icon, holder.icon);
            holder.nameText.setText(getLeague(position).name);
            String desc = getLeague(position).description;
            holder.descText.setText(desc);
            // Only the my-league type in manage mode shows topIcon instead of rightIndicator;
            // every other case restores the default icons.
            if(leagueType.equals("LEAGUE_TYPE_MY") && manageMode) {
                holder.rightIndicator.setVisibility(View.GONE);
                holder.topIcon.setVisibility(View.VISIBLE);
            } else {
                holder.rightIndicator.setVisibility(View.VISIBLE);
                holder.topIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an item's id changes after it is dragged.
            return position;
        }

        class ViewHolder {
            RoundImageView icon;
            TextView nameText;
            TextView descText;
            ImageView rightIndicator;
            ImageView topIcon;
        }
    }
}
