/*
 * Shows a purchase dialog for one chapter, a list of chapters or a whole comic, chosen by the
 * constructor through from and buy_type. init inflates the layout and at once requests the
 * purchase info. The reply fills purchaseInfo, which either starts an automatic purchase or drives
 * setMsg, the per-mode message builder and setPurchaseBtn. The button then posts the buy request,
 * opens a pay page, or claims a prize whose result feeds back into setMsg. pay_type, isGetPrizes
 * and purchaseInfo are shared by all these steps, so they are read in the order the replies
 * arrive.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.PrizesInfo;
import com.qq.ac.android.bean.PurchaseInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetPrizesResponse;
import com.qq.ac.android.bean.httpresponse.PurchaseInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.midas.MidasOverSeaData;
import com.qq.ac.android.library.common.MidasHelper;
import com.qq.ac.android.view.activity.LoginActivity;

import java.util.HashMap;
import java.util.List;

public class PurchaseDialog extends BaseDialog implements View.OnClickListener
{
	/**
	 * Receives the outcome: onPaySuccess after a purchase, onPayError with the server code, or
	 * onNormalDismiss when the dialog closes without a purchase.
	 */
	private onPurchaseDialogActionListener listener;
	/**
	 * Created once on the first showPrizes call and reused, then cancelled in onDialogDismiss
	 * because it repeats without end.
	 */
	private RotateAnimation prizesAnimation;
	/**
	 * Stays null until the first showPrizesLayout, so the null check there inflates the stub only
	 * once.
	 */
	private ViewStub mStub_Prizes;
	private View mView_Prizes;
	private LinearLayout mLin_Loading;
	private LinearLayout mLin_Prizes;
	private ImageView mIv_Has_Prizes;
	private ImageView mIv_Has_Prizes_Icon;
	private LinearLayout mLin_Prizes_Count;
	private TextView mTv_Prizes_Count;
	private TextView mTv_Prizes_Recharge;
	private TextView mTv_Prizes_Num;
	private TextView mTv_Prizes_Msg;
	private ImageView mIv_Prizes_Cancel;
	/**
	 * Becomes true after a successful prize claim. It blocks auto-buy, stops another claim, and
	 * switches setMsg to show the prize count.
	 */
	private boolean isGetPrizes;
	private LinearLayout mLin_Auto_Pay;
	private ImageView mIv_Auto_Pay;
	private ImageView mIv_Cancel;
	private TextView mTv_Title;
	private LinearLayout mLin_First_Details;
	private LinearLayout mLin_Read_Bag_Purchase_Msg;
	private RelativeLayout mRel_Normal_Purchase_Msg;
	private TextView mTv_Dq_To_Pay;
	private TextView mTv_Cost_To_Pay;
	private RelativeLayout mRel_Details;
	private LinearLayout mLin_Details_Btn;
	private TextView mTv_Details;
	private RelativeLayout mRel_Buy_Btn;
	private TextView mTv_Buy_Btn;
	private ImageView mIv_Read_Bag_Icon;
	private LinearLayout mLin_Buy_Read_Bag;
	private TextView mTv_Buy_Read_Bag;
	private TextView mTv_Use_Other_Type;
	private TextView mTv_Opne_Vip;
	private TextView mTv_have_Dq_Count;
	private TextView mTv_have_Yd_Count;
	private TextView mTv_have_Read_Bag_Count;
	/**
	 * Toggled by the auto-pay row and sent as auto_buy_flag "2" when true or "1" when false with
	 * every buy request.
	 */
	private boolean is_auto_pay = true;
	private boolean isLoading = true;
	/**
	 * Set to 1, 2 or 3 by the constructor. It picks the argument passed to the read-bag and VIP
	 * pay pages in onClick.
	 */
	private int from;
	/**
	 * Always equal to from. It selects the title builder, the request parameters and the chapter
	 * id sent to analytics.
	 */
	private int buy_type;
	/**
	 * Starts at 0. The code writes 1 for an ordinary purchase and 3 for a read-bag purchase, and
	 * the value is sent as the pay_type parameter.
	 */
	private int pay_type;
	private List<Chapter> chapter_list;
	private Comic comic;
	private Chapter chapter;
	private PurchaseInfo purchaseInfo;
	/**
	 * Decides what the main button does: true posts the buy request, false closes the dialog and
	 * logs action 4.
	 */
	private boolean isBtnBuy = true;
	/**
	 * Set just before dismissing after a successful buy, so onDialogDismiss does not also report a
	 * normal dismiss.
	 */
	private boolean is_success_pay = false;
	/**
	 * Chooses the vertical or horizontal layout; the horizontal one is also made fullscreen.
	 */
	private boolean is_vertical = true;
	
	
	/**
	 * Single-chapter mode, in which from and buy_type are both 1.
	 */
	public PurchaseDialog(Activity context, Comic comic, Chapter chapter, onPurchaseDialogActionListener listener, boolean is_vertical)
	{
		super(context);
		this.mContext = context;
		this.from = 1;
		this.buy_type = 1;
		this.comic = comic;
		this.chapter = chapter;
		this.listener = listener;
		this.is_vertical = is_vertical;
		
		if (null == comic || null == chapter)
		{
			dismiss();
        }
		
		init();
	}
	
	
	/**
	 * Multi-chapter mode, in which from and buy_type are 2. chapter_list supplies the ids and the
	 * count that every price is multiplied by.
	 */
	public PurchaseDialog(Activity context, Comic comic, List<Chapter> chapter_list, onPurchaseDialogActionListener listener, boolean is_vertical)
	{
		super(context);
		this.mContext = context;
	    this.from = 2;
		this.buy_type = 2;
		this.comic = comic;
		this.chapter_list = chapter_list;
		this.listener = listener;
		this.is_vertical = is_vertical;
		
		if (null == comic || null == chapter_list || 0 == chapter_list.size())
		{
			dismiss();
        }
		
		init();
	}
	
	
	/**
	 * Whole-book mode, in which from and buy_type are 3. No chapter id is sent and comic_price is
	 * used instead of chapter_price.
	 */
	public PurchaseDialog(Activity context, Comic comic, onPurchaseDialogActionListener listener, boolean is_vertical)
	{
		super(context);
		this.mContext = context;
	    this.from = 3;
		this.buy_type = 3;
		this.comic = comic;
		this.listener = listener;
		this.is_vertical = is_vertical;
		
		if (null == comic)
		{
			dismiss();
        }
		
		init();
	}
	
	
	/**
	 * Builds the views, wires the clicks and starts the info request. Nothing but the loading view
	 * shows until that reply arrives.
	 */
	private void init()
	{
		if (is_vertical)
		{
			mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_purchase_vertical, null);
		}
		else  
		{
			mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_purchase_horizontal, null);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
		// Single-chapter mode is fullscreen in both orientations, not only the horizontal one.
		if (from == 1)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// Runs after mDialogView is assigned and before the findViewById calls below.
		baseInit();
		// The dialog can't be closed by an outside tap or back press; only the close icon or a
		// finished flow dismisses it.
		isCancelableOnTouchOutside(false);
		isCancelable(false);
		setBackNotBlack(0.7F);

		mLin_Loading = (LinearLayout)mDialogView.findViewById(R.id.loading);
		mLin_Prizes = (LinearLayout)mDialogView.findViewById(R.id.lin_prizes);
		mIv_Has_Prizes = (ImageView)mDialogView.findViewById(R.id.iv_has_prizes);
		mIv_Has_Prizes_Icon = (ImageView)mDialogView.findViewById(R.id.iv_has_prizes_icon);
		mLin_Prizes_Count = (LinearLayout)mDialogView.findViewById(R.id.lin_prizes_count);
		mTv_Prizes_Count = (TextView)mDialogView.findViewById(R.id.tv_prizes_count);
		mLin_Auto_Pay = (LinearLayout)mDialogView.findViewById(R.id.lin_auto_pay);
		mIv_Auto_Pay = (ImageView)mDialogView.findViewById(R.id.iv_is_auto_pay);
		mIv_Cancel = (ImageView)mDialogView.findViewById(R.id.cancel);
		
		mTv_Title = (TextView)findViewById(R.id.tv_title);
		mLin_First_Details = (LinearLayout)findViewById(R.id.lin_first_details);
		mLin_Read_Bag_Purchase_Msg = (LinearLayout)findViewById(R.id.lin_read_bag_purchase_msg);
		mRel_Normal_Purchase_Msg = (RelativeLayout)findViewById(R.id.rel_normal_purchase_msg);
		mTv_Dq_To_Pay = (TextView)findViewById(R.id.tv_dq_to_pay);
		mTv_Cost_To_Pay = (TextView)findViewById(R.id.tv_cost_to_pay);
		mRel_Details = (RelativeLayout)findViewById(R.id.rel_details);
		mLin_Details_Btn = (LinearLayout)findViewById(R.id.lin_details_btn);
		mTv_Details = (TextView)findViewById(R.id.tv_details);
		mRel_Buy_Btn = (RelativeLayout)findViewById(R.id.rel_btn_buy);
		mTv_Buy_Btn = (TextView)findViewById(R.id.btn_buy);
		mIv_Read_Bag_Icon = (ImageView)findViewById(R.id.iv_purchase_read_bag);
		mLin_Buy_Read_Bag = (LinearLayout)findViewById(R.id.lin_buy_read_bag);
		mTv_Buy_Read_Bag = (TextView)findViewById(R.id.buy_read_bag);
		mTv_Use_Other_Type = (TextView)findViewById(R.id.use_other_type);
		mTv_Opne_Vip = (TextView)findViewById(R.id.opne_vip);
		mTv_have_Dq_Count = (TextView)findViewById(R.id.have_dq_count);
		mTv_have_Yd_Count = (TextView)findViewById(R.id.have_yd_count);
		mTv_have_Read_Bag_Count = (TextView)findViewById(R.id.have_read_bg_count);
		
		
		// The two text links get an underline. The original price gets a strike-through because it
		// is shown next to the lower amount actually charged.
		mTv_Use_Other_Type.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTv_Use_Other_Type.getPaint().setAntiAlias(true);
		mTv_Opne_Vip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTv_Opne_Vip.getPaint().setAntiAlias(true);
		mTv_Cost_To_Pay.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		mTv_Cost_To_Pay.getPaint().setAntiAlias(true);
		
		mLin_Auto_Pay.setOnClickListener(this);
		mLin_First_Details.setOnClickListener(this);
		mRel_Buy_Btn.setOnClickListener(this);
		mTv_Use_Other_Type.setOnClickListener(this);
		mLin_Buy_Read_Bag.setOnClickListener(this);
		mTv_Opne_Vip.setOnClickListener(this);
		mLin_Prizes.setOnClickListener(this);
		mIv_Cancel.setOnClickListener(this);
		
		//默认展开点券明细
		mTv_Details.setVisibility(View.VISIBLE);
		mLin_Details_Btn.setVisibility(View.GONE);
		
		startGetPurchaseInfoRequest();
	}
	
	
	/**
	 * Swaps the main panel for the prize result view, filling in the claimed count and
	 * description. It reads purchaseInfo, so it needs an earlier successful info reply.
	 */
	private void showPrizesLayout(PrizesInfo prizesInfo)
	{
		mLin_Dialog.setVisibility(View.GONE);
		mLin_Prizes.setVisibility(View.GONE);
		mLin_Auto_Pay.setVisibility(View.GONE);
		mIv_Cancel.setVisibility(View.GONE);
		
		if (null == mStub_Prizes)
		{
			mStub_Prizes = (ViewStub)findViewById(R.id.prizes_layout);
			mView_Prizes = mStub_Prizes.inflate();
			mTv_Prizes_Num = (TextView)mView_Prizes.findViewById(R.id.prizes_count);
			mTv_Prizes_Msg = (TextView)mView_Prizes.findViewById(R.id.prizes_msg);
			mTv_Prizes_Recharge = (TextView)mView_Prizes.findViewById(R.id.prizes_recharge);
			mIv_Prizes_Cancel = (ImageView)mView_Prizes.findViewById(R.id.prizes_cancel);
			
			mTv_Prizes_Recharge.setOnClickListener(this);
			mIv_Prizes_Cancel.setOnClickListener(this);
		}
		
		if(null != prizesInfo)
		{
			mTv_Prizes_Num.setText(prizesInfo.count+"");
			mTv_Prizes_Msg.setText(prizesInfo.desc);
			
			// A prize_type of 1 hides the recharge link on the result view.
			if (purchaseInfo.prize_type == 1)
			{
				mTv_Prizes_Recharge.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Hides every content area, including an inflated prize view, so that only the loading view is
	 * visible while a request runs.
	 */
	private void showLoading()
	{
		isLoading = true;
		mLin_Loading.setVisibility(View.VISIBLE);
		mLin_Dialog.setVisibility(View.GONE);
		mLin_Prizes.setVisibility(View.GONE);
		mLin_Auto_Pay.setVisibility(View.GONE);
		mIv_Cancel.setVisibility(View.GONE);
		
		if (null != mView_Prizes)
		{
			mView_Prizes.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Only hides the loading view; the caller must reveal the content it needs afterwards.
	 */
	private void hideLoading()
	{
		isLoading = false;
		mLin_Loading.setVisibility(View.GONE);
	}
	
	
	private void showMsgByAnimation()
	{
		mLin_Dialog.setVisibility(View.VISIBLE);
		mIv_Cancel.setVisibility(View.VISIBLE);
	}
	
	
	private void showPrizes()
	{
		mLin_Prizes.setVisibility(View.VISIBLE);
		
		if (null == prizesAnimation)
		{
			CycleInterpolator interpolator = new CycleInterpolator(3);
			// Swings the gift icon up to 10 degrees around a point at half its width and 80% of
			// its height. CycleInterpolator(3) makes three back-and-forth swings in each 800 ms
			// run, starting after a 1000 ms offset.
			prizesAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.8F);
			prizesAnimation.setStartOffset(1000);
			prizesAnimation.setDuration(800);
			prizesAnimation.setRepeatCount(-1);
			prizesAnimation.setInterpolator(interpolator);
		}
		mIv_Has_Prizes_Icon.startAnimation(prizesAnimation);
	}
	
	
	private void hidePrizes()
	{
		mLin_Prizes.setVisibility(View.GONE);
	}
	
	
	/**
	 * Renders the whole panel from purchaseInfo: the mode's message, then the button, then the
	 * font size, balances and prize badge. It runs again whenever pay_type or the prize state
	 * changes.
	 */
	private void setMsg()
	{
		if (purchaseInfo.chapter_price == 0 && purchaseInfo.comic_price == 0)
		{
			ToastUtil.showToast(R.string.purchase_msg_wrong);
			dismiss();
		}
		
		switch (buy_type) 
		{   
		case 1:
			setSinglePurchaseMsg();
			// Only single-chapter purchases offer the auto-pay toggle. The other modes use
			// INVISIBLE rather than GONE so the row keeps its space.
			mLin_Auto_Pay.setVisibility(View.VISIBLE);
			break;
		case 2:
			setSomePurchaseMsg();
    		mLin_Auto_Pay.setVisibility(View.INVISIBLE);
			break;
		case 3:
			setAllBookPurchaseMsg();
    		mLin_Auto_Pay.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		
		setPurchaseBtn();
		
		// Shrinks the amount to 26sp when both texts are long. For example, "1200" (4 chars) with
		// a trimmed crossed price of "12000点券" (7 chars) gives 26sp; anything shorter stays at
		// 33sp.
		if (mTv_Dq_To_Pay.getText().toString().trim().length() >= 4 && mTv_Cost_To_Pay.getText().toString().trim().length() >= 7)
		{
			mTv_Dq_To_Pay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		}
		else
		{
			mTv_Dq_To_Pay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
		}
		mTv_have_Dq_Count.setText(purchaseInfo.dq_count + "");
		mTv_have_Yd_Count.setText(purchaseInfo.yd_count + "");
		mTv_have_Read_Bag_Count.setText(purchaseInfo.bag_count + "");

		// Three prize states. If a prize exists and is not yet claimed, the animated gift shows.
		// If it has been claimed, the count shows instead. Otherwise the prize row is hidden.
		if (purchaseInfo.prize_type != 0 && !isGetPrizes && purchaseInfo.prize_id != 0)
		{
			showPrizes();
			mIv_Has_Prizes.setVisibility(View.VISIBLE);
			mIv_Has_Prizes_Icon.setVisibility(View.VISIBLE);
			mLin_Prizes_Count.setVisibility(View.GONE);
		}	
		else if (isGetPrizes)
		{
			showPrizes();
			mIv_Has_Prizes.setVisibility(View.GONE);
			mIv_Has_Prizes_Icon.setVisibility(View.GONE);
			mLin_Prizes_Count.setVisibility(View.VISIBLE);
		}
		else 
		{
			hidePrizes();
		}
		
		// Detaches the prize result view from mRel_main once the normal message is shown again.
		if(null != mView_Prizes)
		{
			mRel_main.removeView(mView_Prizes);
		}
	}
	
	
	/**
	 * Builds the single-chapter message and chooses between paying with a read bag and paying with
	 * points.
	 */
	private void setSinglePurchaseMsg()
	{
		String title;
		
		// Titles longer than 11 characters keep their first 10 and add an ellipsis before the
		// chapter number. A 15-character title becomes 10 characters + "…：" + seq_no + "话".
		if(comic.getTitle().length() > 11)
		{
			title = "【购买】" + comic.getTitle().substring(0, 10) + "…：" + chapter.getSeq_no() +"话";	
		}
		else 
		{
			title = "【购买】" + comic.getTitle() + "：" + chapter.getSeq_no() +"话";
		}
		mTv_Title.setText(title);
		mTv_Cost_To_Pay.setVisibility(View.VISIBLE);
		
		//使用阅读包购买
		if (0 != purchaseInfo.bag_to_pay && 1 != pay_type)
		{
			mLin_Read_Bag_Purchase_Msg.setVisibility(View.VISIBLE);
			mRel_Normal_Purchase_Msg.setVisibility(View.GONE);
			mRel_Details.setVisibility(View.GONE);
			pay_type = 3;
			mTv_Cost_To_Pay.setText(" " + purchaseInfo.chapter_price + "点券 ");
			mTv_Dq_To_Pay.setText("0"); 
			// The read-bag detail line is formatted with a count of 1 bag and the full chapter
			// price as the amount covered.
			mTv_Details.setText(mContext.getString(R.string.purchase_bag_msg, 1, purchaseInfo.chapter_price) + "\n");
		}
		//普通购买方式
		else 
		{
			mLin_Read_Bag_Purchase_Msg.setVisibility(View.GONE);
			mRel_Normal_Purchase_Msg.setVisibility(View.VISIBLE);
			mRel_Details.setVisibility(View.VISIBLE);
			
			pay_type = 1;
			mTv_Dq_To_Pay.setText(purchaseInfo.dq_to_pay + "");
			// The crossed-out full price appears only when the amount due differs from it;
			// otherwise it is hidden.
			if (purchaseInfo.dq_to_pay != purchaseInfo.chapter_price)
			{
				mTv_Cost_To_Pay.setText(" " + purchaseInfo.chapter_price + "点券 ");
			}
			else 
			{
				mTv_Cost_To_Pay.setVisibility(View.GONE);
			}
			
			String pay_detail = "";
			//VIP优惠
			if (LoginManager.getInstance().isVip())
			{
				// The VIP saving is the price minus 80% of it, truncated to an int. For a price of
				// 33: (int)26.4 = 26, so the saving shown is 7.
				pay_detail += mContext.getString(R.string.purchase_vip_msg, purchaseInfo.chapter_price - (int)(purchaseInfo.chapter_price * 0.8)) + "\n";
			}
			//喵券抵扣
			if (0 != purchaseInfo.yd_to_pay)
			{
				pay_detail += mContext.getString(R.string.purchase_yd_msg, purchaseInfo.yd_to_pay) + "\n";
			}
			mTv_Details.setText(pay_detail);
			
			// With no VIP or yd lines the whole detail area is hidden, not left as an empty box.
			if (pay_detail.equals(""))
			{
				mRel_Details.setVisibility(View.GONE);
				mLin_Details_Btn.setVisibility(View.GONE);
				mTv_Details.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Builds the multi-chapter message, where every total is chapter_price times the number of
	 * chapters.
	 */
	private void setSomePurchaseMsg()
	{
		String title;
		
		// Titles longer than 10 characters keep their first 9 and add an ellipsis, followed by the
		// chapter count.
		if(comic.getTitle().length() > 10)
		{
			title = "【购买】" + comic.getTitle().substring(0, 9) + "…(共" + chapter_list.size() +"话)";	
		}
		else 
		{
			title = "【购买】" + comic.getTitle() + "(共" + chapter_list.size() +"话)";
		}
		mTv_Title.setText(title);
		mTv_Cost_To_Pay.setVisibility(View.VISIBLE);
		
		//普通购买方式
		pay_type = 1;
		mTv_Dq_To_Pay.setText(purchaseInfo.dq_to_pay + "");
		if (purchaseInfo.dq_to_pay != purchaseInfo.chapter_price * chapter_list.size())
		{
			mTv_Cost_To_Pay.setText(" " + purchaseInfo.chapter_price * chapter_list.size() + "点券 ");
		}
		else 
		{
			mTv_Cost_To_Pay.setVisibility(View.GONE);
		}
		
		String pay_detail = "";
		//VIP优惠
		if (LoginManager.getInstance().isVip())
		{
			// The 80% price is truncated per chapter and then multiplied. For a price of 33 and 3
			// chapters: 99 − 26×3 = 21.
			pay_detail += mContext.getString(R.string.purchase_vip_msg, 
					                         (purchaseInfo.chapter_price * chapter_list.size()) - (int)(0.8 * purchaseInfo.chapter_price) * chapter_list.size()) + "\n";
		}
		//喵券抵扣
		if (0 != purchaseInfo.yd_to_pay)
		{
			pay_detail += mContext.getString(R.string.purchase_yd_msg, purchaseInfo.yd_to_pay) + "\n";
		}
		//阅读包抵扣
		if (0 != purchaseInfo.bag_to_pay)
		{
			int bag_cost;
			if (LoginManager.getInstance().isVip())
			{
				// The bag's share is what remains of the full total after points, yd and any VIP
				// saving.
				bag_cost = purchaseInfo.chapter_price * chapter_list.size() - purchaseInfo.dq_to_pay - purchaseInfo.yd_to_pay - 
						   (purchaseInfo.chapter_price * chapter_list.size() - (int)(0.8 * purchaseInfo.chapter_price) * chapter_list.size());
			}
			else
			{
				bag_cost = purchaseInfo.chapter_price * chapter_list.size() - purchaseInfo.dq_to_pay - purchaseInfo.yd_to_pay;
			}
			//可减金额处理（超过部分点券另外计算）
			if (bag_cost > purchaseInfo.chapter_price * purchaseInfo.bag_to_pay)
			{
				bag_cost = purchaseInfo.chapter_price * purchaseInfo.bag_to_pay;
			}
			// This is the last detail line, so no newline follows it.
			pay_detail += mContext.getString(R.string.purchase_bag_msg, purchaseInfo.bag_to_pay, bag_cost);
		}
		mTv_Details.setText(pay_detail);
		
		if (pay_detail.equals(""))
		{
			mRel_Details.setVisibility(View.GONE);
			mLin_Details_Btn.setVisibility(View.GONE);
			mTv_Details.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Builds the whole-book message from comic_price. A read-bag line is not offered in this mode.
	 */
	private void setAllBookPurchaseMsg()
	{
		String title;
		
		// Titles longer than 12 characters keep their first 11 and add an ellipsis before "(整本)".
		if(comic.getTitle().length() > 12)
		{
			title = "【购买】" + comic.getTitle().substring(0, 11) + "…(整本)";	
		}
		else 
		{
			title = "【购买】" + comic.getTitle() + "(整本)";
		}
		mTv_Title.setText(title);
		mTv_Cost_To_Pay.setVisibility(View.VISIBLE);
		
		//普通购买方式
		pay_type = 1;
		mTv_Dq_To_Pay.setText(purchaseInfo.dq_to_pay + "");
		if (purchaseInfo.dq_to_pay != purchaseInfo.comic_price)
		{
			mTv_Cost_To_Pay.setText(" " + purchaseInfo.comic_price + "点券 ");
		}
		else 
		{
			mTv_Cost_To_Pay.setVisibility(View.GONE);
		}
		
		String pay_detail = "";
		//VIP优惠
		if (LoginManager.getInstance().isVip())
		{
			pay_detail += mContext.getString(R.string.purchase_vip_msg, purchaseInfo.comic_price - (int)(purchaseInfo.comic_price * 0.8)) + "\n";
		}
		//喵券抵扣
		if (0 != purchaseInfo.yd_to_pay)
		{
			// The yd line is the last possible line here, so it has no trailing newline.
			pay_detail += mContext.getString(R.string.purchase_yd_msg, purchaseInfo.yd_to_pay);
		}
		mTv_Details.setText(pay_detail);
		
		if (pay_detail.equals(""))
		{
			mRel_Details.setVisibility(View.GONE);
			mLin_Details_Btn.setVisibility(View.GONE);
			mTv_Details.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Sets the button label and isBtnBuy, then chooses which one secondary link shows: "use other
	 * type", "buy read bag", a VIP offer, or none.
	 */
	private void setPurchaseBtn()
	{
		// Only an is_enough_to_pay of 2 can lead to a purchase; any other value makes the button a
		// recharge prompt.
		if (purchaseInfo.is_enough_to_pay == 2)
		{	
			if (pay_type == 3 && purchaseInfo.bag_to_pay == 1)
			{
				mTv_Buy_Btn.setText("确认使用");
				isBtnBuy = true;
				mIv_Read_Bag_Icon.setVisibility(View.VISIBLE);
			}
			else if (0 != purchaseInfo.bag_to_pay && 0 == purchaseInfo.yd_to_pay && 0 == purchaseInfo.dq_to_pay)
			{
				mTv_Buy_Btn.setText("确认使用");
				isBtnBuy = true;
				mIv_Read_Bag_Icon.setVisibility(View.VISIBLE);
			}
			else
			{
				// && binds tighter than ||. The button buys when both balances cover their share,
				// or in any multi-chapter or whole-book mode regardless of balance.
				if (purchaseInfo.yd_count >= purchaseInfo.yd_to_pay && purchaseInfo.dq_count >= purchaseInfo.dq_to_pay
						|| buy_type != 1)
				{
					mTv_Buy_Btn.setText("确认购买");
					isBtnBuy = true;
					mIv_Read_Bag_Icon.setVisibility(View.GONE);
				}
				else 
				{
					mTv_Buy_Btn.setText("点券不足，充值点券");
					isBtnBuy = false;
					mIv_Read_Bag_Icon.setVisibility(View.GONE);
				}
			}
		}
		else
		{
			mTv_Buy_Btn.setText("点券不足，充值点券");
			isBtnBuy = false;
			mIv_Read_Bag_Icon.setVisibility(View.GONE);
		}
		
		//当前是阅读包，则显示使用其它方式
		if (pay_type == 3)
		{
			mTv_Use_Other_Type.setVisibility(View.VISIBLE);
			mLin_Buy_Read_Bag.setVisibility(View.GONE);
			mTv_Opne_Vip.setVisibility(View.GONE);
		}
		else
		{
			//没有阅读包且可购买阅读包
			if (0 == purchaseInfo.bag_count && (purchaseInfo.bag_list.get(0).read_bag_purchase_right == 2 || 
					purchaseInfo.bag_list.get(1).read_bag_purchase_right == 2) && buy_type != 3 && comic.getTypeFromComic() != 1)
			{
				mTv_Use_Other_Type.setVisibility(View.GONE);
				mLin_Buy_Read_Bag.setVisibility(View.VISIBLE);
				mTv_Opne_Vip.setVisibility(View.GONE);
				
				if (purchaseInfo.bag_list.get(0).read_bag_purchase_right == 2)
				{
					mTv_Buy_Read_Bag.setText("购买阅读包(" + purchaseInfo.bag_list.get(0).read_bag_title + ")");
				}
				else
				{
					mTv_Buy_Read_Bag.setText("购买阅读包(" +purchaseInfo.bag_list.get(1).read_bag_title + ")");
				}
				
				// 海外渠道特殊处理
				if (MidasHelper.isOverSeaChannel())
				{
					mTv_Buy_Read_Bag.setText("购买阅读包(" + purchaseInfo.bag_list.get(1).read_bag_title + ")");
				}
			}
			//非VIP，且没有可抵扣阅读包或仍需支付喵券、点券
			else if (!LoginManager.getInstance().isVip() && (0 == purchaseInfo.bag_to_pay || 0 != purchaseInfo.yd_to_pay 
					|| 0 != purchaseInfo.dq_to_pay))
			{
				//根据类型显示相关VIP广告
				if (comic.getTypeFromComic() == 1 || comic.getTypeFromComic() == 6)
				{
					mTv_Use_Other_Type.setVisibility(View.GONE);
					mLin_Buy_Read_Bag.setVisibility(View.GONE);
					mTv_Opne_Vip.setVisibility(View.VISIBLE);
					mTv_Opne_Vip.setText("开通VIP，可免费阅读全本");
				}
				else if (comic.getTypeFromComic() == 2 || comic.getTypeFromComic() == 7)
				{
					mTv_Use_Other_Type.setVisibility(View.GONE);
					mLin_Buy_Read_Bag.setVisibility(View.GONE);
					mTv_Opne_Vip.setVisibility(View.VISIBLE);
					mTv_Opne_Vip.setText("开通VIP，可享额外8折优惠");
				}
				else
				{
					mTv_Use_Other_Type.setVisibility(View.GONE);
					mLin_Buy_Read_Bag.setVisibility(View.GONE);
					mTv_Opne_Vip.setVisibility(View.GONE);
				}
			}
			else
			{
				mTv_Use_Other_Type.setVisibility(View.GONE);
				mLin_Buy_Read_Bag.setVisibility(View.GONE);
				mTv_Opne_Vip.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Reports a plain dismissal only when no purchase succeeded, and stops the endless gift
	 * animation.
	 */
	@Override
	public void onDialogDismiss()
	{
		if(listener != null && !is_success_pay)
		{
			listener.onNormalDismiss();
		}
		
		if (null != prizesAnimation)
		{
			prizesAnimation.cancel();
		}
	}
	
	
	/**
	 * Fetches prices, balances and prize data for the current mode. When the user is not logged
	 * in, no request is sent.
	 */
	private void startGetPurchaseInfoRequest()
	{
		if(LoginManager.getInstance().isLogin())
		{
			showLoading();
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("buy_type", buy_type + "");
			params.put("comic_id", comic.getId());

			if(buy_type == 1)
			{
				params.put("chapter_id", chapter.getId());
			}
			else if(buy_type == 2)
			{
				String chaptes = "";
				
				// Joins chapter ids with "|" and drops the trailing one. Ids a, b, c become
				// "a|b|c".
				for(Chapter chapter : chapter_list)
				{
					chaptes = chaptes + chapter.getId() + "|";
				}
				
				if(chaptes.length() > 0)
				{
					chaptes = chaptes.substring(0, chaptes.length() - 1);
				}
				params.put("chapter_id", chaptes);
			}
			
			//海外渠道特殊处理
			if(MidasHelper.isOverSeaChannel())
			{
				 params.put("app_id", MidasOverSeaData.getCoinOfferId());
			}
			
			String url = RequestHelper.getRequestUrl("Buy/getPurchaseInfoWithReadBag", params);
			
	        GsonRequest<PurchaseInfoResponse> request = new GsonRequest<PurchaseInfoResponse>(url, 
	                PurchaseInfoResponse.class,
	                new GetPurchaseInfoResponseListener(),
	                new GetPurchaseInfoResponseErrorListener()); 
	        // Volley's response cache is off, so each opening gets current prices and balances.
	        request.setShouldCache(false);		
			ComicApplication.getRequestQueue().add(request);
		}
	}
	
	
	/**
	 * Handles the info reply: it either buys at once or shows the message. On failure it closes
	 * the dialog, sending an expired login to the login page.
	 */
	private class GetPurchaseInfoResponseListener implements Response.Listener<PurchaseInfoResponse>
	{
		@Override
		public void onResponse(PurchaseInfoResponse response)
		{
			hideLoading();
			if (null != response)
			{
				if (response.isSuccess() && null != response.getPurchaseInfo())
				{
					purchaseInfo = response.getPurchaseInfo();
					
					//自动购买
					if(purchaseInfo.auto_buy_flag == 2 && buy_type == 1 && purchaseInfo.is_enough_to_pay == 2 && !isGetPrizes)
					{
						// Uses a bag only when exactly one bag is due; otherwise it pays with
						// points.
						if (buy_type == 1 && purchaseInfo.bag_to_pay == 1)
						{
							pay_type = 3;
						}
						else
						{
							pay_type = 1;
						}
						startBuyComicBookRequest();
					}
					//手动购买
					else
					{
						showMsgByAnimation();
						setMsg();
					}
				}
				else if(response.getErrorCode() == -1002)
				{
					ToastUtil.showToast(R.string.login_is_overdue);
					dismiss();
					UIHelper.showActivity(mContext, LoginActivity.class);
				}
				else if(response.getErrorCode() == -1003)
				{
					// For this code the login is refreshed and the dialog closes, so the user must
					// retry.
					LoginManager.getInstance().refreshLogin();
					ToastUtil.showToast(R.string.network_error_please_try_again);
					dismiss();
				}
				else 
				{
					ToastUtil.showToast(R.string.connect_fail);
					dismiss();
				}
			}
			else 
			{
				ToastUtil.showToast(R.string.connect_fail);
				dismiss();
			}
		}	
	}
	
	
	/**
	 * A network failure closes the dialog after a toast.
	 */
	private class GetPurchaseInfoResponseErrorListener implements Response.ErrorListener
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
		    hideLoading();
		    ToastUtil.showToast(R.string.net_error);
		    dismiss();
		}
	}
	

	/**
	 * Posts the purchase with the current buy_type, pay_type and auto-pay choice, sending the
	 * parameters as the POST body rather than in the URL.
	 */
	private void startBuyComicBookRequest()
	{
		if (!LoginManager.getInstance().isLogin())
		{
			dismiss();
		}
		
		isLoading = true;
		showLoading();
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("buy_type", buy_type + "");
		params.put("pay_type", pay_type + "");
		params.put("comic_id", comic.getId());
		
		if(buy_type == 1)
		{
			params.put("chapter_id", chapter.getId());
		}
		else if(buy_type == 2)
		{	
			if(chapter_list.size() == 0)
			{
				return;
			}
			
			String chapters = "";
			for(Chapter chapter : chapter_list)
			{
				chapters += chapter.getId() + "|";
			}
			chapters = chapters.substring(0, chapters.length() - 1);
			params.put("chapter_id", chapters);
		}
		
		// Sends the same flag values the info reply's auto_buy_flag uses, with 2 as on.
		if (is_auto_pay == true)
		{
			params.put("auto_buy_flag", "2");
		}
		else
		{
			params.put("auto_buy_flag", "1");
		}
		
		//海外渠道特殊处理
		if(MidasHelper.isOverSeaChannel())
		{
			 params.put("app_id", MidasOverSeaData.getCoinOfferId());
		}
		
		String url = RequestHelper.getRequestUrl("Buy/buyComicBookWithReadBag");
		
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, 
                url,
                BaseResponse.class,
                new BuyComicBookResponseListener(),
                new BuyComicBookResponseErrorListener());
		request.setParams(params);
		
		request.setShouldCache(false);		
		ComicApplication.getRequestQueue().add(request);
	}
	
	
	/**
	 * Sorts the buy reply into success, login problems, low balance, code 3 and other failures.
	 * Each path closes the dialog.
	 */
	private class BuyComicBookResponseListener implements Response.Listener<BaseResponse> 
	{
		@Override
		public void onResponse(BaseResponse response) 
		{	
			if (null != response)
			{
				// 购买成功
				if (response.isSuccess() || response.getErrorCode() == -112)
				{
					if (buy_type == 1)
					{
						MtaUtil.OnPurchaseAction(comic.getId(), chapter.getId(), 3);
					}
					else if (buy_type == 2)
					{
						MtaUtil.OnPurchaseAction(comic.getId(), chapter_list.get(0).getId(), 3);
					}
					else if (buy_type == 3)
					{
						MtaUtil.OnPurchaseAction(comic.getId(), "0", 3);
					}
					
					ToastUtil.showToast(R.string.buy_success2);
					// Must be set before dismiss so onDialogDismiss skips onNormalDismiss.
					is_success_pay = true;
					if(listener != null)
					{
						listener.onPaySuccess();
					}
					dismiss();
				}
				else if(response.getErrorCode() == -1002)
				{
					ToastUtil.showToast(R.string.login_is_overdue);
					dismiss();
					UIHelper.showActivity(mContext, LoginActivity.class);
				}
				else if(response.getErrorCode() == -1003)
				{
					LoginManager.getInstance().refreshLogin();
					ToastUtil.showToast(R.string.network_error_please_try_again);
					dismiss();
				}
				//余额不足
				else if(response.getErrorCode() == -1004)
				{
					ToastUtil.showToast(R.string.buy_no_balance);
					if(listener != null)
					{
						listener.onPayError(response.getErrorCode());
					}
					dismiss();
				}
				//余额不足
				else if(response.getErrorCode() == 1004)
				{
					ToastUtil.showToast(R.string.buy_no_balance);
					if(listener != null)
					{
						listener.onPayError(response.getErrorCode());
					}
					dismiss();
				}
				else if(response.getErrorCode() == 3)
				{
					if(listener != null)
					{
						listener.onPaySuccess();
					}
					dismiss();
				}
				//请求失败
				else
				{
					ToastUtil.showToast(R.string.connect_fail);
					dismiss();
					
					if(listener != null)
					{
						listener.onPayError(response.getErrorCode());
					}
				}
			}
			else 
			{
				ToastUtil.showToast(R.string.connect_fail);
				dismiss();
				
				if(listener != null)
				{
					// A null reply is reported as error code 0.
					listener.onPayError(0);
				}
			}
		}
	} 
	
	
	/**
	 * A network failure shows a toast and closes the dialog without calling the listener.
	 */
	private class BuyComicBookResponseErrorListener implements Response.ErrorListener
	{
		@Override
		public void onErrorResponse(VolleyError error) 
		{
			ToastUtil.showToast(R.string.net_error);
		    dismiss();
		}
	}
	
	
	/**
	 * Claims the prize named in purchaseInfo, so it needs an earlier successful info reply.
	 * prize_id goes both in the URL and in the POST body.
	 */
	private void startGetPrizesRequset()
	{
		if (!LoginManager.getInstance().isLogin())
		{
			dismiss();
		}
		else 
		{
			isLoading = true;
			showLoading();
			HashMap<String, String> params = new HashMap<String,String>();
			params.put("prize_id", purchaseInfo.prize_id + "");
			String url = RequestHelper.getRequestUrl("Buy/getPrize", params);
			
			GsonRequest<GetPrizesResponse> request = new GsonRequest<GetPrizesResponse>(Request.Method.POST, 
	                url,
	                GetPrizesResponse.class,
	                new GetPrizesRponseListener(),
	                new GetPrizesResponseErrorListener());
			request.setParams(params);
			request.setShouldCache(false);		
			ComicApplication.getRequestQueue().add(request);
		}
	}
	
	
	/**
	 * On success, marks the prize as claimed, shows the result view and copies the count into the
	 * main panel's badge for the next setMsg.
	 */
	private class GetPrizesRponseListener implements Response.Listener<GetPrizesResponse> 
	{
		@Override
		public void onResponse(GetPrizesResponse response) 
		{
			isLoading = false;
			hideLoading();
			
			// Skips all view updates when the owning activity is gone or closing.
			if(null == mContext || mContext.isFinishing())
			{  
				return;
			}
			
			if (null != response && response.isSuccess() && null != response.getPrizesInfo())
			{
				isGetPrizes = true;
				showPrizesLayout(response.getPrizesInfo());
				mTv_Prizes_Count.setText(response.getPrizesInfo().count + "");
			}
			else 
			{
				ToastUtil.showToast(R.string.connect_fail);
			}
		}
	}
	
	
	/**
	 * Restores the purchase message from the existing purchaseInfo after a failed claim.
	 */
	private class GetPrizesResponseErrorListener implements Response.ErrorListener
	{
		@Override
		public void onErrorResponse(VolleyError error) 
		{
			isLoading = false;
			hideLoading();
			ToastUtil.showToast(R.string.connect_fail);
			setMsg();
		}
	}

	
	@Override
	public void onClick(View v) 
	{
		// Routes every clickable view in the dialog and in the inflated prize view.
		switch(v.getId()) 
		{
		case R.id.cancel:

			dismiss();
			break;
		case R.id.lin_first_details:
			// Only expands the details; no path here collapses them again.
			if(mTv_Details.getVisibility() != View.VISIBLE)
			{
				mTv_Details.setVisibility(View.VISIBLE);
				mLin_Details_Btn.setVisibility(View.GONE);
			}
			break;
		case R.id.rel_btn_buy:
			if(isBtnBuy)
			{
				startBuyComicBookRequest();
			}
			else 
			{
				// The recharge prompt closes the dialog and logs action 4 with the same chapter id
				// rules as a success.
				dismiss();
				
				if (buy_type == 1)
				{
					MtaUtil.OnPurchaseAction(comic.getId(), chapter.getId(), 4);
				}
				else if (buy_type == 2)
				{
					if (chapter_list != null && chapter_list.size() > 0)
					{
						MtaUtil.OnPurchaseAction(comic.getId(), chapter_list.get(0).getId(), 4);
					}
				}
				else if (buy_type == 3)
				{
					MtaUtil.OnPurchaseAction(comic.getId(), "0", 4);
				}
			}
			break;
		case R.id.lin_buy_read_bag:
			// A cached H5 guide URL takes precedence. Otherwise the native read-bag page opens
			// with 2, 3 or 4 for single, multi or whole-book mode.
			if (!StringUtil.isNullOrEmpty(CacheFacade.getValue("PAY_GUIDE_H5_URL")))
			{
				UIHelper.showWebPage(mContext, CacheFacade.getValue("PAY_GUIDE_H5_URL"), CacheFacade.getValue("PAY_GUIDE_H5_TITLE"));
			}
			else 
			{
				if (from == 1)
				{
					UIHelper.showPurchaseReadBagActivity(mContext, 2);
				}
				else if (from == 2)
				{
					UIHelper.showPurchaseReadBagActivity(mContext, 3);
				}	
				else if (from == 3)
				{
					UIHelper.showPurchaseReadBagActivity(mContext, 4);
				}	
			}
			dismiss();
			break;
		case R.id.use_other_type:
			// With pay_type 1, setSinglePurchaseMsg skips the read-bag branch, so this re-render
			// switches to paying with points.
			pay_type = 1;
			setMsg();
			break;
		case R.id.opne_vip:
			// As with buying a bag, a cached H5 URL wins. Otherwise the VIP page opens with 3, 5
			// or 20 depending on from.
			if (!StringUtil.isNullOrEmpty(CacheFacade.getValue("PAY_GUIDE_H5_URL")))
			{
				UIHelper.showWebPage(mContext, CacheFacade.getValue("PAY_GUIDE_H5_URL"), CacheFacade.getValue("PAY_GUIDE_H5_TITLE"));
			}
			else 
			{
				if (from == 1)
				{
					UIHelper.showVIPPayActivityForResult(mContext, comic.getId(), false, 3);
				}
				else if (from == 2)
				{
					UIHelper.showVIPPayActivityForResult(mContext, comic.getId(), false, 5);
				}
				else if (from == 3)
				{
					UIHelper.showVIPPayActivityForResult(mContext, comic.getId(), false, 20);
				}
			}	
			dismiss();
			break;
		case R.id.lin_auto_pay:
			// The new state is only sent with the next buy request.
			is_auto_pay = is_auto_pay ? false : true;
			if (is_auto_pay)
			{
				mIv_Auto_Pay.setImageResource(R.drawable.purchase_auto_pay);
			}
			else 
			{
				mIv_Auto_Pay.setImageResource(R.drawable.purchase_not_auto_pay);
			}
			break;
		case R.id.lin_prizes:
			// A prize can be claimed only once per dialog.
			if(!isGetPrizes)
			{
				startGetPrizesRequset();
			}
			break;
		case R.id.prizes_cancel:
			mView_Prizes.setVisibility(View.GONE);
			// Refetches the info. With isGetPrizes now true, auto-buy is blocked and setMsg shows
			// the claimed count.
			startGetPurchaseInfoRequest();
			break;
		case R.id.prizes_recharge:
			// Closes the dialog and logs action 4, the same as the recharge prompt on the main
			// button.
			dismiss();
			if (buy_type == 1)
			{
				MtaUtil.OnPurchaseAction(comic.getId(), chapter.getId(), 4);
			}
			else if (buy_type == 2)
			{
				MtaUtil.OnPurchaseAction(comic.getId(), chapter_list.get(0).getId(), 4);
			}
			else if (buy_type == 3)
			{
				MtaUtil.OnPurchaseAction(comic.getId(), "0", 4);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Callbacks for the dialog's owner. onPayError gets the server's error code, or 0 for a null
	 * reply.
	 */
	public interface onPurchaseDialogActionListener
	{
		public void onPaySuccess();
		public void onPayError(int error_code);
		public void onNormalDismiss();
	}
}
