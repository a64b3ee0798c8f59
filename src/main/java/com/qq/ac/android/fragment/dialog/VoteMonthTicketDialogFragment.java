/*
 * A dialog for voting monthly tickets on a comic. The Builder collects display options and the
 * comic id, newInstance stores them in the fragment's arguments, and build attaches the listener
 * and shows the dialog. On view creation the dialog applies those options, lets the listener touch
 * the view, and wires three exclusive ticket buttons that set ticket_nums. It also fetches the
 * user's ticket count, and the confirm button stays disabled unless that count is not "0". Confirm
 * sends a vote with the comic id, the account ticket and the chosen count, and the result is
 * reported as a toast.
 */
package com.qq.ac.android.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.qq.ac.android.R;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.http.api.GetMonthTicketRequest;
import com.qq.ac.android.http.api.GetMonthTicketResponse;
import com.qq.ac.android.http.api.VoteMonthTicketRequest;
import com.qq.ac.android.http.api.VoteMonthTicketResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.ui.BaseActionBarActivity;

@SuppressLint("ValidFragment")
public class VoteMonthTicketDialogFragment extends DialogFragment {

	private int identifier;
	private ViewDialogListener interfaceDialog;
	private BaseActionBarActivity mActivity;
	/**
	 * The vote count sent on confirm, as a string; it stays "1" if the user never taps a ticket
	 * button.
	 */
	private String ticket_nums = "1";

	/**
	 * Holds the options until build; nothing is applied until newInstance copies them into an
	 * arguments Bundle.
	 */
	public static class Builder {
		private Integer view;
		private int identifier;
		private Integer mAnim = 0;
		private int theme = 0;
		private int style = 0;
		private ViewDialogListener mDialogListener;
		private int mContainer;
		private String mTitle;
		private int height, width;
		private boolean isTitleBarVisible = true;
		private boolean isCancelable = true;

		public Builder(Integer mView,ViewDialogListener mDialogListener,int identifier) {
			this.view = mView;
			this.mDialogListener = mDialogListener;
			this.identifier = identifier;
		}

		public Builder setDialogTitleBar(boolean isTitleBarVisible) {
			this.isTitleBarVisible = isTitleBarVisible;
			return this;
		}

		public Builder setDialogTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setIsCancelable(boolean cancel) {
			isCancelable = cancel;
			return this;
		}

		public Builder setStyle(int style, int theme) {
			this.style = style;
			this.theme = theme;
			return this;
		}

		public Builder setDialogAnimation(Integer mAnim) {
			this.mAnim = mAnim;
			return this;
		}

		public Builder setBundle(Bundle bundle) {
			this.bundle = bundle;
			return this;
		}

		public Builder setDimens(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * Stores a container id for the embedded map; onCreateView adds the map fragment only when
		 * this id is greater than zero.
		 */
		public Builder addSupportMap(int container) {
			mContainer = container;
			return this;
		}

		/**
		 * Returns the map fragment captured by build, so it is null before build has run.
		 */
		public SupportMapFragment getSupportMap() {
			return mMapFragment;
		}

		/**
		 * The listener is set on the instance directly and is not stored in the arguments.
		 */
		public void build(FragmentManager manager, String tag) {
			VoteMonthTicketDialogFragment mDialogFragment = VoteMonthTicketDialogFragment.newInstance(this);
			mMapFragment = mDialogFragment.getSupportMap();
			mDialogFragment.setInterfaceDialog(mDialogListener)
			.show(manager, tag);
		}

		private Bundle bundle;
		private SupportMapFragment mMapFragment;

	}

	/**
	 * Each dialog instance creates its own map fragment, whether or not a map container was given.
	 */
	private SupportMapFragment fragment = new SupportMapFragment();
	private static final String VIEW = "view";
	private static final String ANIMATION = "animation";
	private static final String STYLE = "style";
	private static final String THEME = "theme";
	private static final String TITLE_BAR_VISIBLE = "title_bar_visible";
	private static final String TITLE = "title";
	private static final String IDENTIFIER = "identifier";
	private static final String CANCELABLE = "cancelable";
	private static final String BUNDLE = "bundle";
	private static final String WIDTH = "width";
	private static final String HEIGHT = "height";
	private static final String MAP = "map";
	
	@SuppressLint("ValidFragment")
	public VoteMonthTicketDialogFragment() {

	}

