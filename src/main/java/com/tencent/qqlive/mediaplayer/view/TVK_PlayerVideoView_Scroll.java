/*
 * Offers the same two-view display contract as the surface-based host, but built on TextureViews:
 * view 3 (mTextureView) and view 4 (mGLTextureView). Each texture listener sets or clears its
 * ready flag and reports its view ID to the IVideoViewCallBack. chooseDisplayView stores the
 * chosen ID in mDispViewID, and the readiness check, the visible-ID query and sizing all branch on
 * it.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TVK_PlayerVideoView_Scroll extends FrameLayout implements IVideoViewBase{

	private QQLiveTextureView mTextureView = null;
	QQLiveGLTextureView mGLTextureView =null;
	IVideoViewCallBack mViewCallBack = null;
	boolean mTextureViewIsReady = false;
	boolean mGLTextureViewIsReady = false;
	// view ids: 3 = plain TextureView, 4 = GL TextureView
	private int mDispViewID = 3;
	
	private Context mContext = null;
	
	public TVK_PlayerVideoView_Scroll(Context context)
	{
		super(context);
		mContext = context;
		// TextureView needs API level 14, so below that the child fields stay null and no views
		// are added to the frame.
		if(Build.VERSION.SDK_INT>= 14)
		{
			initView_AfterV4();
		}
	}
	
	 public TVK_PlayerVideoView_Scroll(Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVK_PlayerVideoView_Scroll(Context context,
                                       AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if(Build.VERSION.SDK_INT>= 14)
		{
			initView_AfterV4();
		}
    }

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initView_AfterV4()
	{
		FrameLayout.LayoutParams layoutWrap = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams layoutParamsCenter = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParamsCenter.gravity = Gravity.CENTER;
		setLayoutParams(layoutWrap);
		setBackgroundColor(0xFF000000);
		
		mTextureView = new QQLiveTextureView(mContext);
		
		
		
		// Only availability and destruction matter for the plain view; its size and update events
		// are ignored.
		mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
					int width, int height) {
				
			}
			
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
				
			}
			
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				mTextureViewIsReady = false;
				if(mViewCallBack != null)
				{
					mViewCallBack.OnSurfaceDestory(3);
				}
				
				// Returning false tells TextureView not to release the SurfaceTexture itself after
				// this callback.
				return false;				
			}
			
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
					int height) {
				mTextureViewIsReady = true;
				if(mViewCallBack != null)
				{
					mViewCallBack.onSurfaceCreated(3);
				}
				
			}
		});
		
		
		mGLTextureView = new QQLiveGLTextureView(mContext);
		// This listener updates the shared ready state and the external callback, then forwards
		// each size, availability and destroy event on to mGLTextureView.
		mGLTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
				
			}
			
			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
					int height) {
				mGLTextureView.onSurfaceTextureSizeChanged( surface,  width,  height);	
			}
			
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				mGLTextureViewIsReady = false;
				if(mViewCallBack != null)
				{
					mViewCallBack.OnSurfaceDestory(4);
				}
				mGLTextureView.onSurfaceTextureDestroyed( surface);	
				// Unlike view 3, returning true lets TextureView release the SurfaceTexture once
				// this returns.
				return true;
			}
			
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
					int height) {
				mGLTextureViewIsReady = true;
				if(mViewCallBack != null)
				{
					mViewCallBack.onSurfaceCreated(4);
				}
				
				mGLTextureView.onSurfaceTextureAvailable( surface,  width,  height);	
			}
		});
		// Both children start visible until chooseDisplayView hides one; the GL view is added
		// last, so it draws over the plain one.
		mGLTextureView.setVisibility(View.VISIBLE);
		this.addView(mTextureView, layoutParamsCenter);
		this.addView(mGLTextureView, layoutParamsCenter);
	}
	
	@Override
	public void onPaused() 
	{
	}

	@Override
	public void OnResume() 
	{

	}

	@Override
	public void setViewCallBack(IVideoViewCallBack viewCB) 
	{
		mViewCallBack = viewCB;
		
	}

	@Override
	public boolean isSurfaceReady()
	{
		// Ready only when the chosen view's texture is available: choosing 4 before its texture
		// appears returns false even if view 3 is ready.
		if(mDispViewID == 3 && mTextureViewIsReady)
		{
			return true;
		}
		else if(mDispViewID == 4 && mGLTextureViewIsReady)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public View chooseDisplayView(int viewID) throws Exception
	{
		View currentView = null;
		// Any ID other than 3 or 4 throws and leaves mDispViewID unchanged.
		if(viewID == 3)
		{
			mTextureView.setVisibility(View.VISIBLE);
			mGLTextureView.setVisibility(View.GONE);
			currentView = (View) mTextureView;
		}
		else if(viewID == 4)
		{
			mGLTextureView.setVisibility(View.VISIBLE);
			mTextureView.setVisibility(View.GONE);
			currentView = (View) mGLTextureView;
		}
		else
		{
			throw new Exception("chooseView failed, not contain this view");
		}
		mDispViewID = viewID;
		return currentView;
	}

	@Override
	public int getCurrentVisibleViewID() 
	{
		if(mDispViewID == 3 && mTextureViewIsReady)
		{
			return 3;
		}
		else if(mDispViewID == 4 && mGLTextureViewIsReady)
		{
			return 4;
		}
		// Defaults to 3 whenever the chosen view isn't ready, so a chosen but still pending view 4
		// reads as 3.
		return 3;
	}

	@SuppressLint("NewApi")
	@Override
	public void setFixedSize(int width, int height) 
	{
		// Only the chosen view is resized. For view 3 the stored video size drives layout, and the
		// buffer size is set only once the SurfaceTexture exists; getSurfaceTexture returns null
		// before onSurfaceTextureAvailable, so that step is skipped. View 4 only gets the stored
		// size and a layout pass.
		if(mDispViewID == 3)
		{
			mTextureView.setVideoWidthAndHeight(width, height);
			mTextureView.requestLayout();
			SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
			if(surfaceTexture != null)
			{
				surfaceTexture.setDefaultBufferSize(width, height);
			}
		}
		else if(mDispViewID == 4)
		{
			mGLTextureView.setVideoWidthAndHeight(width, height);
			mGLTextureView.requestLayout();
		}
	}

}
