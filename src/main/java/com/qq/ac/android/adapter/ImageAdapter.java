/*
 * Lays out a topic's attached pictures as a grid: setList copies the picture URLs into attach and
 * computes gridSize from the count, and getView sizes each cell from both, loads a resized URL
 * variant, and labels tall or GIF images. attach, gridSize, info and the reused StringBuffer are
 * shared between setList, getView and the callbacks it creates, so setList must run before the
 * adapter is queried. A tap reports an analytics event chosen by from_type, then opens either the
 * topic detail page or a gallery of all the pictures.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.community.gallery.GalleryActivity;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

	private Context ctx;
	public ArrayList<String> attach;
	/**
	 * Edge length in pixels of one grid cell, set by setList from the picture count.
	 */
	public int gridSize = 0;
    private StringBuffer sb = new StringBuffer(); 
    private int from_type=0;
	public boolean is_strip = false;
	private TopicInfo info;
	private float scale_phone;
	
	public void setFromType(int from_type){
		this.from_type=from_type;
	}
	
	public ImageAdapter(Context ctx) {
		this.ctx = ctx;
		// Height-to-width ratio of a 4:3-stretched screen: for 1920x1080 it is 2560 / 1080, about
		// 2.37; pictures taller than this ratio get the long-image label.
		scale_phone = (DeviceManager.getInstance().getScreenHeight()*4.0f/3)/DeviceManager.getInstance().getScreenWidth();
	}

	public void setList(TopicInfo info) {
		this.info=info;
		// When the new topic has no attachments, attach is left as the emptied previous list, or
		// null if none was ever built.
		if(attach != null && attach.size() > 0)
			attach.clear();
		if (info.attach != null && info.attach.size() != 0) {
			attach = new ArrayList<String>();
			for (TopicInfo.AttachData att : info.attach) {
				attach.add(att.pic_url);
			}
		}
		if (attach != null) {
			// With screen width 1080 and pacing 20: one picture gives 1080 - 80 = 1000; two give
			// (1080 - 90) >> 1 = 495; three or more give (1080 - 100) / 3 = 326.
			if (attach.size() == 1)
				gridSize = DeviceManager.getInstance().getScreenWidth() - ctx.getResources().getDimensionPixelSize(R.dimen.pacing)*4;
			else if(attach.size() == 2)
				gridSize = (DeviceManager.getInstance().getScreenWidth() - ctx.getResources().getDimensionPixelSize(R.dimen.pacing)*9/2) >> 1;
			else
				gridSize = (DeviceManager.getInstance().getScreenWidth() - ctx.getResources().getDimensionPixelSize(R.dimen.pacing)*5) / 3;
		}
	}

	@Override
	public int getCount() {
		return attach.size();
	}
	

	@Override
	public Object getItem(int position) {
		return attach.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderImg holderImg;
		final ViewHolderImg img;
		// A recycled view without a holder tag is treated like a missing one and inflated fresh.
		if (convertView != null && convertView.getTag()!=null) {
			holderImg = (ViewHolderImg) convertView.getTag();
		} else {
			holderImg = new ViewHolderImg();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_published_grida, parent, false);
			holderImg.cover = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holderImg.icon = (TextView) convertView.findViewById(R.id.item_grida_long);
			convertView.setTag(holderImg);
		}
		img = holderImg;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderImg.cover.getLayoutParams();
		// Continuing the 1080-wide example: one picture is 1000x500, two are 495x371, three or
		// more are 326x326.
		if(attach.size() == 1) { //1:2.
			params.width = gridSize;
			params.height = gridSize >> 1;
		
		}else if(attach.size() == 2) {//3:4
			params.width = gridSize;
			params.height = gridSize * 3 / 4; 
		} else {
			params.width = gridSize;
			params.height = gridSize;
		}
		holderImg.cover.setLayoutParams(params);
		if (attach != null && attach.size() > 0) {
			holderImg.cover.setVisibility(View.VISIBLE);
			if (attach.get(position) != null && attach.get(position).length() > 0 ) {
				// The URL's last character is replaced by a size suffix: "640" for one or two
				// pictures whose URL contains "/manhua/", otherwise "360".
				String tmp = attach.get(position).substring(0,attach.get(position).length()-1);
				// sb is shared across all calls, so it is emptied before each URL is built.
				sb.delete(0, sb.length());
				sb.append(tmp);
				if(tmp.indexOf("/manhua/")!= -1) {
					if(attach.size() == 1 || attach.size() == 2)
					    sb.append("640");
					else 
						sb.append("360");
				}else {
					sb.append("360");
				}
				// The callback uses the final alias img and position, so it labels the holder and
				// URL of this bind.
				ImageLoaderHelper.getLoader().loadBitmapWithCallback(ctx, sb.toString(), holderImg.cover,new BitmapListener() {
					
					@Override
					public void onSuccess(Bitmap bitmap) {
						float scale_img=0;
						int w=bitmap.getWidth();
						int h = bitmap.getHeight();
						scale_img = (float) h/w;
						// Example: a 1000x3000 bitmap has ratio 3.0, above 2.37, so the label
						// shows; a 1000x1000 one hides it.
						if(scale_img>scale_phone){
							img.icon.setVisibility(View.VISIBLE);
						}else{
							img.icon.setVisibility(View.INVISIBLE);
						}
						// The GIF check runs last and reads the unsuffixed URL, so a GIF always
						// shows the label with text "GIF" whatever its shape.
						if(attach.get(position).indexOf(".gif")!= -1){
							img.icon.setVisibility(View.VISIBLE);
							img.icon.setText("GIF");
						}
					}

					@Override
					public void onError(String errorMessage) {
						
					}
				});
			}else{
				holderImg.cover.setVisibility(View.GONE);
			}
		} else {
			holderImg.cover.setVisibility(View.GONE);
		}
		// The listener is set again on each bind so that position and info match the row currently
		// shown.
		holderImg.cover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// from_type values 1, 2, 5 and 6 report a picture-click event keyed by target_id
				// and topic_id; value 1 also logs an area event, and any other value logs neither.
				if(from_type==1){
					MtaUtil.onGroundBookArea(ctx, "图片区域");
					MtaUtil.DevPicClickV710(info.target_id+"_"+info.topic_id, 1);
				}else if(from_type==5){
					MtaUtil.DevPicClickV710(info.target_id+"_"+info.topic_id,5);
				}else if(from_type==2){
					MtaUtil.DevPicClickV710(info.target_id+"_"+info.topic_id, 2);
				}else if(from_type==6){
					MtaUtil.DevPicClickV710(info.target_id+"_"+info.topic_id, 6);
				}
				if(info.target_type == 3){
					MtaUtil.onLeagueThumbnail(ctx);
				}
				// A topic with a non-empty vid opens its detail page instead of the gallery.
				if(info.vid != null && !info.vid.equals("")){
					UIHelper.showTopicDetailActivity(ctx, info.topic_id, info.topic_title);
				}else{
					Intent intent = new Intent(ctx,GalleryActivity.class);
					// The gallery gets the tapped index as a string plus the full URL list without
					// the size suffixes.
					intent.putExtra("ID",String.valueOf(position));
					intent.putExtra("isShowBtnLayout",false);
					intent.putStringArrayListExtra("data", attach);
					ctx.startActivity(intent);
				}
					
			}
		});		
		
		return convertView;

	}
	  /**
	   * Holds the cover image and the overlay label used for the long-image and GIF marks.
	   */
	  static class ViewHolderImg {
		    ImageView cover;
		    TextView icon;
	  	}
}
