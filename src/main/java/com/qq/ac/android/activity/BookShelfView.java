/*
 * Builds the bookshelf screen: one inflated layout whose title bar holds buttons for two pages,
 * placed in a SlidePageView with the bookshelf sub view at index 0 and the read history sub view
 * at index 1. Title button clicks either slide between the pages through scorllToPage or drive the
 * bookshelf's delete mode, select-all toggle and confirmed deletion on BookShelfSubView. The
 * constructor creates the title buttons before the sub views and the sub views before the slide
 * view, because later steps use fields that earlier ones set. Enter and exit events, from the host
 * or from page changes, are forwarded to the sub view of the page concerned.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.BookShelfAdapter;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.view.SlidePageView;
import com.qq.ac.android.view.skin.SkinButton;
import com.qq.ac.android.view.skin.SkinImageButton;

public class BookShelfView extends LinearLayout implements SlidePageView.OnSlidePageChangedListener, WithViewStatus {
	private ComicActivity activity = null;
	private View view;
	private TextView title;

	private SkinButton btnBookShelfRecent;
	private SkinButton btnBookShelfSelect;
	private SkinImageButton ibtnBookShelfTrash;
	private SkinImageButton ibtnBookShelfFavorite;
	private SkinButton btnBookShelfDelete;
	private SkinButton btnBookShelfDone;
	private SkinImageButton ibtnReadHistoryBack;
	private SkinButton btnReadHistoryRight;

	/**
	 * Mirrors whether every book is selected. It is flipped by the select button, cleared by the
	 * trash button and set or cleared by the adapter callbacks, and it decides the select button's
	 * next action and label.
	 */
	private boolean isBookShelfAllBookSelected = false;
	/**
	 * Flipped by the read history edit button; its value picks the Done or Edit label.
	 */
	private boolean isReadHistoryEditMode = false;

	private FrameLayout bookShelfContainer;
	private FrameLayout readHistoryContainer;

	private BookShelfSubView bookShelfSubView;
	private ReadHistorySubView readHistorySubView;
	private SlidePageView slidePageView;
	/**
	 * Page last requested through scorllToPage, starting at the bookshelf; onEnter and onExit use
	 * it to choose which sub view gets the event, while onSlidePageChanged does not change it.
	 */
	private int currentPage = 0;

	/**
	 * These indexes follow the order in which initSlidePageView adds the containers: bookshelf
	 * first, read history second.
	 */
	private final int PAGE_BOOK_SHELF = 0;
	private final int PAGE_READ_HISTORY = 1;

	public BookShelfView(ComicActivity activity, ViewGroup viewGroup) {
		super(activity);
		this.activity = activity;

		// Inflated with attachToRoot false, so viewGroup only supplies layout params; the result
		// is added to this LinearLayout at the end of the constructor.
		view = LayoutInflater.from(activity).inflate(R.layout.bookshelf, viewGroup, false);
		title = (TextView) view.findViewById(R.id.tv_title);
		title.setText(R.string.main);

		// Title buttons come first because updateBookShelfTitleButtons and the select-all
		// callbacks use their fields.
		initBookShelfTitleButtons();
		initReadHistoryTitleButtons();
		
		initBookShelfSubView();
		initReadHistorySubView();
		// Must follow both sub view inits, since it adds their containers as pages.
		initSlidePageView();
		
		currentPage = PAGE_BOOK_SHELF;
		// Starts outside delete mode: Recent, Trash and Favorite shown, Select, Delete and Done
		// hidden, and the read history buttons hidden.
		updateBookShelfTitleButtons(false);

		this.addView(view);
	}

	private final void initSlidePageView() {
		slidePageView = (SlidePageView) view.findViewById(R.id.bookshelf_slide_page);
		slidePageView.setOnSlidePageChangedListener(this);

		slidePageView.addPage(bookShelfContainer);
		slidePageView.addPage(readHistoryContainer);

		slidePageView.requestScrollToPage(currentPage, true);
		slidePageView.setClickable(true);
	}

	private final void initBookShelfTitleButtons() {
		btnBookShelfRecent = (SkinButton) view.findViewById(R.id.bookshelf_recent);
		btnBookShelfRecent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				scorllToPage(PAGE_READ_HISTORY);
			}
		});

		btnBookShelfSelect = (SkinButton) view.findViewById(R.id.bookshelf_select);
		btnBookShelfSelect.setText(R.string.select_all);
		btnBookShelfSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: false becomes true, so the label turns to Cancel All and every book is
				// selected; a second tap goes back to Select All and clears the selection.
				isBookShelfAllBookSelected = !isBookShelfAllBookSelected;
				if (isBookShelfAllBookSelected) {
					btnBookShelfSelect.setText(R.string.cancel_all);
					bookShelfSubView.selectAllBooks();
				} else {
					btnBookShelfSelect.setText(R.string.select_all);
					bookShelfSubView.deselectAllBooks();
				}
			}
		});

		ibtnBookShelfTrash = (SkinImageButton) view.findViewById(R.id.bookshelf_trash);
		ibtnBookShelfTrash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resets the toggle before showing the delete-mode buttons, so Select always
				// starts as Select All whatever state an earlier session left.
				isBookShelfAllBookSelected = false;
				
				btnBookShelfSelect.setText(R.string.select_all);
				
				changeBookShelfDeleteMode(true);
			}
		});
		
		ibtnBookShelfFavorite = (SkinImageButton) view.findViewById(R.id.bookshelf_favorite);
		ibtnBookShelfFavorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				Intent intent = new Intent();
				// Only broadcasts the action string; a receiver registered for that action does
				// the actual work.
				intent.setAction("com.qq.ac.intent.action.ACTION_FAVORITE_BOOK");
				activity.sendBroadcast(intent);
			}
		});

		btnBookShelfDelete = (SkinButton) view.findViewById(R.id.bookshelf_delete);
		btnBookShelfDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// With no book selected the tap does nothing and no dialog opens.
				if (bookShelfSubView.getSelectedBookNumber() != 0) {
					
					ConfirmDialogConfig config = new ConfirmDialogConfig(R.string.delete_bookshelf_comic_confirm);
					config.setTitleTextId(R.string.delete_comic);
					config.setConfirmTextId(R.string.delete);
					
					activity.showDialog(new OnConfirmDialogListener() {
						@Override
						public void onCancel(int sourceId) {
						}
						@Override
						public void onConfirm(int sourceId) {
							// Deletion runs only on confirm; cancel leaves the selection and
							// delete mode as they are.
							bookShelfSubView.deleteBooks();
						}
					}, config);
					
					
				}
			}
		});

		btnBookShelfDone = (SkinButton) view.findViewById(R.id.bookshelf_done);
		btnBookShelfDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				changeBookShelfDeleteMode(false);
			}
		});
		
	}

	private void initReadHistoryTitleButtons() {
		ibtnReadHistoryBack = (SkinImageButton) view.findViewById(R.id.read_history_back);
		ibtnReadHistoryBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				scorllToPage(PAGE_BOOK_SHELF);
			}
		});

		btnReadHistoryRight = (SkinButton) view.findViewById(R.id.read_history_edit);
		btnReadHistoryRight.setText(R.string.edit);
		btnReadHistoryRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: the first tap sets edit mode and the label Done, the second goes back
				// to Edit; the new flag is then passed to changeReadHistoryDeleteMode.
				isReadHistoryEditMode = !isReadHistoryEditMode;
				btnReadHistoryRight.setText(isReadHistoryEditMode ? R.string.done : R.string.edit);
				changeReadHistoryDeleteMode(isReadHistoryEditMode);
			}
		});
	}

	/**
	 * deleteMode true shows Select, Delete and Done and hides Recent, Trash and Favorite; false
	 * does the reverse. The read history buttons are hidden in both cases.
	 */
	private void updateBookShelfTitleButtons(boolean deleteMode) {
		btnBookShelfRecent.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
		ibtnBookShelfTrash.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
		ibtnBookShelfFavorite.setVisibility(deleteMode ? View.GONE : View.VISIBLE);

		btnBookShelfSelect.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		btnBookShelfDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		btnBookShelfDone.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

		ibtnReadHistoryBack.setVisibility(View.GONE);
		btnReadHistoryRight.setVisibility(View.GONE);
	}

	/**
	 * Shows the read history Back and Edit buttons, labelled Done in delete mode, and hides all
	 * six bookshelf buttons.
	 */
	private void updateReadHistoryTitleButtons(boolean isDeleteMode) {
		ibtnReadHistoryBack.setVisibility(View.VISIBLE);
		btnReadHistoryRight.setVisibility(View.VISIBLE);
		btnReadHistoryRight.setText(isDeleteMode ? R.string.done : R.string.edit);

		btnBookShelfRecent.setVisibility(View.GONE);
		ibtnBookShelfTrash.setVisibility(View.GONE);
		ibtnBookShelfFavorite.setVisibility(View.GONE);
		btnBookShelfSelect.setVisibility(View.GONE);
		btnBookShelfDelete.setVisibility(View.GONE);
		btnBookShelfDone.setVisibility(View.GONE);
	}

	private final void initBookShelfSubView() {
		bookShelfContainer = new FrameLayout(activity);
		// Each sub view sits in its own full-size FrameLayout, and that container, not the sub
		// view, is the page handed to SlidePageView.
		bookShelfContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		bookShelfSubView = new BookShelfSubView(activity, bookShelfContainer);
		// Keeps the flag and the select label in line when the adapter reports that all books
		// became selected or deselected, not only when the select button is used.
		bookShelfSubView.setOnBookSelectedLister(new BookShelfAdapter.OnBookSelectedLister() {
			@Override
			public void OnBookAllSelected() {
				isBookShelfAllBookSelected = true;
				btnBookShelfSelect.setText(R.string.cancel_all);
			}

			@Override
			public void OnBookAllDeselected() {
				isBookShelfAllBookSelected = false;
				btnBookShelfSelect.setText(R.string.select_all);
			}
		});
		bookShelfContainer.addView(bookShelfSubView);
	}

	private final void initReadHistorySubView() {
		readHistoryContainer = new FrameLayout(activity);
		readHistoryContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		
		
		
		readHistorySubView = new ReadHistorySubView(activity, readHistoryContainer);
		readHistoryContainer.addView(readHistorySubView);
	}

	@Override
	public void onSlidePageChanged(int page) {
		if(page == PAGE_BOOK_SHELF){
			bookShelfSubView.onEnter();
			readHistorySubView.onExit();
		}else if(page == PAGE_READ_HISTORY){
			readHistorySubView.onEnter();
			bookShelfSubView.onExit();
		}
	}

	/**
	 * Any page switch leaves bookshelf delete mode when returning there, restoring the main title;
	 * any other page gets the recent-read title.
	 */
	private void scorllToPage(int page) {
		slidePageView.requestScrollToPage(page, false);
		currentPage = page;
		if (page == PAGE_BOOK_SHELF) {
			title.setText(R.string.main);
			changeBookShelfDeleteMode(false);
		} else {
			title.setText(R.string.recent_read);
			changeReadHistoryDeleteMode(false);
		}
	}

	/**
	 * Keeps the sub view's delete mode and the title buttons changing together; changing only one
	 * would leave them out of step.
	 */
	private void changeBookShelfDeleteMode(boolean isDeleteMode) {
		bookShelfSubView.changeDeleteMode(isDeleteMode);
		updateBookShelfTitleButtons(isDeleteMode);
	}

	private void changeReadHistoryDeleteMode(boolean isDeleteMode) {
	}
	
	@Override
	public void onEnter() {
		if(currentPage == PAGE_BOOK_SHELF){
			bookShelfSubView.onEnter();
		}else if(currentPage == PAGE_READ_HISTORY){
			readHistorySubView.onEnter();
		}
	}
	
	@Override
	public void onExit() {
		if(currentPage == PAGE_BOOK_SHELF){
			bookShelfSubView.onExit();
		}else if(currentPage == PAGE_READ_HISTORY){
			readHistorySubView.onExit();
		}
	}
}
