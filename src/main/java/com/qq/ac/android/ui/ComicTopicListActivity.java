/*
 * Screen listing the topics for one topic id taken from the launching Intent. onNewCreate reads
 * the id and title, creates the adapter and starts a SubjectListRequest. On success the returned
 * topics are copied into data and bound to the ListView; on an API or network error an error
 * placeholder appears, and tapping it repeats the request. Each row shows an image, a title and a
 * creation time, and tapping a row opens a WebActivity for that topic.
 */
package com.qq.ac.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.SubjectDetail;
import com.qq.ac.android.http.api.SubjectListRequest;
import com.qq.ac.android.http.api.SubjectListResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.view.activity.web.WebActivity;

import java.util.ArrayList;

public class ComicTopicListActivity extends BaseDetailActivity
{
	private LinearLayout placeholder_loading;
	private LinearLayout placeholder_error;

	private ListView lv;
	private MyTopicListAdapter adapter;
	private Context context;
	private String id;
	private String title;

	ArrayList<SubjectDetail.TopicList.TopicListDetail> data = new ArrayList<SubjectDetail.TopicList.TopicListDetail>();

	private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {

		public void onRequestSuccess(long requestId,
				Request request,
				SuccessResult successResult) {
			// Copies exactly response.count entries, so getSubjectDetail must hold at least that
			// many; any entries beyond count are dropped.
			SubjectListResponse response = (SubjectListResponse) successResult
					.getResponse();
			// Cleared first, so a retry or a repeated success replaces the rows instead of adding
			// to them.
			data.clear();

			for (int i = 0; i < response.count; ++i)
				data.add(response.getSubjectDetail().get(i));
			// The adapter is attached to the ListView only here, so the list has no adapter until
			// the first successful response.
			initAdapter();
			hideLoadingIndicator();
		}

		// Like a net error, this shows the error placeholder.
		public void onRequestApiError(long requestId,
				Request request, ApiErrResult apiErrResult)
		{
			super.onRequestApiError(requestId, request,
					apiErrResult);
			showErrorIndicator();
		}

		public void onRequestNetError(long requestId,
				Request request, NetErrResult netErrResult)
		{
			super.onRequestNetError(requestId, request,
					netErrResult);
			showErrorIndicator();
		}
	};

	protected void onNewCreate(Bundle savedInstanceState)
	{
		// Kept for the row click listener, which starts WebActivity from this context.
		this.context = this;
		setContentView(R.layout.activity_subject_list);
		
		placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
		placeholder_error = (LinearLayout) findViewById(R.id.placeholder_error);
		Intent intent = getIntent();
		// A missing "topic_id" extra reaches SubjectListRequest as null.
		this.id = intent.getStringExtra("topic_id");
		this.title = intent.getStringExtra("title");
		setTitle(this.title);
		this.lv = ((ListView) findViewById(R.id.activity_subject_list));
		// The adapter is created once per activity and reused across retries; setList swaps in the
		// list it shows.
		if (this.adapter == null)
			this.adapter = new MyTopicListAdapter(this);
		initData();
	}

	/**
	 * First load and retry follow the same order: hide the error, show loading, then send the
	 * request. The listener later hides loading on success or shows the error on failure.
	 */
	private void initData() {
		hideErrorIndicator();
		showLoadingIndicator();
		RequestManager.getInstance().startRequest(this.onResponseListener,
				new SubjectListRequest(this.id));
	}

