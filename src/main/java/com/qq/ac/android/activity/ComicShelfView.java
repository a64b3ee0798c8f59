/*
 * Hosts a four-tab shelf screen whose pages are sub views stacked in one FrameLayout container.
 * The page at index 0 is built in the constructor and the other three are built on demand. Tab
 * clicks, onTurnToPage and onEnter all end in switchToPage, which slides the old page out and the
 * new one in. When the incoming slide ends, switchToPage runs showView to leave edit mode, restyle
 * the tabs and hide the other pages. The edit button flips isEditMode, and changeEditStatus pushes
 * that flag to the bottom select-all/delete menu, the hosting ComicActivity and the current page
 * if it implements WithShelfStatus.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.view.skin.SkinLinearLayout;

public class ComicShelfView extends LinearLayout implements WithViewStatus, WithTurnToPage {
	/**
	 * Tab indices. getViewByIndex, showView and changeTabText map each one to one sub view and
	 * tab, and switchToPage compares them numerically to pick the slide direction, so their order
	 * decides which way pages slide.
	 */
	private final static int PAGE_0 = 0;
	private final static int PAGE_1 = 1;
	private final static int PAGE_2 = 2;
	private final static int PAGE_3 = 3;
	
	private View view;
	private BaseActivity activity;
	/**
	 * Index of the page most recently switched to. switchToPage sets it before the slide
	 * animations finish, so during a slide it already names the incoming page.
	 */
	private int currentPage = PAGE_0;
	private FrameLayout container;
	/**
	 * Each page stays null until its init method builds it, so getViewByIndex can return null for
	 * a page that has not been visited.
	 */
	private DownloadSubView downloadSubView;
	private ReadHistorySubView readHistorySubView;
	private FavoriteSubView favoriteSubView;
	private PaidSubView paidSubView;
	private LinearLayout bottomFrame;
	
	/**
	 * Shared across every switch. Each call to switchToPage replaces their listeners.
	 */
	private Animation inToLeftAnimation;
	private Animation outToLeftAnimation;
	private Animation inToRightAnimation;
	private Animation outToRightAnimation;
	private Animation inFromBottom;
	private Animation outToBottom;
	
	private Button edit;
	private boolean isEditMode;
	private SkinLinearLayout titleButton0;
	private SkinLinearLayout titleButton1;
	private SkinLinearLayout titleButton2;
	private SkinLinearLayout titleButton3;
	private TextView all;
	private TextView delete;
	private TextView tv_0;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	
	/**
	 * Set only by showMenu and cleared when either menu animation ends. While it is true, both
	 * showMenu and hideMenu return without acting.
	 */
	private boolean isMenuAnimating;
	private boolean isSelectAll;
	private boolean isPageAnimation;
	
	public ComicShelfView(BaseActivity activity, ViewGroup root) {
		super(activity);
		
		this.activity = activity;
		// Inflated with attachToRoot false, so root only supplies layout params. The result is
		// added to this LinearLayout further down instead of to root.
		view = LayoutInflater.from(activity).inflate(R.layout.two_comic_shelf, root, false);
		
		// Must run before the tab lookups further down, because it binds edit, the four tab
		// buttons and their labels from the inflated view.
		initTitle();

		container = (FrameLayout) view.findViewById(R.id.container);
		
		// Needs container from the line above. Only the download page is built up front, which
		// matches currentPage starting at PAGE_0.
		initDownloadDetailView();
		initBottomFrame();

		addView(view);		
		
		// Fill-after keeps each sliding page at its end position until the listeners in
		// switchToPage call clearAnimation.
		inToRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.in_to_right);
		inToRightAnimation.setFillAfter(true);
		outToRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.out_to_right);
		outToRightAnimation.setFillAfter(true);
		inToLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.in_to_left);
		inToLeftAnimation.setFillAfter(true);
		outToLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.out_to_left);
		outToLeftAnimation.setFillAfter(true);
		
		// Only the selected state is set here. Tab colours, the dot background and edit state are
		// applied by showView, which is reached when onEnter switches to the current page.
		titleButton0.setSelected(true);
		currentPage = PAGE_0;
	}
	
	private void initBottomFrame() {
		bottomFrame = (LinearLayout) view.findViewById(R.id.bottom_option);
		inFromBottom = AnimationUtils.loadAnimation(activity, R.anim.in_from_top);
		outToBottom =  AnimationUtils.loadAnimation(activity, R.anim.out_to_top);
		inFromBottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the flag lets the next showMenu or hideMenu act.
				isMenuAnimating = false;
			}
		});
		outToBottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isMenuAnimating = false;
				// Only the label is reset here. isSelectAll itself is cleared by the edit button
				// and by showView.
				all.setText(R.string.select_all);
			}
		});
		
		all = (TextView) view.findViewById(R.id.all);
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click flips the flag and applies it to the current page only.
				isSelectAll = !isSelectAll;
				if(isSelectAll) {
					all.setText(R.string.cancel_all);
				} else {
					all.setText(R.string.select_all);
				}
				
				// The page may not be built yet. instanceof is false for null, so the call is then
				// skipped.
				View cv = getViewByIndex(currentPage);
				if (cv instanceof WithShelfStatus) {
					((WithShelfStatus) cv).onSelectAllOrNoneMode(isSelectAll);
				}
			}
		});
		
		delete = (TextView) view.findViewById(R.id.delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ask for confirmation unless the current page reports nothing selected
				View cv = getViewByIndex(currentPage);
				// Only a WithShelfStatus page reporting zero selected skips the dialog. Any other
				// page, including a null one, still opens it.
				if( !((cv instanceof WithShelfStatus) &&  (((WithShelfStatus) cv).onSelectedNumber() == 0)) ) {
					ConfirmDialogConfig config = new ConfirmDialogConfig(R.string.delete_bookshelf_comic_confirm);
					config.setTitleTextId(R.string.delete_comic);
					config.setConfirmTextId(R.string.delete);
					activity.showDialog(new OnConfirmDialogListener() {
						@Override
						public void onConfirm(int contentTextId) {
							// The page is looked up again when the user confirms, so it targets
							// whatever currentPage names at that moment.
							View cv = getViewByIndex(currentPage);
							if (cv instanceof WithShelfStatus) {
								((WithShelfStatus) cv).onDelete();
							}							
						}
						
						@Override
						public void onCancel(int contentTextId) {
						}
					}, config);
				}
			}
		});
	}
	
	/**
	 * Brings the bottom menu in line with isEditMode: shown in edit mode, hidden otherwise.
	 */
	private void toggleMenu() {
		if(isEditMode) {
			showMenu();
		} else {
			hideMenu();
		}
	} 
	
	private void showMenu() {
		// Returns while another menu animation runs or when the menu is already visible, so
		// repeated calls leave it as is.
		if(isMenuAnimating || bottomFrame.getVisibility() == View.VISIBLE) return;
		
		bottomFrame.setVisibility(View.VISIBLE);
		isMenuAnimating = true;
		bottomFrame.startAnimation(inFromBottom);
	}
	
	private void hideMenu() {
		// Returns while a show animation is still running or when the menu is not visible. Unlike
		// showMenu, this does not set isMenuAnimating.
		if(isMenuAnimating || bottomFrame.getVisibility() != View.VISIBLE) return;
		
		bottomFrame.setVisibility(View.GONE);
		bottomFrame.startAnimation(outToBottom);
	}
	
	private void initTitle() {
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(R.string.my_comic_shelf);
		
		edit = (Button) view.findViewById(R.id.btn_edit);
		edit.setVisibility(View.VISIBLE);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips edit mode and turns select-all off, so both entering and leaving edit mode
				// start with select-all off. changeEditStatus then applies both flags.
				isEditMode = !isEditMode;
				isSelectAll = false;
				changeEditStatus();
			}
		});
		
		tv_0 = (TextView) view.findViewById(R.id.tv_0);
		titleButton0 = (SkinLinearLayout) view.findViewById(R.id.sll_0);
		titleButton0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the tab that is already current does nothing.
				if(currentPage != PAGE_0) {
					switchToPage(PAGE_0);
				}
			}
		});
		tv_1 = (TextView) view.findViewById(R.id.tv_1);
		titleButton1 = (SkinLinearLayout) view.findViewById(R.id.sll_1);
		titleButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentPage != PAGE_1) {
					// Builds the page before switching, so getViewByIndex finds it as the incoming
					// view.
					initReadHistorySubViewIfNeeded();
					switchToPage(PAGE_1);
				}
			}
		});
		
		tv_2 = (TextView) view.findViewById(R.id.tv_2);
		titleButton2 = (SkinLinearLayout) view.findViewById(R.id.sll_2);
		titleButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentPage != PAGE_2) {
					initFavoriteSubViewIfNeeded();
					switchToPage(PAGE_2);
				}
			}
		});
		tv_3 = (TextView) view.findViewById(R.id.tv_3);
		titleButton3 = (SkinLinearLayout) view.findViewById(R.id.sll_3);
		titleButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentPage != PAGE_3) {
					initPaidSubViewIfNeeded();
					switchToPage(PAGE_3);
				}
			}
		});
	}
	
	/**
	 * Final step of a page switch. Leaves edit mode, restyles the tabs for index and shows only
	 * that page. Other built pages become INVISIBLE but stay in the container, and unbuilt pages
	 * are skipped.
	 */
	private void  showView(int index) {
		 isEditMode = false;
		 isSelectAll = false;
		 changeTabText(index);
		 // Uses currentPage, which switchToPage has already set to index, so the new page receives
		 // the edit flags.
		 changeEditStatus();
		 
		 if(downloadSubView != null)	 downloadSubView.setVisibility(index == PAGE_0 ? View.VISIBLE : View.INVISIBLE);
		 if(readHistorySubView != null)	readHistorySubView.setVisibility(index == PAGE_1 ?  View.VISIBLE : View.INVISIBLE);
		 if(favoriteSubView != null) favoriteSubView.setVisibility(index == PAGE_2 ? View.VISIBLE : View.INVISIBLE);
		 if(paidSubView != null) paidSubView.setVisibility(index == PAGE_3 ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Applies isEditMode and isSelectAll everywhere they are shown: the bottom menu, the edit
	 * button label, the current page and the activity. The activity field is cast to
	 * ComicActivity, so this view must be hosted by one.
	 */
	private void changeEditStatus() {
		toggleMenu();
		 
		((ComicActivity) activity).changeToEditMode(isEditMode);
		edit.setText(isEditMode ? R.string.done : R.string.edit);
		// The page receives the edit flag before the select-all flag.
		View cv = getViewByIndex(currentPage);
		if (cv instanceof WithShelfStatus) {
			((WithShelfStatus) cv).onEdit(isEditMode);
			((WithShelfStatus) cv).onSelectAllOrNoneMode(isSelectAll);
		}
	}
	
	
	/**
	 * Builds the download page once. Like the other three init methods, it fills the container and
	 * registers this view as the page's turn-to-page listener, so the page can call onTurnToPage.
	 */
	private final void initDownloadDetailView() {
		if(downloadSubView == null) {
			downloadSubView = new DownloadSubView(activity, container);
			downloadSubView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			container.addView(downloadSubView);
			downloadSubView.setWithTurnToPageListener(this);
		}
	}
	
	private final void initReadHistorySubViewIfNeeded() {
		if(readHistorySubView == null) {
			readHistorySubView = new ReadHistorySubView(activity, container);
			readHistorySubView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			container.addView(readHistorySubView);
			readHistorySubView.setWithTurnToPageListener(this);
		}
	}
	
	private final void initFavoriteSubViewIfNeeded() {
		if(favoriteSubView == null) {
			favoriteSubView = new FavoriteSubView(activity, container);
			favoriteSubView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			container.addView(favoriteSubView);
			favoriteSubView.setWithTurnToPageListener(this);
		}
	}
	
	private final void initPaidSubViewIfNeeded() {
		if(paidSubView == null) {
			paidSubView = new PaidSubView(activity, container);
			paidSubView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			container.addView(paidSubView);
			paidSubView.setWithTurnToPageListener(this);
		}
	}
	
	/**
	 * The parameter shadows the field currentPage, so any index can be looked up. Returns null for
	 * an index outside 0..3 or for a page not built yet.
	 */
	public View getViewByIndex(int currentPage) {
		View view = null;
		switch (currentPage) {
		case PAGE_0:
			view = downloadSubView;
			break;
		case PAGE_1:
			view = readHistorySubView;
			break;
		case PAGE_2:
			view = favoriteSubView;
			break;
		case PAGE_3:
			view = paidSubView;
			break;
		}
		return view;
	}
	
	private void switchToPage(final int index) {
		// The edit button is hidden on the paid page, so edit mode cannot be switched from there.
		if(index == PAGE_3) {
			edit.setVisibility(View.INVISIBLE);
		} else {
			edit.setVisibility(View.VISIBLE);
		}
		
		isPageAnimation = true;		
		// Example: going from page 1 to page 3, 3 > 1 picks the left pair, so both pages use the
		// to-left animations. Going from 3 back to 0 uses the to-right pair.
		boolean isDirectionToLeft = index > currentPage;
		Animation outAnimation = isDirectionToLeft ? outToLeftAnimation : outToRightAnimation;
		Animation inAnimation = isDirectionToLeft ? inToLeftAnimation : inToRightAnimation;
		final View out = getViewByIndex(currentPage);
		final View in = getViewByIndex(index);
		
		// Same page and already built: there is no slide. The exit and enter callbacks run back to
		// back and showView applies at once. onEnter refreshes the current page through this path.
		if(index == currentPage && out != null && in != null) {
			if (out instanceof WithViewStatus) {
				((WithViewStatus) out).onExit();
			}
			
        	if (in instanceof WithViewStatus) {
        		((WithViewStatus) in).onEnter();
            }
        	
        	showView(index);
        	in.clearAnimation();
        	isPageAnimation = false;
		} else {
			if (out != null) {
				out.setVisibility(View.VISIBLE);
				out.startAnimation(outAnimation);
				// Replaces the listener left on this shared animation by the previous switch.
				// onExit fires from its start callback.
				outAnimation.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						if (out instanceof WithViewStatus) {
							((WithViewStatus) out).onExit();
						}
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Drops the fill-after transform. showView hides the page when the
						// incoming slide ends.
						out.clearAnimation();
					}
				});
			}
			
			if (in != null) {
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
						// The incoming page's onEnter runs only after its slide completes, and
						// showView then hides the outgoing page.
						if (in instanceof WithViewStatus) {
							((WithViewStatus) in).onEnter();
						}
						
						showView(index);
						in.clearAnimation();
						isPageAnimation = false;
					}
				});
			} 
			
		}
		
        
        // Updated before the animations end, so menu clicks during a slide already act on the new
        // page, and a further switch compares against it.
        currentPage = index;
        
        // Selected states change at once, while colours and the dot background wait for showView.
        titleButton0.setSelected(index == PAGE_0);
        titleButton1.setSelected(index == PAGE_1);
        titleButton2.setSelected(index == PAGE_2);
        titleButton3.setSelected(index == PAGE_3);
	}
	
	/**
	 * Marks the tab at tabIndex with the shelf_line_dot background and text_pressed colour and
	 * resets the other three. An index outside 0..3 changes nothing.
	 */
	private void changeTabText(int tabIndex) {
		switch (tabIndex) {
		case PAGE_0:
			titleButton0.setBackgroundDrawable(getResources().getDrawable(R.drawable.shelf_line_dot));
			titleButton1.setBackgroundDrawable(null);
			titleButton2.setBackgroundDrawable(null);
			titleButton3.setBackgroundDrawable(null);

			tv_0.setTextColor(getResources().getColor(R.color.text_pressed));
			tv_1.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_2.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_3.setTextColor(getResources().getColor(R.color.text_normal_1));
			break;
		case PAGE_1:
			titleButton0.setBackgroundDrawable(null);
			titleButton1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shelf_line_dot));
			titleButton2.setBackgroundDrawable(null);
			titleButton3.setBackgroundDrawable(null);

			tv_0.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_1.setTextColor(getResources().getColor(R.color.text_pressed));
			tv_2.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_3.setTextColor(getResources().getColor(R.color.text_normal_1));
			break;
		case PAGE_2:
			titleButton0.setBackgroundDrawable(null);
			titleButton1.setBackgroundDrawable(null);
			titleButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shelf_line_dot));
			titleButton3.setBackgroundDrawable(null);

			tv_0.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_1.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_2.setTextColor(getResources().getColor(R.color.text_pressed));
			tv_3.setTextColor(getResources().getColor(R.color.text_normal_1));
			break;
		case PAGE_3:
			titleButton0.setBackgroundDrawable(null);
			titleButton1.setBackgroundDrawable(null);
			titleButton2.setBackgroundDrawable(null);
			titleButton3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shelf_line_dot));

			tv_0.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_1.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_2.setTextColor(getResources().getColor(R.color.text_normal_1));
			tv_3.setTextColor(getResources().getColor(R.color.text_pressed));
			break;
		
		}
	}

	@Override
	public void onEnter() {
        // Buy flag 101 opens the paid page once and resets the flag to 100
        if (MoreView.getBuyFlag() == 101) {
            // Built first so switchToPage has a non-null incoming view. The flag is reset before
            // switching, so a later onEnter returns to currentPage instead.
            initPaidSubViewIfNeeded();
            MoreView.setBuyFlag(100);
            switchToPage(PAGE_3);
        } else {
            // Refreshes the current page through the same-page path, which reruns its enter
            // callback and resets edit mode.
            switchToPage(currentPage);
        }
	}

	@Override
	public void onExit() {
	}

	@Override
	public void onTurnToPage(int index) {
		// Called by sub views to jump to a page. Unlike a tab click, there is no currentPage
		// check, so asking for the current page takes the same-page refresh path.
		switch(index) {
		case PAGE_0:
			initDownloadDetailView();
			break;
		case PAGE_1:
			initReadHistorySubViewIfNeeded();
			break;
		case PAGE_2:
			initFavoriteSubViewIfNeeded();
			break;
		case PAGE_3:
			initPaidSubViewIfNeeded();
			break;
		}
		
		switchToPage(index);
	}
}
