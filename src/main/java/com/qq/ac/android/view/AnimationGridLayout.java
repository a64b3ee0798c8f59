/*
 * Shows one season's episodes as a collapsible, paged grid of episode numbers, with a horizontal
 * strip of range labels above it. setData sets the season title, builds one range label per group
 * of twelve episodes, then builds one grid page per group inside a pager. Range taps, page swipes
 * and setSelected all keep the strip's selected position and the pager's current page in step.
 * Episode taps and arrow taps go to the listener together with the season number. The chosen
 * episode is tracked by its seq_no in a field that every grid adapter reads to highlight the
 * matching cell.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ChapterIndicatorAdapter;
import com.qq.ac.android.adapter.MyPagerAdapter;
import com.qq.ac.android.bean.Animation;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动漫章节目录
 * 
 */
public class AnimationGridLayout extends RelativeLayout {

	HorizontalListView menuGroupList;
	TextView seasonTitle;
	MyViewPager contentPager;
	View arrowView;
	/**
	 * One adapter per pager page, in page order, so setSelected can refresh every page's
	 * highlighting.
	 */
	List<EpisodeGridAdapter> gridAdapters = new ArrayList<EpisodeGridAdapter>();
	
	Context context;
	OnAnimationSelectListener listener;
	List<Animation> animations;
	com.qq.ac.android.adapter.ChapterIndicatorAdapter indicatorAdapter;
	MyPagerAdapter pagerAdapter;
	
	/**
	 * seq_no of the highlighted episode, read by every EpisodeGridAdapter in getView; set to "0"
	 * when setSelected finds no match.
	 */
	String selectedSeqNo = "";
	/**
	 * Stays unchanged when setData gets a negative season number, because setSeasonTitle returns
	 * early.
	 */
	int seasonNo;
	
