package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Playerror extends FrameLayout
{
  private Context mContext;
  private int mModel;
  private int mWhat;

  public Playerror(Context paramContext, int model, int what, int extra, String info, Object data)
  {
    super(paramContext);
    this.mModel = model;
    this.mWhat = what;
    this.mContext = paramContext;
    initView();
  }

  private void initView()
  {
    LinearLayout localLinearLayout = new LinearLayout(this.mContext);
    localLinearLayout.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams1.gravity = Gravity.CENTER;
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    TextView localTextView1 = new TextView(this.mContext);
    localTextView1.setTextColor(Color.WHITE);
    String str;
    if (this.mModel == 101)
    {
      if (this.mWhat == 62)
        str = "节目暂时不提供观看";
      else
        str = "视频加载失败,请稍后重试";
    }
    else if (this.mModel == 102)
      str = "节目暂时不提供播放";
    else
      str = "视频加载失败,请稍后重试";
    localTextView1.setText(str + "(" + this.mModel + "," + this.mWhat + ")");
    localLinearLayout.addView(localTextView1, localLayoutParams1);
    TextView localTextView2 = new TextView(this.mContext);
    localTextView2.setTextColor(Color.rgb(255, 112, 0));
    if (Utils.getScreenOrientation(this.mContext) == 1)
    {
      localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
      localTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
    }
    else
    {
      localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
      localTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
    }
    localLayoutParams1.topMargin = ((int)(5.0F * Utils.sDensity));
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    localLayoutParams2.gravity = Gravity.CENTER;
    addView(localLinearLayout, localLayoutParams2);
  }
}