	/**
	 * builder.view is unboxed into the arguments, so it must not be null, and setBundle must have
	 * been called, because the comic id is read from that bundle.
	 */
	public static VoteMonthTicketDialogFragment newInstance(Builder builder) {
		Bundle args = new Bundle();
		args.putInt(VIEW, builder.view);
		args.putInt(IDENTIFIER, builder.identifier);
		args.putBoolean(CANCELABLE, builder.isCancelable);
		args.putInt(STYLE, builder.style);
		args.putInt(THEME, builder.theme);
		args.putBoolean(TITLE_BAR_VISIBLE, builder.isTitleBarVisible);
		args.putString(TITLE, builder.mTitle);
		args.putInt(ANIMATION, builder.mAnim);
		args.putBundle(BUNDLE, builder.bundle);
		args.putInt(WIDTH, builder.width);
		args.putInt(HEIGHT, builder.height);
		args.putInt(MAP, builder.mContainer);
		// The comic id is copied out of the extra bundle under the "STR_MSG_COMIC_ID" key so
		// onCreateView can read it straight from the arguments.
		args.putString(COMICID, builder.bundle.getString("STR_MSG_COMIC_ID"));
		VoteMonthTicketDialogFragment mDialogFragment = new VoteMonthTicketDialogFragment();
		mDialogFragment.setArguments(args);
		return mDialogFragment;
	}
	
	private static final String COMICID = "id";
	
