/*
 * Feeds an Android list view in one of two modes: section mode, where setList supplies Basic rows
 * that are cast to WaitpageDetail.Comic or WaitpageDetail.Advice according to their style, and
 * card mode, which starts once cards is non-null and then overrides list in getCount, getItem and
 * getView. In section mode getView picks one of five view types, reuses views through holders
 * stored as tags, and nests horizontal RecyclerViews driven by RollAdapter and AdAdapter. Taps
 * open pages through UIHelper or BannerDetail.startToJump and report through
 * MtaUtil.onWaitHomeV750, tagged "simple" or "General" by PublicUtil.isNewUser and "male" or
 * "female" by sex_type. setList must run before section rows are drawn, because it computes the
 * pixel sizes that the picture row reads.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.BannerDetail;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.WaitpageDetail;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.bean.CardActivity;
import com.qq.ac.android.bean.CardComic;
import com.qq.ac.android.databinding.ItemWaitActivityBinding;
import com.qq.ac.android.databinding.ItemWaitComicBinding;
import com.qq.ac.android.databinding.ItemWaitTitleBinding;
import com.qq.ac.android.view.themeview.ThemeDivider;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the wait page list. Each row is one section whose layout is picked from Basic.style,
 * and taps open pages and report to MtaUtil; or, filled through addItem/addItems, one of the wait
 * page's cards and comics.
 */
public class WaitAdapter extends BaseAdapter {
	
	/**
	 * Activity used to inflate rows, read dimension resources and window metrics, and start the
	 * pages opened by taps.
	 */
	private Activity ctx = null;
	
	/**
	 * Section rows; setList swaps in the caller's list by reference. Each element must be the
	 * subclass its style implies: Comic for styles 1, 2, 3 and 6, and Advice for 4 and 5, or the
	 * casts in getView throw ClassCastException.
	 */
	public ArrayList<Basic> list = new ArrayList<Basic>();
	
	/**
	 * Each ratio is width over height, so setList divides a width by it to get a height; for
	 * example, a cover width of 300 px gives 300 / 0.7483 = 400.9, truncated to 400 px.
	 */
	private float scale_suggest = 1.0f;//推荐封面的宽高比 
	private float scale_cover = 0.7483f;//封面的宽高比 
	private float scale_pic = 5f;// 图片推荐封面的宽高比 
	private float scale_house = 1.7045f;//新家的宽高比 
	private float scale_ad= 1.61f;//广告的宽高比 
	/**
	 * Full display width in pixels, refreshed by setList whenever the new list is non-empty.
	 */
	int screen_width;
	
	/**
	 * Pixel sizes derived in setList from screen_width, pacing and the ratios above; they keep
	 * their previous values when setList gets an empty list.
	 */
	int width_suggest;
	int height_suggest;
	int width_cover;
	int height_cover;
	int width_pic;
	int height_pic;
	int width_house;
	int height_house;
	int width_ad;
	int height_ad;
	/**
	 * Spacing in pixels from R.dimen.pacing, truncated to int once in the constructor.
	 */
	int pacing;// 边距
	
	/**
	 * Gender flag from setList. In the new-user branches 1 reports "male"; in the other branches
	 * of the PIC, cover, roll and ad handlers 2 reports "male". Every other value reports
	 * "female".
	 */
	int sex_type;
	/**
	 * True until the first section-mode getView call, which pre-inflates one view of each layout.
	 */
	private boolean firstInflate = true;
	
	/**
	 * Holds at most one pre-inflated view per LAYOUT_ constant. Each entry is removed when getView
	 * hands it out, so later rows of that type inflate their own views.
	 */
	private HashMap<Integer, View> mInflateCache = new HashMap<Integer, View>();
	private LayoutInflater inflater;
	
	//itemType
    public static final int LAYOUT_HOT = 0;
    public static final int LAYOUT_RISE = 1;
    public static final int LAYOUT_HOUSE = 2;
    public static final int LAYOUT_PIC = 3;
    public static final int LAYOUT_AD = 4;
    /**
     * Returned by getViewTypeCount. ListView requires every value from getItemViewType to lie in
     * 0..LAYOUT_COUNT-1, so a new layout needs a new constant below this one and a larger count.
     */
    public static final int LAYOUT_COUNT = 5;
	
	/**
	 * Only resources that do not depend on the list are read here; the screen-dependent sizes wait
	 * for setList.
	 */
	public WaitAdapter(Activity context) {
		ctx = context;
        this.inflater = LayoutInflater.from(ctx);
        pacing = (int) ctx.getResources().getDimension(R.dimen.pacing);
	}
	
	
	
