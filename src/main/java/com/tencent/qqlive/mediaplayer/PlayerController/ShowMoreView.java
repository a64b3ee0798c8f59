/*
 * Builds a scrollable settings panel in code with three rows: one slider that drives music-stream
 * volume (the mLuminance widgets), one slider for screen brightness, and follow and cache buttons.
 * The constructor reads the music-stream maximum and current volume and the brightness mode before
 * initView runs, because initView uses them to place each slider at its start position. Both
 * sliders use a 0..1000 scale. When the user lets go of a thumb, its listener maps the position
 * back to volume steps or to 0..255 brightness and applies it. Taps on the two buttons are passed
 * to the listener given to the constructor, if it is not null.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.api.TVK_UIconfig;

/**
 * A ScrollView with a single child, mShowMoreLayout, which stacks the rows and divider lines
 * vertically.
 */
public class ShowMoreView extends ScrollView{

	private LinearLayout mShowMoreLayout;

	ImageView mLuminanceLeft;
	private ImageView mLuminanceRight;
	private SeekBar mLuminanceSeekbar;

	private ImageView mLightLeft;
	private ImageView mLightRight;
	private SeekBar mLightSeekbar;

	private TextView mConnect;
	private TextView mCache;

	Context mContext;
	AudioManager mAudioManager;

	int maxVolume;
	private int mCurrentVolume;	
	/**
	 * The brightness mode read at construction. If the setting is missing it keeps its default of
	 * 0, and it is never refreshed after that.
	 */
	int screenMode;
	
	/**
	 * May be null; both click handlers check it before calling.
	 */
	IMediaController.MediaControllerListener mLis;

	public ShowMoreView(Context context,IMediaController.MediaControllerListener lis) {
		super(context);
		mLis = lis;
		mContext = context;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A missing brightness-mode setting is only logged, so construction still finishes.
		try {
			//Get the current system brightness mode
			screenMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		}
		catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// Must come after the reads above, since the slider start positions depend on maxVolume
		// and mCurrentVolume.
		initView();
	}
	
	private void initView(){
		mShowMoreLayout = new LinearLayout(mContext);
		mShowMoreLayout.setGravity(Gravity.RIGHT);
		mShowMoreLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams subParams;
		
		LinearLayout mLuminanceLayout = new LinearLayout(mContext);
		mLuminanceLayout.setGravity(Gravity.CENTER);
		mLuminanceLayout.setOrientation(LinearLayout.HORIZONTAL);

		mLuminanceLeft = new ImageView(mContext);
		mLuminanceLeft.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_icon_voice_down.png", mContext, Utils.sDensity/2));
		mLuminanceRight = new ImageView(mContext);
		mLuminanceRight.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_icon_voice_up.png", mContext, Utils.sDensity/2));
		// Guards the volume-to-slider mapping below and the reverse mapping in mAudioLis against a
		// zero maximum.
		if(0 ==maxVolume){
			maxVolume = 255;
		}
		// Maps the current volume onto the 0..1000 slider scale with integer division. For
		// example, volume 7 of 15 gives 7*1000/15 = 466.
		mLuminanceSeekbar = getSeekBar(mAudioLis, mCurrentVolume*SEEKBAR_MAX/maxVolume);

		subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		subParams.leftMargin = (int)(5*Utils.sDensity);
		subParams.rightMargin = (int)(5*Utils.sDensity);

		mLuminanceLayout.addView(mLuminanceLeft,subParams);

		// A weight of 0.5 lets the slider take the row width left over after the two fixed-size
		// icons.
		subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
		mLuminanceLayout.addView(mLuminanceSeekbar,subParams);

		subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		subParams.leftMargin = (int)(5*Utils.sDensity);
		subParams.rightMargin = (int)(5*Utils.sDensity);

		mLuminanceLayout.addView(mLuminanceRight,subParams);

		LinearLayout.LayoutParams lum_line_Params;
		// Each slider row is 54dp high, with 5dp side margins; the divider lines below are inset
		// 15dp.
		lum_line_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(54*Utils.sDensity));
		lum_line_Params.leftMargin = (int)(5*Utils.sDensity);
		lum_line_Params.rightMargin = (int)(5*Utils.sDensity);
		mShowMoreLayout.addView(mLuminanceLayout, lum_line_Params);

