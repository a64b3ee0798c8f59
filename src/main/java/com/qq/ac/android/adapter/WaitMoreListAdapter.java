/*
 * Binds a list of comics to list-view rows and opens a comic when a row or its quick-read button
 * is tapped. getView fills each row with the cover, a shortened title, popularity and a brief
 * intro. It shows a head marker only for comics whose waitState is 2. Each row and its button get
 * a ComicTouchListener that acts when the finger lifts: the row opens the detail screen, and the
 * button opens the reader at the last-read place or at sequence 1. Each tap also logs analytics
 * that include the title and tip, so setTitle and setTip should be called before rows are tapped.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

import java.util.ArrayList;
import java.util.List;

public class WaitMoreListAdapter extends BaseAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty default with the caller's list, which may be null.
	 */
	private List<Comic> list = new ArrayList<Comic>();
	private String title;
	private String category_key;
    private String tip;
	
	/**
	 * The caller's list is kept, not copied, so later edits to it show once the adapter is
	 * refreshed.
	 */
	public WaitMoreListAdapter(Activity _activity, List<Comic> classify_list) {
		activity = _activity;
		inflater = LayoutInflater.from(activity);
		this.list = classify_list;
	}
	
	/**
	 * Returns the same list instance the adapter renders, as a raw List.
	 */
	public List getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row of a null list.
		if(list == null || list.isEmpty()){
			return 0 ;
		}
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when items are inserted or
		// removed.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		WaitMoreListAdapter.ViewHolder vh = null;
		// A recycled view is reused only if it carries a ViewHolder tag. Otherwise the row is
		// inflated without attaching it, because the list view attaches rows itself.
		if(view == null || view.getTag() == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.item_comic_more_list, viewGroup, false);
			vh.item = (VerticalList) view.findViewById(R.id.item);
			vh.wait_head = (ImageView) view.findViewById(R.id.wait_head);
			view.setTag(vh);
			
		} else {
			vh = (ViewHolder) view.getTag();
		}
		
		Comic comic = (Comic) getItem(position);
		// The author is left out of the row. Titles longer than 8 characters are cut to the first
		// 7 plus "...". For example, a 10-character title shows 7 characters and the ellipsis.
		vh.item.setMsg(comic.getTitle().length() <= 8? comic.getTitle():(comic.getTitle().substring(0, 7) + "..."),
				null, "人气：" + StringUtil.getCoutUnit(comic.getPopularity()), comic.briefIntrd, null);
		// Every row gets the same quick-read icon and label.
		vh.item.setButton(R.drawable.icon_quick_read, "速看");
		
		// Any waitState other than 2 hides the marker explicitly, so a recycled row does not keep
		// an earlier comic's marker.
		if(comic != null && comic.waitState == 2){
			vh.wait_head.setVisibility(View.VISIBLE) ; 
		}else{
			vh.wait_head.setVisibility(View.GONE) ;
		}
		
		ImageLoaderHelper.getLoader().loadImageWithDefalst(comic.getCoverUrl(), vh.item.getCover());
        // New listeners are set on every bind, so a recycled row never acts on the comic it showed
        // before.
        view.setOnTouchListener(new ComicTouchListener(comic,false));
        vh.item.getButton().setOnTouchListener(new ComicTouchListener(comic,true));
		return view;
	}
	
	private static class ViewHolder {
		VerticalList item;
		ImageView wait_head;
	}
	
	/**
	 * The listener is an inner class so it can read activity, title and tip from the adapter.
	 */
	class ComicTouchListener implements View.OnTouchListener {
        private Comic comic;
        private boolean readClick = false;

        ComicTouchListener(Comic _comic, boolean isRead){
            comic = _comic;
            readClick = isRead;
        }

        /**
         * Only ACTION_UP triggers an action. Returning true for every event consumes ACTION_DOWN,
         * and that is what lets the later ACTION_UP reach this listener.
         */
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    if(readClick){
                        // The history lookup needs a numeric id, so a non-numeric comic id throws
                        // NumberFormatException here.
                        History temp_history = ComicHistoryFacade.getHistory(Integer.parseInt(comic.getId()));
                        if(temp_history != null){
                            // Resumes at the stored chapter, with the last-read sequence number
                            // passed as a string.
                            ComicReaderHelper.startComicReaderOrDownload(activity, comic.getId(), temp_history.getChapterId(),
                                    String.valueOf(temp_history.getLastReadSeqno()), true, null, null);
                        }else{
                            // With no history, no chapter is given and reading starts at sequence
                            // "1".
                            ComicReaderHelper.startComicReaderOrDownload(activity, comic.getId(), null, "1", true, null, null);
                        }
                        //漫画数据收集
                        MtaUtil.OnMoreV500("全部", "全部", null, null,
                                "速看",comic.getId()+"_"+comic.title+"_"+title);
                        // The same tap is logged twice, once under "全部" and once under the page
                        // title. The label is id_comicTitle_pageTitle, so an unset title appears
                        // as "null".
                        MtaUtil.OnMoreV500(title, title, null, null,
                                "速看",comic.getId()+"_"+comic.title+"_"+title);
                        //更多页点击统计
                        MtaUtil.OnMoreForWaitClickV750(comic.getId(),title,tip,"速看");
                    }else{
                        // Opens the detail screen for this comic, passing the constant 14 to
                        // UIHelper.
                        UIHelper.showComicDetailActivity(activity, comic.getId(), 14) ;
                        //漫画数据收集
                        MtaUtil.OnMoreV500("全部", "全部", null, null,
                                "作品详情",comic.getId()+"_"+comic.title+"_"+title);
                        MtaUtil.OnMoreV500(title, title, null, null,
                                "作品详情",comic.getId()+"_"+comic.title+"_"+title);
                        //更多页点击统计
                        MtaUtil.OnMoreForWaitClickV750(comic.getId(),title,tip,"作品详情");
                    }
                    break;
            }
            return true;
        }
    }

	/**
	 * The title is used only in analytics labels, not in the rows.
	 */
	public void setTitle( String title ){
		this.title = title ;
	}
	
	public void setKey(String category_key) {
		this.category_key = category_key;
		
	}
	
	/**
	 * The tip is sent with each quick-read and detail tap event.
	 */
	public void setTip( String tip ){
	    this.tip = tip ;
    }
}