    /**
     * Passes only non-null observers on to BaseAdapter and ignores a null one.
     */
    @Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
	}



	/**
	 * Replaces the sections and the gender flag without calling notifyDataSetChanged, so the
	 * caller must refresh the list. In card mode the new list is stored but not shown.
	 */
	public void setList(ArrayList<Basic> list_, int sex_type_)
	{
		list = list_;
		sex_type = sex_type_;
        // Remembers the list size at this call; getCount reads the live lists instead.
        size = list.size();
		// With an empty list the metrics lookup is skipped and all sizes keep their old values.
		if (size != 0) {
			DisplayMetrics dm = new DisplayMetrics();
			ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screen_width = dm.widthPixels;
			// Two columns share the width minus three gaps (left, middle, right); with a width of
			// 1080 and pacing of 30 this gives (1080 - 90) / 2 = 495 px, and because the ratio is
			// 1.0 the height is also 495.
			width_suggest = (screen_width - pacing * 3) / 2;
			height_suggest = (int)(width_suggest / scale_suggest);	
			// Three columns with two gaps: (1080 - 60) / 3 = 340 px wide, and 340 / 0.7483 gives
			// 454 px tall.
			width_cover = (screen_width - pacing * 2) / 3;
			height_cover = (int)(width_cover / scale_cover);	
			// The ad width comes from a fixed dimension resource rather than the screen, so only
			// its height scales with the ratio.
			width_ad = ctx.getResources().getDimensionPixelSize(R.dimen.recommend_ad_width);
			height_ad = (int)(width_ad / scale_ad);
			width_house = screen_width;
			height_house = (int)(width_house / scale_house);	
			// The picture banner spans the screen at a ratio of 5, so a width of 1080 gives a
			// height of 216 px.
			width_pic = screen_width;
			height_pic = (int)(width_pic / scale_pic);		
		}
	}
	
	/**
	 * The wait page's rows in order (its background picture, cards, the "title" marker, comics),
	 * when the page fills the adapter through addItem/addItems instead of setList.
	 */
	private ArrayList<Object> cards = null;
	private long refreshTime;

	/**
	 * Sets cards to an empty list rather than null, so the adapter stays in card mode with zero
	 * rows; list is not shown again after this.
	 */
	public void clear() {
		cards = new ArrayList<Object>();
		notifyDataSetChanged();
	}

	/**
	 * Creating cards here is what switches the adapter into card mode. Each call fires its own
	 * redraw, so addItems is the way to add many items with a single redraw.
	 */
	public void addItem(Object item) {
		if (cards == null) cards = new ArrayList<Object>();
		cards.add(item);
		notifyDataSetChanged();
	}

	/**
	 * A null items list adds nothing but still notifies observers.
	 */
	public void addItems(ArrayList<?> items) {
		if (cards == null) cards = new ArrayList<Object>();
		if (items != null) cards.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Only stores the time; no redraw is triggered.
	 */
	public void addTime(long time) {
		refreshTime = time;
	}

	/**
	 * Today's special goes right after the page's own cards, before the "title" marker.
	 */
	public void addSpecial(CardActivity special) {
		// Wraps the single card so that both entry points share the insertion logic in
		// addSpecials.
		ArrayList<CardActivity> one = new ArrayList<CardActivity>();
		one.add(special);
		addSpecials(one);
	}

	/**
	 * Inserts before the first element equal to the String "title". For example, [background,
	 * cardA, "title", comic1] gets the specials at index 2, giving [background, cardA, special,
	 * "title", comic1]. Without a marker they are appended. A null specials list makes
	 * ArrayList.addAll throw NullPointerException.
	 */
	public void addSpecials(ArrayList<CardActivity> specials) {
		if (cards == null) cards = new ArrayList<Object>();
		int at = cards.indexOf("title");
		cards.addAll(at < 0 ? cards.size() : at, specials);
		notifyDataSetChanged();
	}

	private int size;
	/**
	 * A non-null cards list takes precedence even when it is empty, so clear() leaves zero rows
	 * instead of falling back to list.
	 */
	@Override
	public int getCount() {
		if (cards != null) return cards.size();
		return list.size();
	}

	/**
	 * Uses the same mode switch as getCount. Positions are not range-checked, so an index outside
	 * the active list throws IndexOutOfBoundsException.
	 */
	@Override
	public Object getItem(int position) {
		if (cards != null) return cards.get(position);
		return list.get(position);
	}

	/**
	 * The id is the position itself, so ids are not stable across inserts such as addSpecials.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Card rows return IGNORE_ITEM_VIEW_TYPE, so ListView does not recycle them, which fits
     * getCardView inflating a fresh view every time. Section styles map as follows: 1 and 6 to
     * HOT, 2 to RISE, 3 to HOUSE, 4 to AD and 5 to PIC. Any other style falls through to 0 (HOT),
     * and that row is then cast to Comic.
     */
    @Override
    public int getItemViewType(int position) {
        if (cards != null) return IGNORE_ITEM_VIEW_TYPE;
        int type_ = 0;
        Basic temp = list.get(position);
        switch (temp.style) 
        {
        case 1:
            type_ = LAYOUT_HOT;
            break;
        case 6:
            type_ = LAYOUT_HOT;
            break;
        case 2:
            type_ = LAYOUT_RISE;
            break;
        case 3:
            type_ = LAYOUT_HOUSE;
            break;
        case 5:
            type_ = LAYOUT_PIC;
            break;
        case 4:
            type_ = LAYOUT_AD;
            break;
        default:
            break;
        }
        return type_;
    }

    /**
     * Returns 5 in both modes; card rows do not count, since they use the ignore type.
     */
    @Override
    public int getViewTypeCount() {
        return LAYOUT_COUNT;
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{	
		// Card mode ignores convertView and builds a new row on each call.
		if (cards != null) return getCardView(position, parent);
        // The five layouts are inflated against parent so that their root layout params are
        // resolved; attachToRoot is false because ListView attaches the returned view itself.
        if(firstInflate){
            firstInflate = false;
            View cachedView = inflater.inflate(R.layout.item_wait_roll_layout, parent, false);
            mInflateCache.put(LAYOUT_HOT, cachedView);
            cachedView = inflater.inflate(R.layout.item_wait_rise_layout, parent, false);
            mInflateCache.put(LAYOUT_RISE, cachedView);
            cachedView = inflater.inflate(R.layout.item_wait_house_layout, parent, false);
            mInflateCache.put(LAYOUT_HOUSE, cachedView);
            cachedView = inflater.inflate(R.layout.item_wait_pic_layout, parent, false);
            mInflateCache.put(LAYOUT_PIC, cachedView);
            cachedView = inflater.inflate(R.layout.item_wait_ad_layout, parent, false);
            mInflateCache.put(LAYOUT_AD, cachedView);
        }
        
        int type = getItemViewType(position);
        ViewHolderHot holderHot = null;
        ViewHolderRise holderRise = null;
        ViewHolderHouse holderHouse = null;
        ViewHolderPic holderPic = null;
        ViewHolderAD holderAD = null;
        
        // A new view is taken from the cache when one is still there, or inflated otherwise. Its
        // child views are looked up once, stored in a holder and attached as the tag, so recycled
        // views skip findViewById.
        if (convertView == null) {
            switch (type) {
            case LAYOUT_HOT:
            	holderHot = new ViewHolderHot();
                // remove() rather than get() makes sure one cached instance is never returned for
                // two rows at once.
                if (mInflateCache.get(LAYOUT_HOT) != null) {
                    convertView = mInflateCache.remove(LAYOUT_HOT);
                } else {
                    convertView = inflater.inflate(R.layout.item_wait_roll_layout,
                            parent, false /* attachToRoot */);
                }
                holderHot.suggest_layout = (ThemeRelativeLayoutClick)convertView.findViewById(R.id.mulu_title_layout);
                holderHot.mulu_title = (ThemeTextView)convertView.findViewById(R.id.mulu_title);
                holderHot.mulu_more = (ThemeImageView)convertView.findViewById(R.id.mulu_more);
                holderHot.roll_list = (RecyclerView)convertView.findViewById(R.id.roll_list);
                holderHot.view1 = (ThemeDivider)convertView.findViewById(R.id.view1);
                convertView.setTag(holderHot);
                break;

            case LAYOUT_RISE:
            	holderRise = new ViewHolderRise();
                if (mInflateCache.get(LAYOUT_RISE) != null) {
                    convertView = mInflateCache.remove(LAYOUT_RISE);
                } else {
                    convertView = inflater.inflate(R.layout.item_wait_rise_layout,
                            parent, false /* attachToRoot */);
                }
                holderRise.mulu_title = (ThemeTextView)convertView.findViewById(R.id.mulu_title);
                holderRise.mulu_more = (ThemeImageView)convertView.findViewById(R.id.mulu_more);
                holderRise.suggest_layout = (ThemeRelativeLayoutClick)convertView.findViewById(R.id.mulu_title_layout);
                holderRise.rise_layout1 = (RelativeLayout)convertView.findViewById(R.id.rise_layout1);
                holderRise.rise_layout2 = (RelativeLayout)convertView.findViewById(R.id.rise_layout2);
                holderRise.rise_layout3 = (RelativeLayout)convertView.findViewById(R.id.rise_layout3);
                holderRise.cover1 = (ThemeImageView)convertView.findViewById(R.id.author_pic1);
                holderRise.cover2 = (ThemeImageView)convertView.findViewById(R.id.author_pic2);
                holderRise.cover3 = (ThemeImageView)convertView.findViewById(R.id.author_pic3);
                holderRise.wait_head1 = (ImageView)convertView.findViewById(R.id.wait_head1);
                holderRise.wait_head2 = (ImageView)convertView.findViewById(R.id.wait_head2);
                holderRise.wait_head3 = (ImageView)convertView.findViewById(R.id.wait_head3);
                holderRise.name1 = (ThemeTextView)convertView.findViewById(R.id.author_name1);
                holderRise.name2 = (ThemeTextView)convertView.findViewById(R.id.author_name2);
                holderRise.name3 = (ThemeTextView)convertView.findViewById(R.id.author_name3);
                holderRise.type1 = (ThemeTextView)convertView.findViewById(R.id.author_type1);
                holderRise.type2 = (ThemeTextView)convertView.findViewById(R.id.author_type2);
                holderRise.type3 = (ThemeTextView)convertView.findViewById(R.id.author_type3);
                holderRise.desc1 = (ThemeTextView)convertView.findViewById(R.id.author_content1);
                holderRise.desc2 = (ThemeTextView)convertView.findViewById(R.id.author_content2);
                holderRise.desc3 = (ThemeTextView)convertView.findViewById(R.id.author_content3);
                convertView.setTag(holderRise);
                break;

            case LAYOUT_HOUSE:
            	holderHouse = new ViewHolderHouse();
                if (mInflateCache.get(LAYOUT_HOUSE) != null) {
                    convertView = mInflateCache.remove(LAYOUT_HOUSE);
                } else {
                    convertView = inflater.inflate(R.layout.item_wait_house_layout,
                            parent, false /* attachToRoot */);
                }
                holderHouse.suggest_layout = (RelativeLayout)convertView.findViewById(R.id.mulu_title_layout);
                holderHouse.rise_layout1 = (RelativeLayout)convertView.findViewById(R.id.rise_layout1);
                holderHouse.rise_layout2 = (RelativeLayout)convertView.findViewById(R.id.rise_layout2);
                holderHouse.rise_layout3 = (RelativeLayout)convertView.findViewById(R.id.rise_layout3);
                holderHouse.mulu_title = (TextView)convertView.findViewById(R.id.mulu_title);
                holderHouse.mulu_more = (ImageView)convertView.findViewById(R.id.mulu_more);
                holderHouse.cover1 = (ThemeImageView)convertView.findViewById(R.id.author_pic1);
                holderHouse.cover2 = (ThemeImageView)convertView.findViewById(R.id.author_pic2);
                holderHouse.cover3 = (ThemeImageView)convertView.findViewById(R.id.author_pic3);
                holderHouse.wait_head1 = (ImageView)convertView.findViewById(R.id.wait_head1);
                holderHouse.wait_head2 = (ImageView)convertView.findViewById(R.id.wait_head2);
                holderHouse.wait_head3 = (ImageView)convertView.findViewById(R.id.wait_head3);
                holderHouse.title1 = (ThemeTextView)convertView.findViewById(R.id.author_name1);
                holderHouse.title2 = (ThemeTextView)convertView.findViewById(R.id.author_name2);
                holderHouse.title3 = (ThemeTextView)convertView.findViewById(R.id.author_name3);
                holderHouse.desc1 = (ThemeTextView)convertView.findViewById(R.id.author_desc1);
                holderHouse.desc2 = (ThemeTextView)convertView.findViewById(R.id.author_desc2);
                holderHouse.desc3 = (ThemeTextView)convertView.findViewById(R.id.author_desc3);
                holderHouse.type1 = (ThemeTextView)convertView.findViewById(R.id.author_content1);
                holderHouse.type2 = (ThemeTextView)convertView.findViewById(R.id.author_content2);
                holderHouse.type3 = (ThemeTextView)convertView.findViewById(R.id.author_content3);
                convertView.setTag(holderHouse);
                break;

            case LAYOUT_PIC:
            	holderPic = new ViewHolderPic();
                if (mInflateCache.get(LAYOUT_PIC) != null) {
                    convertView = mInflateCache.remove(LAYOUT_PIC);
                } else {
                    convertView = inflater.inflate(R.layout.item_wait_pic_layout,
                            parent, false /* attachToRoot */);
                }
                holderPic.cover = (ThemeImageView)convertView.findViewById(R.id.cover_ad);
                convertView.setTag(holderPic);
                break;

            case LAYOUT_AD:
            	holderAD = new ViewHolderAD();
                if (mInflateCache.get(LAYOUT_AD) != null) {
                    convertView = mInflateCache.remove(LAYOUT_AD);
                } else {
                    convertView = inflater.inflate(R.layout.item_wait_ad_layout,
                            parent, false /* attachToRoot */);
                }
                holderAD.ad_list = (RecyclerView)convertView.findViewById(R.id.roll_list);
                convertView.setTag(holderAD);
                break;
            }
        } else {
            // ListView passes back only a convertView of the same view type, so the tag cast
            // matches the holder class created for that type above.
            switch (type) {
            case LAYOUT_HOT:
            	holderHot = (ViewHolderHot)convertView.getTag();
                break;

            case LAYOUT_RISE:
            	holderRise = (ViewHolderRise)convertView.getTag();
                break;

            case LAYOUT_HOUSE:
            	holderHouse = (ViewHolderHouse)convertView.getTag();
                break;

            case LAYOUT_PIC:
            	holderPic = (ViewHolderPic)convertView.getTag();
                break;
                
            case LAYOUT_AD:
            	holderAD = (ViewHolderAD)convertView.getTag();
                break;
            }
        }
		
		switch (type) 
		{
		//热播推荐
		case LAYOUT_HOT:
				// The click handler below reads list.get(position) when the tap happens rather
				// than comic_item, so if the list is replaced in between, it reports whatever row
				// is at that position then.
				final WaitpageDetail.Comic comic_item = (WaitpageDetail.Comic) list.get(position);
				holderHot.mulu_title.setText(comic_item.title);
				holderHot.suggest_layout.setClickable(true);
				// Reports the section title as the module, with "simple" for new users and
				// "General" otherwise, and "male" only when sex_type is 1.
				holderHot.suggest_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PublicUtil.isNewUser())
						{
							if (sex_type == 1) {
								clickColumn((WaitpageDetail.Comic) list.get(position),
										((WaitpageDetail.Comic)list.get(position)).title,
										"simple", "male");
							} else {
								clickColumn((WaitpageDetail.Comic) list.get(position),
										((WaitpageDetail.Comic)list.get(position)).title,
										"simple", "female");
							}
						}
						else
						{
							if (sex_type == 1) {
								clickColumn((WaitpageDetail.Comic) list.get(position),
										((WaitpageDetail.Comic)list.get(position)).title,
										"General", "male");
							} else {
								clickColumn((WaitpageDetail.Comic) list.get(position),
										((WaitpageDetail.Comic)list.get(position)).title,
										"General", "female");
							}
						}

					}
				});

				// 可以横向滑动的列表
				LinearLayoutManager manager_one = new LinearLayoutManager(ctx);
				// Each bind gives the inner row a new horizontal LinearLayoutManager, replacing
				// the one from any earlier bind of this recycled view.
				manager_one.setOrientation(LinearLayoutManager.HORIZONTAL);
				holderHot.roll_list.setLayoutManager(manager_one);
				// The RollAdapter lives in the holder, so a recycled row reuses it. setList passes
				// the section items and this outer position, which RollAdapter keeps so it can
				// look up the section title on click.
				if (holderHot.adapter == null) {
					holderHot.adapter = new RollAdapter();
				}
				holderHot.adapter.setList(comic_item.data,position);
				holderHot.roll_list.setAdapter(holderHot.adapter);
				// setList on RollAdapter does not notify, so this call is what redraws the inner
				// row when the adapter was already attached.
				holderHot.adapter.notifyDataSetChanged();
			
			break;
			
		// 宅家开始期待的动漫
		case LAYOUT_RISE:
			final WaitpageDetail.Comic comic_item_two = (WaitpageDetail.Comic) list.get(position);
			// Only the first three items have slots. Extra items are skipped, and when there are
			// fewer than three, the remaining slots are not touched by this bind.
			int size_rise = comic_item_two.data.size();
			for (int j = 0; j < size_rise; j++) 
			{
				if (j == 0) {
					displayRise(holderRise.rise_layout1, holderRise.cover1, holderRise.wait_head1,holderRise.name1,holderRise.type1,
							holderRise.desc1, position, 0);
				}
				if (j == 1) {
					displayRise(holderRise.rise_layout2, holderRise.cover2, holderRise.wait_head2,holderRise.name2,holderRise.type2,
							holderRise.desc2, position, 1);
				}
				if (j == 2) {
					displayRise(holderRise.rise_layout3, holderRise.cover3, holderRise.wait_head3,holderRise.name3,holderRise.type3,
							holderRise.desc3, position, 2);
				}
			}
			holderRise.mulu_title.setText(((WaitpageDetail.Comic)list.get(position)).title);
			holderRise.suggest_layout.setClickable(true);
			holderRise.suggest_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PublicUtil.isNewUser())
					{
						if (sex_type == 1) {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"simple", "male");
						} else {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"simple", "female");
						}
					}
					else
					{
						if (sex_type == 1) {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"General", "male");
						} else {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"General", "female");
						}
					}
					
				}
			});

			break;
		// 各类动漫新家
		case LAYOUT_HOUSE:
			// Same reporting rule as the HOT header: "simple" or "General" by user status, and
			// "male" only for sex_type 1.
			final WaitpageDetail.Comic comic_item_three = (WaitpageDetail.Comic) list.get(position);
			holderHouse.suggest_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PublicUtil.isNewUser())
					{
						if (sex_type == 1) {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"simple", "male");
						} else {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"simple", "female");
						}
					}
					else
					{
						if (sex_type == 1) {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"General", "male");
						} else {
							clickColumn((WaitpageDetail.Comic) list.get(position),
									((WaitpageDetail.Comic)list.get(position)).title,
									"General", "female");
						}
					}
					
				}
			});
			// As with RISE, up to three items fill slots 1 to 3 in order, and items past the third
			// are not shown.
			int size_house = comic_item_three.data.size();
			for (int j = 0; j < size_house; j++) 
			{
				if (j == 0) {
					displayHouse(holderHouse.rise_layout1, holderHouse.cover1, holderHouse.wait_head1, holderHouse.title1,
							holderHouse.desc1,holderHouse.type1, position, 0);
				}
				if (j == 1) {
					displayHouse(holderHouse.rise_layout2, holderHouse.cover2, holderHouse.wait_head2,holderHouse.title2,
							holderHouse.desc2,holderHouse.type2, position, 1);
				}
				if (j == 2) {
					displayHouse(holderHouse.rise_layout3, holderHouse.cover3, holderHouse.wait_head3,holderHouse.title3,
							holderHouse.desc3,holderHouse.type3, position, 2);
				}

			}
			holderHouse.mulu_title.setText(((WaitpageDetail.Comic)list.get(position)).title);
			
			break;
			// 新饭推荐
		case LAYOUT_PIC:
			// Sizes the banner from the values computed in setList, such as 1080 × 216 on a 1080
			// px screen, with the top margin read again from the pacing dimension.
			LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(width_pic,
					height_pic);
			fp.topMargin = (int) ctx.getResources().getDimension(R.dimen.pacing);
			holderPic.cover.setLayoutParams(fp);
			final WaitpageDetail.Advice fine_item = (WaitpageDetail.Advice) list.get(position);
			// Only the first banner is shown; an empty data list throws IndexOutOfBoundsException
			// here.
			BannerDetail info = fine_item.data.get(0);
			ImageLoaderHelper.getLoader().loadImageWithDefalst(info.banner_url, holderPic.cover);
			holderPic.cover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Jumps to the banner target first, then reports the banner title with item
					// index 1.
					fine_item.data.get(0).startToJump(ctx);
					if (PublicUtil.isNewUser())
					{
						if (sex_type == 1) {
							MtaUtil.onWaitHomeV750(fine_item.data.get(0).bannerTitle, "0", "0",
									  "0", 1, "simple", "male");
						} else {
							MtaUtil.onWaitHomeV750(fine_item.data.get(0).bannerTitle, "0", "0",
									  "0", 1, "simple", "female");
						}
					}
					else
					{
						if (sex_type == 2) {
							MtaUtil.onWaitHomeV750(fine_item.data.get(0).bannerTitle, "0", "0",
									  "0", 1, "General", "male");
						} else {
							MtaUtil.onWaitHomeV750(fine_item.data.get(0).bannerTitle, "0", "0",
									  "0", 1, "General", "female");
						}
					}
					
				}
			});
			
			break;
		//广告
		case LAYOUT_AD:
			// Each bind hands the section banners to the holder's AdAdapter and redraws it, in the
			// same way as the HOT row.
			final WaitpageDetail.Advice ad_item = (WaitpageDetail.Advice) list.get(position);
			LinearLayoutManager manager_two = new LinearLayoutManager(ctx);
			manager_two.setOrientation(LinearLayoutManager.HORIZONTAL);
			holderAD.ad_list.setLayoutManager(manager_two);
			if (holderAD.adAdapter == null) {
				holderAD.adAdapter = new AdAdapter();
			}
			holderAD.adAdapter.setList(ad_item.data);
			holderAD.ad_list.setAdapter(holderAD.adAdapter);
			holderAD.adAdapter.notifyDataSetChanged();
			
			break;			
		default:
			break;
		}
		return convertView;
	}

	/**
	 * The holder keeps the inner RollAdapter, so it survives view recycling together with the
	 * RecyclerView.
	 */
	static class ViewHolderHot {
		ThemeImageView mulu_more;
		ThemeTextView mulu_title;
		ThemeRelativeLayoutClick suggest_layout;
		ThemeDivider view1;
		RollAdapter adapter;
		RecyclerView roll_list;
	}
	
	/**
	 * Three parallel slots, each made of a click area, a cover, a wait icon and three text views,
	 * filled by displayRise with j = 0, 1, 2.
	 */
	static class ViewHolderRise {
		ThemeTextView mulu_title;
		ThemeRelativeLayoutClick suggest_layout;
		ThemeImageView mulu_more;
		RelativeLayout rise_layout1;
		RelativeLayout rise_layout2;
		RelativeLayout rise_layout3;
		ThemeImageView cover1;
		ThemeImageView cover2;
		ThemeImageView cover3;
		ImageView wait_head1;
		ImageView wait_head2;
		ImageView wait_head3;
		ThemeTextView name1;
		ThemeTextView name2;
		ThemeTextView name3;
		ThemeTextView type1;
		ThemeTextView type2;
		ThemeTextView type3;
		ThemeTextView desc1;
		ThemeTextView desc2;
		ThemeTextView desc3;
	}
	
	/**
	 * Same shape as the RISE holder, but desc reads the author_desc views and type reads
	 * author_content, which is the reverse of the order displayHouse takes them in.
	 */
	static class ViewHolderHouse {
		TextView mulu_title;
		RelativeLayout suggest_layout;
		ImageView mulu_more;
		RelativeLayout rise_layout1;
		RelativeLayout rise_layout2;
		RelativeLayout rise_layout3;
		ThemeImageView cover1;
		ThemeImageView cover2;
		ThemeImageView cover3;
		ImageView wait_head1;
		ImageView wait_head2;
		ImageView wait_head3;
		ThemeTextView title1;
		ThemeTextView title2;
		ThemeTextView title3;
		ThemeTextView desc1;
		ThemeTextView desc2;
		ThemeTextView desc3;
		ThemeTextView type1;
		ThemeTextView type2;
		ThemeTextView type3;
	}
	
	static class ViewHolderPic {
		ThemeImageView cover;
	}
	
	static class ViewHolderAD {
		RecyclerView ad_list; //广告List
		AdAdapter adAdapter; //广告List
	}
	
	/**
	 * Fills slot j of section position. The null check guards only the cover load; the text and
	 * icon lines read data.get(j) directly. A tap goes to clickCover with the section and j. The
	 * wait icon shows only when wait_state is 2, and the intro text first passes through
	 * StringUtil.replaceSpecialChars.
	 */
	private void displayRise(RelativeLayout layout,ThemeImageView coverImg,ImageView wait_icon,
			ThemeTextView name,ThemeTextView type,ThemeTextView desc,final int position,final int j){
		final WaitpageDetail.Comic comicStructure = (WaitpageDetail.Comic) list.get(position);
		if (list.get(position) != null && comicStructure.data.get(j) != null) {
			
			ImageLoaderHelper.getLoader().loadImageWithDefalst(comicStructure.data.get(j).cover_url, coverImg);

		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCover(comicStructure,j);
			}
		});
		name.setText(((WaitpageDetail.Comic)list.get(position)).data.get(j).title);
		type.setText(((WaitpageDetail.Comic)list.get(position)).data.get(j).desc);
		
		if(((WaitpageDetail.Comic)list.get(position)).data.get(j).wait_state == 2 ){
			wait_icon.setVisibility(View.VISIBLE);
		} else {
			wait_icon.setVisibility(View.GONE);
		}
		desc.setText(StringUtil.replaceSpecialChars(((WaitpageDetail.Comic)list.get(position)).data.get(j).brief_intrd));
	}
	
	/**
	 * Like displayRise, but short_desc fills the desc view and the item desc fills the type view.
	 */
	private void displayHouse(RelativeLayout layout,ThemeImageView coverImg,ImageView wait_icon,
			ThemeTextView title,ThemeTextView desc,ThemeTextView type,final int position,final int j){
		
		final WaitpageDetail.Comic comicStructure = (WaitpageDetail.Comic) list.get(position);
		if (list.get(position) != null && comicStructure.data.get(j) != null) {
			
			ImageLoaderHelper.getLoader().loadImageWithDefalst(comicStructure.data.get(j).cover_url, coverImg);

		}
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCover(comicStructure,j);
			}
		});
		if(((WaitpageDetail.Comic)list.get(position)).data.get(j).wait_state == 2 ){
			wait_icon.setVisibility(View.VISIBLE);
		} else {
			wait_icon.setVisibility(View.GONE);
		}
		title.setText(((WaitpageDetail.Comic)list.get(position)).data.get(j).title);
		desc.setText(StringUtil.replaceSpecialChars(((WaitpageDetail.Comic)list.get(position)).data.get(j).short_desc));
		type.setText(((WaitpageDetail.Comic)list.get(position)).data.get(j).desc);
	}
	
	//点击推荐列
	private void clickColumn(WaitpageDetail.Comic comic,String module,String version, String gender){
		if(comic != null){
			UIHelper.showWaitMoreListActivity(ctx, comic.home_more_flag, comic.title);
			if (PublicUtil.isNewUser())
			{
				if (sex_type == 1) {
					MtaUtil.onWaitHomeV750(module, "0", "0", "0", -1, version,gender);
				} else {
					MtaUtil.onWaitHomeV750(module, "0", "0", "0", -1, version,gender);
				}
			}
			else
			{
				if (sex_type == 2) {
					MtaUtil.onWaitHomeV750(module, "0", "0", "0", -1, version,gender);
				} else {
					MtaUtil.onWaitHomeV750(module, "0", "0", "0", -1, version,gender);
				}
			}
			
		}
	}
	//点击封面
	private View getCardView(int position, ViewGroup parent) {
		Object item = cards.get(position);
		if (item instanceof CardActivity) {
			CardActivity card = (CardActivity) item;
			ItemWaitActivityBinding row = ItemWaitActivityBinding.inflate(inflater, parent, false);
			row.title.setText(card.card_title);
			row.desc.setText(card.card_desc);
			row.btnText.setText(card.button_desc);
			// A null or empty image list leaves the cover as the layout shows it; otherwise the
			// first URL is loaded.
			if (card.card_img != null && !card.card_img.isEmpty()) {
				ImageLoaderHelper.getLoader().loadImageWithDefalst(card.card_img.get(0), row.cover);
			}
			return row.getRoot();
		}
		if (item instanceof CardComic) {
			CardComic comic = (CardComic) item;
			ItemWaitComicBinding row = ItemWaitComicBinding.inflate(inflater, parent, false);
			row.title.setText(comic.card_title);
			row.desc.setText(comic.card_desc);
			ImageLoaderHelper.getLoader().loadImageWithDefalst(comic.card_img, row.cover);
			return row.getRoot();
		}
		if ("title".equals(item)) {
			return ItemWaitTitleBinding.inflate(inflater, parent, false).getRoot();
		}
		// the background picture's place: the page shows the picture itself behind the list
		View space = new View(ctx);
		// Children of a ListView take AbsListView.LayoutParams; the height comes from a dimension
		// resource, truncated to whole pixels.
		space.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) ctx.getResources().getDimension(R.dimen.wait_top_image_height)));
		return space;
	}

	/**
	 * Returns at once when UIHelper.preventViolenceClick reports false or the section is null. The
	 * detail page opens only when item_id is below data.size(). The report then sends the section
	 * title, that item's comic id and item_id as the position.
	 */
	public void clickCover(WaitpageDetail.Comic comic,int item_id) {
		if (!UIHelper.preventViolenceClick()) {
			return;
		}
		if (comic == null) {
			return;
		}

		if(item_id < comic.data.size()){
			UIHelper.showComicDetailActivity(ctx, String.valueOf(comic.data.get(item_id).comic_id),comic.data.get(item_id).trace_id,23);
		}
		if (PublicUtil.isNewUser())
		{
			if (sex_type == 1) {
				MtaUtil.onWaitHomeV750(comic.title, comic.data.get(item_id).comic_id, "0",
						  "0", item_id, "simple", "male");
			} else {
				MtaUtil.onWaitHomeV750(comic.title, comic.data.get(item_id).comic_id, "0",
						  "0", item_id, "simple", "female");
			}
		}
		else
		{
			if (sex_type == 2) {
				MtaUtil.onWaitHomeV750(comic.title, comic.data.get(item_id).comic_id, "0",
						  "0", item_id, "General", "male");
			} else {
				MtaUtil.onWaitHomeV750(comic.title, comic.data.get(item_id).comic_id, "0",
						  "0", item_id, "General", "female");
			}
		}
		
	}
	
  //热播动漫推荐
    private class RollAdapter extends RecyclerView.Adapter<RollAdapter.RollHolder> {
    	/**
    	 * Items of one HOT section's horizontal row, replaced by reference in setList.
    	 */
    	private ArrayList<WaitpageDetail.ComicContent> arraylist = new ArrayList<WaitpageDetail.ComicContent>();

    	/**
    	 * Index of the owning section in the outer list; the click handler uses it to fetch the
    	 * section title.
    	 */
    	int pos = 0;

    	/**
    	 * Does not notify; the caller calls notifyDataSetChanged after setAdapter.
    	 */
    	public void setList(ArrayList<WaitpageDetail.ComicContent> list_, int pos_) {
    		arraylist = list_;

    		pos = pos_;
    	}

    	@Override
    	public RollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    		// Inflated against parent with attachToRoot false, so the item layout params from the
    		// XML apply and RecyclerView does the attaching.
    		View view = LayoutInflater.from(ctx).inflate(R.layout.item_wait_roll, parent, false);
    		RollHolder holder = new RollHolder(view);
    		return holder;
    	}

    	/**
    	 * Looks up the item's views once per holder; the fields are public so that
    	 * onBindViewHolder can fill them.
    	 */
    	public class RollHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    		public ThemeImageView cover;
    		public ThemeImageView wait_flag;
    		public ThemeImageView wait_head;
    		public TextView name;
    		public TextView description;
    		public TextView hot;

    		public RollHolder(View itemView) {
    			super(itemView);
    			cover = (ThemeImageView) itemView.findViewById(R.id.talent_cover);
    			wait_flag = (ThemeImageView) itemView.findViewById(R.id.wait_flag);
    			wait_head = (ThemeImageView) itemView.findViewById(R.id.wait_head);
    			name = (TextView) itemView.findViewById(R.id.talent_name);
    			description = (TextView) itemView.findViewById(R.id.talent_description);
    			hot = (TextView) itemView.findViewById(R.id.talent_hot);
    		}

    		@Override
    		public void onClick(View v) {

    		}
    	}

    	@Override
    	public void onBindViewHolder(RollHolder holder, final int position) {
    		// Positions outside the current items leave the holder as it was.
    		if (position < 0 || position >= arraylist.size()) {
    			return;
    		}

    		final WaitpageDetail.ComicContent info = arraylist.get(position);
    		holder.name.setText(info.title);
    		holder.description.setText( info.desc);
    		ImageLoaderHelper.getLoader().loadImageWithDefalst(info.cover_url, holder.cover);

    		// icon_type 2 shows the flag, and wait_state 2 shows the head icon; other values hide
    		// each of them.
    		if(info.icon_type == 2){
    			holder.wait_flag.setVisibility(View.VISIBLE);
    		} else {
    			holder.wait_flag.setVisibility(View.GONE);
    		}
    		if(info.wait_state == 2 ){
    			holder.wait_head.setVisibility(View.VISIBLE);
    		} else {
    			holder.wait_head.setVisibility(View.GONE);
    		}
    		// A missing or empty count hides the label. Otherwise the text is parsed with
    		// Long.valueOf, so a non-numeric value throws NumberFormatException, and the number is
    		// shown through StringUtil.numToChinese.
    		if(info.pgv_count != null && !info.pgv_count.equals("")){
    			holder.hot.setVisibility(View.VISIBLE);
    			holder.hot.setText("人气 " + StringUtil.numToChinese(Long.valueOf(info.pgv_count)));
    		} else {
    			holder.hot.setVisibility(View.GONE);
    		}
    		// 记录所属栏目在列表中的位置，供点击统计使用
    		holder.cover.setTag(R.id.talent_cover, pos);
    		holder.cover.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// Reads the section index back from the cover tag and uses it to find the
    				// section title in the outer list. The captured position is the item's index
    				// inside this row, and it is reported as the position.
    				final int posi = (Integer)v.getTag(R.id.talent_cover);
    				UIHelper.showComicDetailActivity(ctx, String.valueOf(info.comic_id),23);
    				if (PublicUtil.isNewUser())
    				{
    					if (sex_type == 1) {
    						MtaUtil.onWaitHomeV750(((WaitpageDetail.Comic) list.get(posi)).title, info.comic_id, "0",
    								  "0", position, "simple", "male");
    					} else {
    						MtaUtil.onWaitHomeV750(((WaitpageDetail.Comic) list.get(posi)).title, info.comic_id, "0",
    								  "0", position, "simple", "female");
    					}
    				}
    				else
    				{
    					if (sex_type == 2) {
    						MtaUtil.onWaitHomeV750(((WaitpageDetail.Comic) list.get(posi)).title, info.comic_id, "0",
    								  "0", position, "General", "male");
    					} else {
    						MtaUtil.onWaitHomeV750(((WaitpageDetail.Comic) list.get(posi)).title, info.comic_id, "0",
    								  "0", position, "General", "female");
    					}
    				}
    				
    			}
    		});
    	}

    	@Override
    	public int getItemCount() {
    		// A null list from setList counts as zero items.
    		return arraylist == null ? 0 : arraylist.size();
    	}
    }
    
    //广告
    private class AdAdapter extends RecyclerView.Adapter<AdAdapter.RollHolder> {
    	/**
    	 * Banners of one AD section, replaced by reference in setList, which does not notify.
    	 */
    	private ArrayList<BannerDetail> roll_list = new ArrayList<BannerDetail>();

    	public void setList(ArrayList<BannerDetail> list_) {
    		roll_list = list_;
    	}

    	public class RollHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    		public ThemeImageView cover;

    		public RollHolder(View itemView) {
    			super(itemView);
    			cover = (ThemeImageView) itemView.findViewById(R.id.talent_cover);
    		}

    		@Override
    		public void onClick(View v) {

    		}

    	}

    	@Override
    	public AdAdapter.RollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    		// With a null root the item XML's root layout_ attributes are not applied, so
    		// RecyclerView gives the item default layout params.
    		View view = LayoutInflater.from(ctx).inflate(R.layout.item_wait_ad, null);
    		AdAdapter.RollHolder holder = new AdAdapter.RollHolder(view);
    		return holder;
    	}

    	@Override
    	public void onBindViewHolder(AdAdapter.RollHolder holder, final int position) {
    		// No bounds check here. A tap jumps to the banner target, then reports the banner
    		// title with this item's index in the row.
    		final BannerDetail info = roll_list.get(position);
    		ImageLoaderHelper.getLoader().loadImageWithDefalst(info.banner_url, holder.cover);
    		holder.cover.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				info.startToJump(ctx);
    				if (PublicUtil.isNewUser())
    				{
    					if (sex_type == 1) {
    						MtaUtil.onWaitHomeV750(info.bannerTitle, "0", "0",
    								  "0", position, "simple", "male");
    					} else {
    						MtaUtil.onWaitHomeV750(info.bannerTitle, "0", "0",
    								  "0", position, "simple", "female");
    					}
    				}
    				else
    				{
    					if (sex_type == 2) {
    						MtaUtil.onWaitHomeV750(info.bannerTitle, "0", "0",
    								  "0", position, "General", "male");
    					} else {
    						MtaUtil.onWaitHomeV750(info.bannerTitle, "0", "0",
    								  "0", position, "General", "female");
    					}
    				}
    			}
    		});
    	}

    	@Override
    	public int getItemCount() {
    		// A null list from setList counts as zero items.
    		return roll_list == null ? 0 : roll_list.size();
    	}
    }
}