	private void initAdapter() {
		this.adapter.setList(this.data);
		this.lv.setAdapter(this.adapter);
		// This item-click listener does nothing; row taps are handled by each row's
		// subject_detail_all listener.
		this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view, int position,
					long itemId) {
			}
		});
	}
	
	public void showLoadingIndicator(){
    	this.lv.setVisibility(View.INVISIBLE);
    	placeholder_loading.setVisibility(View.VISIBLE);
    }
    
    public void hideLoadingIndicator(){
    	this.lv.setVisibility(View.VISIBLE);
    	placeholder_loading.setVisibility(View.GONE);
    }
    
    public void showErrorIndicator(){
    	this.lv.setVisibility(View.INVISIBLE);
    	placeholder_loading.setVisibility(View.GONE);
    	placeholder_error.setVisibility(View.VISIBLE);
    	placeholder_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
    }
    
    public void hideErrorIndicator(){
    	placeholder_error.setVisibility(View.GONE);
    }
	
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	public void DrawerClosed() {
	}

	public void DrawerOpened() {
	}

	/**
	 * Keeps a row's view lookups in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		LinearLayout subject_detail_all;
		TextView subject_detail_date;
		TextView subject_detail_name;
		ImageView subject_detail_pic;
	}

	private class MyTopicListAdapter extends BaseAdapter {
		private Context ctx = null;
		private LayoutInflater inflater;
		ComicTopicListActivity.ViewHolder holder;
		public ArrayList<SubjectDetail.TopicList.TopicListDetail> list;

		public MyTopicListAdapter(Context context) {
			this.ctx = context;
			this.inflater = LayoutInflater.from(this.ctx);
		}

		public void setList(
				ArrayList<SubjectDetail.TopicList.TopicListDetail> topicListDetails) {
			this.list = topicListDetails;
			notifyDataSetChanged();
		}

		public int getCount() {
			// setList always runs before the adapter is attached, so getCount never runs with a
			// null list.
			return this.list.size();
		}

		public Object getItem(int position) {
			return this.list.get(position);
		}

		public long getItemId(int position) {
			// The position also serves as the item id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// For a new row, the layout is inflated against parent without attaching, because the
			// ListView adds the row itself. The holder goes into the tag and its fields are filled
			// afterwards, which works because it is the same object.
			if (convertView == null) {
				this.holder = new ViewHolder();
				convertView = this.inflater.inflate(
						R.layout.item_listview_subjectdetail, parent, false);
				convertView.setTag(holder);
				this.holder.subject_detail_all = ((LinearLayout) convertView
						.findViewById(R.id.subject_detail_all));
				this.holder.subject_detail_name = ((TextView) convertView
						.findViewById(R.id.subject_detail_name));
				this.holder.subject_detail_date = ((TextView) convertView
						.findViewById(R.id.subject_detail_date));
				this.holder.subject_detail_pic = ((ImageView) convertView
						.findViewById(R.id.subject_detail_pic));
			} else {
				// A recycled row reuses the lookups stored in its tag.
				holder = (ViewHolder) convertView.getTag();
			}
			imageLoader.displayImage(this.list.get(position).topic_url,
					holder.subject_detail_pic, ComicApplication.options,
					mImageLoadingListenerImpl);
			holder.subject_detail_name.setText(this.list.get(position).topic_title);
			// The creation time is shown with a fixed text suffix appended.
			holder.subject_detail_date.setText(this.list.get(position).create_time
					+ "更新");
			// A new listener is made on each bind and captures the current position, so a recycled
			// row opens the topic it now shows.
			holder.subject_detail_all.setOnClickListener(new subjectDetailListener(
					position));
			return convertView;
		}

		class subjectDetailListener implements View.OnClickListener {
			private int position;

			subjectDetailListener(int pos) {
				this.position = pos;
			}

			public void onClick(View v) {
				int vid = v.getId();
				// The shared holder's view id is used for the check; every row inflates the same
				// layout, so it matches whichever row was tapped.
				if (vid == holder.subject_detail_all.getId()) {
					Intent i = new Intent(context, WebActivity.class);
					// Passes this row's special_event_url and topic_title as extras.
					i.putExtra("STR_MSG_EVENT_URL",
							list.get(position).special_event_url);
					i.putExtra("STR_MSG_EVENT_TITLE",
							list.get(position).topic_title);
					context.startActivity(i);
				}
			}
		}
	}
}
