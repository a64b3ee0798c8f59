/*
 * Runs the comic rental flow: a confirmation dialog, a login signature exchange, a signed rent
 * request, then handling of the server's reply. rentComic stores the activity, view and book in
 * the singleton's fields, and onRentBookListener reads them when the reply arrives. A second
 * rentComic call before the first reply therefore changes what that reply acts on.
 * deleteLocalRentBook separately removes rentals older than RENT_VALID_DURATION together with
 * their downloaded comic.
 */
package com.qq.ac.android.manager;

import android.content.Intent;
import android.view.View;

import com.google.common.base.Preconditions;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.activity.LoginActivity;
import com.qq.ac.android.activity.WalletActivity;
import com.qq.ac.android.activity.WithTurnToPage;
import com.qq.ac.android.api.RentRequestForPost;
import com.qq.ac.android.api.RentResponseForPost;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.RentBook;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.db.RentBookDao;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.NotifyDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.Base64;
import com.qq.ac.android.util.Md5Util;

import java.util.List;

public class RentManager {

	/**
	 * 48*60*60*1000 = 172,800,000 ms, which fits in an int; it is compared with elapsed
	 * milliseconds in deleteLocalRentBook.
	 */
	public static final int RENT_VALID_DURATION = 48*60*60*1000; // 48hour
	public static final int RENT_FLAG = 2;
	public static final int RENT_SUCCESS = 100;
	public static final int RENT_RESPONSE_ERROR_CODE_SUCCESS = 0;
	public static final int RENT_RESPONSE_ERROR_CODE_NO_BALANCE = 1004;
	private BaseActivity activity;
	private View view;
	private ComicBook comicBook;
	
	public static RentManager getInstance(){
		return RentManagerContainer.instance;
	}
	
	private static class RentManagerContainer{
		private static RentManager instance = new RentManager();
	}
	
	private RentManager(){}
	
	public void rentComic(BaseActivity activity, View view, final ComicBook book){
		this.activity = activity;
		this.view = view;
		this.comicBook = book;
		
		ConfirmDialogConfig config = new ConfirmDialogConfig(R.string.rent_description);
		config.setTitleTextId(R.string.qq_comic);
		config.setConfirmTextId(R.string.rent);
		activity.showDialog(new OnConfirmDialogListener() {
			
			@Override
			public void onConfirm(int textId) {
				// The listener is registered before exchangesig() is called, so the result of this
				// exchange reaches it.
				LoginManager.getInstance().setOnExchangeSigListener(new LoginManager.OnExchangeSigListener() {
					
					// Reads uid, skey and ticket after the exchange succeeds. The MD5 signature
					// covers the book id, String.valueOf(price) and skey followed by a fixed
					// string, so the price field must be formatted the same way as in the
					// signature.
					@Override
					public void onExchangeSigSuccess() {
						// send the request for comic rent
						RentRequestForPost requestForPost = new RentRequestForPost(String.valueOf(LoginManager.getInstance().getAccount().uid), book.getId(), String.valueOf(book.getComic_price()), LoginManager.getInstance().getAccount().skey, LoginManager.getInstance().getAccount().ticket, 
								Md5Util.Md5To32(new StringBuilder().append(book.getId()).append(String.valueOf(book.getComic_price())).append(LoginManager.getInstance().getAccount().skey).append("<RENT_SIGN_SALT>").toString()), DeviceManager.getInstance().getPf());
						Preconditions.checkNotNull(onRentBookListener);
						RequestManager.getInstance().startRequest(onRentBookListener, requestForPost);
					}
					
					@Override
					public void onExchangeSigFailed(String errorCode, String msg) {
						// A null errorCode ends the flow with no dialog; any non-null code opens
						// the login screen.
						if (null != errorCode) {
							// do relogin
							activity.startActivity(new Intent(activity, LoginActivity.class));
						}
					}
				});
				LoginManager.getInstance().exchangesig();
			}
			
			@Override
			public void onCancel(int textId) {
			}
		}, config);
	}

	/**
	 * request listener of rent
	 */
	private OnRequestResponseListener onRentBookListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long taskId, Request request, SuccessResult result) {
			RentResponseForPost rentResponse = (RentResponseForPost )result.getResponse();
			// Code 0 stores the book, records the rental start as Base64 of the timestamp's
			// decimal string, confirms, and tells a WithTurnToPage view. Code 1004 offers the
			// wallet, and any other code shows the failure dialog.
			if (rentResponse.getErrorCode() == RENT_RESPONSE_ERROR_CODE_SUCCESS) {
				// rent successful
				// Add this comic to the comic book table
				ComicBookDao.getInstance().addComicBook(comicBook, false);
				
				// Add to rent table
				RentBookDao.getInstance().addRent(LoginManager.getInstance().getAccount().uid, comicBook.getId(), Base64.encodeToString(String.valueOf(rentResponse.getTimestamp()).getBytes(), false));
				
				// show dialog
				activity.showDialog(new NotifyDialogConfig(R.string.rent_success));
				
				// need to deal with the view
				if (view instanceof WithTurnToPage) {
					((WithTurnToPage)view).onTurnToPage(RENT_SUCCESS);
				}
			} else if (RENT_RESPONSE_ERROR_CODE_NO_BALANCE == rentResponse.getErrorCode()) {
				ConfirmDialogConfig config = new ConfirmDialogConfig(R.string.rent_no_balance);
				config.setTitleTextId(R.string.qq_comic);
				activity.showDialog(new OnConfirmDialogListener() {
					
					@Override
					public void onConfirm(int textId) {
						activity.startActivity(new Intent(activity, WalletActivity.class));
					}
					
					@Override
					public void onCancel(int textId) {
					}
				}, config);
			}else {
				activity.showDialog(new NotifyDialogConfig(R.string.rent_fail));
			}
		}

		@Override
		public void onRequestNetError(long taskId, Request request, NetErrResult result) {
			activity.showDialog(new NotifyDialogConfig(R.string.rent_fail));
		}
		
	};
	
	/**
	 * Reverses the Base64 start stored on success and reads it as seconds. Example: a start of
	 * 1,000,000 s is 1,000,000,000 ms; at now = 1,172,800,001 ms the elapsed 172,800,001 exceeds
	 * the limit, so the download and rent row are deleted, while exactly 172,800,000 is kept. A
	 * null list does nothing.
	 */
	public void deleteLocalRentBook(long uin){
		List<RentBook> books = RentBookDao.getInstance().getRentBook(uin);
		if(null != books){
			for(RentBook book : books){
				long valid = System.currentTimeMillis() - Long.parseLong(new String(Base64.decodeFast(book.getStart())))*1000;
				if(valid > RentManager.RENT_VALID_DURATION){
					// rent over, delete it
					ComicDownloadManager.getInstance().deleteDownloadedComic(book.getComic_id());
					RentBookDao.getInstance().deleteRent(book.getUin(), book.getComic_id());
				}
			}
		}
	}
}
