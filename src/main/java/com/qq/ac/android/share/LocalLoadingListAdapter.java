/*
 * Backs a list of chapter downloads that are not yet finished: each row shows status text, a
 * percentage, downloaded and total sizes, and a progress bar, plus a button that pauses or resumes
 * that chapter. Selection for deletion is kept in selectedSet, keyed by file name.
 * recordPauseStatusSet holds the chapters the user paused by hand, so isCanDownload can refuse
 * them until start or restartAll clears the mark. Status writes go through LocalDownLoadChapterDao
 * and LocalDownloadManager on background threads. The row click listener is attached to the
 * ListView only while delete mode is on.
 */
package com.qq.ac.android.share;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.collect.Sets;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.view.skin.SkinImageView;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class LocalLoadingListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LocalDownloadChapter> list;
	private boolean isDeleteMode = false;
	/**
	 * File names of the rows checked in delete mode; setDeleteMode clears it whenever the mode
	 * actually changes.
	 */
	private Set<String> selectedSet;
	/**
	 * Synchronized because the restartAll worker thread removes entries while the UI thread adds
	 * them in pause.
	 */
	private Set<String> recordPauseStatusSet;// 记录用户的暂停状态
	private AdapterView.OnItemClickListener onItemClickListener;
	private OnLocalDownloadAdapterListener listener;
	private OnLoadingEditSelectedListener selectedListener;
	/**
	 * Kept so setDeleteMode can attach or detach the row click listener.
	 */
	private ListView listView;
	
	public LocalLoadingListAdapter(Context con, ListView listView, List<LocalDownloadChapter> list, OnLocalDownloadAdapterListener listener,
			OnLoadingEditSelectedListener selectedListener) {
		this.listView = listView;
		this.inflater = LayoutInflater.from(con);
		this.list = list;
		selectedSet = Sets.newHashSet();
		recordPauseStatusSet = Collections.synchronizedSet(Sets.<String>newHashSet());
		
		isDeleteMode = false;
		onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is used as a list index, which works because getItemId returns the
				// position.
				LocalDownloadChapter lchapter = (LocalDownloadChapter) getList().get((int) id);
				LocalDownDetailId id2 = lchapter.getDetailId();
				if(isDeleteMode) {
					if (selectedSet.contains(id2.getFileName())) {
						selectedSet.remove(id2.getFileName());
					} else {
						selectedSet.add(id2.getFileName());
					}
					// Redraws so the toggled row's checkbox image flips between on and off.
					notifyDataSetChanged();
					
					if(LocalLoadingListAdapter.this.selectedListener != null) {
						LocalLoadingListAdapter.this.selectedListener.onLoadingSelectedCountChanged(selectedSet.size());
					}
				}
			}
		};
		
		this.listener = listener;
		this.selectedListener = selectedListener;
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
		// The id is the position itself; the delete-mode click listener depends on this to index
		// into the list.
		return position;
	}

	/**
	 * Stores the given list by reference; deleteChapters later removes elements from this same
	 * list.
	 */
	public void setList(List<LocalDownloadChapter> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<LocalDownloadChapter> getList() {
		return list;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_local_loading, null);
			holder = new ViewHolder();
			holder.zip_name = (TextView) view.findViewById(R.id.zip_name);
			holder.down_percentage = (TextView) view.findViewById(R.id.percentage);
			holder.down_rate = (TextView) view.findViewById(R.id.rate);
			holder.down_hint = (TextView) view.findViewById(R.id.download_hint);
			holder.switchBtn = (ImageView) view.findViewById(R.id.btn_switch);
			holder.cb = (SkinImageView) view.findViewById(R.id.checkbox);
			holder.pb = (ProgressBar) view.findViewById(R.id.progress_bar);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final LocalDownloadChapter chapter = list.get(position);

		// Status 0 and 4 show the pause icon. Status 3, 1, 5 and 6 show the start icon, each with
		// its own hint text.
		if(chapter.getStatus() == 0) {
			holder.down_hint.setText(R.string.downloading);
			holder.switchBtn.setImageResource(R.drawable.share_icon_pause);
		} else if (chapter.getStatus() == 4){
			holder.down_hint.setText(R.string.upziping);
			holder.switchBtn.setImageResource(R.drawable.share_icon_pause);
		} else if (chapter.getStatus() == 3){
			holder.down_hint.setText(R.string.can_not_connect);
			holder.switchBtn.setImageResource(R.drawable.share_icon_start);
		} else if (chapter.getStatus() == 1){
			holder.down_hint.setText(R.string.pause);
			holder.switchBtn.setImageResource(R.drawable.share_icon_start);
		} else if (chapter.getStatus() == 5 || chapter.getStatus() == 6) {
			holder.down_hint.setText(R.string.download_failed);
			holder.switchBtn.setImageResource(R.drawable.share_icon_start);
		}
		
		// The stored file name uses "&__&" as a separator, which is displayed as a space.
		holder.zip_name.setText(chapter.getDetailId().getFileName().replace("&__&", " "));
		// A total of zero would make the division meaningless, so "0%" is shown instead.
		// Otherwise, 512 of 2048 bytes gives 0.25 * 100 = 25, which "#.0" formats as "25.0%".
		if(chapter.getTotalLength() == 0) {
			holder.down_percentage.setText("0%");
		} else { 
			DecimalFormat df = new DecimalFormat("#.0");
			holder.down_percentage.setText(df.format(((double)chapter.getDownloadedLength()/chapter.getTotalLength())*100)+"%");
		}
		// The result of formatFileSize2 must parse as a float here. Appending the float to "M"
		// gives text such as "1.5M".
		float downloadedLength = Float.parseFloat(FileUtil.formatFileSize2(chapter.getDownloadedLength()));
		float totalLength = Float.parseFloat(FileUtil.formatFileSize2(chapter.getTotalLength()));
		holder.down_rate.setText(downloadedLength+"M"+"/"+totalLength+"M");
		if(isDeleteMode) {
			if (selectedSet.contains(chapter.getDetailId().getFileName())) {
				holder.cb.setImageResource(R.drawable.share_checkbox_on);
			} else {
				holder.cb.setImageResource(R.drawable.share_checkbox_off);
			}
		} else {
			holder.cb.setImageResource(R.drawable.share_checkbox_off);
		}
		
		// The check compares the formatted sizes, but the bar uses the raw byte lengths cast to
		// int. When the total is zero or below the downloaded size, the bar shows 0 of 100.
		if(totalLength > 0 && totalLength >= downloadedLength) {
			holder.pb.setMax((int)chapter.getTotalLength());
			holder.pb.setProgress((int)chapter.getDownloadedLength());
		} else {
			holder.pb.setMax(100);
			holder.pb.setProgress(0);
		}
		
		// A new listener is bound each time the row is drawn, capturing this row's chapter. Status
		// 0 pauses the chapter, status 4 does nothing, and any other status starts it and
		// broadcasts an update.
		holder.switchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(chapter.status == 0) {
					pause(chapter);
				} else if(chapter.status != 4) {
					start(chapter);
					broadcastProgressUpdate(chapter);
				}
				if(listener != null) {
					listener.onDownloadingCountChanged(getList().size(), getDownloadingCounts());
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}

	/**
	 * The selection is reset only on a real mode change, but the click listener is set again on
	 * every call.
	 */
	public void setDeleteMode(boolean isDeleteMode) {
		if(this.isDeleteMode != isDeleteMode) {
			this.isDeleteMode = isDeleteMode;
			selectedSet.clear();
			notifyDataSetChanged();
		}
		if(isDeleteMode) {
			listView.setOnItemClickListener(onItemClickListener);
		} else {
			listView.setOnItemClickListener(null);
		}
	}

	public boolean isDeleteMode() {
		return isDeleteMode;
	}

	public static class ViewHolder {
		TextView zip_name;
		TextView down_percentage;
		TextView down_rate;
		TextView down_hint;
		ImageView switchBtn;
		SkinImageView cb;
		ProgressBar pb;
	}
	
	/**
	 * The manual-pause mark is added immediately on the caller's thread, so isCanDownload refuses
	 * the chapter at once. The database and manager calls run on a new thread and are skipped for
	 * status 1 or 4.
	 */
	private void pause(final LocalDownloadChapter chapter) {
		recordPauseStatusSet.add(chapter.getDetailId().getFileName());//记录用户手动暂停了
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(chapter.status != 1 && chapter.status != 4) {
					LocalDownLoadChapterDao.getInstance().updateStatus(chapter.detailId, 1);
					LocalDownloadManager.getInstance().pause(chapter.detailId);
					broadcastProgressUpdate(chapter);
				}
			}
		}).start();
	}
	
	/**
	 * The manual-pause mark is removed first. Then, off the UI thread, the chapter is set to
	 * status 0, handed to the manager to download, and its reconnect counter, keyed by full file
	 * name, is reset to 0.
	 */
	public void start(final LocalDownloadChapter chapter) {
		if(recordPauseStatusSet.contains(chapter.getDetailId().getFileName()) ) {
			recordPauseStatusSet.remove(chapter.getDetailId().getFileName());
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(chapter.status != 0 && chapter.status != 4) {
					LocalDownLoadChapterDao.getInstance().updateStatus(chapter.detailId, 0);
					LocalDownloadManager.getInstance().download(chapter);
					LocalDownloadManager.getInstance().countReconnect.put(chapter.getDetailId().getFileFullName(), 0);
				}
			}
		}).start();
	}
	
	/**
	 * 全部开始
	 */
	public void restartAll() {
		// This replaces the adapter's list with a fresh query, so rows reflect the database before
		// the restart loop runs.
		list = LocalDownLoadChapterDao.getInstance().getDownloadingChapters(); 
		new Thread(new Runnable(){
			@Override
			public void run() {
				for (LocalDownloadChapter chapter : getList()) {
					try {
						if (recordPauseStatusSet.contains(chapter.getDetailId().getFileName())) {
							recordPauseStatusSet.remove(chapter.getDetailId().getFileName());
						}
						if (chapter.status != 0 && chapter.status != 4) {
							LocalDownLoadChapterDao.getInstance().updateStatus(chapter.detailId, 0);
							// 下载
							LocalDownloadManager.getInstance().download(chapter);

							// 重置重连计数
							LocalDownloadManager.getInstance().countReconnect.put(chapter.getDetailId().getFileFullName(), 0);
						}
						// Waits 500 ms between chapters to stagger the starts. An interrupt is
						// only printed, and the loop goes on to the next chapter.
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		
		// The counts are taken right after the worker thread is launched, from whatever status
		// values the chapters hold at that moment.
		if (listener != null) {
			listener.onDownloadingCountChanged(getList().size(), getDownloadingCounts());
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 全部暂停
	 */
	public void pauseAll() {
		// Each chapter gets its own pause thread. Chapters already at status 1 or 4 still receive
		// a manual-pause mark.
		for (final LocalDownloadChapter chapter : getList()) {
			pause(chapter);
		}
		
		if (listener != null) {
			listener.onDownloadingCountChanged(getList().size(), getDownloadingCounts());
		}
		
		notifyDataSetChanged();
	}

	public void deleteChapters() {
		List<LocalDownloadChapter> list2 = list;
		if(list2 != null) {
			// After a removal, i is decremented so the element shifted into slot i is still
			// checked. With [A, B] and A selected, i goes 0 → -1 → 0, and then B is examined.
			for (int i = 0; i < list2.size(); i++) {
				LocalDownloadChapter chapter = list2.get(i);
				LocalDownDetailId detailId = chapter.getDetailId();
				if (selectedSet.contains(detailId.getFileName())) {
					LocalDownloadManager.getInstance().deleteChapter(chapter);
					selectedSet.remove(detailId.getFileName());
					list2.remove(chapter);
					LocalDownLoadChapterDao.getInstance().deleteChapter(chapter.detailId);
					i--;
					// This runs only for deleted rows, so manual-pause marks of other chapters
					// are kept.
					if (recordPauseStatusSet.contains(chapter.getDetailId().getFileName())) {
						recordPauseStatusSet.remove(chapter.getDetailId().getFileName());
					}
				}
			}
			if (listener != null) {
				listener.onDownloadingCountChanged(getList().size(), getDownloadingCounts());
			}
			// The list is reloaded from the database after deleting, replacing the mutated list.
			list = LocalDownLoadChapterDao.getInstance().getDownloadingChapters(); 
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 获取正在下载的数量
	 * @return
	 */
	public int getDownloadingCounts() {
		// Only status 0 is counted, so chapters at status 4 are excluded from the downloading
		// count.
		int num = 0;
		for(LocalDownloadChapter chapter: list) {
			if(chapter.status == 0) {
				num++;
			} 
		}
		return num;
	}
	
	public interface OnLocalDownloadAdapterListener {
		void onDownloadingCountChanged(int total, int downloading);
	}
	
	/**
	 * 全选
	 */
	public void selectAll() {
		if(list != null) {
			selectedSet.clear();
			for(LocalDownloadChapter temp: list) {
				selectedSet.add(temp.getDetailId().getFileName());
			}
			notifyDataSetChanged();
			
			if(selectedListener != null) {
				selectedListener.onLoadingSelectedCountChanged(selectedSet.size());
			}
		}
	}
	
	/**
	 * 取消全选
	 */
	public void cancelSelectAll() {
		if(list != null) {
			selectedSet.clear();
			notifyDataSetChanged();
			
			if(selectedListener != null) {
				selectedListener.onLoadingSelectedCountChanged(0);
			}
		}
	}
	
	public int getEditSelectedSize() {
		// Returns 0 rather than failing if the set was never created.
		return selectedSet == null ? 0 : selectedSet.size();
	}
	
	/**
	 * 是否可以下载此章节
	 * @param chapter
	 * @return 
	 */
	public boolean isCanDownload(LocalDownloadChapter chapter) {
		// Returns false only for chapters the user paused by hand through pause or pauseAll.
		if(recordPauseStatusSet.contains(chapter.getDetailId().getFileName())) {
			return false;
		}
		return true;
	}

	public interface OnLoadingEditSelectedListener {
		void onLoadingSelectedCountChanged(int selectedCount);
	}
	
	/**
	 * 发送广播更新进度
	 */
	private void broadcastProgressUpdate(LocalDownloadChapter chapter){
		// The chapter is sent as an extra under "OBJ_MSG_LOCAL_DOWN_CHAPTER" through the
		// application context, reaching any receiver registered for this action.
		Intent intent = new Intent();
		intent.putExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER", chapter);
		intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PROGRESS");
		FrameworkApplication.getInstance().sendBroadcast(intent);
	}
}
