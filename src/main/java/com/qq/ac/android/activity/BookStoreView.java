/*
 * Builds the book store screen: four tab buttons over one FrameLayout, each tab tied to a sub
 * view. Only the recommend page is created up front; the category and top pages are created on
 * their first tab click and added to the same container, and showView leaves only the current page
 * visible among those that exist. switchToPage plays a slide-out on the old page and a slide-in on
 * the new one, choosing the direction by comparing indexes. The isPageAnimation flag drops further
 * switches until the incoming animation ends. Enter and exit events reach only the sub view on
 * currentPage.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.manager.TipsManager;
import com.qq.ac.android.view.skin.SkinButton;

public class BookStoreView extends LinearLayout implements WithViewStatus {
	/**
	 * Tab indexes; their order decides the slide direction in switchToPage and matches the cases
	 * in getViewByIndex and showView.
	 */
	private static final int PAGE_0 = 0;
	private static final int PAGE_1 = 1;
	private static final int PAGE_2 = 2;
	private static final int PAGE_3 = 3;

	private SkinButton titleButton0;
	private SkinButton titleButton1;
	private SkinButton titleButton2;
	private SkinButton titleButton3;

	private BaseActivity activity;
	private View view;
	private FrameLayout container;
	private RecommendSubView recommendSubView;
	private UpdateSubView updateSubView;
	private CategorySubView categorySubView;
	private TopSubView topSubView;

	private int currentPage = PAGE_0;
	/**
	 * True from the start of a switch until the incoming page's animation ends, or right away when
	 * there is no incoming view; while set, switchToPage ignores new requests.
	 */
	private boolean isPageAnimation;
	/**
	 * Loaded once and reused for every switch; each switch replaces the listener on the one it
	 * uses.
	 */
	private Animation inToRightAnimation;
	private Animation outToRightAnimation;
	private Animation inToLeftAnimation;
	private Animation outToLeftAnimation;

	public BookStoreView(BaseActivity activity, ViewGroup viewGroup) {
		super(activity);
		this.activity = activity;

		view = LayoutInflater.from(activity).inflate(R.layout.book_store, viewGroup, false);
		initTitle();
		container = (FrameLayout) view.findViewById(R.id.container);

		initRecommendSubView();

		this.addView(view);

		inToRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.in_to_right);
		// fillAfter keeps each animation's end transform after it finishes, so a page slid out
		// stays off screen until clearAnimation and showView settle it.
		inToRightAnimation.setFillAfter(true);
		outToRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.out_to_right);
		outToRightAnimation.setFillAfter(true);
		inToLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.in_to_left);
		inToLeftAnimation.setFillAfter(true);
		outToLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.out_to_left);
		outToLeftAnimation.setFillAfter(true);

		// Starts on the recommend tab without animation: mark its button, show only that view and
		// send it onEnter directly.
		titleButton0.setSelected(true);
		currentPage = PAGE_0;
		showView(PAGE_0);
		recommendSubView.onEnter();
	}

	private void initTitle() {
		titleButton0 = (SkinButton) view.findViewById(R.id.btn_0);
		titleButton0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentPage != PAGE_0) {
					switchToPage(PAGE_0);
				}
			}
		});

		titleButton1 = (SkinButton) view.findViewById(R.id.btn_1);
		titleButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentPage != PAGE_1) {
					// Built before switching so getViewByIndex can return it for the slide-in.
					initUpdateSubViewIfNeeded();
					switchToPage(PAGE_1);
				}
			}
		});

		titleButton2 = (SkinButton) view.findViewById(R.id.btn_2);
		titleButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentPage != PAGE_2) {
					initCategorySubViewIfNeeded();
					switchToPage(PAGE_2);
				}
			}
		});

		titleButton3 = (SkinButton) view.findViewById(R.id.btn_3);
		titleButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentPage != PAGE_3) {
					initTopSubViewIfNeeded();
					switchToPage(PAGE_3);
				}
			}
		});
	}

	private final void initRecommendSubView() {
		// The null guard keeps a single instance, so a second call adds nothing to the container.
		if (recommendSubView == null) {
			recommendSubView = new RecommendSubView(activity, container);
			recommendSubView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			container.addView(recommendSubView);
		}
	}

	private final void initUpdateSubViewIfNeeded() {
	}

	private final void initCategorySubViewIfNeeded() {
		// Created on the first tab visit only; later visits reuse the instance already in the
		// container.
		if (categorySubView == null) {
			categorySubView = new CategorySubView(activity, container);
			categorySubView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			container.addView(categorySubView);
		}
	}

	private final void initTopSubViewIfNeeded() {
		if (topSubView == null) {
			topSubView = new TopSubView(activity, container);
			topSubView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			container.addView(topSubView);
		}
	}

	private void switchToPage(final int page) {
		// Same page, or a switch still animating: return without touching any state.
		if (page == currentPage) {
			return;
		}
		if (isPageAnimation) {
			return;
		}
		isPageAnimation = true;
		
		// Example: moving from page 0 to page 2 gives 2 > 0, so the left-hand pair outToLeft and
		// inToLeft is used; moving from 3 to 1 uses the right-hand pair.
		final boolean isDirectionToLeft = page > currentPage ? true : false;
		
		final Animation outAnimation = isDirectionToLeft ? outToLeftAnimation : outToRightAnimation;
		final Animation inAnimation = isDirectionToLeft ? inToLeftAnimation : inToRightAnimation;

		final View out = getViewByIndex(currentPage);
		if(out != null){
			out.setVisibility(View.VISIBLE);
			out.startAnimation(outAnimation);
			outAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The outgoing page gets onExit as soon as its animation starts, while the
					// incoming page gets onEnter only after its animation ends.
					if(out instanceof WithViewStatus){
						((WithViewStatus)out).onExit();
					}
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					out.clearAnimation();
				}
			});
		}
		
		final View in = getViewByIndex(page);
		if(in != null){
			in.setVisibility(View.VISIBLE);
			in.startAnimation(inAnimation);
			inAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					if(in instanceof WithViewStatus){
						((WithViewStatus)in).onEnter();
					}
					// Visibility is settled after the animation: the new page becomes VISIBLE and
					// every other existing page INVISIBLE, then the lock is released.
					showView(page);
					in.clearAnimation();
					isPageAnimation = false;
				}
			});
		} else {
			// no page view to animate in, so release the switching lock right away
			showView(page);
			isPageAnimation = false;
		}

		// currentPage and the tab selection change at once, before the animations finish, so
		// onEnter or onExit called mid-switch act on the new page.
		currentPage = page;

		titleButton0.setSelected(page == PAGE_0);
		titleButton1.setSelected(page == PAGE_1);
		titleButton2.setSelected(page == PAGE_2);
		titleButton3.setSelected(page == PAGE_3);
	}
	
	/**
	 * Returns null for an index outside 0 to 3 or for a page whose sub view has not been created
	 * yet.
	 */
	private View getViewByIndex(int index){
		View ret = null;
		switch (index) {
			case PAGE_0:
				ret = recommendSubView;
				break;
			case PAGE_1:
				ret = updateSubView;
				break;
			case PAGE_2:
				ret = categorySubView;
				break;
			case PAGE_3:
				ret = topSubView;
				break;
			default:
				break;
		}
		return ret;
	}
	
	/**
	 * Hidden pages get INVISIBLE rather than GONE, and sub views not yet created are skipped.
	 */
	private void showView(int page){
		if(recommendSubView != null){
			recommendSubView.setVisibility(page == PAGE_0 ? View.VISIBLE : View.INVISIBLE);
		}
		if(updateSubView != null){
			updateSubView.setVisibility(page == PAGE_1 ? View.VISIBLE : View.INVISIBLE);
		}
		if(categorySubView != null){
			categorySubView.setVisibility(page == PAGE_2 ? View.VISIBLE : View.INVISIBLE);
		}
		if(topSubView != null){
			topSubView.setVisibility(page == PAGE_3 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onEnter() {
		// getViewByIndex may return null here, which the instanceof check rejects.
		View currentView = getViewByIndex(currentPage);
		if(currentView instanceof WithViewStatus){
			((WithViewStatus) currentView).onEnter();
		}

		// 显示tips
		TipsManager.getInstance().show(getContext(), TipsManager.TipsItem.BOOK_STORE);
	}

	@Override
	public void onExit() {
		View currentView = getViewByIndex(currentPage);
		if(currentView instanceof WithViewStatus){
			((WithViewStatus) currentView).onExit();
		}
	}
}
