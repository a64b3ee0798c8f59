/*
 * Lays out discovery books two per row: row r fills its left and right slots through
 * setDiscoveryBook from list indices 2r and 2r+1. getCount rounds the book count up to whole rows.
 * A slot past the end of the list is made invisible, not gone, so it keeps its space in the row.
 * Tapping a filled slot logs the tap and opens PoiMetaListActivity with that book's ids, ip and
 * title as extras. Rows themselves are never enabled, so only the per-slot click listeners react.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.DiscoveryComicBook;
import com.qq.ac.android.share.PoiMetaListActivity;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.util.StringUtil;

public class DiscoveryAdapter extends ArrayListAdapter<DiscoveryComicBook> {

	/**
	 * Books per row. getCount divides by this value, but getView always fills exactly two slots,
	 * at indices 2r and 2r+1.
	 */
	public static final int NUM_PER_LINE = 2;
	private int text_width_without_update;// 文本宽度(无更新标志)
	private int text_width_with_update;// 文本宽度(有更新标志)
	private BaseActivity activity;

	public DiscoveryAdapter(BaseActivity activity, ListView listView) {
		super(activity, listView);
		this.activity = activity;
		// Maximum title widths are half the screen without the update tag and a third with it,
		// leaving room for the tag. On a 1080-pixel-wide display that is 540 and 360 pixels.
		text_width_without_update = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
		text_width_with_update = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.discovery_list_item, parent, false);
			convertView.setTag(holder);

			holder.book_item_1 = (LinearLayout) convertView.findViewById(R.id.book_item_1);
			holder.book_name_1 = (TextView) convertView.findViewById(R.id.book_name_1);
			holder.update_tag_1 = (TextView) convertView.findViewById(R.id.update_tag_1);
			holder.update_chapter_1 = (TextView) convertView.findViewById(R.id.update_chapter_1);
			holder.update_time_1 = (TextView) convertView.findViewById(R.id.update_time_1);

			holder.book_item_2 = (LinearLayout) convertView.findViewById(R.id.book_item_2);
			holder.update_tag_2 = (TextView) convertView.findViewById(R.id.update_tag_2);
			holder.book_name_2 = (TextView) convertView.findViewById(R.id.book_name_2);
			holder.update_chapter_2 = (TextView) convertView.findViewById(R.id.update_chapter_2);
			holder.update_time_2 = (TextView) convertView.findViewById(R.id.update_time_2);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, row 2 shows books 4 and 5; with only 5 books, index 5 is past the end and
		// that slot is hidden.
		setDiscoveryBook(holder.book_item_1, holder.book_name_1, holder.update_tag_1, holder.update_chapter_1,
				holder.update_time_1, position * 2);
		setDiscoveryBook(holder.book_item_2, holder.book_name_2, holder.update_tag_2, holder.update_chapter_2,
				holder.update_time_2, position * 2 + 1);

		return convertView;
	}

	private void setDiscoveryBook(LinearLayout book_item, TextView book_name, TextView update_tag,
			TextView update_chapter, TextView update_time, final int position) {
		// Here position is a book index, not a row index; any index at or past the list size hides
		// the slot.
		if (position < list.size()) {
			DiscoveryComicBook book = getItem(position);
			book_name.setText(book.getPack_title());
			// An update flag of "2" shows the update tag and narrows the title so that both fit.
			if ("2".equals(book.getUpdate_flag())) {
				update_tag.setVisibility(View.VISIBLE);
				book_name.setMaxWidth(text_width_with_update);
			} else {
				update_tag.setVisibility(View.GONE);
				book_name.setMaxWidth(text_width_without_update);
			}
			update_chapter.setText(context.getString(R.string.chapter_update_to, book.getLast_seqno()));
			update_time.setText(context.getString(R.string.last_update_time,
					StringUtil.getUpdateTime(book.getUpdate_time())));
			book_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click reads list.get(position) when tapped, not the book bound now, so
					// it uses the list contents at click time.
					MtaUtil.onDiscovery(context, list.get(position).getPack_title());
					
					Intent _intent = new Intent(context, PoiMetaListActivity.class);
                    _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    _intent.putExtra("STR_MSG_POI_ID", list.get(position).getPoi_id());
                    _intent.putExtra("STR_MSG_POI_IP", list.get(position).getIp());
                    _intent.putExtra("STR_MSG_POI_NAME", list.get(position).getPack_title());
                    _intent.putExtra("STR_MSG_PACK_ID", list.get(position).getPack_id());
                    context.startActivity(_intent);
				}
			});
			book_item.setVisibility(View.VISIBLE);
			changeBackground(book_item, position);
		} else {
			book_item.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * 每行显示NUM_PER_LINE本，行数向上取整
	 */
	@Override
	public int getCount() {
		// Rounds up: 5 books give (5 + 1) / 2 = 3 rows, 4 books give 2, and a null list gives 0.
		return null == list ? 0 : (list.size() + NUM_PER_LINE - 1) / NUM_PER_LINE;
	}

	@Override
	public DiscoveryComicBook getItem(int position) {
		// Takes a book index, as setDiscoveryBook uses it, not a row index. It returns null only
		// when the list is null or empty.
		return CollectionUtil.isNullOrEmpty(list) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		LinearLayout book_item_1, book_item_2;
		TextView update_tag_1, update_tag_2;
		TextView book_name_1, book_name_2;
		TextView update_chapter_1, update_chapter_2;
		TextView update_time_1, update_time_2;
	}
	
	/**
	 * Picks a background by book index in pairs, so both books of a row share it. Indices 0–1 use
	 * the first drawable, 2–3 the second, and so on up to 14–15 with the eighth. Every index from
	 * 16 on uses the ninth.
	 */
	private void changeBackground(LinearLayout discovery_item, int position) {
		switch (position) {
		case 0:
		case 1:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_1));
			break;
		case 2:
		case 3:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_2));
			break;
		case 4:
		case 5:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_3));
			break;
		case 6:
		case 7:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_4));
			break;
		case 8:
		case 9:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_5));
			break;
		case 10:
		case 11:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_6));
			break;
		case 12:
		case 13:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_7));
			break;
		case 14:
		case 15:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_8));
			break;
		default:
			discovery_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.discovery_item_9));
			break;
		}
	}
}
