/*
 * Backs the download-management list: each row shows a chapter's name, progress and downloading or
 * paused state. The row's operation button toggles the chapter between those two states. Pausing
 * and restarting write the new status to DownLoadChapterDao and tell ComicDownloadManager, which
 * path they take depends on whether downloadUrl is empty. In delete mode, row clicks toggle
 * chapter ids in selectedSet, and deleteChapters removes the selected chapters from the list and
 * from the manager. After toggles, bulk operations and deletions, the registered listener receives
 * the total count and the downloading count.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Sets;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.DetailId;
import com.qq.ac.android.data.DownloadChapter;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.manager.ComicDownloadTask;
import com.qq.ac.android.view.skin.SkinImageView;

import java.util.List;
import java.util.Set;

public class DownLoadDetailAdapter extends ArrayListAdapter<DownloadChapter> {
	/**
	 * When true, row clicks toggle selection and each row's tag circle shows whether that chapter
	 * is selected.
	 */
	private boolean isDeleteMode = false;
	/**
	 * Ids of chapters chosen for deletion; the set is cleared whenever delete mode is switched.
	 */
	private Set<DetailId> selectedSet;
	private OnDownloadDetailAdapterListener listener;

	public DownLoadDetailAdapter(BaseActivity context, ListView listView, OnDownloadDetailAdapterListener listener) {
		super(context, listView);
		selectedSet = Sets.newHashSet();
		isDeleteMode = false;
		this.listener = listener;
	}

	private void broadcastDownLoadItemCount(int itemCount){
		Intent intent = new Intent();
		intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_ITEM_COUNT");
		intent.putExtra("INT_MSG_DOWNLOAD_ITEM_COUNT", itemCount);
		// Only receivers holding the named permission get this broadcast of the remaining item
		// count.
		ComicApplication.getInstance().sendBroadcast(intent, "myapp.permission.CALL");
	}

	private static class ViewHolder {
		SkinImageView tag;
		TextView name;
		TextView descriotion;
		TextView progress;
		TextView status;
		SkinImageView opertion;
		ProgressBar progressBar;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getCount reports 1 for an empty list. Whenever the base class supplies a default view,
		// it is returned in place of a chapter row.
		View defaultView = this.getDefaultView();
		if (defaultView != null) {
			return defaultView;
		}
		ViewHolder holder;
		// A recycled view whose tag is not a ViewHolder is inflated fresh instead of being cast.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_download, parent, false);
			convertView.setTag(holder);
			holder.tag = (SkinImageView) convertView.findViewById(R.id.tag);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.descriotion = (TextView) convertView.findViewById(R.id.description);
			holder.progress = (TextView) convertView.findViewById(R.id.progress);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.opertion = (SkinImageView) convertView.findViewById(R.id.operation);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DownloadChapter obj = getItem(position);
		holder.name.setText(obj.comicName);
		holder.descriotion.setText(obj.chapterName);
		int status = obj.status;
		// 0: 下载中, 1: 暂停
		if (status == 0) {
			holder.status.setText(R.string.downloading);
			holder.opertion.setSkinImageResource(R.string.skin_pause);
		} else {
			holder.status.setText(R.string.pause);
			holder.opertion.setSkinImageResource(R.string.skin_start);
		}
		holder.opertion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks obj.status at click time, not the status bound when the row was drawn.
				if (obj.status == 0) {
					pause(obj);
				} else {
					restart(obj);
				}
				notifyDataSetChanged();
				// Counts are taken after the toggle, so the listener sees the new downloading
				// count.
				if (listener != null) {
					listener.onDownloadingCountChanged(getList().size(), getDownloadingCounts());
				}
			}
		});
		if (isDeleteMode) {
			if (selectedSet.contains(obj.getId())) {
				holder.tag.setBackgroundResource(R.drawable.selected_circle);
			} else {
				holder.tag.setBackgroundResource(R.drawable.unselected_circle);
			}
		} else {
			holder.tag.setBackgroundResource(R.drawable.unselected_circle);
		}
		setProgress(holder, obj.progress, obj.total, obj.downloadUrl);
		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public void setDeleteMode(boolean isDeleteMode) {
		// Selection is reset only when the mode actually changes. The item click listener is
		// installed or removed on every call.
		if (this.isDeleteMode != isDeleteMode) {
			this.isDeleteMode = isDeleteMode;
			selectedSet.clear();
			notifyDataSetChanged();
		}

		if (isDeleteMode) {
			listView.setOnItemClickListener(onItemClickListener);
		} else {
			listView.setOnItemClickListener(null);
		}
	}

	/**
	 * 全部暂停下载
	 */
	public void pauseAll() {
		for (DownloadChapter obj : getList()) {
			pause(obj);
		}
		// Reports 0 downloading, since every chapter has just been paused.
		if (listener != null) {
			listener.onDownloadingCountChanged(getList().size(), 0);
		}
		notifyDataSetChanged();
	}

	/**
	 * 暂停某一个的下载
	 */
	private void pause(DownloadChapter downloadingChapter) {
		// Chapters already paused are skipped, so neither the DAO nor the manager is called for
		// them again.
		if (downloadingChapter.status != 1) {
			downloadingChapter.status = 1;
			DownLoadChapterDao.getInstance().updateStatus(downloadingChapter.detailId,
					1);
			// An empty downloadUrl selects the comic pause; any other value, including null, takes
			// the epub path.
			if("".equals(downloadingChapter.downloadUrl)){
				ComicDownloadManager.getInstance().pause(downloadingChapter.detailId);
			} else {
				ComicDownloadManager.getInstance().pauseEpub(downloadingChapter.detailId);
			}
		}
	}

	/**
	 * 全部开始下载
	 */
	public void restartAll() {
		for (DownloadChapter obj : getList()) {
			restart(obj);
		}
		if (listener != null) {
			// Reports the whole list as downloading, since every chapter has just been restarted.
			listener.onDownloadingCountChanged(getList().size(), getList().size());
		}
		notifyDataSetChanged();
	}

	/**
	 * 重新开始某一个的下载
	 */
	public void restart(DownloadChapter downloadingChapter) {
		if (downloadingChapter.status != 0) {
			downloadingChapter.status = 0;
			DownLoadChapterDao.getInstance().updateStatus(downloadingChapter.detailId,
					0);
			// Comic chapters resume by queuing a new task from the stored progress. Epub chapters
			// first reload their progress from the DAO by comic id.
			if("".equals(downloadingChapter.downloadUrl)){
				ComicDownloadManager.getInstance().download(
						new ComicDownloadTask(downloadingChapter.detailId, downloadingChapter.toComicChapter(),
								downloadingChapter.progress, downloadingChapter.downloadUrl));
			}else {
				int progress = DownLoadChapterDao.getInstance().getProgressByComicId(
						downloadingChapter.detailId.getComicId());
				downloadingChapter.setProgress(progress);
				ComicDownloadManager.getInstance().restartEpub(downloadingChapter.detailId, downloadingChapter);
			}
		}
	}

	/**
	 * 获取正在下载中的任务数量
	 */
	public int getDownloadingCounts() {
		int counts = 0;
		for (DownloadChapter chapter : getList()) {
			if (chapter.status == 0) {
				counts++;
			}
		}
		return counts;
	}

	public interface OnDownloadDetailAdapterListener {
		/**
		 * preCounts receives the number of chapters whose status is 0.
		 */
		void onDownloadingCountChanged(int totalCounts, int preCounts);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int item, long position) {
			// Maps the clicked view to its list index through the base class instead of using the
			// callback's position arguments.
			int objIndex = getDataSourcePosForView(v);
			DownloadChapter downloadChapter = (DownloadChapter) getList().get(objIndex);
			DetailId detailId = downloadChapter.getId();
			if (isDeleteMode) {
				if (selectedSet.contains(detailId)) {
					selectedSet.remove(detailId);
				} else {
					selectedSet.add(detailId);
				}
				notifyDataSetChanged();
			}
		}
	};

	private void setProgress(ViewHolder holder, int progress, int total, String downloadUrl) {
		// The bar uses the real total only when it is positive and not below progress; otherwise
		// it shows an empty bar out of 100.
		if (total > 0 && total >= progress) {
			holder.progressBar.setMax(total);
			holder.progressBar.setProgress(progress);
		} else {
			holder.progressBar.setMax(100);
			holder.progressBar.setProgress(0);
		}
		String progressString;
		if("".equals(downloadUrl)){
			if (total == 0) {
				progressString = "";
			} else {
				progressString = context.getString(R.string.download_progress, progress, total);
			}
		} else {
			if (total == 0) {
				progressString = "";
			} else {
				// Epub progress is shown as a percentage computed in long arithmetic to avoid int
				// overflow. For example, progress 37 of 50 gives 3700 / 50, shown as "74%".
				progressString = new StringBuilder(String.valueOf((progress * 100l) / total)).append("%").toString();
			}
		}
		holder.progress.setText(progressString);
	}

	@Override
	public int getCount() {
		// Returns 1 when the list is null or empty, so one row is still requested.
		return list != null && !list.isEmpty() ? list.size() : 1;
	}

	public void selectAllChapters() {
		List<DownloadChapter> chapters = getList();
		if (chapters != null) {
			selectedSet.clear();
			for (DownloadChapter chapter : chapters) {
				selectedSet.add(chapter.getId());
			}
			notifyDataSetChanged();
		}
	}

	public void deselectAllBooks() {
		selectedSet.clear();
		notifyDataSetChanged();
	}

	public void deleteChapters() {
		List<DownloadChapter> chapters = getList();
		if (chapters != null) {
			boolean isDeleteSuccess = false;
			// After a removal, i is decremented so the element that shifted into slot i is checked
			// next. With indices 1 and 2 selected, index 1 is removed, and the former index 2 is
			// then checked at index 1.
			for (int i = 0; i < chapters.size(); i++) {
				DownloadChapter chapter = chapters.get(i);
				DetailId id = chapter.getId();
				if (chapter.downloadUrl != null && selectedSet.contains(id)){
					ComicDownloadManager.getInstance().removeEpub(id);
				}
				if (selectedSet.contains(id)) {
					selectedSet.remove(id);
					chapters.remove(chapter);
					ComicDownloadManager.getInstance().deleteChapter(chapter.detailId);
					// The count broadcast and the listener update run once for each removed
					// chapter.
					broadcastDownLoadItemCount(getList().size());
					if (listener != null) {
						listener.onDownloadingCountChanged(getList().size(), getDownloadingCounts());
					}
					i--;
					isDeleteSuccess = true;
				}
			}
			if (isDeleteSuccess) {
				Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
			}
			notifyDataSetChanged();
		}
	}

	public int getSelectedChaptersNumber() {
		return selectedSet == null ? 0 : selectedSet.size();
	}
}
