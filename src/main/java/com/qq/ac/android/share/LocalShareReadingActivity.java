/*
 * Shows the page images of one locally downloaded chapter, one page at a time. Landscape uses a
 * sliding image view and portrait uses a story-line image view. initData reads the chapter from
 * the launching intent and lists its image files; initView then wires the controls and loads the
 * first page. Every paging path (seek bar, slide callbacks, story-line finish) changes
 * currentImageIndex and then goes through startToRead, which decodes that page in
 * getImageInfoEntry and passes it to startRead. The static name list, file name and save location
 * are shared with the static getFilePath.
 */
package com.qq.ac.android.share;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.ComicDetail;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.util.BitmapTool;
import com.qq.ac.android.util.ScreenBrightnessUtil;
import com.qq.ac.android.view.MyImageView;
import com.qq.ac.android.view.MySeekBar;
import com.qq.ac.android.view.MyVerticalSeekBar;
import com.qq.ac.android.view.slideimage.ShareImageInfoEntryCacheManager;
import com.qq.ac.android.view.slideimage.ShareSlideImageView;

import java.io.FileNotFoundException;
import java.util.List;

public class LocalShareReadingActivity extends BaseActivity {
	
	private ImageButton back;//返回按钮
	private TextView title;//标题
	private ImageView screenorient_imageview;//屏幕方向切换按钮
	private TextView index;//阅读页码
	private MySeekBar readingSeekBar;//阅读进度条
	private ImageView brightnessButton;//亮度调节按钮
	private RelativeLayout topFrame;//上布局
	private LinearLayout bottomFrame;//下布局
	private LinearLayout rightFrame;
	private Animation inFromTop;//顶部菜单显示动画
	private Animation outToTop;//顶部菜单隐藏动画
	private Animation inFromBottom;//底部菜单显示动画
	private Animation outToBottom;//底部菜单隐藏动画
	private Animation inFromRight;
	private Animation outToRight;
	private MyImageView myImageView = null;
	private ShareSlideImageView mySlideImageView = null;
	
	private MyImageView.OnStoryLineFinishedListener listener = null;
	private boolean fromBack = false;
	
	/**
	 * Zero-based index into imageNameList of the page on screen; every paging path reads and
	 * writes it.
	 */
	private int currentImageIndex = 0;
	private boolean islandscap;//是否横屏
	private boolean isMenuAnimating;//菜单动画是否进行中
	/**
	 * Story line to resume on the next portrait load; any negative value means no resume is
	 * pending.
	 */
	private int currentStoryLineIndex = 0;
	/**
	 * Static so getFilePath can build paths without an instance; each initData call overwrites all
	 * three.
	 */
	private static List<String> imageNameList;
	private static String readFileName;
	private static int readFileSaveLocation;
	
	LocalDownloadChapter chapter;
	
	/**
	 * Holds only the page count; getImageInfoEntry uses its presence as a precondition for
	 * decoding a page.
	 */
	private ShareImageInfoEntry imageInfoEntry;
	private int imageSize;
	private ShareImageInfoEntry currentImageInfoEntry;
	/**
	 * Direction of the last page change: true for forward, false for back.
	 */
	private boolean isNext = false;
	
