/*
 * Binds a list of ReadHistory entries to bookshelf rows that show a cover, an update badge, a
 * title, the latest update chapter and how far the user has read. Rows reuse a
 * ReadHistoryViewHolder kept in the view tag. The badge count comes from CheckComicUpdateService,
 * and reading progress is fetched again from BookDao for each row instead of being read from the
 * list item. The context must be a MainActivity, because its image loader is used for covers.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ReadHistory;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.fragment.BookShelfMainFragment;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.service.CheckComicUpdateService;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.view.RemoteImageView;

import java.util.List;

public class BookShelfReadHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<ReadHistory> readHistories;
	private BookShelfMainFragment bookShelfMainFragment;

	public BookShelfReadHistoryAdapter(Context context, List<ReadHistory> readHistories, BookShelfMainFragment bookShelfMainFragment) {
		this.mContext = context;
		this.readHistories = readHistories;
		this.bookShelfMainFragment = bookShelfMainFragment;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null; its size is read directly.
		return readHistories.size();
	}

	@Override
	public Object getItem(int position) {
		return readHistories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReadHistoryViewHolder holder;
		// Only a null convertView triggers inflation, so recycled views are expected to carry a
		// ReadHistoryViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bookshelf_listview, parent, false);
			holder = new ReadHistoryViewHolder();

			holder.bookshelf_bookcover = (RemoteImageView) convertView.findViewById(R.id.bookshelf_bookcover);
			holder.update_notification = (TextView) convertView.findViewById(R.id.update_notification);
			holder.bookshelf_bookname = (TextView) convertView.findViewById(R.id.bookshelf_bookname);
			holder.bookshelf_bookname_updatechapter = (TextView) convertView.findViewById(R.id.bookshelf_bookname_updatechapter);
			holder.bookshelf_bookname_readchapter = (TextView) convertView.findViewById(R.id.bookshelf_bookname_readchapter);
			holder.continue_reading = (TextView) convertView.findViewById(R.id.continue_reading);

			convertView.setTag(holder);
		} else {
			holder = (ReadHistoryViewHolder) convertView.getTag();
		}

		((MainActivity) mContext).imageLoader.displayImage(readHistories.get(position).getCoverUrl(), holder.bookshelf_bookcover, ComicApplication.options, null);
		
		
		// The badge shows the pending update count, for example "2", when it is above zero;
		// INVISIBLE hides it but keeps its space in the layout.
		if (CheckComicUpdateService.getUpdateCount(readHistories.get(position).getId())>0) {
			holder.update_notification.setVisibility(View.VISIBLE);
			holder.update_notification.setText(""+CheckComicUpdateService.getUpdateCount(readHistories.get(position).getId()));
		} else {
			holder.update_notification.setVisibility(View.INVISIBLE);
		}
		holder.bookshelf_bookname.setText(readHistories.get(position).getTitle());
		// A latest-update count of 0 or less removes the line from the layout entirely.
		if (readHistories.get(position).getLastUpdateCount() <= 0) {
			holder.bookshelf_bookname_updatechapter.setVisibility(View.GONE);
		} else {
			holder.bookshelf_bookname_updatechapter.setText(mContext.getResources().getString(R.string.last_update_chapter, readHistories.get(position).getLastUpdateCount()));
			holder.bookshelf_bookname_updatechapter.setVisibility(View.VISIBLE);
		}

		// A null result means no stored history for this id, and the row shows read_history_no.
		ReadHistory history = BookDao.getInstance().getReadHistory(readHistories.get(position).getId());
		if (history == null) {
			holder.bookshelf_bookname_readchapter.setText(mContext.getResources().getString(R.string.read_history_no));
		} else {
			holder.bookshelf_bookname_readchapter.setText(mContext.getResources().getString(R.string.read_history_chapter, history.getLastReadChapterName()) + "话");
		}
		// The position is stored in the tag so the click listener can read which row was tapped.
		holder.continue_reading.setTag(Integer.valueOf(position));
		holder.continue_reading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int index = (Integer)v.getTag();
				
			}
		});

		return convertView;
	}

	class ReadHistoryViewHolder {
		RemoteImageView bookshelf_bookcover;
		TextView update_notification;
		TextView bookshelf_bookname;
		TextView bookshelf_bookname_updatechapter; // 最新更新
		TextView bookshelf_bookname_readchapter; // 阅读到第几话
		TextView continue_reading; 				// 继续阅读
	}
	

}
