/*
 * Feeds a ground screen list whose first row is a league header and whose other rows are topic
 * posts. setList puts a blank TopicInfo at index 0, so positions line up with the list and getView
 * builds the header for position 0 and a post row for every other position. setLeagueList fills
 * the league strip that the header's horizontal adapter shows. Clicks on post rows go to the
 * shared onClick, which reads the row position from the view tag; liking a post updates the row at
 * once, writes the counter cache and sends the like request through Volley.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.LeagueModel;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.HorizontalListView;
import com.qq.ac.android.view.LikingAnimation;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.activity.GroundActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Serves as its own click listener for the post rows, so every clickable child view carries its
 * row position as a tag.
 */
public class LeagueAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater inflater; // 装载首页ListItem项的布局文件
	private GroundActivity ctx = null;
	/**
	 * League entries for the horizontal strip; the header's adapter is given this same list
	 * object, so setLeagueList refills it in place.
	 */
	private List<LeagueInfo> league = new ArrayList<LeagueInfo>();
	/**
	 * Topic rows; index 0 is always the placeholder added by setList, so real posts start at
	 * position 1.
	 */
	private ArrayList<TopicInfo> list = new ArrayList<TopicInfo>();
	/**
	 * Set through setLeagueList; when true the header shows the empty container instead of the
	 * league and feed titles.
	 */
	private boolean isMyLeagueEmpty = false;
	public LeagueAdapter(GroundActivity context) {
		this.ctx = context;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderItem vholder;
		// The header is inflated fresh on every call and never reuses convertView, and its views
		// overwrite the header fields below each time.
		if (position == 0) {
			convertView = inflater.inflate(R.layout.layout_league_top, null);
			horizontal = (HorizontalListView) convertView.findViewById(R.id.horizontal_lv);
			leatue_title_container = (RelativeLayout) convertView.findViewById(R.id.leatue_title_container);
			more_league = (ImageView) convertView.findViewById(R.id.more_league);
			empty_container = (RelativeLayout) convertView.findViewById(R.id.empty_container);
			feed_title_container = (LinearLayout) convertView.findViewById(R.id.feed_title_container);
			login_container = (LinearLayout) convertView.findViewById(R.id.login_container);
			btn_empty = (TextView) convertView.findViewById(R.id.btn_empty);
			loginBtn = convertView.findViewById(R.id.to_login);
			loginLine = convertView.findViewById(R.id.login_line);
			horizontal_adapter = new HorizonLeagueAdapter(ctx);
			horizontal.setAdapter(horizontal_adapter);
			// Hands over the shared league list rather than a copy, so setLeagueList can refresh
			// the strip without rebuilding the header.
			horizontal_adapter.setList(league);
			if (isMyLeagueEmpty) {
				leatue_title_container.setVisibility(View.GONE);
				feed_title_container.setVisibility(View.GONE);
				empty_container.setVisibility(View.VISIBLE);
			} else {
				leatue_title_container.setVisibility(View.VISIBLE);
				feed_title_container.setVisibility(View.VISIBLE);
				empty_container.setVisibility(View.GONE);
			}
			
			// Runs after the empty-state branch, so a logged-out user gets the login prompt and
			// the empty container stays hidden even when isMyLeagueEmpty is true.
			if(LoginManager.getInstance().isLogin()){
				login_container.setVisibility(View.GONE);
				loginLine.setVisibility(View.GONE);
			}else{
				login_container.setVisibility(View.VISIBLE);
				empty_container.setVisibility(View.GONE);
				loginLine.setVisibility(View.VISIBLE);
			}
			
			horizontal_adapter.setIsMyLeagueEmpty(isMyLeagueEmpty);
			horizontal_adapter.notifyDataSetChanged();
			more_league.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UIHelper.showMyLeagueActivity(ctx);
				}
			});
			
			btn_empty.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UIHelper.showLeagueListActivity(ctx);
				}
			});
			
			horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Entries without a league_id open the full league list instead of a detail
					// page.
					if(((LeagueInfo) horizontal_adapter.getList().get(position)).league_id!=null){
						UIHelper.showLeagueDetailActivity(ctx, ((LeagueInfo) horizontal_adapter.getList().get(position)).league_id);
					}else{
						UIHelper.showLeagueListActivity(ctx);
					}
				}
			});
			loginBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.showActivity(ctx, LoginActivity.class);
				}
			});
		} else {
			// the header row has no tag, so a recycled header view cannot be reused here
			if (convertView == null || convertView.getTag() == null) {
				vholder = new ViewHolderItem();
				convertView = inflater.inflate(R.layout.layout_ground_listitem,
						parent, false);
				vholder.qqhead = (RoundImageView) convertView
						.findViewById(R.id.qqhead);
				vholder.mView_Click_Head = (View) convertView
						.findViewById(R.id.click_head);
				vholder.verified = (ImageView) convertView
						.findViewById(R.id.verified);
				vholder.nickName = (TextView) convertView
						.findViewById(R.id.nickName);
				vholder.level = (LvIcon) convertView.findViewById(R.id.level);
				vholder.vip = (VipIcon) convertView.findViewById(R.id.vip);
				vholder.date = (TextView) convertView.findViewById(R.id.date);
				vholder.title = (TextView) convertView.findViewById(R.id.title);
				vholder.iv_grade = (ImageView) convertView
						.findViewById(R.id.grade_icon);
				vholder.content = (TextView) convertView
						.findViewById(R.id.content);
				vholder.gridview = (BlankAreaGridView) convertView
						.findViewById(R.id.attach);
				vholder.from_type = (TextView) convertView
						.findViewById(R.id.from_type);
				vholder.from_title = (TextView) convertView
						.findViewById(R.id.from_title);
				vholder.comments = (TextView) convertView
						.findViewById(R.id.comment);

				vholder.ll = (LinearLayout) convertView
						.findViewById(R.id.book_area);
				vholder.icon_area = (RelativeLayout) convertView
						.findViewById(R.id.icon_area);

				vholder.ll_good = (LinearLayout) convertView
						.findViewById(R.id.lin_good_count);
				vholder.mTv_Good_Count = (ThemeTextView) convertView
						.findViewById(R.id.good_count);
				vholder.mImg_Good_Count = (ThemeIcon) convertView
						.findViewById(R.id.good_img);
				vholder.ll_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment_count);

				vholder.liking_img = (LikingAnimation) convertView.findViewById(R.id.liking_img);

				vholder.mView_Click_Head.setOnClickListener(this);
				vholder.nickName.setOnClickListener(this);
				vholder.title.setOnClickListener(this);
				vholder.content.setOnClickListener(this);
				vholder.ll.setOnClickListener(this);

				vholder.ll_good.setOnClickListener(this);
				vholder.ll_comment.setOnClickListener(this);

				convertView.setTag(vholder);
			} else {
				vholder = (ViewHolderItem) convertView.getTag();
			}

			// Position tags are reset on every bind because recycled views keep the tags of their
			// previous row; onClick parses them back into an index.
			vholder.mView_Click_Head.setTag(position);
			vholder.nickName.setTag(position);
			vholder.title.setTag(position);
			vholder.content.setTag(position);
			vholder.ll.setTag(position);
			vholder.ll_good.setTag(position);
			// A second tag, keyed by the container's own id, carries the like animation so onClick
			// can find it from the clicked view alone.
			vholder.ll_good.setTag(vholder.ll_good.getId(), vholder.liking_img);
			vholder.ll_comment.setTag(position);

			final TopicInfo info = list.get(position);

			// Praised posts show the disabled icon and different theme types; setIconType and
			// setTextType take the numeric codes used here.
			if (info.isPraised) {
				vholder.mImg_Good_Count
						.setImageResource(R.drawable.praise_disable);
				vholder.mImg_Good_Count.setIconType(1);
				vholder.mTv_Good_Count.setTextType(2);
			} else {
				vholder.mImg_Good_Count
						.setImageResource(R.drawable.praise_enable);
				vholder.mImg_Good_Count.setIconType(2);
				vholder.mTv_Good_Count.setTextType(5);
			}

			if (info.qq_head != null) {
				// Rewrites s=640 to s=100 in the avatar URL before loading it.
				ImageLoaderHelper.getLoader().loadImageWithDefalst(info.qq_head.replace("s=640", "s=100"), vholder.qqhead);
			} else {
				vholder.qqhead.setImageResource(R.drawable.cover_default);
			}

			if (info.isArtist()) {
				vholder.verified.setVisibility(0);
				vholder.verified.setImageResource(R.drawable.dav);
			} else {
				vholder.verified.setVisibility(View.INVISIBLE);
			}

			// Checked after the artist case, so a post that is both shows the talent icon.
			if (info.isTalent()) {
				vholder.verified.setVisibility(0);
				vholder.verified.setImageResource(R.drawable.star5);
			}

			if (info.nick_name != null) {
				vholder.nickName.setText(StringEscapeUtils
						.unescapeHtml4(info.nick_name));
			} else {
				vholder.nickName.setText("空");
			}

			// The level is converted to a string by concatenation.
			vholder.level.setLv("" + info.level);

			if (info.isVip()) {
				vholder.vip.setIsVip();
			} else {
				vholder.vip.setNoVip();
			}

			vholder.date.setText(info.date);
			if (info.topic_title != null && !info.topic_title.equals("")) {
				vholder.title.setVisibility(View.VISIBLE);
				vholder.title
						.setText(StringEscapeUtils
								.unescapeHtml4(info.topic_title));
				// Only extra_type 3 posts show a grade icon, picked from the grade string (for
				// example "8" shows the nice icon); any other grade string leaves the image as it
				// was.
				if(info.extra_type == 3){
					vholder.iv_grade.setVisibility(View.VISIBLE);
					switch (info.extra_info.grade) {
					case "10":
						//很赞
						vholder.iv_grade.setImageResource(R.drawable.best);
						break;
					case "8":
						//还行
						vholder.iv_grade.setImageResource(R.drawable.nice);
						break;
					case "6":
						//中规中矩
						vholder.iv_grade.setImageResource(R.drawable.common);
						break;
					case "4":
						//失望
						vholder.iv_grade.setImageResource(R.drawable.disappoint);
						break;
					case "2":
						//服了
						vholder.iv_grade.setImageResource(R.drawable.bad);
						break;
					default:
						break;
					}
				}else{
					vholder.iv_grade.setVisibility(View.GONE);
				}
			} else {
				vholder.title.setVisibility(View.GONE);
				vholder.iv_grade.setVisibility(View.GONE);
			}

			StringBuffer content = new StringBuffer();
			// Pinned posts get the top label prepended to their text.
			if (info.isTopState()) {
				String top = (String) ctx.getResources().getString(
						R.string.string_top);
				content.append(top);
			}
			if (info.content != null) {
				content.append(info.content);
			}
			if (content.length() == 0) {
				content.append("");
			}

			// Literal backslash-n pairs become real line breaks before HTML unescaping, and
			// getEmotionContent then builds the displayed text.
			vholder.content.setText(StringUtil.getEmotionContent(ctx,
					vholder.content,
					StringEscapeUtils.unescapeHtml4(content.toString().replace(
							"\\n", "\n"))));
			if (info.attach == null || info.attach.size() == 0) {
				vholder.gridview.setVisibility(View.GONE);
			} else {
				// Taps on blank grid space (event code 1) open the topic, and returning false
				// leaves the event for other handling.
				vholder.gridview
						.setOnTouchInvalidPositionListener(new BlankAreaGridView.OnTouchInvalidPositionListener() {

							@Override
							public boolean onTouchInvalidPosition(int motionEvent) {

								if (motionEvent == 1) {
									startTopicActivity(position);
								}

								return false;
							}

						});

				// A single attachment with an empty pic_url counts as no image and hides the grid.
				if (info.attach.size() == 1 && "".equals(info.attach.get(0).pic_url)) {
					vholder.gridview.setVisibility(View.GONE);
				} else {
					vholder.adapter = new ImageAdapter(ctx);
					vholder.adapter.setFromType(1);
					vholder.adapter.setList(info);
					vholder.gridview.setAdapter(vholder.adapter);

					vholder.gridview.setVisibility(View.VISIBLE);
					// Columns equal the attachment count, capped at three: 2 images give 2
					// columns, 5 images give 3.
					int index;
					if (info.attach.size() <= 3) {
						index = info.attach.size();
					} else {
						index = 3;
					}
					vholder.gridview.setNumColumns(index);
				}
			}
			vholder.mTv_Good_Count.setText(" " + info.good_count);
			vholder.comments.setText(" " + info.comment_count);

			// Only comic (1) and league (3) targets show the source area; for other types the icon
			// area gets the pacing top margin instead.
			if (info.target_type != 1
					&& info.target_type != 3) {
				vholder.ll.setVisibility(View.GONE);
				LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) ctx.getResources().getDimension(R.dimen.ground_icon_area_height));
				vl.topMargin = (int) ctx.getResources().getDimension(R.dimen.pacing);
				vholder.icon_area.setLayoutParams(vl);
			} else {
				vholder.ll.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) ctx.getResources().getDimension(R.dimen.ground_icon_area_height));
				vl.topMargin = 0;
				vholder.icon_area.setLayoutParams(vl);
				if (info.target_type == 1) {
					vholder.from_type.setText("出自于漫画：");
				} else if (info.target_type == 3) {
					vholder.from_type.setText("出自于社团：");
				}
				vholder.from_title.setText(info.target_title);
			}
		}

		return convertView;
	}

	/**
	 * Header views, reassigned each time position 0 is drawn; they stay null until the header is
	 * first built.
	 */
	private HorizontalListView horizontal;
	private HorizonLeagueAdapter horizontal_adapter;
	private RelativeLayout leatue_title_container;
	private RelativeLayout empty_container;
	private LinearLayout feed_title_container;
	private LinearLayout login_container;
	
	private ImageView more_league; 
	private TextView btn_empty;
	private View loginBtn;
	private View loginLine;

	@Override
	public void onClick(View v) {
		// Every view wired to this listener has its row position set as a tag in getView, so the
		// tag text is parsed back into a list index.
		int index = Integer.parseInt(v.getTag().toString());
		switch (v.getId()) {
		case R.id.title:
		case R.id.content:
		case R.id.lin_comment_count:
			startTopicActivity(index);
			break;
		case R.id.click_head:
		case R.id.nickName:
			MtaUtil.onGroundBookArea(this.ctx, "头像区域");
			// Talent takes precedence over artist when choosing which profile page to open.
			if (list.get(index).isTalent()) {
				UIHelper.showDarenActivity(ctx, list.get(index).host_qq);
			} else if (list.get(index).isArtist()) {
				UIHelper.showAuthorActivity(ctx, list.get(index).host_qq);
			} else {
				UIHelper.showUserActivity(ctx, list.get(index).host_qq);
			}
			break;
		case R.id.lin_good_count:
			// A like is only sent once per post per session: isPraised is set below, so a second
			// tap does nothing.
			if (LoginManager.getInstance().isLogin()) {
				if (!list.get(index).isPraised) {
					MtaUtil.onGroundBookArea(this.ctx, "点赞区域");

					addGoodRequest(list.get(index).topic_id,
							list.get(index).nick_name);

					TextView tv = (TextView) v.findViewById(R.id.good_count);
					ThemeIcon img = (ThemeIcon) v.findViewById(R.id.good_img);
					// The count shown is good_count + 1 (e.g. 7 becomes 8), and that same value
					// goes to the local counter cache. The list item's good_count is updated to
					// the same value.
					int temp = list.get(index).good_count;
					temp += 1;
					list.get(index).good_count = temp;
					tv.setText("" + temp);
					img.setImageResource(R.drawable.praise_disable);
					img.setIconType(1);
					tv.setTextColor(ctx.getResources().getColor(
							R.color.new_orange));

					list.get(index).isPraised = true;
					// 点赞之后，需要处理本地缓存问题
					ICounterData cd = new CounterDBImpl();
					cd.updateOrInsert("1", list.get(index).topic_id, temp,
							list.get(index).comment_count, true,
							CounterBean.Type.TOPIC);

					// Reads the animation stored under the container's id in getView; it may be
					// absent on a view with no such tag.
					LikingAnimation likingAnimation = (LikingAnimation)v.getTag(v.getId());
					if(likingAnimation != null){
						likingAnimation.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Logged-out users get a toast and are sent to the login screen.
				ToastUtil.showToast(R.string.do_after_login);
				Intent intent = new Intent();
				intent.setClass(ctx, LoginActivity.class);
				ctx.startActivity(intent);
			}
			break;
		case R.id.book_area:
			if (list.get(index).target_type == 1) {
				MtaUtil.onGroundBookArea(this.ctx, "漫画详情区域");

				UIHelper.showComicDetailActivity(ctx,
						list.get(index).target_id, 18);
			} else if (list.get(index).target_type == 3) {
				// League targets open a detail page only when a target_id is present.
				if (!StringUtil.isNullOrEmpty(list.get(index).target_id)
						) {
					UIHelper.showLeagueDetailActivity(ctx,
							list.get(index).target_id);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int getCount() {
		// Includes the header placeholder, so a list set through setList counts as at least one
		// row; before setList it is 0 and no header is drawn.
		return list != null && !list.isEmpty() ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the blank placeholder, not a real topic.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolderItem {
		RoundImageView qqhead;
		View mView_Click_Head;
		ImageView verified;
		TextView nickName;
		LvIcon level;
		VipIcon vip;
		TextView date;
		TextView title;
		ImageView iv_grade;
		TextView content;
		TextView from_type;
		TextView from_title;
		LinearLayout ll;
		RelativeLayout icon_area;
		TextView comments;
		ImageAdapter adapter;
		BlankAreaGridView gridview;
		LinearLayout ll_good;
		ThemeTextView mTv_Good_Count;
		ThemeIcon mImg_Good_Count;
		LinearLayout ll_comment;
		
		LikingAnimation liking_img;
	}
	
	public boolean getIsMyLeagueEmpty(){
		return isMyLeagueEmpty;
	}

	@Override
	public boolean isEmpty() {
		return list == null || list.isEmpty();
	}
	
	/**
	 * Replaces the league strip contents, then pads it with one blank LeagueInfo when it holds
	 * fewer than four entries (for example 2 leagues become 3 entries).
	 */
	public void setLeagueList(List<LeagueInfo> leagueList,boolean myLeagueEmpty){
		this.isMyLeagueEmpty = myLeagueEmpty;
		if(!league.isEmpty()){
			league.clear();
		}
		LeagueModel leagueModel = new LeagueModel();
		// The incoming list is passed through sortAsSave before it is copied.
		leagueModel.sortAsSave(leagueList);
		league.addAll(leagueList);
		if (league.size() < 4) {
			LeagueInfo leagueInfo = new LeagueInfo();
			league.add(leagueInfo);
		}
		// The header adapter exists only after position 0 has been drawn; before that, getView
		// picks up the new data when it builds the header.
		if(horizontal_adapter!=null){
			horizontal_adapter.setIsMyLeagueEmpty(isMyLeagueEmpty);
			horizontal_adapter.notifyDataSetChanged();
		}
	}

	public ArrayList<TopicInfo> getList() {
		return list;
	}

	/**
	 * Rebuilds the topic list as a blank header placeholder followed by the given topics; a null
	 * or empty argument leaves only the placeholder.
	 */
	public void setList(ArrayList<TopicInfo> list_) {
		if (list == null || list.isEmpty()) {
			list = new ArrayList<TopicInfo>();
		}
		list.clear();
		TopicInfo info = new TopicInfo();
		list.add(info);
		if (list_ != null && !list_.isEmpty()) {
			list.addAll(list_);
		}
	}

	/**
	 * Posts topic_id and the logged-in user's name to the like endpoint with caching off; errors
	 * go to EmptyErrorResponse and the row's local update stays in place.
	 */
	private void addGoodRequest(String topic_id, String nickName) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("topic_id", topic_id);
		params.put("nick_name", LoginManager.getInstance().getName());
		String url = RequestHelper.getRequestUrl("Community/addTopicGood");
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(
				Request.Method.POST, url, BaseResponse.class,
				new AddGoodResponseListener(), new EmptyErrorResponse());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class AddGoodResponseListener implements Response.Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse response) {

			// A successful like reports the like task through UserTaskHelper.
			if (response.isSuccess()) {
				UserTaskHelper.postGoodTask(ctx);
			}
		}
	}

	/**
	 * Opens the topic detail screen with the topic id as a string extra, then logs a click keyed
	 * by target_id and topic_id joined by an underscore.
	 */
	private void startTopicActivity(final int index) {
		MtaUtil.onGroundBookArea(this.ctx, "话题详情区域");

		Intent intent = new Intent();
		intent.putExtra("STR_MSG_TOPIC_ID", "" + list.get(index).topic_id);
		intent.setClass(ctx, TopicDetailActivity.class);
		ctx.startActivity(intent);
		MtaUtil.DevTopicClickV710(list.get(index).target_id + "_"
				+ list.get(index).topic_id, 1);
	}
}