	public AnimationGridLayout(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_animation_content_layout, this, true);
		initViews();
	}
	
	public AnimationGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_animation_content_layout, this, true);
		initViews();
	}

	public AnimationGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_animation_content_layout, this, true);
		initViews();
	}

	public int getSeason_no() {
		return this.seasonNo;
	}
	
	/**
	 * 初始化动画布局
	 */
	private void initViews() {
		menuGroupList = (HorizontalListView) findViewById(R.id.menu_group_list);
		seasonTitle = (TextView) findViewById(R.id.list_title);
		contentPager = (MyViewPager) findViewById(R.id.view_page_content);
		arrowView = findViewById(R.id.arrow_expand);
		
		//选中集数事件
		menuGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Strip positions match page indexes one to one, because both are counted in
				// groups of twelve.
				indicatorAdapter.selectedPosition=position;
				indicatorAdapter.notifyDataSetChanged();
				contentPager.setCurrentItem(position);
				//显示集数列表
				setContentVisible(true);
				if (listener != null) {
					// A range tap always asks to expand, while the arrow asks for the opposite of
					// the current state.
					listener.onSeasonToggled(seasonNo, true);
				}
			}
		});
		
		//展开或收起集数
		arrowView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// expand is true when the pager is hidden; this handler changes no visibility
					// itself and only reports the request.
					listener.onSeasonToggled(seasonNo, contentPager.getVisibility() == View.GONE);
				}
			}
			
		});
	}

	/**
	 * 设置季及季对应的集
	 * @param seasonNo
	 * @param animations
	 */
	public void setData(int seasonNo, List<Animation> animations) {
		setSeasonTitle(seasonNo);
		setIndicatorData(buildIndicatorTitles(animations));
		setGridData(animations);
	}

	/**
	 * 设置监听
	 * @param listener
	 */
	public void setEventListener(OnAnimationSelectListener listener) {
		this.listener = listener;
		
	}
	
	/**
	 * 设置动画季名称
	 */
	private void setSeasonTitle(int seasonNo) {
		// A negative number leaves both the title and the stored seasonNo untouched.
		if (seasonNo < 0) {
			return;
		}
		this.seasonNo = seasonNo;
		String seqText = StringUtil.formatNumber(this.seasonNo);
		String packageText = context.getString(R.string.listname, seqText);
		seasonTitle.setText(packageText);
	}
	
	/**
	 * 设置指示器数据
	 * @param data
	 */
	private void setIndicatorData(List<String> data) {
		indicatorAdapter = new ChapterIndicatorAdapter(context, data);
		menuGroupList.setAdapter(indicatorAdapter);
		indicatorAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置动画网格数据
	 * @param animations
	 */
	private void setGridData(List<Animation> animations) {
	
		// A null or empty list keeps the previous pages, adapters and stored animations.
		if (animations == null || animations.isEmpty()) {
			return;
		}
		this.animations = animations;
		gridAdapters.clear();
		List<View> pages = new ArrayList<View>();
		// Ceiling division: 25 episodes give 25 / 12 = 2 with remainder 1, so 3 pages, while 24
		// give exactly 2.
		int pageCount = this.animations.size() % 12 == 0 ? this.animations.size() / 12
				: (this.animations.size() / 12) + 1;
		for (int i = 0; i < pageCount; i++) {
			MyGridView gridView = (MyGridView) LayoutInflater.from(context)
					.inflate(R.layout.layout_animation_gridview, null);
			pages.add(gridView);

			EpisodeGridAdapter adapter = new EpisodeGridAdapter(
					context);
			int start = i * 12;
			int end = start + 12;
			// Clamps the last page, so with 25 episodes page 2 covers indexes 24 to 24, which is
			// one item.
			end = end > this.animations.size() ? this.animations.size() : end;
			// subList is a view of the stored list, so the cells show the same Animation objects
			// that the click handler later fetches.
			adapter.setItems(this.animations.subList(start, end));
			gridView.setAdapter(adapter);
			// The page index kept in the tag lets the click handler map a cell back to the full
			// list.
			gridView.setTag(i);
			gridAdapters.add(adapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					int pageIndex = Integer.parseInt(parent.getTag().toString());
					if (listener != null) {
						// The list index is page times twelve plus cell position, so page 2, cell
						// 0 gives 24.
						Animation animation = AnimationGridLayout.this.animations.get(pageIndex * 12 + position);
						// The stored instance itself is stamped with this season and has its
						// progress reset before it is handed on.
						animation.season = seasonNo;
						animation.progress = 0;
						listener.onAnimationSelected(animation);
					}
					// Reported whether or not a listener is set.
					ReportUtil.reportEvent("集数");

				}
			});
		}
		// The page listener is installed only on the first call; the pager adapter is replaced on
		// every call. The opening
		// page comes from the indicator's selected position, so setData must run setIndicatorData
		// before setGridData.
		if (pagerAdapter == null) {
			contentPager.setOnPageChangeListener(pageChangeListener);
		}
		pagerAdapter = new MyPagerAdapter(pages);
		contentPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		contentPager.setCurrentItem(indicatorAdapter.selectedPosition);
	}
	
	/**
	 * 设置选中集
	 * @param animation
	 */
	public void setSelected(Animation animation) {
		if (animation == null) {
			return;
		}
		int index = -1;
		// Needs setGridData to have stored a list first; the search compares by vid and stops at
		// the first match.
		for (int i = 0; i < animations.size(); i++) {
			if (animation.vid.equals(animations.get(i).vid)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			// An episode at index 25 lands on page 25 / 12 = 2, the "25-..." range.
			indicatorAdapter.selectedPosition=index/12;
			indicatorAdapter.notifyDataSetChanged();		
			selectedSeqNo = animation.seq_no;
			
			for (EpisodeGridAdapter gridAdapter : gridAdapters) {
				gridAdapter.notifyDataSetChanged();
			}
			// If the page changes, onPageSelected sets the same strip position again.
			contentPager.setCurrentItem(index/12);
			setContentVisible(true);
		} else {
			// -1 matches no strip item, so no range stays highlighted, while the pager keeps its
			// page and visibility.
			indicatorAdapter.selectedPosition = -1;
			indicatorAdapter.notifyDataSetChanged();
			// No cell is highlighted unless an episode's seq_no equals "0".
			selectedSeqNo = "0";
			for (int i = gridAdapters.size() - 1; i >= 0; i--) {
				gridAdapters.get(i).notifyDataSetChanged();
			}
		}
	}
	
	public interface OnAnimationSelectListener {
		public void onAnimationSelected(Animation animation);
		public void onSeasonToggled(int seasonNo, boolean expand);
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			// Keeps the strip in step when the user swipes between pages.
			indicatorAdapter.selectedPosition = arg0;
			indicatorAdapter.notifyDataSetChanged();
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	public void setContentVisible(boolean visible) {
		if (visible) {
			// The arrow drawable shows the action available next: collapse while the grid is open,
			// expand while it is hidden.
			arrowView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_collapse));
			contentPager.setVisibility(View.VISIBLE);
		} else {
			arrowView.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_expand));
			contentPager.setVisibility(View.GONE);
		}
	}
	
	private List<String> buildIndicatorTitles(List<Animation> animations) {
		// Same ceiling count as setGridData, done in float: 25 / 12.0 is about 2.08, which rounds
		// up to 3.
		float temp = animations.size() / 12.0f;
		int pageCount = (int) temp;
		if (temp > pageCount) {
			pageCount = (int) (temp + 1);
		}
		List<String> indicatorTitles = new ArrayList<String>();
		for (int i = 0; i < pageCount; i++) {
			// Every label but the last covers a full twelve; the last ends at the list size, so 25
			// episodes give "1-12", "13-24", "25-25".
			indicatorTitles
					.add(i < pageCount - 1 ? (i * 12 + 1) + "-" + ((i + 1) * 12)
							: (i * 12 + 1) + "-" + animations.size());
		}
		return indicatorTitles;
	}
	
	/**
	 * Cells show seq_no text and are highlighted by comparing against the outer selectedSeqNo, not
	 * by position.
	 */
	class EpisodeGridAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<Animation> items = new ArrayList<Animation>();
		private int selectedPosition;

		public EpisodeGridAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}
		
		public void setItems(List<Animation> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the position itself rather than the Animation.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on each call, and convertView is not reused.
			View view = inflater.inflate(R.layout.item_animation_chapter_textview, null);
			TextView showText = (TextView) view.findViewById(R.id.item_chapter_seqno_txt);
			showText.setText(items.get(position).seq_no);

			if (selectedSeqNo.equals(items.get(position).seq_no)) {
				showText.setBackgroundResource(R.drawable.ellipse_btn_orange);
				showText.setTextColor(Color.WHITE);
				selectedPosition = position;
			}else {
				showText.setBackgroundResource(R.drawable.ellipse_btn_white_with_stroke);
				showText.setTextColor(context.getResources().getColor(R.color.normal_grey));
				
			}
			return view;
		}

	}
}
