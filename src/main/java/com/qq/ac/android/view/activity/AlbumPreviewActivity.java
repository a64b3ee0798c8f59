/*
 * Previews album images full screen in a ViewPager, in delete mode or in select mode. initView
 * reads the launch extras into an AlbumSelectHelper and loads either a bucket's images or the
 * current selection. It then opens the pager at the page of the requested image id. Delete removes
 * the current image from both the selection and the list. Select toggles the current image,
 * subject to the size check and the maximum count, and a badge shows its order in the selection.
 * Every exit goes through finish, which returns the selection as RESULT_OK.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.album.AlbumDrawableRes;
import com.qq.ac.android.album.AlbumLayoutRes;
import com.qq.ac.android.album.AlbumMediaLoader;
import com.qq.ac.android.album.AlbumResources;
import com.qq.ac.android.album.AlbumSelectHelper;
import com.qq.ac.android.album.AlbumViewIds;
import com.qq.ac.android.album.ImageSizeChecker;
import com.qq.ac.android.bean.ImageMediaEntity;
import com.qq.ac.android.library.photoview.PhotoView;
import com.qq.ac.android.utils.MediaUtils;
import com.qq.ac.android.utils.StringUtils;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import toast.ToastHelper;

import org.jetbrains.annotations.NotNull;

public class AlbumPreviewActivity extends BaseActionBarActivity implements View.OnClickListener {

	ViewPager viewPager;
	LinearLayout backButton;
	LinearLayout deleteButton;
	RelativeLayout chooseContainer;
	TextView chooseTextView;
	private PreviewAdapter adapter;
	private int currentIndex = 0;
	// 1: 显示删除按钮，2: 显示选择按钮
	private int selectMode = 0;
	private List<ImageMediaEntity> imageList = new ArrayList<ImageMediaEntity>();
	private AlbumSelectHelper selectHelper = new AlbumSelectHelper();
	/**
	 * Used when the key_max_image_count extra is absent.
	 */
	private int maxSelectCount = 9;
	private boolean checkHorizontalRatio = false;
	private boolean checkSmallWidth = false;
	private String initialImageId;
	private String bucketId;

	private void bindListeners() {
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		chooseContainer.setOnClickListener(this);
		chooseTextView.setOnClickListener(this);
	}

	private void findViews() {
		backButton = (LinearLayout) findViewById(AlbumViewIds.actionbarBack);
		deleteButton = (LinearLayout) findViewById(AlbumViewIds.deleteBtn);
		chooseContainer = (RelativeLayout) findViewById(AlbumViewIds.chooseBtn);
		chooseTextView = (TextView) findViewById(AlbumViewIds.chooseText);
		viewPager = (ViewPager) findViewById(AlbumViewIds.viewPager);
	}

	/**
	 * Only mode 2 updates the badge, and it shows a 1-based order. Example: the image at selection
	 * position 2 shows "3".
	 */
	private void refreshChooseState(int index) {
		if (selectMode == 2) {
			ImageMediaEntity imageEntity = adapter.getItem(index);
			// 选中状态图片
			if (imageEntity != null && selectHelper.containsImage(imageEntity)) {
				chooseTextView
						.setBackgroundResource(AlbumDrawableRes.circle_for_choose_pic_press);
				chooseTextView.setText(String.valueOf(selectHelper
						.getImagePosition(imageEntity) + 1));
			} else { // 未选中状态图片
				chooseTextView
						.setBackgroundResource(AlbumDrawableRes.circle_for_choose_pic);
				chooseTextView.setText("");
			}
		}
	}

	private void initView() {
		try {
			Intent intent = this.getIntent();
			// The selection is restored first because the branch without a bucket previews that
			// selection list.
			selectHelper.obtainResult(intent);
			initialImageId = intent.getStringExtra("imageId");
			this.bucketId = intent.getStringExtra("bucketId");
			selectMode = intent.getIntExtra("btnType", 0);
			maxSelectCount = intent.getIntExtra("key_max_image_count",
					9);
			checkHorizontalRatio = getIntent().getBooleanExtra("key_check_horizontal_ratio", false);
			checkSmallWidth = getIntent().getBooleanExtra("KEY_CHECK_SMALL_WIDTH", false);
			// A bucket id previews every image in that bucket; without one, only the selected
			// images are shown.
			if (!MediaUtils.isNullOrEmpty(bucketId)) {
				imageList = AlbumMediaLoader.getInstance().getImagesInBucket(bucketId);
			} else {
				imageList = selectHelper.getSelectImageList();
			}
			// A linear search for the starting image. If the id is not found, currentIndex stays
			// 0.
			if (imageList != null
					&& !MediaUtils.isNullOrEmpty(initialImageId)) {
				for (int i = 0; i < imageList.size(); i++) {
					if (initialImageId.equals(imageList.get(i).getId())) {
						currentIndex = i;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.selectMode == 1) {
			deleteButton.setVisibility(View.VISIBLE);
		}
		if (this.selectMode == 2) {
			chooseContainer.setVisibility(View.VISIBLE);
			chooseTextView.setVisibility(View.VISIBLE);
		}
		// The adapter holds the same list object as imageList, so removals in onClick change the
		// adapter's data as well.
		adapter = new PreviewAdapter(this, imageList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				refreshChooseState(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The listener reports page changes, so the badge for the starting page is refreshed
		// directly.
		viewPager.setCurrentItem(currentIndex);
		refreshChooseState(currentIndex);
	}

	@Override
	public void finish() {
		// Runs for the back button, a tap on the photo, and a list emptied by deletes, so the
		// caller always receives the current selection.
		Intent intent = new Intent();
		selectHelper.putSelected(intent);
		setResult(RESULT_OK, intent);
		super.finish();
		overridePendingTransition(0, AlbumResources.pic_gallery_scale_out);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == AlbumViewIds.actionbarBack) {
			finish();
		} else if (id == AlbumViewIds.deleteBtn) {
			// After a delete the page index is clamped to the new end. Example: deleting index 3
			// of 4 leaves 3 items, so the pager moves to index 2. Deleting the last image closes
			// the preview.
			int index = viewPager.getCurrentItem();
			ImageMediaEntity imageEntity = adapter.getItem(index);
			selectHelper.removeImage(imageEntity);
			imageList.remove(imageEntity);
			viewPager.removeAllViews();
			adapter.setItems(imageList);
			if (adapter.getCount() == 0) {
				finish();
			} else {
				int changeCurrentItem = index;
				if (index >= adapter.getCount()) {
					changeCurrentItem = adapter.getCount() - 1;
				}
				viewPager.setCurrentItem(changeCurrentItem);
			}
		} else if (id == AlbumViewIds.chooseBtn || id == AlbumViewIds.chooseText) {
			int index = viewPager.getCurrentItem();
			ImageMediaEntity imageEntity = adapter.getItem(index);
			// getItem returns null when the index is past the end of the list.
			if(imageEntity == null) {
				return;
			}
			// Adding checks the image's size first and then the limit. Example: with a maximum of
			// 9 and 9 already chosen, a toast shows "最多选择9张图片" and nothing is added. Removing has
			// no checks.
			if (!selectHelper.containsImage(imageEntity)) {
				boolean isImageValid = ImageSizeChecker.INSTANCE.isImageValid(imageEntity,
						checkHorizontalRatio,
						checkSmallWidth);
				if(!isImageValid) {
					return;
				}
				if (selectHelper.getImageCount() >= maxSelectCount) {
					String tips = "最多选择"
							+ maxSelectCount + "张图片";
					ToastHelper.showErrorToast(tips);
					return;
				}
				selectHelper.addImage(imageEntity);
			} else {
				selectHelper.removeImage(imageEntity);
			}
			refreshChooseState(index);
		}
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(AlbumLayoutRes.activity_album_preview);
		overridePendingTransition(AlbumResources.pic_gallery_scale_in, 0);
		findViews();
		initView();
		bindListeners();
	}

	/**
	 * Builds one page view per image. getItemPosition reports every page as changed, so
	 * notifyDataSetChanged rebuilds all pages from the current list.
	 */
	public class PreviewAdapter extends PagerAdapter {
		private List<ImageMediaEntity> items;
		private AlbumPreviewActivity activity;

		public PreviewAdapter(AlbumPreviewActivity activity,
				List<ImageMediaEntity> items) {
			this.activity = activity;
			this.items = items;
		}

		/**
		 * Returns null instead of throwing for an index at or past the end of the list.
		 */
		public ImageMediaEntity getItem(int index) {
			if (index < items.size()) {
				return items.get(index);
			} else {
				return null;
			}
		}

		public void setItems(List<ImageMediaEntity> items) {
			this.items = items;
			this.notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page inflates a new view; views are not reused between pages.
			View convertView = View.inflate(activity,  AlbumLayoutRes.layout_album_preview_item, null);
			PhotoView photoView = (PhotoView) convertView
					.findViewById(AlbumViewIds.photoView);
			photoView.enable();
			ImageMediaEntity imageEntity = items.get(position);
			// Loads the remote picture URL only when there is no thumbnail path but there is a
			// picUrl; otherwise it loads the local path or URI.
			if (StringUtils.isNullOrNullString(imageEntity.getThumbnailPath()) && !StringUtils.isNullOrNullString(imageEntity.getPicUrl())) {
				ImageLoader.forFragmentActivity(activity).displayCover(imageEntity.getPicUrl(), photoView);
			} else {
				ImageLoader.forFragmentActivity(activity).displayLocalImage(imageEntity.getPath(), imageEntity.getUri(), imageEntity.supportScopeStorage(), photoView);
			}
			// Tapping the photo closes the preview, which returns the selection through finish.
			photoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(convertView);
			return convertView;
		}
		@Override
		public int getItemPosition(@NonNull Object object) {
			// Returning POSITION_NONE makes the pager destroy and recreate each page after
			// notifyDataSetChanged, so the pages match the list after a delete.
			return POSITION_NONE;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@NotNull
	@Override
    public String getReportPageId() {
		return "PicPreviewPage";
	}

	/**
	 * Reports each user interaction to SilentCallMonitor before the default handling.
	 */
	@Override
	public void onUserInteraction() {
		SilentCallMonitor.onUserInteraction();
		super.onUserInteraction();
	}
}
