/*
 * Lists skins, each row showing a preview image, a name, and either a use label or a current-skin
 * tag. Tapping a preview whose fileName differs from SkinManager's current skin shows the progress
 * dialog and sets the new skin on a background thread. It then posts to the main looper to reset
 * skins, dismiss the dialog and redraw, which moves the tag to the chosen row.
 */
package com.qq.ac.android.adapter;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.skin.SkinManager;
import com.qq.ac.android.view.RemoteImageView;

import java.util.List;

public class SkinAdapter extends BaseAdapter {
	
	BaseActionBarActivity context;
	List<SkinObject> list;
	ProgressDialog progressDialog;
	
	/**
	 * Objects built with the resource-id constructor are marked default. The URL constructor marks
	 * them not default and leaves imageResId at 0.
	 */
	public static class SkinObject {
		public String name, fileName, imageUrl;
		public int imageResId;
		public boolean isDefault;
		public SkinObject(String name, String fileName, int imageResId) {
			this.name = name;
			this.fileName = fileName;
			this.imageResId = imageResId;
			this.isDefault = true;
		}
		public SkinObject(String name, String fileName, String imageUrl) {
			this.name = name;
			this.fileName = fileName;
			this.imageUrl = imageUrl;
			this.isDefault = false;
		}
	}

	/**
	 * The dialog is built once and shown again for each skin switch.
	 */
	public SkinAdapter(BaseActionBarActivity context, List<SkinObject> list) {
		this.context = context;
		this.list = list;
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(R.string.setting_change_skin);
		progressDialog.setMessage(context.getString(R.string.waiting));
	}
	
	private static class ViewHolder {
		RemoteImageView background; 
		TextView name, use; 
		ImageView tag; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_skin, parent, false);
			convertView.setTag(holder);
			
			holder.background = (RemoteImageView) convertView.findViewById(R.id.background);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.use = (TextView) convertView.findViewById(R.id.use);
			holder.tag = (ImageView) convertView.findViewById(R.id.tag);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final SkinObject obj = list.get(position);
		// A positive resource id picks the bundled image; URL-based objects keep 0 and load from
		// imageUrl instead.
		if (obj.imageResId > 0) {
			holder.background.setImageResource(obj.imageResId);
		} else {
			holder.background.setImageUrl(obj.imageUrl);
		}
		// Only the preview image responds to taps. A new listener is created on each bind and
		// captures this row's skin.
		holder.background.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Tapping the current skin does nothing.
				if (!SkinManager.getInstance().getCurrentSkin().equals(obj.fileName)) {
					progressDialog.show();
					// The switch runs off the main thread. The follow-up is posted to the main
					// looper because views and the dialog may only be touched there.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							SkinManager.getInstance().setCurrentSkin(obj.fileName);	
							Looper mainLooper = ComicApplication.getInstance().getMainLooper();
							Handler handler = new Handler(mainLooper);
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									// resetWithSkins runs before notifyDataSetChanged, so the
									// redraw sees the new current skin.
									SkinManager.getInstance().resetWithSkins();
									progressDialog.dismiss();
									SkinAdapter.this.notifyDataSetChanged();
								}
							});
						}
					}).start();
				}
			}
		});
		holder.name.setText(obj.name);
		
		// Exactly one of tag and use is visible: the tag on the current skin's row, and use on
		// every other row.
		boolean isCurrendSkin = SkinManager.getInstance().getCurrentSkin().equals(obj.fileName);
		if (isCurrendSkin) {
			holder.tag.setVisibility(View.VISIBLE);
			holder.use.setVisibility(View.GONE);
		} else {
			holder.tag.setVisibility(View.GONE);
			holder.use.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
