/*
 * Builds the header of a comic's detail screen: cover, title, author, score, monthly tickets, book
 * status, intro, and controls for buying, reading, downloading, favoriting, sorting and sharing.
 * The constructor inflates the layout, fills it from the ComicBook and the ComicStatus stored in
 * BookDao, and wires clicks to the owning ComicDetailActivity, to BookDao or to a cloud request.
 * updateLatestChapter is the only place that sets comicChapter and progresses, so it must run
 * before anything that reads them: the progress branch of updateReadStatus and the purchase prompt
 * for unpaid books. The isFavorite, isPositiveOrder and isIntroShowAll flags are shared between
 * the click handlers and the update methods.
 */
package com.qq.ac.android.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.ComicChapterInfo;
import com.qq.ac.android.bean.ReadHistory;
import com.qq.ac.android.callback.OnChapterClickListener;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.http.api.SetCloudRequest;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.service.CheckComicUpdateService;
import com.qq.ac.android.ui.ComicDetailActivity;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.ui.PrepareDownloadActivity;

import java.util.ArrayList;
import java.util.Map;

public class ChapterHeaderView extends LinearLayout {

	private TextView leixing;
	private ComicDetailActivity mActivity;
	private ComicBook comicBook;
	private Button download;
	private TextView startRead;
	private Button favorite;
	/**
	 * The chapter featured on progress_bar_latest; it stays null until updateLatestChapter runs.
	 */
	private ComicChapterInfo.ComicChapter comicChapter;
	private ChapterProgressBar progress_bar_latest;
	/**
	 * Starts false and is taken from comicStatus in the constructor. It only ever goes from false
	 * to true here, because the favorite handler acts only while it is false.
	 */
	private boolean isFavorite = false;
	private ComicChapterInfo comicChapterInfo;

