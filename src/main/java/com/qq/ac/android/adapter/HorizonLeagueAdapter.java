/*
 * Feeds a horizontal strip of league cells, each a square round cover with a name and topic count,
 * sized from the screen width. An entry whose league_id and name are both null is drawn as an
 * "add" cell with a fixed icon and no text. setList keeps the caller's list reference itself, so
 * later changes to that list show up on the next refresh. setIsMyLeagueEmpty picks between
 * full-width and 95% cells and only affects views bound after it is called.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/** 
 * 水平联盟列表的Adapter
 */  
public class HorizonLeagueAdapter extends BaseAdapter {  
    private LayoutInflater inflater=null;  
    private List<LeagueInfo> leagues=new ArrayList<LeagueInfo>();  
    private Context ctx;
    /**
     * True selects full-size covers; false shrinks them to 95% of that size.
     */
    private boolean isMyLeagueEmpty;
    public HorizonLeagueAdapter(Context ctx){  
        this.ctx=ctx;  
        inflater=LayoutInflater.from(this.ctx);  
    }  
  
    public List<LeagueInfo> getList(){  
        return leagues;  
    }  
  
    public void setList(List<LeagueInfo> league){  
        this.leagues=league;  
    }  
  
    @Override  
    public int getCount() {  
        return leagues.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        return leagues.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
    	ViewHolder holder;
        if (convertView == null) {  
        	holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_horizontal_league, null);
            holder.cover = (RoundImageView) convertView.findViewById(R.id.league_cover);
            holder.name = (TextView) convertView.findViewById(R.id.league_name);
            holder.count = (TextView) convertView.findViewById(R.id.topic_count);
            holder.topic_count_icon = (ImageView) convertView.findViewById(R.id.topic_count_icon);
            convertView.setTag(holder);  
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires the cover's parent in item_horizontal_league to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
        if(isMyLeagueEmpty){
        	// Four cells and five gaps share the screen width: with width 1080 and normal_pacing
        	// 20, (1080 - 100) / 4 = 245 px.
        	params.width = (ScreenUtils.getScreenWidth() - ctx.getResources().getDimensionPixelSize(R.dimen.normal_pacing)*5)/4;
        } else {
        	// The integer division runs before the 0.95 factor: 980 / 4 = 245, then 245 * 0.95 =
        	// 232.75, cast down to 232 px.
        	params.width = (int) ((ScreenUtils.getScreenWidth() - ctx.getResources().getDimensionPixelSize(R.dimen.normal_pacing)*5)/4*0.95);         
        }
        // Height copies width so the cover is always square.
        params.height = params.width;
        holder.cover.setLayoutParams(params);
        LeagueInfo league = leagues.get(position); 
        // Both fields null marks the placeholder; a league with only one of them null takes the
        // normal branch.
        if(league.league_id == null && league.name == null) {
        	holder.name.setVisibility(View.GONE);
        	holder.count.setVisibility(View.GONE);
        	holder.topic_count_icon.setVisibility(View.GONE);
        	holder.cover.setType(-1);
        	holder.cover.setImageResource(R.drawable.league_add_icon);
        } else {
        	// Visibility is restored explicitly because a recycled view may come from a
        	// placeholder cell whose text and icon were hidden.
        	holder.name.setVisibility(View.VISIBLE);
        	holder.count.setVisibility(View.VISIBLE);
        	// Names over five characters are cut to five plus an ellipsis, so "ABCDEFG" shows as
        	// "ABCDE...".
        	if(league.name.length()>5)
        	holder.name.setText(league.name.substring(0, 5)+"...");
        	else 
        		holder.name.setText(league.name);
        	holder.count.setText(String.valueOf(league.topic_count));
        	holder.topic_count_icon.setVisibility(View.VISIBLE);
        	holder.cover.setType(1);
        	String pic_url = league.icon;
        	ImageLoaderHelper.getLoader().loadImageWithDefalst(pic_url, holder.cover);
        }
        return convertView;  
    }  
     
    class ViewHolder {  
        RoundImageView cover;  
        TextView name;
        TextView count;
        ImageView topic_count_icon;
    }

	public void setIsMyLeagueEmpty(boolean isMyLeagueEmpty) {
		this.isMyLeagueEmpty = isMyLeagueEmpty;
	}  
  
}
