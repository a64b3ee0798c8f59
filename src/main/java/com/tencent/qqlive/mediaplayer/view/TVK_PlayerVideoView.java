/*
 * Hosts two stacked video surfaces, view 1 (mSurfaceView) and view 2 (mGLSurfaceView), and lets a
 * player pick which one is shown. Each surface's holder callback sets or clears a ready flag and
 * reports its view ID to the registered IVideoViewCallBack. chooseDisplayView stores the chosen ID
 * in mDispViewID, and isSurfaceReady, getCurrentVisibleViewID and setFixedSize all branch on that
 * ID. A caller should therefore choose a view first and wait for its created callback before
 * relying on readiness or sizing.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.opengl.f;

public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase {

	/**
	 * Set and cleared only by the holder callbacks below, and read together with mDispViewID to
	 * decide readiness.
	 */
	boolean mSurfaceViewIsReady = false;
	boolean mGLSurfaceViewIsReady = false;
	/**
	 * May be null, and every callback checks it first, so events that arrive before
	 * setViewCallBack still update the ready flags but reach no listener.
	 */
	IVideoViewCallBack mViewCallBack = null;
	private QQLiveSurfaceView mSurfaceView = null;
	f mGLSurfaceView =null;
	// view ids: 1 = plain SurfaceView, 2 = GL SurfaceView
	private int mDispViewID = 1;
	
	private Context mContext = null;
	
	public TVK_PlayerVideoView(Context context)
	{
		super(context);
		mContext = context;
		initView();
	}
	
	public TVK_PlayerVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TVK_PlayerVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Both children are created and added here, so both start visible until chooseDisplayView
	 * hides one; the GL view is added second and so sits above the plain view in the frame.
	 */
	private void initView()
	{
		FrameLayout.LayoutParams layoutWrap = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams layoutParamsCenter = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParamsCenter.gravity = Gravity.CENTER;
		mSurfaceView = new QQLiveSurfaceView(mContext);
		mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mGLSurfaceView = new f(mContext);
		
		mSurfaceView.getHolder().addCallback(mSurfaceCallback);
		mGLSurfaceView.getHolder().addCallback(mGLSurfaceCallback);
			
		setLayoutParams(layoutWrap);
		setBackgroundColor(0xFF000000);
		this.addView(mSurfaceView, layoutParamsCenter);
		this.addView(mGLSurfaceView, layoutParamsCenter);
	}
	
	@Override
	public void onPaused() 
	{
		if(mGLSurfaceView != null)
		{
			mGLSurfaceView.onPause();
		}
	}

	@Override
	public void OnResume() 
	{
		if(mGLSurfaceView != null)
		{
			mGLSurfaceView.onResume();
		}
	}

	@Override
	public void setViewCallBack(IVideoViewCallBack viewCB) 
	{
		mViewCallBack = viewCB;
		
	}

	@Override
	public boolean isSurfaceReady()
	{
		// True only if the chosen view's own surface exists: after chooseDisplayView(2), with the
		// GL surface not yet created, this returns false even if view 1 is ready.
		if(mDispViewID == 1 && mSurfaceViewIsReady)
		{
			return true;
		}
		else if(mDispViewID == 2 && mGLSurfaceViewIsReady)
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
		// An unknown ID throws before mDispViewID is touched, so the previous choice stays in
		// effect.
		if(viewID == 1)
		{
			mSurfaceView.setVisibility(View.VISIBLE);
			mGLSurfaceView.setVisibility(View.GONE);
			currentView = (View) mSurfaceView;
		}
		else if(viewID == 2)
		{
			mGLSurfaceView.setVisibility(View.VISIBLE);
			mSurfaceView.setVisibility(View.GONE);
			currentView = (View) mGLSurfaceView;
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
		if(mDispViewID == 1 && mSurfaceViewIsReady)
		{
			return 1;
		}
		else if(mDispViewID == 2 && mGLSurfaceViewIsReady)
		{
			return 2;
		}
		// Falls back to 1 whenever the chosen surface is not ready. For example, if 2 is chosen
		// and mGLSurfaceViewIsReady is false, this reports 1, so a pending view 2 looks the same
		// as view 1.
		return 1;
	}

	@Override
	public void setFixedSize(int width, int height) 
	{
		// Only the chosen view is sized and the hidden one keeps its old size, so choose the view
		// before sizing; view 1 gets both its stored video size and a fixed holder buffer size.
		if(mDispViewID == 1)
		{
			mSurfaceView.setVideoWidthAndHeight(width, height);
			mSurfaceView.getHolder().setFixedSize(width, height);
		}
		else if(mDispViewID == 2)
		{
			mGLSurfaceView.a(width, height);
		}
	}
	
	SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() 
	{
		//------------- implement interface SurfaceHolder.Callback------
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
		{
			if(mViewCallBack == null)
			{
				return;
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) 
		{
			mSurfaceViewIsReady = true;
			if(mViewCallBack != null)
			{
				mViewCallBack.onSurfaceCreated(1);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			mSurfaceViewIsReady = false;
			if(mViewCallBack != null)
			{
				mViewCallBack.OnSurfaceDestory(1);
			}
		}
	};
	
	SurfaceHolder.Callback mGLSurfaceCallback = new SurfaceHolder.Callback() 
	{
		//------------- implement interface SurfaceHolder.Callback------
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
		{
			if(mViewCallBack == null)
			{
				return;
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) 
		{
			mGLSurfaceViewIsReady = true;
			if(mViewCallBack != null)
			{
				mViewCallBack.onSurfaceCreated(2);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			// The flag is cleared and the listener is told before the teardown is passed on to the
			// view itself.
			mGLSurfaceViewIsReady = false;
			if(mViewCallBack != null)
			{
				mViewCallBack.OnSurfaceDestory(2);
			}
			if(mGLSurfaceView != null)
			{
				mGLSurfaceView.surfaceDestroyed(holder);
			}
		}
	};
	
}