	private TextView free_latest;
	private LinearLayout sort_iv;
	private ImageView chapter_sort_iv;
	private TextView chapter_sort_tv;
	/**
	 * Toggled by the sort control and read by the latest-chapter click to choose which end of the
	 * chapter list to open.
	 */
	private boolean isPositiveOrder = true;
	private TextView price;
	private ImageView introctrl;
	/**
	 * Shared by the introduce text and the introctrl icon, so tapping either one toggles the same
	 * expanded state.
	 */
	private boolean isIntroShowAll = false;
	private ImageView cover;
	private ImageView mIv_Share;
	private BookDao.ComicStatus comicStatus;
	/**
	 * Maps a chapter id to its reading progress. It is kept from the last updateLatestChapter call
	 * so that updateReadStatus can restore the bar.
	 */
	private Map<String, Integer> progresses;
	/**
	 * Handles the cloud favorite request sent for a logged-in, online user; the local save to
	 * BookDao happens only after the server reports success.
	 */
	private OnRequestResponseListener onCloudListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
			BookDao.getInstance().addToFavorite(comicBook);
			ToastHelper.show(getContext(), getContext().getResources().getString(R.string.favorite_add_success), 0L);
			// A success always leaves the book a favorite, even when more than one request was
			// sent. updateFavorite then disables the button.
			isFavorite = true;
			updateFavorite(isFavorite);
		}

		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			ToastHelper.show(getContext(), getContext().getResources().getString(R.string.favorite_add_failed), 0L);
		}
	};

	private OnChapterClickListener onChapterClickListener = null;

	/**
	 * Only changes the button; callers set the field themselves. A favorite shows favorite_in and
	 * is disabled, so it cannot be removed from this view.
	 */
	public void updateFavorite(boolean isFavorite) {
		if (isFavorite) {
			favorite.setText(R.string.favorite_in);
			favorite.setEnabled(false);
		} else {
			favorite.setText(R.string.favorite);
			favorite.setEnabled(true);
		}
	}

	/**
	 * Shows the other order, the one a tap would switch to: in positive order the control displays
	 * the negative-sequence icon and text.
	 */
	private void updateChapterOrder(boolean isPositiveOrder) {
		if (isPositiveOrder) {
			chapter_sort_iv.setBackgroundResource(R.drawable.sort_negative);
			chapter_sort_tv.setText(R.string.chapter_negative_sequence);
		} else {
			chapter_sort_iv.setBackgroundResource(R.drawable.sort_positive);
			chapter_sort_tv.setText(R.string.chapter_positive_sequence);
		}
	}

	/**
	 * A non-null btnText sets the label to continue_read and restyles the latest-chapter bar. A
	 * null btnText resets the label to limit_read when vip_state is "2", and to start_read
	 * otherwise. The progress branch reads comicChapter, so updateLatestChapter must have run
	 * first.
	 */
	public void updateReadStatus(String btnText) {
		if (null != btnText) {
			startRead.setText(mActivity.getString(R.string.continue_read, btnText));
			comicStatus = BookDao.getInstance().getComicStatus(comicBook.getId());
			// When the featured chapter is the one read last, it gets the read-button drawable
			// instead of a progress fill.
			if (null != comicStatus && progress_bar_latest.getText().equals(comicStatus.lastReadChapterName)) {
				Drawable progressDrawable1 = mActivity.getResources().getDrawable(R.drawable.bg_read_button);
				progressDrawable1.setBounds(progress_bar_latest.getProgressBar().getProgressDrawable().getBounds());
				progress_bar_latest.getProgressBar().setProgressDrawable(progressDrawable1);
			} else {
				// Otherwise the bar is reset to empty and then refilled from progresses if that
				// chapter has an entry. Bounds are copied from the current drawable so the
				// replacement covers the same area.
				Drawable progressDrawable = mActivity.getResources().getDrawable(R.drawable.chapter_progress_bar);
				progressDrawable.setBounds(progress_bar_latest.getProgressBar().getProgressDrawable().getBounds());
				progress_bar_latest.updateProgress(0);
				progress_bar_latest.getProgressBar().setProgressDrawable(progressDrawable);
				if (null != progresses) {
					Integer progress = progresses.get(comicChapter.getId());
					if (progress != null) {
						progressDrawable = mActivity.getResources().getDrawable(R.drawable.chapter_progress_bar);
						progressDrawable.setBounds(progress_bar_latest.getProgressBar().getProgressDrawable().getBounds());
						progress_bar_latest.getProgressBar().setProgressDrawable(progressDrawable);
						progress_bar_latest.updateProgress(progress);
					}
				}
			}
		} else {
			if ("2".equals(comicBook.getVip_state())) {
				startRead.setText(R.string.limit_read);
			} else {
				startRead.setText(mActivity.getString(R.string.start_read));
			}
		}
	}

	/**
	 * Enables all four action buttons, whatever the favorite state is.
	 */
	public void enableButton() {
		download.setEnabled(true);
		startRead.setEnabled(true);
		price.setEnabled(true);
		favorite.setEnabled(true);
	}

	public void setOnChapterClickListener(OnChapterClickListener onChapterClickListener) {
		this.onChapterClickListener = onChapterClickListener;
	}

	/**
	 * Reads the stored ComicStatus once at the start; both the start-read label and the initial
	 * favorite flag come from it. The layout is inflated into this view with attachToRoot true, so
	 * the findViewById lookups search this LinearLayout.
	 */
	public ChapterHeaderView(final ComicDetailActivity activity, ComicBook comicbook, ComicChapterInfo comicChapterInfo) {
		super(activity);
		mActivity = activity;
		comicBook = comicbook;
		this.comicChapterInfo = comicChapterInfo;
		this.comicStatus = BookDao.getInstance().getComicStatus(comicbook.getId());
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View view = inflater.inflate(R.layout.view_comic_chapter_header, this, true);
		cover = (ImageView) view.findViewById(R.id.cover);
		((ComicDetailActivity) mActivity).imageLoader.displayImage(comicbook.getCoverUrl(), cover, ComicApplication.options);
		TextView bookname = (TextView) view.findViewById(R.id.bookname);
		bookname.setText(comicbook.getTitle());
		TextView authorname = (TextView) view.findViewById(R.id.authorname);
		authorname.setText(R.string.anthor_name);
		authorname.setVisibility(VISIBLE);

		TextView author = (TextView) view.findViewById(R.id.author);
		author.setText(comicbook.getAuthor());
		author.setVisibility(VISIBLE);

		TextView graded = (TextView) view.findViewById(R.id.graded);
		graded.setText(R.string.graded);
		graded.setVisibility(VISIBLE);

		ScoreView score = (ScoreView) view.findViewById(R.id.score);
		score.setScore(comicbook.getGrade());
		score.setVisibility(VISIBLE);

		TextView numScore = (TextView) view.findViewById(R.id.numscore);
		numScore.setText(mActivity.getString(R.string.comic_points, comicbook.getGrade_ave()));
		numScore.setVisibility(VISIBLE);

		TextView monthly_ticket = (TextView) view.findViewById(R.id.monthly_ticket);
		monthly_ticket.setText(R.string.monthly_ticket_two);
		monthly_ticket.setVisibility(VISIBLE);

		TextView monthly_ticket_numbers = (TextView) view.findViewById(R.id.monthly_ticket_numbers);
		monthly_ticket_numbers.setVisibility(VISIBLE);
		//支持日漫/端智能，不显示月票
		if("2".equals(comicbook.getShueisha_flag())){
			monthly_ticket_numbers.setText(mActivity.getString(R.string.no_support_now));
		}else{
			monthly_ticket_numbers.setText(mActivity.getString(R.string.monthly_ticket_numbers, comicbook.getMonth_ticket()));
		}
		
		leixing = (TextView) view.findViewById(R.id.leixing);
		// leixing keeps its layout visibility when the book has no type string.
		if (!StringUtil.isNullOrEmpty(comicbook.getType())) {
			leixing.setVisibility(VISIBLE);
			leixing.setText(mActivity.getString(R.string.leixing, comicbook.getType()));
		}

		String lastUpdateString;

		// A book status of "2" shows book_status_over and book_status_over_2 in place of the
		// chapter count and the update date.
		if ("2".equals(comicBook.getBookStatus())) {
			lastUpdateString = mActivity.getString(R.string.book_status_over).toString();
		} else {
			lastUpdateString = mActivity.getString(R.string.last_update_chapter, comicbook.getLastUpdateCount());
		}
		TextView last_update_chapter = (TextView) view.findViewById(R.id.last_update_chapter);
		last_update_chapter.setText(lastUpdateString);

		TextView update_time = (TextView) view.findViewById(R.id.update_time);
		if ("2".equals(comicBook.getBookStatus())) {
			update_time.setText(mActivity.getString(R.string.book_status_over_2));
		} else {
			update_time.setText(mActivity.getString(R.string.update_time, StringUtil.getUpdateDate(comicbook.getUpdateDate())));
		}
		price = (TextView) view.findViewById(R.id.price);
		// When getUser_vip_state is 2 the price view keeps its layout state. Otherwise a positive
		// price shows an underlined buy_whole label and hides graded, score and numScore.
		if (2 == comicBook.getUser_vip_state()) {

		} else {
			if (comicBook.getComic_price() > 0) {
				price.setVisibility(VISIBLE);
				SpannableString content = new SpannableString(mActivity.getString(R.string.buy_whole, comicBook.getComic_price()));
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				price.setText(content);
				graded.setVisibility(View.GONE);
				score.setVisibility(View.GONE);
				numScore.setVisibility(View.GONE);
			}
		}

		// Guests are sent to login. For a logged-in user, isPaidBook chooses between the tips
		// dialog built with code 7 and the purchase prompt built with code 16; both report to
		// monthTicketDialogListener.
		price.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ServiceManager.getLoginManager().isLogin()) {
					UIHelper.showActivity(mActivity, LoginActivity.class);
				} else {
					if (mActivity.isPaidBook()) { // 付费后提示
						Bundle bundle = new Bundle();
						bundle.putString("STR_COMIC_CHAPTER_TIPS", mActivity.getString(R.string.buy_tips_detail));
						bundle.putBoolean("STR_COMIC_TIPS_NEED", true);
						bundle.putBoolean("STR_COMIC_CHAPTER_NEED", true);
						bundle.putBoolean("STR_COMIC_AUTO_NEED", true);
						bundle.putBoolean("STR_COMIC_CANCEL_NEED", false);
						bundle.putBoolean("STR_COMIC_BOTTOM_NEED", true);
						bundle.putString("STR_COMIC_CONFIRM_BUTTON", mActivity.getString(R.string.dialog_confirm));

						DialogHelper.getBuyingTipsDialog(mActivity, mActivity.getSupportFragmentManager(), bundle,
								mActivity.monthTicketDialogListener, 7);

					} else { // 付费前提示
						Bundle bundle = new Bundle();
						bundle.putString("STR_COMIC_NAME", comicBook.getTitle());
						// Reads comicChapter, so this branch depends on updateLatestChapter having
						// run.
						bundle.putString("STR_COMIC_CHAPTER_NAME", comicChapter.getButtonText());
						bundle.putString("STR_COMIC_CHAPTER_PRICE", String.valueOf(comicBook.getComic_price()));

						bundle.putBoolean("STR_COMIC_TIPS_NEED", false);
						bundle.putBoolean("STR_COMIC_CHAPTER_NEED", false);
						bundle.putBoolean("STR_COMIC_AUTO_NEED", false);
						bundle.putBoolean("STR_COMIC_CANCEL_NEED", true);
						bundle.putBoolean("STR_COMIC_BOTTOM_NEED", false);
						DialogHelper.getBuyingTipsDialog(mActivity, mActivity.getSupportFragmentManager(), bundle,
								mActivity.monthTicketDialogListener, 16);
					}
				}
			}
		});

		final TextView introduce = (TextView) view.findViewById(R.id.introduce);
		// With no update date the whole intro is shown and introctrl is hidden; otherwise the
		// intro is clamped to two lines and shows an expand icon.
		if (StringUtil.isNullOrEmpty(comicbook.getUpdateDate())) {
			introduce.setText(comicbook.getIntroduction());
		} else {
			introduce.setText(comicbook.getIntroduction());
			introduce.setLines(2);
		}

		introduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expanding sets the line count to the text's current getLineCount, and collapsing
				// returns it to two lines. introctrl is assigned later in the constructor, but it
				// is only read here at click time.
				isIntroShowAll = !isIntroShowAll;
				if (isIntroShowAll) {
					introduce.setLines(introduce.getLineCount());
					introctrl.setImageResource(R.drawable.detail_intro_close);
				} else {
					introduce.setLines(2);
					introctrl.setImageResource(R.drawable.detail_intro_expand);
				}
			}
		});

		TextView download_manager = (TextView) view.findViewById(R.id.download_manager);
		download_manager.setText(R.string.download_manager);
		download_manager.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		introctrl = (ImageView) view.findViewById(R.id.intro_ctrl);
		if (StringUtil.isNullOrEmpty(comicbook.getUpdateDate())) {
			introctrl.setVisibility(GONE);
		} else {
			introctrl.setImageResource(R.drawable.detail_intro_expand);
		}

		// Same toggle as tapping the text, so both controls stay in step.
		introctrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isIntroShowAll = !isIntroShowAll;
				if (isIntroShowAll) {
					introduce.setLines(introduce.getLineCount());
					introctrl.setImageResource(R.drawable.detail_intro_close);
				} else {
					introduce.setLines(2);
					introctrl.setImageResource(R.drawable.detail_intro_expand);
				}
			}
		});

		download = (Button) view.findViewById(R.id.download);
		// Logs the event, then passes the book and the full chapter info to
		// PrepareDownloadActivity.
		download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaUtil.onPreDownloadButton(getContext(), comicBook.getTitle());
				Intent intent = new Intent();
				intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
				intent.putExtra("OBJ_MSG_COMIC_CHAPTERINFO", comicChapterInfo);
				intent.setClass(mActivity, PrepareDownloadActivity.class);
				UIHelper.showActivityWithIntent(mActivity, intent);

			}
		});

		startRead = (TextView) view.findViewById(R.id.start_read);
		// The label comes from the stored status: continue_read with the last chapter name if the
		// book was read before, else limit_read or start_read depending on vip_state.
		if (null != comicStatus && comicStatus.isReadBefore) {
			startRead.setText(mActivity.getString(R.string.continue_read, comicStatus.lastReadChapterName));
		} else {
			if ("2".equals(comicbook.getVip_state())) {
				startRead.setText(R.string.limit_read);
			} else {
				startRead.setText(R.string.start_read);
			}
		}

		startRead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no history the activity opens the book from the start and the label
				// switches to continue with the literal first-chapter text. Otherwise it resumes
				// the last chapter in history, offline when that chapter has been downloaded.
				ReadHistory history = BookDao.getInstance().getReadHistory(comicBook.getId());
				if (history == null) {
					mActivity.readComic(comicBook, null, false);
					updateReadStatus("第1话");
				} else {

					boolean isOffline = DownloadChapterDao.getInstance().isComicChapterDownloaded(comicBook.getId(), history.getLastReadChapter());
					mActivity.readComic(comicBook, history.getLastReadChapter(), isOffline);

				}

			}
		});

		favorite = (Button) view.findViewById(R.id.favorite);
		if (null != comicStatus) {
			isFavorite = comicStatus.isFavorite;
		}
		// Does nothing once the book is a favorite. Offline and logged-out users get an immediate
		// local save with a shelf time; a logged-in user who is online goes through
		// SetCloudRequest and onCloudListener.
		favorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isFavorite) {
					// -1 means no network connection
					if (ServiceManager.getDeviceManager().getNetworkinfo() == -1) {
						BookDao.getInstance().addToFavorite(comicbook);
						ToastHelper.show(getContext(), getContext().getResources().getString(R.string.favorite_add_success), 0L);
						// This runs only while isFavorite is false, so the toggle always sets it
						// to true.
						isFavorite = !isFavorite;
						updateFavorite(isFavorite);
						BookDao.getInstance().updateAddShelfTime(comicbook.getId(), CheckComicUpdateService.getTime());
					} else if (ServiceManager.getLoginManager().isLogin()) {
						// 如果是登录状态则 同步收藏到服务器
						ArrayList<String> temp = new ArrayList<String>();
						temp.add(comicbook.getId());
						// The button is not changed until the response arrives.
						RequestManager.getInstance().startRequest(onCloudListener,
								new SetCloudRequest(ServiceManager.getLoginManager().getAccount().ticket, 2, temp));
					} else {
						BookDao.getInstance().addToFavorite(comicbook);
						ToastHelper.show(getContext(), getContext().getResources().getString(R.string.favorite_add_success), 0L);
						isFavorite = !isFavorite;
						updateFavorite(isFavorite);
						BookDao.getInstance().updateAddShelfTime(comicbook.getId(), CheckComicUpdateService.getTime());
					}

				}
			}
		});
		progress_bar_latest = (ChapterProgressBar) view.findViewById(R.id.progress_bar_latest);
		free_latest = (TextView) view.findViewById(R.id.free_latest);
		// Applies the favorite state read from comicStatus; it must come after favorite has been
		// found above.
		updateFavorite(this.isFavorite);

		sort_iv = (LinearLayout) view.findViewById(R.id.sort_fl);
		chapter_sort_iv = (ImageView) view.findViewById(R.id.chapter_sort_iv);
		chapter_sort_tv = (TextView) view.findViewById(R.id.chapter_sort_tv);
		// Flips the order, swaps the control's label and has the activity reorder its chapter
		// list.
		sort_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isPositiveOrder = !isPositiveOrder;
				updateChapterOrder(isPositiveOrder);
				mActivity.changeChaptersOrder();
			}
		});
		//支持日漫/端智能，顺逆轮播按钮不显示
		if("2".equals(comicbook.getShueisha_flag())){
			sort_iv.setVisibility(View.GONE);
		}


		mIv_Share = (ImageView) view.findViewById(R.id.share_btn);
		// Share is offered only when ShareUtil accepts the bitmap from getCover; the dialog is
		// then opened with code 19.
		mIv_Share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!ShareUtil.isShareBitmapNull(getCover())) {
					MtaUtil.onSocialShare(mActivity, comicBook.getId(), "ComicDetailActivity");
					DialogHelper.getShareDialogFragment(mActivity.getSupportFragmentManager(), mActivity.monthTicketDialogListener, 19);
				}
			}
		});
	}

	/**
	 * Picks the chapter to feature, labels the bar with it, sets its badge and progress, and binds
	 * the bar's click. progresses must be non-null, since it is read without a check. Example:
	 * with 10 chapters and no shueisha flag the featured chapter is index 9; with the flag "2" it
	 * is index 0.
	 */
	public void updateLatestChapter(final ComicChapterInfo comicChapterInfo, Map<String, Integer> progresses) {
		int index;
		this.progresses = progresses;
		// Starts from a clean, empty bar so that the fill of a chapter featured earlier does not
		// carry over.
		Drawable progressDrawable2 = mActivity.getResources().getDrawable(R.drawable.chapter_progress_bar);
		progressDrawable2.setBounds(progress_bar_latest.getProgressBar().getProgressDrawable().getBounds());
		progress_bar_latest.updateProgress(0);
		progress_bar_latest.getProgressBar().setProgressDrawable(progressDrawable2);
		//支持日漫/端智能，轮播按钮显示第1集
		if ("2".equals(comicBook.getShueisha_flag())) {
			index = 0;
		} else {
			index = comicChapterInfo.getChapters().size() - 1;
		}

		comicChapter = (ComicChapterInfo.ComicChapter) comicChapterInfo.getChapters().get(index);

		progress_bar_latest.setText(comicChapter.getButtonText());
		progress_bar_latest.setVisibility(View.VISIBLE);
		progress_bar_latest.updateProgress(0);
		progress_bar_latest.setTagVisible(false);
		int iconWidthHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.chapter_hint_icon_width);
		//VIP 免费
		if (comicChapter.getVipState() == 2) {
			free_latest.setVisibility(VISIBLE);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconWidthHeight, iconWidthHeight);
			lp.setMargins(0, 2, 0, 0);
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			free_latest.setLayoutParams(lp);
			free_latest.setBackgroundResource(R.drawable.vip);
		}
		//限免
		if (comicChapter.getLimit_free_state() == 2) {
			free_latest.setVisibility(VISIBLE);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconWidthHeight, iconWidthHeight);
			lp.setMargins(0, 2, 0, 0);
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			free_latest.setLayoutParams(lp);
			free_latest.setBackgroundResource(R.drawable.free_limit);
		}
		//VIP包月 免费
		if(comicChapterInfo.getUser_vip_state() == 2){
			free_latest.setVisibility(GONE);
		}
		//已付费
		if (comicChapter.getBuy_state() == 2) {
			free_latest.setVisibility(VISIBLE);
			int iconWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.chapter_hint_icon_width);
			int iconHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.chapter_hint_icon_height);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconWidth, iconHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			free_latest.setLayoutParams(lp);
			free_latest.setBackgroundResource(R.drawable.paid);
		}
		// Restores the stored progress for this chapter if there is any; with no entry the bar
		// stays at zero.
		Integer progress = progresses.get(comicChapter.getId());
		if (progress != null) {
			Drawable progressDrawable = mActivity.getResources().getDrawable(R.drawable.chapter_progress_bar);
			progressDrawable.setBounds(progress_bar_latest.getProgressBar().getProgressDrawable().getBounds());
			progress_bar_latest.getProgressBar().setProgressDrawable(progressDrawable);
			progress_bar_latest.updateProgress(progress);
		}

		progress_bar_latest.text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index opened depends on the shueisha flag and the sort order. Without the
				// flag, with 10 chapters, positive order opens 9 and reversed order opens 0. With
				// the flag "2", positive order opens 0 and reversed order opens 9.
				int index;
				//支持日漫/端智能，最新一话跳转第一话
				if ("2".equals(comicBook.getShueisha_flag())) {
					index = 0;
				} else {
					index = comicChapterInfo.getChapters().size() - 1;
				}

				if (!isPositiveOrder) {
					//支持日漫/端智能，最新一话跳转第一话
					if("2".equals(comicBook.getShueisha_flag())){
						 index = comicChapterInfo.getChapters().size() - 1;
					}else{
						 index = 0;
					}
				}

				// The bar's isFinish value is forwarded along with the index; no call is made when
				// no listener is set.
				if (null != onChapterClickListener) {
					onChapterClickListener.onChapterClick(comicBook, comicChapterInfo, index, progress_bar_latest.isFinish());
				}
			}
		});
		// Re-reads comicStatus. If the featured chapter's label equals the last read chapter name,
		// the bar gets the read-button drawable over any progress fill.
		this.comicStatus = BookDao.getInstance().getComicStatus(comicBook.getId());
		if (null != comicStatus && progress_bar_latest.getText().equals(comicStatus.lastReadChapterName)) {
			Drawable progressDrawable1 = mActivity.getResources().getDrawable(R.drawable.bg_read_button);
			progressDrawable1.setBounds(progress_bar_latest.getProgressBar().getProgressDrawable().getBounds());
			progress_bar_latest.getProgressBar().setProgressDrawable(progressDrawable1);
		}
	}

	/**
	 * Returns the cover's bitmap, or null when the cover view is missing, holds no bitmap, or its
	 * drawable is not a BitmapDrawable. The exception path returns null because the bitmap is
	 * still unset whenever the cast or the getBitmap call fails.
	 */
	public Bitmap getCover() {
		if (null != cover) {
			Bitmap bitmap = null;
			try {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) cover.getDrawable();
				bitmap = bitmapDrawable.getBitmap();
				if (null != bitmap) {
					return bitmap;
				}
			} catch (Exception e) {
				return bitmap;
			}
		}
		return null;
	}
}
