/*
 * A channel editor that moves entries between two shared static lists in AppConfig:
 * usedChannelList is shown in the top grid and unusedChannelList in the bottom grid. Tapping a
 * cell moves that item to the other list, sets its selected flag and refreshes both adapters,
 * which read the static lists directly on every call rather than keeping copies. The first three
 * used entries can't be removed. A gender toggle rewrites the stored preference, refreshes the
 * skin and broadcasts. Closing by the back icon or the back key sends a channel-change broadcast
 * so other screens can reread the lists.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ChannelItem;
import com.qq.ac.android.core.AppConfig;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.SkinManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.view.MyGridView;

public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {

    private MyGridView gv_added;
    private MyGridView gv_unused;
    private AddedAdapter addedAdapter;
    private UnusedAdapter unusedAdapter;
    private ImageView channel_back;
    private TextView switch_sex;
    private ImageView iv_sex;
    private TextView more;
    private View bottom_line;
    /**
     * Read once when the activity is constructed, defaulting to 0. Only 1 and 2 drive the toggle,
     * so with 0 the label keeps its layout text and a tap only broadcasts and finishes.
     */
    int sex_type = SharedPreferencesUtil.readInt("USER_SEXUAL", 0);
    /**
     * Starts at 0, so the first tap is always far more than 300 ms after it and gets handled.
     */
    private long time_for_click_tile = 0; // 上次点击时间，用于过滤快速连击
    

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_channel);
        
        gv_added = (MyGridView) findViewById(R.id.gv_choosed);
        gv_unused = (MyGridView) findViewById(R.id.gv_more);
        channel_back = (ImageView) findViewById(R.id.channel_back);
        iv_sex = (ImageView) findViewById(R.id.iv_boy_girl);
        switch_sex = (TextView) findViewById(R.id.tv_boy_girl);
        more = (TextView) findViewById(R.id.tv_more);
        bottom_line =  findViewById(R.id.bottom_line);
        
        gv_added.setOnItemClickListener(this);
        gv_unused.setOnItemClickListener(this);
        // Must run after the findViewById calls above, since it writes into switch_sex and iv_sex.
        switch_sex();
        switch_sex.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // 切换男女频
                if(sex_type == 2){
                        SharedPreferencesUtil.saveInt("USER_SEXUAL", 1);
                        SharedPreferencesUtil.saveBoolean("USER_SEXUAL_CHANGE", true);
                        SkinManager.getInstance().notifySkinUpdate();
                        MtaUtil.OnGenderSelection(null, null, "male");
                        MtaUtil.OnAddChannelV500("切换至男生版");
                }else if(sex_type == 1){
                        SharedPreferencesUtil.saveInt("USER_SEXUAL", 2);
                        SharedPreferencesUtil.saveBoolean("USER_SEXUAL_CHANGE", true);
                        SkinManager.getInstance().notifySkinUpdate();
                        MtaUtil.OnGenderSelection(null, null, "female");
                        MtaUtil.OnAddChannelV500("切换至女生版");
                }
                // Sent for every tap, including when sex_type matched neither branch and nothing
                // was saved.
                BroadcastManager.sendChannelSexChangeBroadcast(ChannelActivity.this);
                finish();
            }
        });
        channel_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                BroadcastManager.sendChannelChangeBroadcast(ChannelActivity.this);
                MtaUtil.OnAddChannelV500("关闭");
                finish();
            }
        });
        showData();
    }

    /**
     * The label and icon show the mode the user would switch to: type 1 offers the girl version
     * and type 2 offers the boy version.
     */
    private void switch_sex() {
        if(sex_type == 1){
            switch_sex.setText(getResources().getString(R.string.switch_girl));
            iv_sex.setImageResource(R.drawable.switch_girl);
        }else if(sex_type == 2){
            switch_sex.setText(getResources().getString(R.string.switch_boy));
            iv_sex.setImageResource(R.drawable.switch_boy);
        }
    }
    
    /**
     * Adapters are created only once and reused if this runs again. The "more" label and its
     * divider are hidden when nothing is left to add, the same rule showBottomArea applies after
     * each move.
     */
    private void showData(){
        if (addedAdapter == null) {
            addedAdapter = new AddedAdapter(ChannelActivity.this);
        }
        gv_added.setAdapter(addedAdapter);
        
        if(unusedAdapter == null){
            unusedAdapter = new UnusedAdapter(ChannelActivity.this);
        }
        gv_unused.setAdapter(unusedAdapter);
        if(AppConfig.unusedChannelList.size() == 0){
            more.setVisibility(View.GONE); 
            bottom_line.setVisibility(View.GONE);
        }else{
            more.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	// A tap within 300 ms of the previous one is ignored but still resets the timestamp. With
    	// taps at 0, 200 and 400 ms, only the first is handled, because each later tap is within
    	// 300 ms of the one before it.
    	if(System.currentTimeMillis()-time_for_click_tile <= 300){
    	    time_for_click_tile = System.currentTimeMillis();
    	}else{
    	    time_for_click_tile = System.currentTimeMillis();
    	    switch (parent.getId()) {
            case R.id.gv_choosed:		// 删除频道

                // Positions 0 to 2 are fixed channels; AddedAdapter hides their delete icon to
                // match.
                if( position == 0 || position == 1 || position == 2 ){
                    // 前三个固定频道不可以删除
                }else{
                    ChannelItem channel = ((AddedAdapter) parent.getAdapter()).getItem(position);
                    channel.selected = 0;
                    // The removed channel is appended to the end of the unused list.
                    // showBottomArea only checks the unused list, so calling it before the removal
                    // below gives the same result.
                    AppConfig.unusedChannelList.add(channel);
                    showBottomArea();
                    AppConfig.usedChannelList.remove(channel);
                    addedAdapter.notifyDataSetChanged();
                    unusedAdapter.notifyDataSetChanged();
                    MtaUtil.OnAddChannelV500("删除"+channel.name);
                }
                break;

            case R.id.gv_more://添加频道

                ChannelItem channel = ((UnusedAdapter) parent.getAdapter()).getItem(position);
                // 添加直播时，把动画频道移到直播之后
                boolean hasCartoon = false;
                ChannelItem cartoon = null;
                // Adding the "直播" channel first pulls every "动画" entry past the three fixed slots
                // out of the used list, then appends "直播" and puts "动画" back after it. Example:
                // [A, B, C, 动画, D] becomes [A, B, C, D, 直播, 动画]. If no "动画" entry is found, "直播"
                // is simply appended.
                if (channel.name.equals("直播")) {
                    for (int i = 3; i < AppConfig.usedChannelList.size(); i++) {
                        ChannelItem temp = AppConfig.usedChannelList.get(i);
                        if (temp.name.equals("动画")) {
                            hasCartoon = true;
                            cartoon = temp;
                            AppConfig.usedChannelList.remove(i);
                        }
                    }
                    channel.selected = 1;
                    AppConfig.usedChannelList.add(channel);
                    if (hasCartoon){
                        AppConfig.usedChannelList.add(cartoon);
                    }
                    // Removes by equals() on the same ChannelItem object taken from this list.
                    AppConfig.unusedChannelList.remove(channel);
                }else{
                    channel.selected = 1;
                    AppConfig.usedChannelList.add(channel);
                    AppConfig.unusedChannelList.remove(channel);
                }
                // Hides the "more" area once the last unused channel has been added.
                showBottomArea();
                addedAdapter.notifyDataSetChanged();
                unusedAdapter.notifyDataSetChanged();

                MtaUtil.OnAddChannelV500("添加"+channel.name);
                break;

            default:
                break;
            }
    	}
    }

    class UnusedAdapter extends BaseAdapter {
        private Context ctx;

        public UnusedAdapter(Context context) {
            ctx = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return AppConfig.unusedChannelList == null ? 0 : AppConfig.unusedChannelList.size();
        }

        @Override
        public ChannelItem getItem(int i) {
            // Returns null for an empty list. getView dereferences the result, so it relies on
            // getCount returning 0 in that case so that getView is never called.
            return AppConfig.unusedChannelList == null || AppConfig.unusedChannelList.size() == 0 ? null : AppConfig.unusedChannelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolderUnuse holder;
            if (null != convertView && null != convertView.getTag()) {
                holder = (ViewHolderUnuse) convertView.getTag();
            } else {
                holder = new ViewHolderUnuse();
                // Inflated without a parent; the holder is stored in the tag so recycled cells
                // skip these lookups.
                convertView = LayoutInflater.from(ctx).inflate( R.layout.item_channel, null);
                holder.tv_channel = (TextView) convertView.findViewById(R.id.tv_channel);
                holder.iv_channel = (ImageView) convertView.findViewById(R.id.iv_channel);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                holder.rightLine = convertView.findViewById(R.id.rightline);
                convertView.setTag(holder);
            }

            ChannelItem item = getItem(position);
            holder.tv_channel.setText(item.name);
            // The icon is resolved by the drawable name in img_name. getIdentifier returns 0 when
            // no drawable has that name.
            int resId = ctx.getResources().getIdentifier(item.img_name, "drawable", ctx.getPackageName());
            holder.iv_channel.setImageResource(resId);
            holder.iv_del.setImageResource(R.drawable.add_channel);
            // Even positions show the right divider and odd positions hide it, so dividers
            // alternate from cell to cell.
            if(position % 2 != 0){
                holder.rightLine.setVisibility(View.GONE);
            }else{
                holder.rightLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    class AddedAdapter extends BaseAdapter {

        private Context ctx;

        public AddedAdapter(Context context) {
            ctx = context;
        }

        @Override
        public int getCount() {
            return AppConfig.usedChannelList == null ? 0 : AppConfig.usedChannelList.size();
        }

        @Override
        public ChannelItem getItem(int i) {
            return AppConfig.usedChannelList == null || AppConfig.usedChannelList.size() == 0 ? null
                    : AppConfig.usedChannelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolderAdd holder;
            if (null != convertView && null != convertView.getTag()) {
                holder = (ViewHolderAdd) convertView.getTag();
            } else {
                holder = new ViewHolderAdd();
                convertView = LayoutInflater.from(ctx).inflate( R.layout.item_channel, null);
                holder.tv_channel = (TextView) convertView.findViewById(R.id.tv_channel);
                holder.iv_channel = (ImageView) convertView.findViewById(R.id.iv_channel);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                holder.rightLine = convertView.findViewById(R.id.rightline);
                convertView.setTag(holder);
            }

            ChannelItem item = getItem(position);
            holder.tv_channel.setText(item.name);
            int resId = ctx.getResources().getIdentifier(item.img_name, "drawable", ctx.getPackageName());
            holder.iv_channel.setImageResource(resId);
            // Same cell layout as the unused grid, but with the delete icon. It is hidden for the
            // three fixed positions, matching the guard in onItemClick.
            holder.iv_del.setImageResource(R.drawable.del_channel);
            if(position == 0 || position == 1 || position == 2){
                holder.iv_del.setVisibility(View.GONE); 
            }else{
                holder.iv_del.setVisibility(View.VISIBLE);
            }
            if(position % 2 != 0){
                holder.rightLine.setVisibility(View.GONE);
            }else{
                holder.rightLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches a cell's child views, found once when the cell is inflated and kept in the view's
     * tag.
     */
    static class ViewHolderAdd {
        TextView tv_channel;
        ImageView iv_del;
        ImageView iv_channel;
        View rightLine;
    }

    /**
     * Same fields as ViewHolderAdd, used by UnusedAdapter for the bottom grid.
     */
    static class ViewHolderUnuse {
        TextView tv_channel;
        ImageView iv_del;
        ImageView iv_channel;
        View rightLine;
    }

    /**
     * Called after every move between the lists so the "more" label and divider track whether
     * anything remains to add.
     */
    private void showBottomArea() {
        if(AppConfig.unusedChannelList.size() == 0){
            more.setVisibility(View.GONE); 
            bottom_line.setVisibility(View.GONE);
        }else{
            more.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Behaves like the back icon, broadcasting and finishing, but logs no analytics event.
        // Returning true consumes the key so the default back handling doesn't also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BroadcastManager.sendChannelChangeBroadcast(ChannelActivity.this);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
