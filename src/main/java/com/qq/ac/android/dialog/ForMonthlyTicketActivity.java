/*
 * Shows a dialog for spending month tickets on the configured comic. onInit reads the comic id and
 * VIP status from the config, then requests the account's ticket count. The confirm button stays
 * disabled until that count arrives and is not "0". Tapping one of three ticket images records a
 * count of 1 to 3 in ticket_nums, which confirm sends with a ForMonthlyTicketRequest. Cancel, back
 * and a code-0 pay-service callback all report RESULT_CODE_CANCEL, while tapping the second hint
 * opens the pay service's open-service view.
 */
package com.qq.ac.android.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.api.APPayOpenService;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.qq.ac.android.R;
import com.qq.ac.android.api.ForMonthlyTicketRequest;
import com.qq.ac.android.api.ForMonthlyTicketResponse;
import com.qq.ac.android.api.GetMonthlyTicketRequest;
import com.qq.ac.android.api.GetMonthlyTicketResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;

public class ForMonthlyTicketActivity extends
		BaseDialogActivity<ForMonthlyTicketConfig> implements
		IAPPayOpenServiceCallBack {

	/**
	 * Compared with 2 when the count is "0", to choose which hint is shown.
	 */
	private int uservipstatus;
	
	private String bookid;
	
	/**
	 * Confirm uses this value if no ticket image is tapped, so one ticket is sent by default.
	 */
	private String ticket_nums="1";//默认为1张

	@Override
	protected void initWindowsAttributers() {
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// For a display 1080 pixels wide, 1080 × 0.8 = 864 pixels; the height is left as the
		// window already has it.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		p.alpha = 1.0f;
		// Keeps the dialog fully opaque and sets the dim amount for what lies behind it to 0.6.
		p.dimAmount = 0.6f;
		getWindow().setAttributes(p);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.dialog_monthly_ticket);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		ForMonthlyTicketConfig config = getConfig();
		bookid = config.getComic_id();
		uservipstatus = config.getUser_vip_status();
		final TextView ticketnums = (TextView) findViewById(R.id.my_ticket_nums);
		final ImageView one_ticket = (ImageView) findViewById(R.id.one_ticket);
		final ImageView two_ticket = (ImageView) findViewById(R.id.two_ticket);
		final ImageView three_ticket = (ImageView) findViewById(R.id.three_ticket);
		// Each of the three listeners marks its own image pressed and the other two normal, so
		// only one shows as selected. It also stores the matching count as the string the vote
		// request sends.
		one_ticket.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				one_ticket.setBackgroundResource(R.drawable.one_ticket_background_pressed);
				two_ticket.setBackgroundResource(R.drawable.two_ticket_background_normal);
				three_ticket.setBackgroundResource(R.drawable.three_ticket_background_normal);
				ticket_nums = "1";
			}
			
		});
		two_ticket.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				one_ticket.setBackgroundResource(R.drawable.one_ticket_background_normal);
				two_ticket.setBackgroundResource(R.drawable.two_ticket_background_pressed);
				three_ticket.setBackgroundResource(R.drawable.three_ticket_background_normal);
				ticket_nums = "2";
			}
			
		});
		three_ticket.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				one_ticket.setBackgroundResource(R.drawable.one_ticket_background_normal);
				two_ticket.setBackgroundResource(R.drawable.two_ticket_background_normal);
				three_ticket.setBackgroundResource(R.drawable.three_ticket_background_pressed);
				ticket_nums = "3";
			}
		});
		
		Button btnConfirm = (Button) findViewById(R.id.btn_ok);
		btnConfirm.setText(R.string.for_monthly_ticket);
		// Starts disabled so no vote can be sent before the count request succeeds; a net or API
		// error leaves it disabled.
		btnConfirm.setEnabled(false);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is built at tap time, so it uses the ticket_nums chosen last and the
				// account ticket current at that moment.
				RequestManager.getInstance().startRequest(
						new OnRequestResponseListener() {
							@Override
							public void onRequestSuccess(long requestId,
									Request request, SuccessResult successResult) {
								ForMonthlyTicketResponse response = (ForMonthlyTicketResponse) successResult
										.getResponse();	
								// Any nonzero error code in a successful response shows the
								// failure toast.
								if(response.getErrorCode()==0)
								{
									Toast.makeText(ForMonthlyTicketActivity.this, R.string.vote_month_ticket_success, Toast.LENGTH_SHORT).show();									
								}else
								{
									Toast.makeText(ForMonthlyTicketActivity.this, R.string.vote_month_ticket_fail, Toast.LENGTH_SHORT).show();									
								}
								
							}

							// Net errors fall back to the listener's default handling; API errors
							// have no override for this request.
							@Override
							public void onRequestNetError(long requestId,
									Request request, NetErrResult netErrResult) {
								super.onRequestNetError(requestId, request,
										netErrResult);
							}

						}, new ForMonthlyTicketRequest(bookid, LoginManager
								.getInstance().getAccount().ticket,ticket_nums));
				// Reported right after the request is started, without waiting for
				// onRequestSuccess.
				setDialogResult(ForMonthlyTicketConfig.RESULT_CODE_CONFIRM);
			}

		});

		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setText(R.string.cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the overridden onBackPressed, so cancel and back give the same result.
				onBackPressed();
			}
		});
		
		//显示用
		TextView ticket_vip = (TextView)findViewById(R.id.ticket_vip_hint);
		TextView ticket_vip2 = (TextView)findViewById(R.id.ticket_vip_hint2);

		ticket_vip2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Registers this activity as the delegate before launching, so the outcome returns
				// through PayOpenServiceCallBack.
				APPayOpenService.SetDelegate(ForMonthlyTicketActivity.this);
				// Sends the account's uid as a string and its skey, with the pf value from
				// DeviceManager and fixed keys and labels.
				APPayOpenService.LaunchOpenServiceView(String.valueOf(LoginManager.getInstance().getAccount().uid), LoginManager.getInstance().getAccount().skey, "uin", "skey", DeviceManager.getInstance().getPfOfVip(), "pfKey",
						"MHVIP", ForMonthlyTicketActivity.this.getString(R.string.qq_comic_vip), R.drawable.weiman_coin, "3");	
			}
			
		});
		
		// Runs once per onInit; the count text, the confirm button and the hints change only on
		// success.
		RequestManager.getInstance().startRequest(
				new OnRequestResponseListener() {

					@Override
					public void onRequestSuccess(long requestId,
							Request request, SuccessResult successResult) {
						GetMonthlyTicketResponse response = (GetMonthlyTicketResponse) successResult
								.getResponse();
						// The count is shown raw in red, followed by 张; for example, "5" displays
						// as a red 5 and then 张.
						ticketnums.setText(Html.fromHtml("<font color=red>"+response.getMonth_ticket_count()+"</font>张"));
						// Only the exact string "0" blocks voting; any other value, null included,
						// enables confirm.
						if("0".equals(response.getMonth_ticket_count()))
						{
							btnConfirm.setEnabled(false);
							btnConfirm.setBackgroundResource(R.drawable.monthly_ticket_btn_gray);
							btnConfirm.setTextColor(getResources().getColor(R.color.monthly_ticket_btntext_gray));
							// With status 2 only the used-out text shows. Any other value, such as
							// the config's default 0, also reveals the red open-VIP link.
							if(2 == uservipstatus)
							{
								ticket_vip.setText(R.string.ticket_usedout);	
								
							}else
							{
								ticket_vip.setText(R.string.ticket_onlyvip);	
								ticket_vip2.setVisibility(View.VISIBLE);
								ticket_vip2.setText(Html.fromHtml("<font color=red>【<u>去开通</u>】</font>"));								
							}
							ticket_vip.setVisibility(View.VISIBLE);
						}else
						{
							btnConfirm.setEnabled(true);
						}
					}

					@Override
					public void onRequestNetError(long requestId,
							Request request, NetErrResult netErrResult) {
						super.onRequestNetError(requestId, request,
								netErrResult);
					}

					@Override
					public void onRequestApiError(long requestId,
							Request request, ApiErrResult apiErrResult) {
						super.onRequestApiError(requestId, request,
								apiErrResult);
					}

				}, new GetMonthlyTicketRequest(LoginManager.getInstance()
						.getAccount().ticket));
	}

	@Override
	public void onBackPressed() {

		// Does not call super, so back skips the default path and only reports the cancel code.
		setDialogResult(ForMonthlyTicketConfig.RESULT_CODE_CANCEL);
	}

	@Override
	public void PayOpenServiceCallBack(APPayResponseInfo rspInfo) {
		int resultCode = rspInfo.resultCode;
		String resultMsg = rspInfo.resultMsg;
		// resultCode 0 ends the flow through onBackPressed as a cancel, -1 shows the service's
		// message, and other codes are ignored.
		switch (resultCode) {
		case 0:
			onBackPressed();
			break;
		case -1:
			Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void PayOpenServiceNeedLogin() {

	}

}
