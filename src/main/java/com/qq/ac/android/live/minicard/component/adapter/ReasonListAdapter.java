/*
 * Supplies the rows of a list of report reasons, one text row per reason. A tapped row's text, its
 * position and the allowInput flag are sent to the report reason callback. The constructor keeps a
 * reference to the caller's list rather than copying it, so later changes to that list appear in
 * the rows.
 */
package com.qq.ac.android.live.minicard.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qq.ac.android.live.R;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;

import java.util.List;

public class ReasonListAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public List<String> reasons;
	public boolean allowInput;
	public MiniCardComponent.ReportReasonCallback reasonCallback;
	
	public ReasonListAdapter(Context context, boolean screen, List<String> reportReasons, String customReport, MiniCardComponent.ReportReasonCallback reportReasonCallback){
		allowInput = screen;
		reasons = reportReasons;
		// Appends a non-empty custom reason only if it is not already present, and does so into
		// the caller's own list, which must therefore allow add. A null list skips this step.
		if(customReport != null && !customReport.isEmpty() && reasons != null && !reasons.contains(customReport)){
			reasons.add(customReport);
		}
		reasonCallback = reportReasonCallback;
		inflater = LayoutInflater.from(context);
	}

	public static MiniCardComponent.ReportReasonCallback getReasonCallback(ReasonListAdapter adapter) {
		return adapter.reasonCallback;
	}

	public static boolean isAllowInput(ReasonListAdapter adapter) {
		return adapter.allowInput;
	}
	
	public static class ViewHolder{
		public TextView reasonText;

		private ViewHolder() {}
	}

	@Override
	public int getCount() {
		return reasons == null ? 0:reasons.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list give an empty string instead of throwing.
		return reasons != null && position < reasons.size() ? reasons.get(position):"";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(reasons != null && reasons.size() > position){
			final ViewHolder holder;
			// A row passed back by the list is reused together with its holder; a new row is
			// inflated without a parent.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.layout_item_report_reason, null);
				holder = new ViewHolder();
				holder.reasonText = (TextView)convertView.findViewById(R.id.tvReasonItem);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.reasonText.setText(reasons.get(position));
			// The position is stored on the text view so that the click listener reads the row's
			// current position at click time.
			holder.reasonText.setTag(position);
			// The listener is attached only once per row view. Because it reads the holder text
			// and the tag when clicked, it still reports the right reason after the row is reused
			// for another position.
			if(!holder.reasonText.hasOnClickListeners()){
				holder.reasonText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(reasonCallback != null){
							String reason = holder.reasonText.getText().toString().trim();
							reasonCallback.onReasonClick(allowInput, (Integer) v.getTag(), reason);
						}
					}
				});
			}
		}else{
			// Positions past the end of the list return no view.
			convertView = null;
		}
		return convertView;
	}

}
