/*
 * Builds one page of recommendation cells inside a FrameLayout: two rows, with one cell per row in
 * portrait and two otherwise, each cell pairing a thumbnail with a title from the RecommendInfo
 * entry whose list index equals the cell's view id. Touching a cell posts a message with that id
 * and the entry's b() value to the handler given at construction. The click listener posts a
 * different message and logs a report event. Thumbnails load off the UI thread through
 * LoadImageTask, which tries ImageLoader's memory cache, then a file cache in a "recommend"
 * directory, then a download, and falls back to the bundled default.png asset.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.n;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pi.android.FileSystem;
import pi.android.IOUtil;

public class ShowView extends FrameLayout{

	/**
	 * Set by initView and read by both listeners, which index its e() list by the touched view's
	 * id.
	 */
	RecommendInfo mRecommendInfo;
	private Context mContext;
	/**
	 * Receives the RECOMMAND_CLICK and GETRECOMMANDVID messages.
	 */
	Handler mHandler;
	private static final int RECOMMAND_CLICK = 10;
	private static final int GETRECOMMANDVID = 11;
	/**
	 * Context and handler are stored before initView runs, because initView and the listeners it
	 * attaches use both. seletest selects a block of four entries, so the e() list must hold at
	 * least seletest*4+4 entries in landscape and seletest*4+3 in portrait.
	 */
	public ShowView(Context context,RecommendInfo recommand,int seletest,IMediaController.MediaControllerListener PlayLis,Handler mainHandler) {
		super(context);
		
		mContext = context;
		mHandler = mainHandler;
		initView(recommand,seletest);
	}
	
	View.OnClickListener recommandClickListener= new View.OnClickListener() {
				
		@Override
		public void onClick(View v) {
			// The view id doubles as the list index, so this needs a view whose id was set in
			// initView.
			String vid = mRecommendInfo.e().get(v.getId()).b(); 
			Message msg = new Message();
			msg.what = RECOMMAND_CLICK;
			msg.obj = vid;
			mHandler.sendMessage(msg);
			// Reports the click under "finish_recommend_click" with the info's a() and d() and the
			// entry's e().
			n.a("finish_recommend_click", "vid",mRecommendInfo.a(),
					"rlist", mRecommendInfo.e().get(v.getId()).e(),
					"rtype", mRecommendInfo.d());
		}
	};
	
	View.OnTouchListener recommendTouchLis = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Runs on every touch event the cell gets (down, move and up), so several messages can
			// go out for one gesture.
			if(mHandler!=null)
			{
				Message msg = new Message();
				msg.what = GETRECOMMANDVID;
				msg.arg1 = v.getId();
				msg.obj = mRecommendInfo.e().get(v.getId()).b();
				mHandler.sendMessage(msg);
			}
			// Returning false leaves the event unconsumed, so the cell's later touch and click
			// handling still sees the gesture.
			return false;
		}
	};
	private void initView(RecommendInfo recommand,int seletest)
	{
		mRecommendInfo = recommand;
		FrameLayout.LayoutParams params ;
		LinearLayout.LayoutParams params1 ;
		
		LinearLayout recommandLayout = new LinearLayout(mContext);
		recommandLayout.setOrientation(LinearLayout.VERTICAL);
		
		int orientation = Utils.getScreenOrientation(mContext);
		// cells per row: one in portrait, two otherwise
		int listnum = 2;
		if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			listnum = 1;
		}
		// Always two rows; only the cells per row change with orientation.
		for(int i = 0;i <2;i++)
		{
			LinearLayout line = new LinearLayout(mContext);
			line.setGravity(Gravity.TOP);
			line.setOrientation(LinearLayout.HORIZONTAL);
			for(int j = 0;j < listnum;j++)
			{
				LinearLayout recommandCell = new LinearLayout(mContext);
				recommandCell.setGravity(Gravity.CENTER);
				recommandCell.setOrientation(LinearLayout.HORIZONTAL);
				// The id is the entry index. For example, seletest=1, i=1, j=0 gives 4+2+0 = 6.
				// Portrait uses only j=0, so page 0 shows entries 0 and 2, while landscape shows 0
				// to 3.
				recommandCell.setId(seletest*4+i*2+j);
				recommandCell.setOnTouchListener(recommendTouchLis);
				
				ImageView recommadImage = new ImageView(mContext);
				recommadImage.setAdjustViewBounds(true);
				recommadImage.setMaxHeight(100);
				recommadImage.setMaxWidth(100);
				recommadImage.setScaleType(ScaleType.FIT_CENTER);
				// One task per cell; the entry's c() value is passed as the image URL.
				new LoadImageTask(recommadImage).execute(
						mRecommendInfo.e().get(seletest*4+i*2+j).c()
                	);
				
				TextView recommadText = new TextView(mContext);
				recommadText.setGravity(Gravity.CENTER_VERTICAL);
				recommadText.setTextColor(Color.rgb(255, 255, 255));
				// A single wide cell gets 2 title lines and the narrower side-by-side cells get 3,
				// with overflow ellipsized at the end.
				if(listnum == 1)
				{
					recommadText.setLines(2);
				}
				else 
				{
					recommadText.setLines(3);
				}
				
				recommadText.setEllipsize(TextUtils.TruncateAt.END);
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					recommadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);	
				}
				else
				{
					recommadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);	
				}
				recommadText.setText(mRecommendInfo.e().get(seletest*4+i*2+j).d());
								
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					// In portrait the image takes 0.65 of the cell's weight and the text 0.35.
					// Otherwise each takes 0.5.
					params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,(float) 0.65);	
					params1.leftMargin = (int)(20 * Utils.sDensity);
				}
				else
				{
					params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,(float) 0.5);
					params1.leftMargin = (int)(20 * Utils.sDensity);
				}
				
				recommandCell.addView(recommadImage, params1);
				if(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				{
					params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,(float) 0.35);
					params1.leftMargin = (int)(10 * Utils.sDensity);
				}
				else
				{
					params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,(float) 0.5);
					params1.leftMargin = (int)(20 * Utils.sDensity);
				}
				
				recommandCell.addView(recommadText, params1);	
				// Equal weight 1.0 splits a two-cell row evenly.
				params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,(float) 1.0);
				
				line.addView(recommandCell, params1);
			}
			// Each row weighs 0.5, so the two rows share the height equally.
			params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,(float) 0.5);
			params1.gravity = Gravity.CENTER;
			if(listnum == 1)
			{
				params1.topMargin = (int)(5 * Utils.sDensity);
			}
			else
			{
				params1.topMargin = (int)(8 * Utils.sDensity);
			}
			recommandLayout.addView(line, params1);
			
		}
		params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		params.gravity = Gravity.TOP;
		this.addView(recommandLayout, params);
		
		
	}
	
	/**
	 * Loads one thumbnail in the background and, on the UI thread, puts it into the ImageView
	 * given at construction.
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		private String mImageUrl;

		private ImageView mImageButton;

		/**
		 * Leaves the target null, so a loaded bitmap is dropped by addImage.
		 */
		public LoadImageTask() {
		}

		public LoadImageTask(ImageView button) {
			mImageButton = button;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			mImageUrl = params[0];
			Bitmap bitmap = ImageLoader.getInstance().getBitmapFromMemoryCache(
					mImageUrl);
			if (bitmap == null) {//缓存中未命中
				bitmap = loadImage(mImageUrl);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A null result leaves the ImageView unchanged.
			if (null != bitmap) {
				addImage(bitmap);
			}
		}

		private Bitmap loadImage(String url) {
			// The cache file is named by the URL's hash and its last segment.
			String name = url.hashCode() + "_" + url.substring(url.lastIndexOf("/") + 1);
			// The same name is built in downloadImage, so a download lands exactly where this
			// lookup expects it.
			File file = FileSystem.getProperFile(mContext, "recommend",
					name);
			if (!file.exists()) {
				// If the download fails, the file does not exist afterwards, decodeFile below
				// returns null, and the asset fallback is used.
				downloadImage(url);
			}
			Bitmap bitmap = null;
			if (url != null) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null) {
					// 加入缓存
					ImageLoader.getInstance().addBitmapToMemoryCache(url, bitmap);
					return bitmap;
				}
			}
			// Reached when the file could not be decoded. default.png is returned without being
			// put in the memory cache, so the URL is retried on the next load.
			try {
				bitmap = BitmapFactory.decodeStream(mContext.getAssets()
						.open("default.png"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		private void addImage(Bitmap bitmap) {
			if (null != mImageButton) {
				mImageButton.setImageBitmap(bitmap);
			}
		}

		/**
		 * 做文件缓存处理
		 */
		private void downloadImage(String path) {

			InputStream in = null;
			HttpURLConnection conn = null;
			BufferedOutputStream out = null;
			File file = null;

			try {
				String name = path.hashCode() + "_" + path.substring(path.lastIndexOf("/") + 1);
				file = FileSystem.getProperFile(mContext,
						"recommend", name);
				// If the cache file cannot be created, the method returns without opening a
				// connection.
				if (true != IOUtil.createFile(file)) {
					return;
				}

				URL url = new URL(path);
				conn = (HttpURLConnection) url.openConnection();
				// Connect timeout is 5 s and read timeout is 15 s. A timeout throws and is handled
				// by the catch below.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(15000);
				conn.setDoInput(true);
				conn.setDoOutput(false);

				in = new BufferedInputStream(conn.getInputStream());
				out = new BufferedOutputStream(new FileOutputStream(file));

				int c;
				byte[] buf = new byte[1024];

				// Copies 1024-byte chunks until read returns -1, flushing after each chunk.
				while ((c = in.read(buf)) != -1) {
					out.write(buf, 0, c);
					out.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (null != file) {
					// Deletes the partial file so a later loadImage does not decode truncated data
					// and instead downloads again.
					file.delete();
				}
			} finally {

				// Each stream is closed only if it was opened. An IOException from in.close()
				// skips the remaining closes.
				try {

					if (null != in) {
						in.close();
					}
					if (null != out) {
						out.close();
					}
					if (null != conn) {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
