/*
 * Browses folders under a qqcomic directory on external storage and opens folders of images in the
 * local reader. refreshListItems rebuilds a SimpleAdapter list whose row 0 always means go up, and
 * records the shown folder in currentPath. onItemClick either goes up through goToParent or opens
 * the clicked folder; when that folder holds image files, their paths, in sorted order, go to
 * LocalReadingActivity starting at index 0. goToParent stops at the root and shows a toast there.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Maps;
import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.reader.LocalReadingActivity;
import com.qq.ac.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地漫画
 * 
 * 
 */
public class LocalComicActivity extends BaseActionBarActivity implements
		AdapterView.OnItemClickListener {
	private ListView lvLocalComic = null;

	// 本地漫画文件夹
	private String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ File.separator
			+ "qqcomic"
			+ File.separator;
	/**
	 * The folder now shown; it starts at the root and is updated by refreshListItems and
	 * onItemClick.
	 */
	private String currentPath = path;

	/**
	 * Rows behind the adapter; each index matches a ListView position, with row 0 the go-up entry.
	 */
	private List<Map<String, Object>> list;

	/**
	 * The root folder, created on demand each time a list is built.
	 */
	private File localComicFile = new File(path);
	private File[] currentFiles;
	/**
	 * Image paths of the last opened folder, refilled by filterFile and handed to the reader.
	 */
	private ArrayList<String> filePath = new ArrayList<String>();

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.local_comic); // 设置布局内容

		final TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(R.string.setting_local_comic);

		final TextView content = (TextView) findViewById(R.id.local_comic_path);
		content.setText(getString(R.string.local_comic_path) + path);
		
		final TextView contentDescription = (TextView) findViewById(R.id.local_comic_path_description);
		contentDescription.setText(getString(R.string.local_comic_path_description));
		
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}

		});

		lvLocalComic = (ListView) findViewById(R.id.lvLocalComic);
		refreshListItems(path);
	}

	/**
	 * 刷新列表，当前路径为path
	 * 
	 * @param path
	 */
	private void refreshListItems(String path) {
		list = buildListForSimpleAdapter(path);
		// Maps the name and img keys to the row's text and icon views; the path key is kept only
		// for click handling.
		SimpleAdapter notes = new SimpleAdapter(this, list,
				R.layout.file_row, new String[] { "name", "img" }, new int[] {
						R.id.tvName, R.id.ivFile });
		lvLocalComic.setAdapter(notes);
		lvLocalComic.setOnItemClickListener(this);
		lvLocalComic.setSelection(0);
		// currentPath is updated only after the new list is in place.
		currentPath = path;

	}

	/**
	 * 获取path下的文件信息
	 * 
	 * @param path
	 * @return
	 */
	private List<Map<String, Object>> buildListForSimpleAdapter(String path) {
		
		// Makes sure the root exists even when a subfolder is listed, so a first visit on a fresh
		// device shows an empty root.
		if (!localComicFile.exists()) {
			localComicFile.mkdirs();
		}
		// listFiles returns null for a missing or unreadable folder; the list then holds only the
		// go-up row.
		File[] files = new File(path).listFiles();

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> pmap = Maps.newHashMap();
		pmap.put("img", R.drawable.file_parent);
		pmap.put("name", "返回上一级目录");
		list.add(pmap);

		if (files != null) {

			for (File file : files) {
				Map<String, Object> map = Maps.newHashMap();
				// Only folders get an icon, name and path; each plain file still adds an empty
				// map, so positions stay lined up with the file array and a click on such a row
				// finds no path and does nothing.
				if (file.isDirectory()) {
					map.put("img", R.drawable.file_directory);
					map.put("name", file.getName());
					map.put("path", file.getPath());
				}
				list.add(map);
			}
		}
		return list;
	}

	/**
	 * 条目点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (position == 0) {
			goToParent();
		} else {
			// Positions index the list directly, so position 3 reads the entry built from
			// files[2].
			String clickedPath = (String) (list.get(position).get("path"));
			if (clickedPath != null) {
				currentPath = clickedPath;
				File file = new File(currentPath);
				if (file.isDirectory()) {
					// The list first switches into the clicked folder; then its images, if there
					// are any, open the reader.
					refreshListItems(currentPath);

					currentFiles = file.listFiles();
					
					// Sorting comes before filtering so filePath keeps the sorted order the reader
					// uses with index 0.
					FileUtil.sortFile(currentFiles);
					
					filterFile(currentFiles);
					// Example: a folder holding a.jpg, b.png and notes.txt gives filePath with the
					// two image paths in the order sortFile left them, and the reader opens the
					// first one.
					if (filePath.size() != 0) {
						File clickFile = new File(filePath.get(0));
						if (clickFile.isFile()) {
							Intent intent = new Intent();
	                        intent.setClass(this, LocalReadingActivity.class);
	                       
	                        Bundle bundle = new Bundle();
	                        bundle.putInt("index", 0);
	                        bundle.putStringArrayList("filePath", filePath);
	                        intent.putExtras(bundle);
	                        
							this.startActivity(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * 当前路径父级目录刷新文件列表
	 */
	private void goToParent() {
		File file = new File(currentPath);
		// The separator is appended because path ends with one; at the root the list is simply
		// redrawn.
		if ((file.getAbsolutePath() + File.separator).equals(path)) {
			Toast.makeText(this, "已经是根目录", Toast.LENGTH_SHORT).show();
			refreshListItems(currentPath);
		} else {
			// getParent drops the last segment, so .../qqcomic/a/b gives .../qqcomic/a/, which is
			// then listed.
			refreshListItems(file.getParent() + File.separator);
		}

	}

	/**
	 * 过滤掉非图片文件
	 * 
	 * @param files
	 */
	private void filterFile(File[] files) {
		// Cleared first so an empty or missing folder leaves no paths from the previous one.
		filePath.clear();
		if (files == null || files.length == 0) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (!files[i].isDirectory() && files[i].isFile()) {
				String path = files[i].getPath();
				// Only fully lower-case or fully upper-case extensions match; mixed case such as
				// .Jpg is skipped.
				if (path.endsWith(".jpg") || path.endsWith(".jpeg")
						|| path.endsWith(".png")|| path.endsWith(".JPG") 
						|| path.endsWith(".JPEG")|| path.endsWith(".PNG")
						|| path.endsWith(".bmp")|| path.endsWith(".BMP")
						|| path.endsWith(".gif")|| path.endsWith(".GIF")) {
					filePath.add(files[i].getPath());

				}
			}
		}
	}

	@Override
	public String getReportPageId() {
		return "";
	}
}