	private String comicId;
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a BaseActionBarActivity, or this cast fails; mActivity is
		// later used for the vote result toasts.
		mActivity = (BaseActionBarActivity) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// newInstance always stores STYLE and THEME, with 0 by default, so setStyle runs for any
		// Builder-made dialog; the log branch is taken only when those keys are absent.
		if (bundle.getInt(STYLE, -1) != -1 && bundle.getInt(THEME, -1) != -1)
			setStyle(bundle.getInt(STYLE), bundle.getInt(THEME));
		else
			Log.d("CHECK THEME", "0 0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		comicId = bundle.getString(COMICID);

		// Width and height are applied only when both are nonzero; setDimens(0, h) leaves the
		// window's default layout.
		if (bundle.getInt(WIDTH, 0) != 0 && bundle.getInt(HEIGHT, 0) != 0)
			getDialog().getWindow().setLayout(bundle.getInt(WIDTH),
					bundle.getInt(HEIGHT));
		else
			Log.d("CHECK HEIGHT", "0 0");

		// Hiding the title bar takes priority, and a title is set only when the bar is visible and
		// a title was given.
		if (!bundle.getBoolean(TITLE_BAR_VISIBLE, true))
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		else if (bundle.getString(TITLE) != null)
			getDialog().setTitle(bundle.getString(TITLE));

		if (bundle.getInt(ANIMATION) != 0)
			getDialog().getWindow().getAttributes().windowAnimations = bundle
					.getInt(ANIMATION);
		// With the Builder's default of true the dialog can be dismissed by back or outside taps;
		// false also blocks those.
		setCancelable(bundle.getBoolean(CANCELABLE));
		// The map goes into the child fragment manager, so the container id must exist in this
		// dialog's layout.
		if (bundle.getInt(MAP) > 0) {
			FragmentTransaction ft = getChildFragmentManager()
					.beginTransaction();
			ft.add(bundle.getInt(MAP), fragment).commit();
		}

		View view = inflater.inflate(bundle.getInt(VIEW), null);

		identifier = bundle.getInt(IDENTIFIER);
		// The listener sees the inflated view and dialog before the ticket controls are wired. It
		// is set by build; after the system recreates the fragment it is absent.
		if (interfaceDialog != null)
			interfaceDialog.getView(identifier, view, getDialog());

		
		final TextView ticketnums = (TextView) view.findViewById(R.id.my_ticket_nums);
		final ImageView one_ticket = (ImageView) view.findViewById(R.id.one_ticket);
		final ImageView two_ticket = (ImageView) view.findViewById(R.id.two_ticket);
		final ImageView three_ticket = (ImageView) view.findViewById(R.id.three_ticket);
		// The three buttons act as a single choice: each click marks its own background pressed,
		// resets the other two and records its count.
		one_ticket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				one_ticket.setBackgroundResource(R.drawable.bg_one_ticket_pressed);
				two_ticket.setBackgroundResource(R.drawable.bg_two_ticket_normal);
				three_ticket.setBackgroundResource(R.drawable.bg_three_ticket_normal);
				ticket_nums = "1";
			}
		});
		
		two_ticket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				one_ticket.setBackgroundResource(R.drawable.bg_one_ticket_normal);
				two_ticket.setBackgroundResource(R.drawable.bg_two_ticket_pressed);
				three_ticket.setBackgroundResource(R.drawable.bg_three_ticket_normal);
				ticket_nums = "2";
			}
		});
		three_ticket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				one_ticket.setBackgroundResource(R.drawable.bg_one_ticket_normal);
				two_ticket.setBackgroundResource(R.drawable.bg_two_ticket_normal);
				three_ticket.setBackgroundResource(R.drawable.bg_three_ticket_pressed);
				ticket_nums = "3";
			}
		});
		
		final Button btnConfirm = (Button) view.findViewById(R.id.btn_ok);
		btnConfirm.setText(R.string.dialog_vote_month_ticket);
		// Confirm starts disabled and is enabled only by the ticket-count response below, so no
		// vote can be sent before that count arrives.
		btnConfirm.setEnabled(false);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The vote request is built at click time, so it carries whichever ticket count
				// was chosen last.
				RequestManager.getInstance().startRequest(getOnVoteRequestResponseListener(), getVoteMonthTicketRequest());
			}
		});
		
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnCancel.setText(R.string.dialog_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		final TextView ticket_vip = (TextView) view.findViewById(R.id.ticket_vip_hint);
		final TextView ticket_vip2 = (TextView) view.findViewById(R.id.ticket_vip_hint2);
		// This count request starts with the view and needs a logged-in account, because
		// getMonthTicketRequest reads the account ticket.
		RequestManager.getInstance().startRequest(new OnRequestResponseListener() {

			@Override
			public void onRequestSuccess(long id, Request request,
					SuccessResult result) {

				final GetMonthTicketResponse response = (GetMonthTicketResponse) result
						.getResponse();
				ticketnums.setText(Html.fromHtml("<font color=red>"
						+ response.getMonth_ticket_count() + "</font>张"));

				// The count is compared as the string "0", so any other string value enables
				// confirm.
				if ("0".equals(response.getMonth_ticket_count())) {
					btnConfirm.setEnabled(false);
					btnConfirm.setBackgroundResource(R.drawable.btn_month_ticket_gray);
					btnConfirm.setTextColor(btnConfirm.getResources().getColor(R.color.month_ticket_btntext_gray));
					// With no tickets left, VIP accounts see the used-out hint, while other
					// accounts see the VIP-only hint plus a second red link-styled line.
					if(ServiceManager.getLoginManager().getAccount().vip){
						ticket_vip.setText(R.string.ticket_usedout);
					}else{
						ticket_vip.setText(R.string.ticket_onlyvip);
						ticket_vip2.setVisibility(View.VISIBLE);
						ticket_vip2.setText(Html
								.fromHtml("<font color=red>【<u>去开通</u>】</font>"));
					}
					ticket_vip.setVisibility(View.VISIBLE);
				}else{
					btnConfirm.setEnabled(true);
				}
			}

			@Override
			public void onRequestNetError(long id, Request request,
					NetErrResult error) {
				super.onRequestNetError(id, request, error);
			}
		}, getMonthTicketRequest());
		

		return view;
	}

	/**
	 * Returns the extra bundle passed through setBundle, which is nested inside the arguments.
	 */
	public Bundle getBundle() {
		return getArguments().getBundle(BUNDLE);
	}

	public VoteMonthTicketDialogFragment setInterfaceDialog(
			ViewDialogListener interfaceDialog) {
		this.interfaceDialog = interfaceDialog;
		return this;
	}

	public SupportMapFragment getSupportMap() {
		return fragment;
	}

	/**
	 * Combines the comic id read in onCreateView, the current account ticket and ticket_nums.
	 */
	private VoteMonthTicketRequest getVoteMonthTicketRequest(){
		
		final VoteMonthTicketRequest request = new VoteMonthTicketRequest(comicId,
				ServiceManager.getLoginManager().getAccount().ticket,ticket_nums);
		return request;
	}
	
	private GetMonthTicketRequest getMonthTicketRequest(){
		
		final GetMonthTicketRequest request = new GetMonthTicketRequest(
				ServiceManager.getLoginManager().getAccount().ticket);
		return request;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private OnRequestResponseListener getOnVoteRequestResponseListener() {
		return new OnRequestResponseListener() {

		    @Override
            public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
		        
                final VoteMonthTicketResponse response = (VoteMonthTicketResponse) successResult
                        .getResponse();
                // An error code of 0 counts as success; any other code shows the failure toast,
                // and the dialog stays open either way.
                if(response.getErrorCode() == 0){
                	DialogHelper.showShortToast(mActivity, R.string.vote_month_ticket_success);
                }else{
                	DialogHelper.showShortToast(mActivity, R.string.vote_month_ticket_fail);
                }
            }
	        
            @Override
            public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
                super.onRequestNetError(requestId, request, netErrResult);
            }
		};
	}
}