	/**
	 * imageSize is the number of file names found in the chapter's read folder, and the page count
	 * entry is sized to match.
	 */
	private void initData(){
		chapter = (LocalDownloadChapter)getIntent().getBundleExtra("STR_MSG_LOCAL_READ_FILE_CHAPTER")
				.get("STR_MSG_LOCAL_READ_FILE_BUNDLE");
		readFileName = chapter.getDetailId().getFileName();
		imageNameList = FileUtil.getDirFileNames(LocalDownloadUtil.getReadFolder(chapter));
		readFileSaveLocation = chapter.getSaveLocation();
		imageSize = imageNameList.size();
		imageInfoEntry = new ShareImageInfoEntry(imageSize);		
	}
	
	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.local_share_reading);
		if(savedInstanceState != null){
			 // A saved state with no story line key yields -1, so no story line is resumed; a
			 // fresh start uses 0 and begins the first page at its first story line.
			 currentImageIndex = savedInstanceState.getInt("image index", 0);
			 currentStoryLineIndex = savedInstanceState.getInt("story line index", -1);
		}else{
			currentImageIndex = 0;
			currentStoryLineIndex = 0;
		}
		// initData must run before initView, because initView reads readFileName and imageSize and
		// loads the first page.
		initData();
		initView();
	}
	
	private void initView(){
		topFrame = (RelativeLayout) findViewById(R.id.top_frame);
		back = (ImageButton) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		bottomFrame = (LinearLayout) findViewById(R.id.bottom_frame);
		screenorient_imageview = (ImageView) findViewById(R.id.screenorient_imageview);
		index = (TextView) findViewById(R.id.index);
		readingSeekBar = (MySeekBar) findViewById(R.id.reading_seekbar);
		rightFrame = (LinearLayout) findViewById(R.id.right_frame);
		brightnessButton = (ImageView) findViewById(R.id.brightness_button);
		
		// If the orientation is neither landscape nor portrait, islandscap keeps its default of
		// false and the portrait view is used.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islandscap = true;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			islandscap = false;
		}
		
		Preconditions.checkNotNull(readFileName);
		// The stored chapter name joins words with the literal "&__&"; here each one becomes a
		// space for display.
		title.setText(readFileName.replace("&__&", " "));
		
		myImageView = (MyImageView) findViewById(R.id.my_image_view);
		myImageView.setIsActivityAnimation(false);
		mySlideImageView  = (ShareSlideImageView) findViewById(R.id.my_slide_image_view);
		
		mySlideImageView.setSlideStateChangedListener(new ShareSlideImageView.SlideStateChangedListener() {
			
			@Override
			public void onSingleTouch() {
				toggleMenu();				
			}
			@Override
			public void onImageIndexChanged(LocalDownDetailId detailId, int count,int position) {
				// Keeps the label and seek bar in step with the slide view; for example, position
				// 4 of 10 shows "5/10", and the bar's range is 0 to 9.
				currentImageIndex = position;
				index.setText((position + 1) + "/" + imageSize);
				readingSeekBar.setMax(imageSize - 1);
				readingSeekBar.setProgress(position);
				
			}
			
			@Override
			public void onHeaderTriggered() {
				isNext = false;
				// Only shows the first-page notice; this callback never changes the index.
				if(currentImageIndex <= 0)
				{
					Toast.makeText(LocalShareReadingActivity.this, R.string.already_first, Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onFooterTriggered() {
				isNext = true;
				// Moves the index forward only while it is below the last page; for example, with
				// 10 pages and index 9 the notice is shown instead.
				if(currentImageIndex < imageSize - 1)
				{
					currentImageIndex++;
				}
				else
				{
					Toast.makeText(LocalShareReadingActivity.this, R.string.already_last, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Only one of the two views is visible, and startRead sends the page to the same one.
		if(islandscap)
		{
			mySlideImageView.setVisibility(View.VISIBLE);
			myImageView.setVisibility(View.GONE);
			
		}
		else
		{
			mySlideImageView.setVisibility(View.GONE);
			myImageView.setVisibility(View.VISIBLE);
		}
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the shared image cache before leaving, as onBackPressed also does.
				ShareImageInfoEntryCacheManager.INSTANCE.clean();
				finish();
			}
		});
		
		readingSeekBar.setMax(imageSize-1);
		
		readingSeekBar
				.setOnProgressChangedListener(new MySeekBar.OnProgressChangedListener() {

					public void onStopTrackingTouch() {
						// A page loads only when the thumb is released at a new position; the
						// comparison sets the direction. While dragging, onProgressChanged only
						// updates the label.
						int position = readingSeekBar.getProgress();
						if (currentImageIndex != position) {
							if(position>currentImageIndex)
							{
								isNext = true;
							}
							else
							{
								isNext = false;
							}
							currentImageIndex = position;
							
							startToRead();
						}
					}

					public void onProgressChanged(int progress) {
						index.setText((progress + 1) + "/" + imageSize);
					}
				});
		
		brightnessButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isMenuAnimating) {
					if(rightFrame.getVisibility()==View.VISIBLE)
					{
						rightFrame.setVisibility(View.INVISIBLE);
					}
					else
					{
						rightFrame.setVisibility(View.VISIBLE);	
					}
				}
			}
		});
		
		int screenBrightness = ScreenBrightnessUtil.getScreenBrightness();
		MyVerticalSeekBar brightnessVerticalSeekbar = (MyVerticalSeekBar) findViewById(R.id.brightness_seekbar);
		//进度条方向与亮度相反
		brightnessVerticalSeekbar.setMax(254);
		// For example, a brightness of 200 sets progress 55. Moving the bar then sets brightness
		// to 255 minus progress, so progress 0 gives 255 and progress 254 gives 1.
		brightnessVerticalSeekbar.setProgress(255 - screenBrightness);
		brightnessVerticalSeekbar.setOnProgressChangedListener(new MyVerticalSeekBar.OnProgressChangedListener() {
			public void onProgressChanged(int progress) {
				ScreenBrightnessUtil.setBrightness(LocalShareReadingActivity.this, 255 - progress);
			}
		});
		screenorient_imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag flips at once, so the icon chosen the next time the menu shows already
				// reflects the requested orientation.
				if(islandscap)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					islandscap = false;

				}
				else
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					islandscap = true;
				}
			}
		});
		
		inFromTop = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
		outToTop = AnimationUtils.loadAnimation(this, R.anim.out_to_top);
		inFromBottom = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
		outToBottom = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
		inFromRight = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		outToRight = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
		inFromTop.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isMenuAnimating = true;
				// The icon shows the orientation the button would switch to, not the current one.
				if(islandscap)
				{
					screenorient_imageview.setImageResource(R.drawable.read_mode_portrait);
				}
				else
				{
					screenorient_imageview.setImageResource(R.drawable.read_mode_landscapel);
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isMenuAnimating = false;			
			}
		});
		outToTop.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isMenuAnimating = true;				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			// Only the top animation has a listener. Its end hides all three frames and clears the
			// busy flag for the bottom and right animations as well.
			@Override
			public void onAnimationEnd(Animation animation) {
				topFrame.setVisibility(View.INVISIBLE);
				bottomFrame.setVisibility(View.INVISIBLE);
				rightFrame.setVisibility(View.INVISIBLE);
				isMenuAnimating = false;
			}
		});
		
		// Loads the starting page, which is either the restored index or 0.
		ShareImageInfoEntry imageInfoEntry = getImageInfoEntry();
		if (imageInfoEntry != null) {
			startRead(imageInfoEntry);
		}
		
	}
	
	private void startRead(final ShareImageInfoEntry imageInfoEntry){
		currentImageInfoEntry = imageInfoEntry;
		// Clamps the index into 0 to count minus 1; for example, with 10 pages a restored index of
		// 12 becomes 9. With a count of 0 it ends up at 0.
		if(currentImageIndex == Integer.MAX_VALUE || currentImageIndex >= currentImageInfoEntry.getImageCount()){
			currentImageIndex = currentImageInfoEntry.getImageCount() - 1;
		}
		
		if(currentImageIndex == Integer.MIN_VALUE || currentImageIndex < 0){
			currentImageIndex = 0;
		}
		
		readingSeekBar.setMax(imageSize - 1);
		readingSeekBar.setProgress(currentImageIndex);
		index.setText((currentImageIndex + 1) + "/" + imageSize);
		
		// Created once and reused for every later page.
		if(listener == null){
			listener = new MyImageView.OnStoryLineFinishedListener() {
				
				@Override
				public void onStoryLineFinished(boolean isNextOperation) {
					// Steps one page in the given direction. At either end the step is undone,
					// touch is re-enabled and a notice is shown; for example, with 10 pages, going
					// forward from 9 gives 10, which is then set back to 9.
					isNext = isNextOperation;
					if(isNextOperation){
						currentImageIndex = currentImageIndex + 1;
						if(currentImageIndex >= imageSize){
							currentImageIndex = currentImageIndex - 1;
							myImageView.setCanTouch(true);
							Toast.makeText(LocalShareReadingActivity.this, R.string.already_last, Toast.LENGTH_SHORT).show();
							return;
						}
					}else {
						currentImageIndex = currentImageIndex - 1;
						if(currentImageIndex < 0){
							currentImageIndex = currentImageIndex + 1;
							myImageView.setCanTouch(true);
							Toast.makeText(LocalShareReadingActivity.this, R.string.already_first, Toast.LENGTH_SHORT).show();
							return;
						}
					}
					
					startToRead();
				}
			};
		}
		if(islandscap){
			mySlideImageView.startRead(currentImageInfoEntry, readFileName, imageSize, currentImageIndex);
		}else {
			// Resumes the restored story line on the first portrait load only, then clears it to
			// -1 so later pages take the normal path.
			if(currentStoryLineIndex >= 0){
				myImageView.startStoryLine(currentImageInfoEntry.getBitmap(), 
						getStoryLines(currentImageInfoEntry.getImageInfo()),listener, currentStoryLineIndex);
				currentStoryLineIndex = -1;
			}else {
				myImageView.setIsActivityAnimation(false);
				myImageView.startStoryLine(currentImageInfoEntry.getBitmap(), 
						getStoryLines(currentImageInfoEntry.getImageInfo()), listener, fromBack);
			}
			
		}
	}
	/**
	 * Loads and shows whatever page currentImageIndex points to; callers set the index first.
	 */
	private void startToRead() {
		ShareImageInfoEntry imageInfoEntry = getImageInfoEntry();
		if (imageInfoEntry != null) {
			startRead(imageInfoEntry);
		}
	}
	/**
	 * Returns null when the page has no image info.
	 */
	private List<ComicDetail.StoryLine> getStoryLines(ComicDetail.ImageInfo imageInfo){
		return imageInfo != null ? imageInfo.getStoryLine() : null;
	}
	
	/**
	 * Frames are made visible before they animate in. The flag is set here, before
	 * onAnimationStart, so a second tap during that gap cannot restart the animation.
	 */
	public void showMenu(){
		if (!isMenuAnimating) {
			topFrame.setVisibility(View.VISIBLE);
			bottomFrame.setVisibility(View.VISIBLE);
			isMenuAnimating = true;
			topFrame.startAnimation(inFromTop);
			bottomFrame.startAnimation(inFromBottom);
		}
	}
	
	/**
	 * The frames stay visible until outToTop finishes, and the right frame animates out only if it
	 * is showing.
	 */
	public void hideMenu(){
		if (!isMenuAnimating) {
			topFrame.startAnimation(outToTop);
			bottomFrame.startAnimation(outToBottom);
			if(rightFrame.getVisibility()==View.VISIBLE )
			{
				rightFrame.startAnimation(outToRight);
			}

		}
	}

	public void toggleMenu(){
		// The top frame's visibility alone decides whether the menu counts as shown.
		if(topFrame.getVisibility() != View.VISIBLE){
			showMenu();
		}else {
			hideMenu();
		}
	}
	
	/**
	 * Decodes the current page file, sized against the screen width and height, and wraps it with
	 * a fixed step count of 2 and an empty image URL. A missing file leaves the bitmap null, but
	 * the entry is still returned. If the index is out of range, the entry carries only the page
	 * count.
	 */
	private ShareImageInfoEntry getImageInfoEntry(){
		ShareImageInfoEntry imageInfoEntry;
		if(this.imageInfoEntry != null && imageSize > 0 && 
				currentImageIndex >= 0 && currentImageIndex < imageSize){
			
			Bitmap bitmap = null;
			String fullFilePath = LocalDownloadUtil.getReadFolder(chapter) + "/" + imageNameList.get(currentImageIndex);
			try {
				bitmap = BitmapTool.getBitmap(fullFilePath, DeviceManager.getInstance().getScreenWidth(), 
						DeviceManager.getInstance().getScreenHeight());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			ComicDetail.ImageInfo imageInfo = new ComicDetail.ImageInfo();
			imageInfo.setStepCount(2);
			imageInfo.setImageUrl("");
			imageInfoEntry = new ShareImageInfoEntry(imageSize, bitmap, imageNameList.get(currentImageIndex), fullFilePath);
			imageInfoEntry.setImageInfo(imageInfo);
		}else {
			imageInfoEntry = new ShareImageInfoEntry(this.imageInfoEntry.getImageCount());
		}
		return imageInfoEntry;
	}
	
	
	@Override
	public void onBackPressed() {
		ShareImageInfoEntryCacheManager.INSTANCE.clean();
		super.onBackPressed();
	}
	
	/**
	 * Builds the path from the static fields set by the last initData: save location 0 uses the
	 * external read path and any other value uses the internal one. For example, position 3 gives
	 * base + readFileName + "/" + the fourth file name. Position must be within the name list.
	 */
	public static String getFilePath(int position) {
		String filePath;
		if(readFileSaveLocation == 0){
			filePath =  LocalDownloadUtil.getReadSavePath() + readFileName + "/"
					+ imageNameList.get(position);			
		}else{
			filePath =  LocalDownloadUtil.getInternalReadSavePath() + readFileName + "/"
					+ imageNameList.get(position);
		}
		return filePath;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu key toggles the overlay only while the image view accepts touch. Returning
		// false keeps the system options menu from showing.
		if(myImageView.isCanTouch()){
			toggleMenu();			
		}
		return false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values are read back in onInit; the story line index comes from the portrait view
		// even when landscape is active.
		outState.putInt("image index", currentImageIndex);
		outState.putInt("story line index", myImageView.getStoryLineIndex());
	}
	
}
