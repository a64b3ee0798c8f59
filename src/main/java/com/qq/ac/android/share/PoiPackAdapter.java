/*
 * Backs a ListView of downloadable packs served from one host ip, with two click modes that swap
 * the list's item-click listener. In normal mode a click logs the event, then either opens a
 * detail screen for packs of type "2" or queues a file download, and in both cases sends a count
 * request. In multiple mode a click toggles the item in a selection set that getView reads to draw
 * checkboxes, and each change reports the new count to the listener. Callers switch modes through
 * setMultipleMode, which rebinds the click listener and clears the selection when the mode really
 * changes.
 */
package com.qq.ac.android.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Sets;
import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.view.skin.SkinImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PoiPackAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<PackInfo> list;
	private String ip;
	/**
	 * Holds the selected packs; only entries still present in list count toward the reported
	 * totals and pack ids.
	 */
	private Set<PackInfo> selectedSet;
	private ListView listView;
	OnPoiPackReportSelectListener listener;
	// 是否多选模式的标志
	private boolean isMultipleMode = false;
	/**
	 * Last click time in milliseconds per pack, used to drop repeated download clicks.
	 */
	private HashMap<PackInfo, Long> clickRecords;
	
	public PoiPackAdapter(Context con, List<PackInfo> list, ListView listView, OnPoiPackReportSelectListener listener, String ip) {
		this.context = con;
		inflater = LayoutInflater.from(con);
		this.list = list;
		this.listView = listView;
		this.listener = listener;
		this.ip = ip;
		
		selectedSet = Sets.newHashSet();
		clickRecords = new HashMap<PackInfo, Long>();
		// Field initializers have run before this body, so the normal-mode listener already
		// exists; from here on the adapter handles the list view's clicks.
		this.listView.setOnItemClickListener(onItemClickListener);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_poi_pack, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.zip_name);
			holder.zipSize = (TextView) convertView.findViewById(R.id.zip_size);
			holder.download = (ImageView) convertView.findViewById(R.id.download);
			// Keeps the drawable inflated with the layout, so a recycled row that showed the share
			// arrow can be restored.
			holder.defaultDownload = holder.download.getDrawable();
			holder.cb = (SkinImageView) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PackInfo item = list.get(position);
		//ZIP名字
		holder.title.setText(item.getTitle());
		//下载按钮
		if("2".equals(item.getPack_type())){
			holder.download.setImageResource(R.drawable.share_arrow);
			holder.zipSize.setVisibility(View.GONE);
		} else {
			holder.download.setImageDrawable(holder.defaultDownload);
			holder.zipSize.setVisibility(View.VISIBLE);
		}
		//ZIP大小
		try{
			holder.zipSize.setText(FileUtil.formatFileSize(Long.parseLong(item.getPack_size())));
		} catch (Exception e) {
			// A missing or non-numeric size leaves the text empty instead of failing the row.
			holder.zipSize.setText("");
		}
		
		// Checkbox state comes only from selectedSet, so each change to the set must be followed
		// by notifyDataSetChanged.
		if(isMultipleMode) {
			holder.cb.setVisibility(View.VISIBLE);
			holder.download.setVisibility(View.GONE);
			if(selectedSet.contains(item)) {
				holder.cb.setImageResource(R.drawable.share_checkbox_on);
			} else {
				holder.cb.setImageResource(R.drawable.share_checkbox_off);
			}
		} else {
			holder.download.setVisibility(View.VISIBLE);
			holder.cb.setVisibility(View.GONE);
			// Resets the image so a recycled row carries no stale checked mark into a later switch
			// to multiple mode.
			holder.cb.setImageResource(R.drawable.share_checkbox_off);
		}
		return convertView;
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MtaUtil.onShareDetail(context, ip, list.get(position).getTitle(), DeviceManager.getInstance().getVersionName());
			if("2".equals(list.get(position).getPack_type())){
				Intent _intent = new Intent(context, PoiMetaListActivity.class);
				// Android requires this flag to start an activity from a context that is not an
				// activity.
				_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				_intent.putExtra("STR_MSG_POI_ID", list.get(position).getPoi_id());
				_intent.putExtra("STR_MSG_POI_IP", ip);
				_intent.putExtra("STR_MSG_POI_NAME", list.get(position).getTitle());
				_intent.putExtra("STR_MSG_PACK_ID", list.get(position).getPack_id());
				context.startActivity(_intent);
			} else {
				performDownload(list.get(position));
			}
			// Runs after either branch, so opening the detail screen also sends the count request,
			// as does a click dropped by the repeat guard.
			performPackCount(list.get(position));
		}
	};
	
	private AdapterView.OnItemClickListener onReportItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The id equals the position, because getItemId returns the position.
			PackInfo info = list.get((int) id);
			if(isMultipleMode) {
				if(selectedSet.contains(info)) {
					selectedSet.remove(info);
				} else {
					selectedSet.add(info);
				}
				// Redraws the checkboxes first, then reports the count, so a click on a selected
				// pack lowers it by one.
				notifyDataSetChanged();
				listener.onSelectedCountChanged(getReprotSelectNum());
			}
		}
		
	};

	public static class ViewHolder {
		TextView title;
		TextView zipSize;
		ImageView download;
		Drawable defaultDownload;
		SkinImageView cb;
	}
	
	/**
	 * 下载
	 */
	private void performDownload(PackInfo item) {
		// 3秒内重复点击同一项则忽略
		if (clickRecords.containsKey(item)
				&& (System.currentTimeMillis() - clickRecords.get(item)) < 3000) {
			// The timestamp is refreshed even on an ignored click, so the window slides: clicks at
			// 0, 2000 and 4000 ms start one download, since each later click comes under 3000 ms
			// after the one before.
			clickRecords.put(item, System.currentTimeMillis());
			return;
		}

		clickRecords.put(item, System.currentTimeMillis());

		String downloadFileName = item.getTitle();
		String fileName = downloadFileName;

		boolean isExisted = false;
		int count = 0;
		// Probes the title, then title(1), title(2) and so on until a name has no local record for
		// this md5.
		while (LocalDownLoadChapterDao.getInstance().isChapterDownloaded(
				new LocalDownDetailId(fileName, item.getMd5()))) {
			isExisted = true;

			count = count + 1;
			fileName = downloadFileName + "(" + count + ")";
		}

		// Any earlier record under the plain title shows a reminder and stops here, so a download
		// that does start always uses the plain title as its file name.
		if (isExisted) {
			Toast.makeText(context, R.string.download_reminder_1,
					Toast.LENGTH_SHORT).show();
			return;
		}

		final int port = getPort();

		// A pack size that does not parse as an int starts no download.
		int fileLength;
		try {
			// A size that fits a long but not an int, such as 3000000000, still shows in the row
			// through getView but ends here.
			fileLength = Integer.parseInt(item.getPack_size());
		} catch (NumberFormatException e) {
			return;
		}
		startDownload(
				new LocalDownDetailId(ip, port, downloadFileName, fileName,
						item.getMd5()), fileLength);
	}
	
	/**
	 * 开始下载
	 */
	private void startDownload(final LocalDownDetailId detailId,
			final int fileLength) {

		// The database insert and the download start run off the calling thread, insert first; the
		// toast below shows at once, without waiting for them.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int saveLocation = getSaveLocation();
				LocalDownLoadChapterDao.getInstance().add(
						new LocalDownloadChapter(detailId, fileLength, 0L, 0,
								saveLocation));
				
				LocalDownloadManager.getInstance().download(
						new LocalDownloadChapter(detailId, fileLength, 0L, 0,
								saveLocation));
				
				// Starts the retry count for this file at zero, keyed by its full file name.
				LocalDownloadManager.getInstance().countReconnect.put(detailId.getFileFullName(), 0);
			}
		}).start();

		Toast.makeText(context, R.string.download_reminder, Toast.LENGTH_SHORT)
				.show();
	}
	
	/**
	 * 统计ZIP下载次数
	 */
	private void performPackCount(PackInfo item) {
		// Reports the click to the server; the response goes to a listener held on the pack list
		// activity class.
		RequestManager.getInstance().startRequest(
				PoiPackListActivity.onCountResponseListener,
				new PackCountRequest(item.getPoi_id(), item.getPack_id(),
						DeviceManager.getInstance().getVersionName()));
	}
	
	private int getPort() {
		return 8086;
	}
	
	private int getSaveLocation() {
		// Returns 0 when the SD card is ready and 1 otherwise; the value is stored in each new
		// download record.
		int saveLocation = 0;
		if (!com.qq.ac.android.util.FileUtil.isSDCardReady()) {
			saveLocation = 1;
		}

		return saveLocation;
	}
	
	public void setMultipleMode(boolean isMultipleMode) {
		// Selection is cleared only on an actual mode change, and the listener is not told that
		// the count dropped to zero.
		if(this.isMultipleMode != isMultipleMode) {
			this.isMultipleMode = isMultipleMode;
			selectedSet.clear();
			notifyDataSetChanged();
		}
		// Rebinds the click handler on every call, even when the mode is unchanged.
		if(isMultipleMode) {
			listView.setOnItemClickListener(onReportItemClickListener);
		} else {
			listView.setOnItemClickListener(onItemClickListener);
		}
		
	}
	
	public boolean isMultipleMode() {
		return isMultipleMode;
	}
	
	/**
	 * Joins the pack ids of selected items in list order with a pipe, e.g. packs with ids 5 and 9
	 * give "5|9"; an empty selection gives an empty string.
	 */
	public String getSelectPackIds() {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < list.size(); i++) {
			if(selectedSet.contains(list.get(i))) {
				if(sb.length() > 0) {
					sb.append("|");
				}
				sb.append(list.get(i).getPack_id());
			}
		}
		return sb.toString();
	}
	
	/**
	 * Adds each listed pack, redraws the checkboxes, then reports the new count to the listener.
	 */
	public void selectAll() {
		for(int i = 0; i < list.size(); i++) {
			if(!selectedSet.contains(list.get(i))) {
				selectedSet.add(list.get(i));
			}
		}
		notifyDataSetChanged();
		listener.onSelectedCountChanged(getReprotSelectNum());
	}
	
	public void cancelSelectAll() {
		selectedSet.clear();
		notifyDataSetChanged();
		listener.onSelectedCountChanged(getReprotSelectNum());
	}
	
	/**
	 * Counts list entries found in the selection rather than the set size, so selected packs no
	 * longer in the list are left out.
	 */
	public int getReprotSelectNum() {
		int count = 0;
		for(int i = 0; i < list.size(); i++) {
			if(selectedSet.contains(list.get(i))) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Receives the selected count after each change made by a report click, selectAll or
	 * cancelSelectAll.
	 */
	public interface OnPoiPackReportSelectListener {
		public void onSelectedCountChanged(int count);
	}
}
