/*
 * Builds a full-size error view whose text is a message chosen from the model and what codes,
 * followed by both codes in parentheses. The whole view is built once, from the constructor,
 * through initView.
 */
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
  /**
   * Error model code; picks the message family together with mWhat.
   */
  private int mModel;
  private int mWhat;

  public Playerror(Context context, int model, int what, int extra, String info, Object data)
  {
    super(context);
    this.mModel = model;
    this.mWhat = what;
    this.mContext = context;
    initView();
  }

  private void initView()
  {
    LinearLayout container = new LinearLayout(this.mContext);
    container.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    textParams.gravity = Gravity.CENTER;
    container.setOrientation(LinearLayout.VERTICAL);
    TextView errorText = new TextView(this.mContext);
    errorText.setTextColor(Color.WHITE);
    String message;
    // Model 101 with what 62 and model 102 each get their own text; every other pair gets the
    // retry text, e.g. model 101 with what 7 shows it followed by (101,7).
    if (this.mModel == 101)
    {
      if (this.mWhat == 62)
        message = "节目暂时不提供观看";
      else
        message = "视频加载失败,请稍后重试";
    }
    else if (this.mModel == 102)
      message = "节目暂时不提供播放";
    else
      message = "视频加载失败,请稍后重试";
    errorText.setText(message + "(" + this.mModel + "," + this.mWhat + ")");
    container.addView(errorText, textParams);
    TextView accentText = new TextView(this.mContext);
    accentText.setTextColor(Color.rgb(255, 112, 0));
    // Text sizes depend on Utils.getScreenOrientation: 1 gives 13 dip for the error text, any
    // other value 14 dip.
    if (Utils.getScreenOrientation(this.mContext) == 1)
    {
      accentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
      errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
    }
    else
    {
      accentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
      errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
    }
    // The margin is five density-scaled pixels, e.g. 10 when Utils.sDensity is 2.0.
    textParams.topMargin = ((int)(5.0F * Utils.sDensity));
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    containerParams.gravity = Gravity.CENTER;
    // The container fills this layout and centers its content.
    addView(container, containerParams);
  }
}
