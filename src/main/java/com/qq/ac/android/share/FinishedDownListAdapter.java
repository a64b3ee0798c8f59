/*
 * Backs a ListView of downloaded chapters that works in two modes: in reading mode a tap opens the
 * chapter's image folder in LocalShareReadingActivity, and in delete mode a tap toggles the
 * chapter's file name in a selection set. Selection is keyed by file name rather than by position.
 * After each toggle, select-all, clear or delete, the new count goes to
 * OnFinishedEditSelectedListener so a header can show it. deleteSelected removes the chosen
 * chapters' folders on background threads, drops their records through LocalDownLoadChapterDao,
 * and then reloads the whole list from that DAO.
 */
package com.qq.ac.android.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.view.skin.SkinImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinishedDownListAdapter extends BaseAdapter {

	private Context con;
	private LayoutInflater inflater;
	private List<LocalDownloadChapter> list;

	private ListView listView;

	private boolean isDeleteMode = false; // 是否处于删除模式，如果不是，点击item是阅读

	private Set<String> selectedSet; // 删除模式下选中的item名字

	private OnFinishedEditSelectedListener listener; // 回调用来更新头部选中item数量及全选按钮

	private File[] currentFiles;// 当前文件夹下的文件

	/**
	 * Image paths found in the folder last opened by performRead; filterFile refills it on each
	 * read, and it is only checked for being empty before the reader starts.
	 */
	private ArrayList<String> filePath = new ArrayList<String>();

	/**
	 * Receives the selection count after a toggle, select-all, clear or delete; setDeleteMode
	 * clears the set without calling it.
	 */
	public interface OnFinishedEditSelectedListener {
		void onFinishedSelectedCountChanged(int finishedSelected);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// getItemId returns the position, so id indexes list directly, e.g. the third row
			// gives id 2 and list.get(2).
			LocalDownloadChapter chapter = list.get((int) id);
			String fileName = chapter.getDetailId().getFileName();
			if (isDeleteMode) {
				// Tapping a selected row deselects it; the redraw that follows lets getView swap
				// the checkbox image.
				if (selectedSet.contains(fileName)) {
					selectedSet.remove(fileName);
				} else {
					selectedSet.add(fileName);
				}
				notifyDataSetChanged();
				if (listener != null) {
					listener.onFinishedSelectedCountChanged(getEditSelectedSize());
				}
			} else {
				performRead(id, chapter);
			}
		}
	};

	/**
	 * 全选
	 */
	public void selectAll() {
		// With no list this does nothing, not even the callback. Clearing first makes the set hold
		// exactly the current file names; chapters sharing a file name collapse into one entry, so
		// the reported count can be below list.size().
		if (list != null) {
			selectedSet.clear();
			for (LocalDownloadChapter item : list) {
				selectedSet.add(item.getDetailId().getFileName());
			}
			notifyDataSetChanged();
			if (listener != null) {
				listener.onFinishedSelectedCountChanged(getEditSelectedSize());
			}
		}
	}

	/**
	 * 取消全选
	 */
	public void cancelSelectAll() {
		if (list != null) {
			selectedSet.clear();
			notifyDataSetChanged();
			if (listener != null) {
				listener.onFinishedSelectedCountChanged(0);
			}
		}
	}

	/**
	 * 删除选中
	 */
	public void deleteSelected() {
		if (list != null) {
			// The folder path is read on this thread before the worker starts. The worker deletes
			// the directory only when the save location is nonzero or the storage check passes, so
			// files on unavailable storage stay on disk while their record is still removed.
			for (int i = 0; i < list.size(); i++) {
				final LocalDownloadChapter chapter = list.get(i);
				if (selectedSet.contains(chapter.getDetailId().getFileName())) {
					final String path = LocalDownloadUtil.getReadFolder(chapter);
					// Each selected chapter gets its own thread, so folder deletion may still be
					// running after the list has been reloaded and redrawn.
					new Thread(new Runnable() {

						@Override
						public void run() {
							
							if(chapter.getSaveLocation() != 0 || FileUtil.checkSaveLocationExists()) {
								File dir = new File(path);
								if (dir.exists() && dir.isDirectory()) {
									FileUtil.delete(dir);
								}
							}
						}
					}).start();
					LocalDownLoadChapterDao.getInstance().deleteChapter(
							list.get(i).getDetailId());
				}
			}
			// The list is replaced with a fresh DAO query instead of being edited in place, so
			// indices never shift inside the loop above.
			list = LocalDownLoadChapterDao.getInstance()
					.getDownloadedChapters();
			selectedSet.clear();
			notifyDataSetChanged();
			if (listener != null) {
				// The set was just cleared, so this reports 0.
				listener.onFinishedSelectedCountChanged(getEditSelectedSize());
			}
		}
	}

	public FinishedDownListAdapter(Context con, ListView listView,
			List<LocalDownloadChapter> list, OnFinishedEditSelectedListener l) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.list = list;
		this.listView = listView;
		isDeleteMode = false; // 默认时是非删除模式，点击item item是阅读
		selectedSet = new HashSet<String>();
		// The adapter installs its own click listener on the ListView, replacing any listener set
		// earlier.
		this.listView.setOnItemClickListener(onItemClickListener);
		this.listener = l;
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
		// The position doubles as the id, which onItemClickListener relies on to index list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so views are looked up only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_local_finished,
					null);
			holder = new ViewHolder();
			holder.zipName = (TextView) convertView.findViewById(R.id.zip_name);
			holder.zipSize = (TextView) convertView.findViewById(R.id.zip_size);
			holder.cb = (SkinImageView) convertView.findViewById(R.id.checkbox);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.finished_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LocalDownloadChapter item = list.get(position);
		// Delete mode shows the checkbox and hides the arrow; reading mode does the reverse.
		if (isDeleteMode) {
			holder.arrow.setVisibility(View.GONE);
			holder.cb.setVisibility(View.VISIBLE);
			if (selectedSet.contains(item.getDetailId().getFileName())) {
				holder.cb.setImageResource(R.drawable.share_checkbox_on);
			} else {
				holder.cb.setImageResource(R.drawable.share_checkbox_off);
			}
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.cb.setVisibility(View.GONE);
		}
		holder.zipName.setText(item.getDetailId().getFileName()
				.replace("&__&", " ")); // 将文件名中的&__&替换为空格
		holder.zipSize.setText(FileUtil.formatFileSize(item.getTotalLength()));
		return convertView;
	}

	private static class ViewHolder {
		TextView zipName;
		SkinImageView cb;
		TextView zipSize;
		ImageView arrow;
	}

	/**
	 * Runs three checks before starting the reader, and at the first failure shows a toast and
	 * returns: storage must be available for a location-0 chapter, the folder must exist as a
	 * directory, and it must hold at least one image. Only the chapter object travels to the
	 * reader in the bundle.
	 */
	private void performRead(long id, LocalDownloadChapter selected) {
		// 如果SD卡的状态不可用，提示
		if(selected.getSaveLocation() == 0 && !FileUtil.checkSaveLocationExists()) {
			Toast.makeText(con, R.string.SD_damage, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 获取有效的阅读文件夹
		String currentPath = LocalDownloadUtil.getReadFolder(selected);
		File root = new File(currentPath);
		if (!root.exists() || !root.isDirectory()) {
			Toast.makeText(con, R.string.can_not_read_hint, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		currentFiles = root.listFiles();
		com.qq.ac.android.util.FileUtil.sortFile(currentFiles); // 将图片按文件命名排序
		filterFile(currentFiles); // 过滤非图片文件
		if (filePath.size() == 0) {
			Toast.makeText(con, R.string.can_not_read_hint, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 如果图片的个数大于0，跳转到阅读界面
		Intent intent = new Intent(con, LocalShareReadingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("STR_MSG_LOCAL_READ_FILE_BUNDLE",
				selected);
		intent.putExtra("STR_MSG_LOCAL_READ_FILE_CHAPTER", bundle);
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when con is not an Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		con.startActivity(intent);
	}

	public int getEditSelectedSize() {
		return (selectedSet == null) ? 0 : selectedSet.size();
	}

	public void setDeleteMode(boolean isDeleteMode) {
		// The selection is cleared only on a real mode change, so passing the current mode keeps
		// it; the listener is not told either way.
		if (this.isDeleteMode != isDeleteMode) {
			this.isDeleteMode = isDeleteMode;
			selectedSet.clear();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Keeps regular files whose path ends in a listed extension, matched case-sensitively in
	 * all-lower or all-upper form, so a file named a.Jpg is dropped. Null or empty input leaves
	 * filePath empty.
	 */
	private void filterFile(File[] files) {
		filePath.clear();
		if (files != null && files.length != 0) {
			for (int i = 0; i < files.length; i++) {
				// 如果是文件夹或是非文件，不保存
				if (files[i].isDirectory() || !files[i].isFile()) {
					continue;
				}
				// 只保存图片，其他格式文件不保存
				String filePathTemp = files[i].getPath();
				if (filePathTemp.endsWith(".jpg")
						|| filePathTemp.endsWith(".jpeg")
						|| filePathTemp.endsWith(".png")
						|| filePathTemp.endsWith(".JPG")
						|| filePathTemp.endsWith(".JPEG")
						|| filePathTemp.endsWith(".PNG")
						|| filePathTemp.endsWith(".bmp")
						|| filePathTemp.endsWith(".BMP")
						|| filePathTemp.endsWith(".gif")
						|| filePathTemp.endsWith(".GIF")) {
					filePath.add(files[i].getPath());
				}
			}
		}
	}
}
