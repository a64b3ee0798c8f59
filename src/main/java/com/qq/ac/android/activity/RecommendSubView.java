/*
 * Hosts two views of recommended comics, a normal list and a large-image mode, stacked in a
 * FrameLayout with only one visible at a time. The switch button flips the mode, copies rows and
 * paging from the visible view into the one about to appear, then fades the outgoing view out.
 * That fade-out's end listener hides it, reveals and fades in the other view, and re-enables the
 * button, which stays disabled during the switch. A lamp view, half the screen wide, slides down
 * when large mode is entered and up when it is left, and a wider light view is shown only while
 * the lamp rests in place.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;

public class RecommendSubView extends LinearLayout implements WithViewStatus {

    private BaseActivity activity;
    private View view;
    private RecommendSubListView listView;
    private RecommendSubLargeModeView largeModeView;
    private FrameLayout container;
    /**
     * Used as milliseconds by setDuration. A switch runs a fade-out and then a fade-in, about 600
     * ms in all.
     */
    private final int ANIM_TIME = 300;
    
    private ImageView switchButton;
    /**
     * true while the large-image view is the one on screen; also gates onEnter and onExit.
     */
    private boolean isLargeImageMode = false;
    
    private int lampWidth;
    /**
     * lampWidth plus the light_width_offset dimension.
     */
    private int lightWidth;
    
    private RelativeLayout lampView;
    private RelativeLayout lightView;

    private AlphaAnimation listViewInAnimation;
    private AlphaAnimation listViewOutAnimation;
    private AlphaAnimation largeModeViewOutAnimation;
    private AlphaAnimation largeModeViewInAnimation;
    private TranslateAnimation lampInAnimation;
    private TranslateAnimation lampOutAnimation;

    public RecommendSubView(BaseActivity activity, ViewGroup parent) {
        super(activity);
        
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.recommend_sub, parent, false);
        container = (FrameLayout) view.findViewById(R.id.container);
        
        // Both child views are created before the button wiring, because the click handler and the
        // animation listeners use them.
        initListView();
        initLargeModeView();
        
        switchButton = (ImageView) view.findViewById(R.id.switch_button);
        // The click listener reads the animation fields only when clicked, so it is enough that
        // they are assigned later in this constructor.
        switchButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Disabled until the outgoing fade ends, so a second tap cannot start another
                // switch while one is running.
                switchButton.setEnabled(false);
                isLargeImageMode = !isLargeImageMode;
                switchButton.setSelected(isLargeImageMode);
                if(isLargeImageMode) {
                    // Data is copied before the animation so the incoming view already holds the
                    // same rows and scroll position when it becomes visible.
                    largeModeView.syncData(listView.getData(), listView.getCurrentPageIndex(), listView.getLoadMorePageIndex(), listView.getCanLoadmore());
                }else {
                    listView.syncData(largeModeView.getData(), largeModeView.getCurrentPageIndex(), largeModeView.getLoadMorePageIndex(), largeModeView.getCanLoadmore());
                }
                if(isLargeImageMode) {
                    listView.startAnimation(listViewOutAnimation);
                    lampView.startAnimation(lampInAnimation);
                } else {
                    largeModeView.startAnimation(largeModeViewOutAnimation);
                    lampView.startAnimation(lampOutAnimation);
                }
            }
        });
        
        switchButton.setSelected(false);
        
        
        // For example, on a 1080-pixel-wide screen lampWidth is 540 and lightWidth is 540 plus the
        // offset.
        lampWidth = DeviceManager.getInstance().getScreenWidth() / 2;
        int lightWidthOffset = activity.getResources().getDimensionPixelSize(R.dimen.light_width_offset);
        lightWidth = lampWidth + lightWidthOffset;

        lampView = (RelativeLayout) view.findViewById(R.id.lamp);
        // Both lamp and light begin hidden; the lamp animations' listeners show and hide them.
        lampView.setVisibility(View.GONE);
        ViewGroup.LayoutParams lampParams = lampView.getLayoutParams();
        // When the layout gave the view no params, new ones are built with the computed width and
        // wrap-content height.
        if(lampParams != null) {
            lampParams.width = lampWidth;
            lampView.setLayoutParams(lampParams);
        } else {
            ViewGroup.LayoutParams newLampParams = new ViewGroup.LayoutParams(lampWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lampView.setLayoutParams(newLampParams);
        }
        
        lightView = (RelativeLayout) view.findViewById(R.id.light);
        lightView.setVisibility(View.GONE);
        ViewGroup.LayoutParams lightParams = lightView.getLayoutParams();
        if(lightParams != null) {
            lightParams.width = lightWidth;
            lightView.setLayoutParams(lightParams);
        } else {
            ViewGroup.LayoutParams newLightParams = new ViewGroup.LayoutParams(lightWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lightView.setLayoutParams(newLightParams);
        }
        
        
        addView(view);
        
        isLargeImageMode = false;
        
        // Fade-ins start at 0.3 alpha rather than 0.
        listViewInAnimation = new AlphaAnimation(0.3f, 1.0f);
        listViewInAnimation.setDuration(ANIM_TIME);
        
        listViewOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        listViewOutAnimation.setDuration(ANIM_TIME);
        // The fade-out only hides the list once it ends; the large view is shown and faded in from
        // here, which chains the two phases in order.
        listViewOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setVisibility(View.GONE);
                largeModeView.setVisibility(View.VISIBLE);
                largeModeView.startAnimation(largeModeViewInAnimation);
                // The button is re-enabled as the fade-in starts, not when it finishes.
                switchButton.setEnabled(true);
            }
        });
        
        largeModeViewOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        largeModeViewOutAnimation.setDuration(ANIM_TIME);
        largeModeViewOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setVisibility(View.VISIBLE);
                listView.startAnimation(listViewInAnimation);
                largeModeView.setVisibility(View.GONE);
                switchButton.setEnabled(true);
            }
        });
        
        largeModeViewInAnimation = new AlphaAnimation(0.3f, 1.0f);
        largeModeViewInAnimation.setDuration(ANIM_TIME);
        
        // Slides the lamp from 200 pixels above into place, overshooting a little before settling.
        lampInAnimation = new TranslateAnimation(0, 0, -200, 0);
        lampInAnimation.setDuration(ANIM_TIME);
        lampInAnimation.setInterpolator(new OvershootInterpolator(1.0f));
        lampInAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation paramAnimation) {
                // The lamp starts GONE, so it must be made visible as the slide begins or the
                // animation would not be seen.
                lampView.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
            }
            
            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                lampView.setVisibility(View.VISIBLE);
                // The light appears only after the lamp has finished sliding in.
                lightView.setVisibility(View.VISIBLE);
            }
        });
        
        // The reverse slide, pulling back briefly before moving 200 pixels up.
        lampOutAnimation = new TranslateAnimation(0, 0, 0, -200);
        lampOutAnimation.setDuration(ANIM_TIME);
        lampOutAnimation.setInterpolator(new AnticipateInterpolator(1.0f));
        lampOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation paramAnimation) {
                // The light is hidden first so it is not left behind as the lamp leaves; the lamp
                // is hidden when the slide ends.
                lightView.setVisibility(View.GONE);
            }
            
            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
            }
            
            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                lampView.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * Creates the list view once and adds it to the container filling it; the list mode is visible
     * at start.
     */
    private final void initListView() {
        if (listView == null) {
            listView = new RecommendSubListView(activity, container);
            listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            container.addView(listView);
        }
        listView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Created once like the list view but hidden, since the screen opens in list mode.
     */
    private final void initLargeModeView() {
        if(largeModeView == null) {
            largeModeView = new RecommendSubLargeModeView(activity, container);
            largeModeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            container.addView(largeModeView);
        }
        largeModeView.setVisibility(View.GONE);
    }
    
    @Override
    public void onEnter() {
        // Forwarded only in list mode; the large-mode view receives no enter or exit calls from
        // here.
        if(!isLargeImageMode && listView != null) {
            listView.onEnter();
        }
    }
    
    @Override
    public void onExit() {
        if(!isLargeImageMode && listView != null) {
            listView.onExit();
        }
    }
}