		TextView mLuminanceLine = new TextView(mContext);
		LinearLayout.LayoutParams lum_line_Params2;
		lum_line_Params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(2*Utils.sDensity));
		mLuminanceLine.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png", mContext, Utils.sDensity));
		lum_line_Params2.leftMargin = (int)(15*Utils.sDensity);
		lum_line_Params2.rightMargin = (int)(15*Utils.sDensity);
		mShowMoreLayout.addView(mLuminanceLine, lum_line_Params2);

		LinearLayout mLightLayout = new LinearLayout(mContext);
		mLightLayout.setGravity(Gravity.CENTER);
		mLightLayout.setOrientation(LinearLayout.HORIZONTAL);

		mLightLeft = new ImageView(mContext);
		mLightLeft.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_icon_light_down.png", mContext, Utils.sDensity/2));
		mLightRight = new ImageView(mContext);
		mLightRight.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_icon_light_up.png", mContext, Utils.sDensity/2));

		// Maps system brightness 0..255 onto the slider scale. For example, 128 gives 128000/255 =
		// 501. If the read fails, getScreenBrightness returns 0 and the slider starts empty.
		mLightSeekbar = getSeekBar(mBrightLis, getScreenBrightness()*SEEKBAR_MAX/255);

		subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		subParams.leftMargin = (int)(5*Utils.sDensity);
		subParams.rightMargin = (int)(5*Utils.sDensity);

		mLightLayout.addView(mLightLeft,subParams);

		subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.5f);
		mLightLayout.addView(mLightSeekbar,subParams);

		subParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		subParams.leftMargin = (int)(5*Utils.sDensity);
		subParams.rightMargin = (int)(5*Utils.sDensity);

		mLightLayout.addView(mLightRight,subParams);

		LinearLayout.LayoutParams lig_line_Params;
		lig_line_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(54*Utils.sDensity));
		lig_line_Params.leftMargin = (int)(5*Utils.sDensity);
		lig_line_Params.rightMargin = (int)(5*Utils.sDensity);
		mShowMoreLayout.addView(mLightLayout, lig_line_Params);

		TextView mLightLine = new TextView(mContext);
		LinearLayout.LayoutParams lig_line_Params2;
		lig_line_Params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(2*Utils.sDensity));
		mLightLine.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png", mContext, Utils.sDensity));
		lig_line_Params2.leftMargin = (int)(15*Utils.sDensity);
		lig_line_Params2.rightMargin = (int)(15*Utils.sDensity);
		mShowMoreLayout.addView(mLightLine, lig_line_Params2);


		LinearLayout mCacheLayout = new LinearLayout(mContext);
		mCacheLayout.setGravity(Gravity.CENTER);
		mCacheLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams other_line_Params;
		// The follow and cache buttons each get weight 0.4, so they split the row width evenly on
		// either side of the 2dp vertical divider.
		other_line_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.4f);
		other_line_Params.gravity = Gravity.CENTER;

		mConnect = new TextView(mContext);
		mConnect.setCompoundDrawablesWithIntrinsicBounds(null, Utils.DRAWABLEFROMASSETS("control_icon_faverate.png", mContext, Utils.sDensity/2), null, null);
		mConnect.setText("关注");
		mConnect.setTextColor(Color.WHITE);
		mConnect.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mConnect.setGravity(Gravity.CENTER);
		// Reports a follow tap to the listener; the view itself changes nothing.
		mConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != mLis){
					mLis.UIClickResponse(TVK_UIconfig.RESPANSESTATE.ATTATION_CLICK);
				}
			}
		});

		TextView pro_line = new TextView(mContext);
		LinearLayout.LayoutParams pro_line_Params;
		pro_line_Params = new LinearLayout.LayoutParams((int)(2*Utils.sDensity),LinearLayout.LayoutParams.MATCH_PARENT);
		pro_line.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_shu.png", mContext, Utils.sDensity));
		pro_line_Params.topMargin = (int)(5*Utils.sDensity);
		pro_line_Params.bottomMargin = (int)(5*Utils.sDensity);
		mCacheLayout.addView(mConnect, other_line_Params);
		mCacheLayout.addView(pro_line, pro_line_Params);

		other_line_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.4f);
		mCache = new TextView(mContext);
		mCache.setCompoundDrawablesWithIntrinsicBounds(null, Utils.DRAWABLEFROMASSETS("control_icon_cache_n.png", mContext, Utils.sDensity/2), null, null);
		mCache.setText("缓存");
		mCache.setTextColor(Color.WHITE);
		mCache.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		mCache.setGravity(Gravity.CENTER);
		other_line_Params.gravity = Gravity.CENTER;
		// Reports a cache tap to the listener in the same way.
		mCache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(null != mLis){
					mLis.UIClickResponse(TVK_UIconfig.RESPANSESTATE.CACHE_CLICK);
				}
			}
		});
		mCacheLayout.addView(mCache, other_line_Params);
		LinearLayout.LayoutParams other_line_Params2;
		other_line_Params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(80*Utils.sDensity));
		mShowMoreLayout.addView(mCacheLayout, other_line_Params2);

		TextView other_line = new TextView(mContext);
		LinearLayout.LayoutParams other_line_Params3;
		other_line_Params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(2*Utils.sDensity));
		other_line.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png", mContext, Utils.sDensity));
		other_line_Params3.leftMargin = (int)(15*Utils.sDensity);
		other_line_Params3.rightMargin = (int)(15*Utils.sDensity);
		
		LinearLayout.LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Adds the assembled column as the ScrollView's only child, matching its width.
		addView(mShowMoreLayout, layoutParams);
	}

	/**
	 * Returns the system brightness value, or 0 when the setting cannot be read.
	 */
	private int getScreenBrightness() {
		int nowBrightnessValue = 0;
		ContentResolver resolver = mContext.getContentResolver();
		try {
			nowBrightnessValue = Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowBrightnessValue;
	}

	/**
	 * Takes a level on the 0..255 scale. It sets this window's brightness as a 0..1 fraction, so
	 * 128 becomes about 0.502, and also tries to store the level system-wide. mContext must be an
	 * Activity, or the cast throws. A SecurityException from the system write is ignored, so the
	 * window-level change still takes effect.
	 */
	final void setScreenBrightness(float f) {
		Window localWindow = ((Activity) mContext).getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		float f2 = f/255;

		localLayoutParams.screenBrightness = f2;
		localWindow.setAttributes(localLayoutParams);
		// Save the current brightness value
		try {
			Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int)f);
		} catch (SecurityException e) {

		}
	}
	/**
	 * Shared slider range; the volume and brightness mappings all divide or multiply by this
	 * value.
	 */
	final private static int SEEKBAR_MAX = 1000;
	/**
	 * Creates a slider whose default progress layers are swapped for asset images, matched by each
	 * layer's id. Only the progress layer is wrapped in a ClipDrawable clipped from the left, so
	 * it fills in proportion to the progress.
	 */
	private SeekBar getSeekBar(SeekBar.OnSeekBarChangeListener SeekBarChangeListener,int value){
		SeekBar seekBar = new SeekBar(mContext);
		seekBar.setPadding((int)(10*Utils.sDensity), 0, (int)(10*Utils.sDensity), 0);
		seekBar.setMinimumHeight((int) (3*Utils.sDensity));
		seekBar.setIndeterminate(false);
		LayerDrawable progressDrawable = (LayerDrawable)seekBar.getProgressDrawable();
		Drawable progressDrawables[] = new Drawable[progressDrawable.getNumberOfLayers()];
		for (int i=0; i<progressDrawable.getNumberOfLayers(); i++) {
			switch (progressDrawable.getId(i)) {
			case android.R.id.background:
				progressDrawables[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext, 3*Utils.sDensity/2);
				break;
			case android.R.id.secondaryProgress:
				progressDrawables[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png", mContext, 3*Utils.sDensity/2);
				break;
			case android.R.id.progress:
				Drawable localDrawable = progressDrawable.getDrawable(i);
				Drawable drawable = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png", mContext, 3*Utils.sDensity/2);
				ClipDrawable localClipDrawable = new ClipDrawable(drawable, Gravity.LEFT,
						ClipDrawable.HORIZONTAL);
				// Copies the current level so the new progress layer starts at the same fill as
				// the one it replaces.
				localClipDrawable.setLevel(localDrawable.getLevel());
				progressDrawables[i] = localClipDrawable;
				break;
			}
		}
		LayerDrawable layerDrawable = new LayerDrawable(progressDrawables);
		seekBar.setProgressDrawable(layerDrawable);
		seekBar.setFocusable(true);
		
		Drawable thumb = Utils.DRAWABLEFROMASSETS("control_seekbar_btn.png", mContext, Utils.sDensity/2);
		seekBar.setThumb(thumb);
		// The maximum must be set before the progress; otherwise a value such as 466 would be
		// clamped to the default maximum of 100.
		seekBar.setMax(SEEKBAR_MAX);
		seekBar.setProgress(value);
		// Half the thumb width, so the thumb can sit centred over either end of the track.
		seekBar.setThumbOffset(thumb.getIntrinsicWidth()/2);
		Utils.setFieldValue(seekBar, "mOnlyIndeterminate", new Boolean(false));
		
		seekBar.setOnSeekBarChangeListener(SeekBarChangeListener);
		return seekBar;
	}

	/**
	 * Acts only when a drag ends; progress changes during the drag are ignored, so the volume
	 * changes once per gesture.
	 */
	SeekBar.OnSeekBarChangeListener mAudioLis = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Maps the slider back to volume steps with integer division. For example, 500*15/1000
			// = 7. Flag 0 asks for no system volume UI or sound.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  seekBar.getProgress()*maxVolume/SEEKBAR_MAX, 0);
			mLuminanceLeft.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_icon_voice_down.png", mContext, Utils.sDensity/2));
		}
	};

	/**
	 * Like mAudioLis, this applies brightness only when the thumb is released.
	 */
	SeekBar.OnSeekBarChangeListener mBrightLis = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Set automatic adjust brightness false
			if (screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC && screenMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				try {
					Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				} catch (SecurityException e) {

				}
			}
			// Converts the slider position to 0..255. For example, 500*255/1000 = 127, which
			// setScreenBrightness turns into a window brightness of about 0.498.
			setScreenBrightness(seekBar.getProgress()*255/SEEKBAR_MAX);

		}
	};
}
