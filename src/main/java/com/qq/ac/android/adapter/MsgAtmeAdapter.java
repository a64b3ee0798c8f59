/*
 * Binds rows of messages in which someone replied to a comment or commented on a topic. Each row
 * shows the author's head and name, the action, an expandable reply text, an optional picture, the
 * decoded detail with emotions, the time and where the item was posted. The expand state of each
 * reply text is kept in a SparseArray keyed by position. onExpand and onShrink write it through
 * the view's tag, and getView reads it back. setList swaps the data and drops those states, and
 * tapping a row logs the reply and opens the topic detail, at the comment when type is 2.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.MsgListDetail;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.ExpandableTextView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class MsgAtmeAdapter extends BaseAdapter implements
    ExpandableTextView.OnExpandListener {
  public ArrayList<MsgListDetail> list;
  private Activity ctx = null;
  private SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();//保存position和Expanded状态
  /**
   * Zero until the first row's reply view has been laid out; rows bound before then pass zero to
   * updateForRecyclerView.
   */
  private int etvWidth;
  private LayoutInflater inflater;

  public MsgAtmeAdapter(Activity context) {
    this.ctx = context;
    this.inflater = LayoutInflater.from(ctx);
  }

  /**
   * Clearing the states here keeps an old expansion from applying to a different message that
   * lands at the same position.
   */
  public void setList(ArrayList<MsgListDetail> list_) {
    this.list = list_;
    mPositionsAndStates.clear();
  }

  @Override
  public boolean isEmpty() {
    return list == null || list.isEmpty();
  }

  @Override
  public int getCount() {
    return list == null || list.size() == 0 ? 0 : list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolderItem holderItem;
    if (convertView == null || convertView.getTag() == null) {
      holderItem = new ViewHolderItem();
      convertView = inflater.inflate(R.layout.item_msg_atme_list, parent, false);
      holderItem.msg_layout = (RelativeLayout) convertView.findViewById(R.id.atme_msg_layout);
      holderItem.wait_pic =  (ThemeImageView) convertView.findViewById(R.id.wait_pic);
      holderItem.wait_head =  (RoundImageView) convertView.findViewById(R.id.wait_head);
      holderItem.wait_person =  (ThemeTextView) convertView.findViewById(R.id.wait_person);
      holderItem.wait_info =  (ThemeTextView) convertView.findViewById(R.id.wait_info);
      holderItem.wait_from =  (ThemeTextView) convertView.findViewById(R.id.wait_from);
      holderItem.wait_detail =  (ThemeTextView) convertView.findViewById(R.id.wait_detail);
      holderItem.tv_msg_time =  (ThemeTextView) convertView.findViewById(R.id.tv_msg_time);
      holderItem.mTv_Introduce =  (ExpandableTextView) convertView.findViewById(R.id.introduce_txt);
      convertView.setTag(holderItem);
    } else {
      holderItem = (ViewHolderItem) convertView.getTag();
    }
    final MsgListDetail info = list.get(position);

    // A message whose content is null shows an empty row.
    if( info.content != null){
      holderItem.msg_layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MtaUtil.OnNewsV750(2,info.content.reply_content);
            // Type 2 also passes the comment id, as a string, to the detail screen; other types
            // open the topic with only its id and title.
            if(info.content.type == 2){
              UIHelper.showTopicDetailActivity(ctx, info.content.topic_id,String.valueOf(info.content.comment_id),info.content.title);
            }else{
              UIHelper.showTopicDetailActivity(ctx, info.content.topic_id, info.content.title);
            }
        }
      });

      // String.replace changes every "s=640" in the head URL to "s=100"; a null URL shows the
      // default cover instead.
      if(info.content.qq_head != null)
      ImageLoaderHelper.getLoader().loadImageWithDefalst(info.content.qq_head.replace("s=640","s=100"),holderItem.wait_head);
      else {
        holderItem.wait_head.setImageResource(R.drawable.cover_default);
      }
      holderItem.wait_person.setText(info.content.nick_name);
      //wait_info就是更新了什么
      if(info.content.type == 2){
        holderItem.wait_info.setText("回复了评论");
      }else{
        holderItem.wait_info.setText("评论了话题");
      }
      //记录ExpandableTextView的宽度，用于展开/收起
      if (etvWidth == 0) {
        holderItem.mTv_Introduce.post(new Runnable() {
          @Override
          public void run() {
            etvWidth = holderItem.mTv_Introduce.getWidth();
          }
        });
      }
      holderItem.mTv_Introduce.setTag(position);//设置ExpandableTextView的TAG为position
      holderItem.mTv_Introduce.setExpandListener(this);
      Integer state = mPositionsAndStates.get(position);//获取position下的StateInt
      // A position with no saved state binds with state 0.
      holderItem.mTv_Introduce.updateForRecyclerView(info.content.reply_content,etvWidth,state == null ? 0 : state);

      // A null or empty pic hides the picture view.
      if(info.content.pic != null &&! info.content.pic.equals("")){
        holderItem.wait_pic.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getLoader().loadImageWithDefalst(info.content.pic,holderItem.wait_pic);
      }else{
        holderItem.wait_pic.setVisibility(View.GONE);
      }
      // HTML entities are decoded before the emotion text is built, so "&amp;" shows as "&".
      holderItem.wait_detail.setText(StringUtil.getEmotionContent(ctx, holderItem.wait_detail, StringEscapeUtils.unescapeHtml4(info.content.detail)));

      holderItem.tv_msg_time.setText(info.create_time_format);

      // target_type 2 adds the 社团 prefix to the origin line; other values show only the target
      // name inside 《》.
      if(info.content.target_type == 2){
        holderItem.wait_from.setText("发表于社团《" + info.content.target_name+"》");

      }else{
        holderItem.wait_from.setText("发表于《" + info.content.target_name+"》");
      }
    } else {
      // Every view is reset, including the click listener, because a recycled holder would
      // otherwise keep another message's text and open its topic.
      holderItem.msg_layout.setOnClickListener(null);
      holderItem.wait_head.setImageResource(R.drawable.cover_default);
      holderItem.wait_person.setText("");
      holderItem.wait_info.setText("");
      holderItem.mTv_Introduce.updateForRecyclerView("", etvWidth, 0);
      holderItem.wait_pic.setVisibility(View.GONE);
      holderItem.wait_detail.setText("");
      holderItem.tv_msg_time.setText("");
      holderItem.wait_from.setText("");
    }
    return convertView;
  }

  /**
   * 保存position和Expanded状态Position字典
   *
   * @param view   the ExpandableTextView
   */
  @Override
  public void onExpand(ExpandableTextView view) {
    // The tag is the position set in getView; views without an Integer tag are ignored.
    Object obj = view.getTag();
    if (obj != null && obj instanceof Integer) {
      // The state is keyed by position, not by message, and setList clears it.
      mPositionsAndStates.put((Integer) obj, view.getExpandState());
    }
  }

  @Override
  public void onShrink(ExpandableTextView view) {
    // As in onExpand, the state after collapsing replaces whatever was stored for the tag's
    // position.
    Object obj = view.getTag();
    if (obj != null && obj instanceof Integer) {
      mPositionsAndStates.put((Integer) obj, view.getExpandState());
    }
  }

  /**
   * Holds a row's child views, created once per inflated row and kept in its tag.
   */
  static class ViewHolderItem {

    RelativeLayout msg_layout;
    ThemeImageView wait_pic;
    RoundImageView wait_head;
    ThemeTextView wait_person;
    ThemeTextView wait_info;
    ThemeTextView wait_from;
    ThemeTextView wait_detail;
    ThemeTextView tv_msg_time;
    ExpandableTextView mTv_Introduce;
  }
}
