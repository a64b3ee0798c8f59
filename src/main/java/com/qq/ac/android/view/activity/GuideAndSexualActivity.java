/*
 * Runs the first-launch flow: an optional guide animation, then a screen where the user picks a
 * gender, then a jump to MainActivity. The stored gender (0 unset, 1 male, 2 female) and the
 * guide-shown flag in AppPrefs decide the path. With the gender already set and the guide already
 * shown, the screen goes straight to MainActivity. Otherwise the guide plays if it is pending and
 * its drawables exist, and the gender choices appear once it completes. Picking a gender saves it,
 * reports it, and plays a short press animation whose end or cancel opens MainActivity. The back
 * key is swallowed, so the user cannot leave without choosing.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.AppPrefs;
import com.qq.ac.android.library.util.MtaUtils;
import com.qq.ac.android.library.util.statusbar.ResourceUtil;
import com.qq.ac.android.mtareport.util.MtaReport;
import com.qq.ac.android.view.GuideAnimationView;

public class GuideAndSexualActivity extends BaseActionBarActivity implements
        View.OnClickListener {

    /**
     * Becomes true when a selection animation starts; after that, further taps on either gender
     * return early.
     */
    private boolean genderSelected = false;
    int guideState = 0;
    private GuideAnimationView guideAnimationView;

    private View rootView;
    private View imgLeft;
    private View imgRight;
    private TextView tvBoy, tvGirl;
    private View arrowGirl, arrowBoy;
    private TextView tvGuideText1, tvGuideText2;
    private View bgView;

    @Override
    public void onNewCreate(final Bundle savedInstanceState) {
        // initViews must run before setupListeners, which reads and changes the views it looks up.
        overridePendingTransition(R.anim.anim_guide_in, R.anim.anim_guide_out);
        LayoutInflater inflater = LayoutInflater.from(GuideAndSexualActivity.this);
        rootView = inflater.inflate(R.layout.layout_guide_and_sexual, null);
        setContentView(rootView);
        initViews();
        setupListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        imgLeft = findViewById(R.id.img_left);
        imgRight = findViewById(R.id.img_right);

        tvGirl = (TextView) findViewById(R.id.tv_girl);
        tvBoy = (TextView) findViewById(R.id.tv_boy);

        arrowGirl = findViewById(R.id.arrow_girl);
        arrowBoy = findViewById(R.id.arrow_boy);

        tvGuideText1 = (TextView) findViewById(R.id.tv1);
        tvGuideText2 = (TextView) findViewById(R.id.tv2);

        bgView = findViewById(R.id.bg);
    }

    private void showGuideViews() {
        // A non-zero gender means the choice was already made, so the picker is skipped.
        if (AppPrefs.getGender() != 0) {
            gotoMainActivity();
        } else {
            imgRight.setVisibility(View.VISIBLE);
            imgLeft.setVisibility(View.VISIBLE);
            arrowBoy.setVisibility(View.VISIBLE);
            arrowGirl.setVisibility(View.VISIBLE);
            tvBoy.setVisibility(View.VISIBLE);
            tvGirl.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            tvGuideText1.setVisibility(View.VISIBLE);
            tvGuideText2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The gender views are hidden while the guide plays, and showGuideViews brings them back once
     * the guide finishes.
     */
    private void hideViewsAndStartGuide() {
        imgRight.setVisibility(View.GONE);
        imgLeft.setVisibility(View.GONE);
        arrowBoy.setVisibility(View.GONE);
        arrowGirl.setVisibility(View.GONE);
        tvBoy.setVisibility(View.GONE);
        tvGirl.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
        tvGuideText1.setVisibility(View.GONE);
        tvGuideText2.setVisibility(View.GONE);

        // The guide animation needs both guide drawables
        if (ResourceUtil.getResId(GuideAndSexualActivity.this, "guide_first",
                "drawable") > 0
                && ResourceUtil.getResId(GuideAndSexualActivity.this, "guide_second",
                "drawable") > 0) {
            // setupListeners calls this method only when the guide is pending, so this check
            // mirrors that condition.
            if (shouldShowGuide()) {
                guideAnimationView = new GuideAnimationView(
                        GuideAndSexualActivity.this, (ViewGroup) rootView,
                        new GuideAnimationView.OnGuideListener() {
                            @Override
                            public void onGuideComplete() {
                                // The guide view is removed only when the gender picker follows.
                                // With a gender already set, showGuideViews leaves the screen
                                // anyway.
                                if (AppPrefs.getGender() == 0) {
                                    ((ViewGroup) rootView)
                                            .removeView(guideAnimationView);
                                }
                                AppPrefs.setGuideShown(true);
                                showGuideViews();
                            }
                        });
                guideAnimationView.show();
            }
        } else {
            // Without both drawables no guide can be shown, so it is marked shown and the flow
            // moves straight to the picker or to MainActivity.
            AppPrefs.setGuideShown(true);
            showGuideViews();
        }
    }

    private void setupListeners() {
        // With a gender already stored, the root is hidden and no click listeners are attached,
        // since the screen only forwards to MainActivity.
        if (AppPrefs.getGender() != 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            tvGirl.setOnClickListener(this);
            arrowGirl.setOnClickListener(this);
            imgLeft.setOnClickListener(this);
            tvBoy.setOnClickListener(this);
            arrowBoy.setOnClickListener(this);
            imgRight.setOnClickListener(this);

        }

        // For example, a user with gender 1 who has not seen the guide gets the root hidden above
        // and then made visible here. The guide plays, and on completion showGuideViews opens
        // MainActivity.
        if (shouldShowGuide()) {
            rootView.setVisibility(View.VISIBLE);
            hideViewsAndStartGuide();
        } else {
            showGuideViews();
        }
    }

    private boolean shouldShowGuide() {
        return !AppPrefs.isGuideShown();
    }

    private void reportGender(String label, String id) {
        MtaReport.Tracker.reportClick(this, label, id);
    }

    private void selectMale() {
        if (genderSelected) return;
        // The gender is saved before the animation, so it persists even if the jump to
        // MainActivity does not happen.
        AppPrefs.setGender(1);
        reportGender("male", "male");
        // The values are 1 → 0.8 → 1 over 320 ms, so the right image briefly shrinks to 80% scale
        // and returns.
        ValueAnimator animator = ObjectAnimator.ofFloat(1, 0.8f, 1);
        animator.setDuration(320);
        animator.addUpdateListener(animation -> {
            if (null == animation.getAnimatedValue())
                return;
            float floatValue = (float) animation.getAnimatedValue();
            imgRight.setScaleX(floatValue);
            imgRight.setScaleY(floatValue);
        });

        animator.addListener(createAnimatorListener());
        animator.start();

        MtaUtils.getInstance().onGenderSelected();
        MtaUtils.getInstance().syncGender();
        MtaUtils.reportUserInfo(null, "male", null);
    }

    @NonNull
    private Animator.AnimatorListener createAnimatorListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                genderSelected = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                gotoMainActivity();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                gotoMainActivity();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
    }

    private void selectFemale() {
        if (genderSelected) return;
        // Female is stored as 2. The animation and reporting steps mirror selectMale but scale the
        // left image.
        AppPrefs.setGender(2);
        reportGender("female", "female");
        ValueAnimator animValue = ObjectAnimator.ofFloat(1, 0.8f, 1);
        animValue.setDuration(320);
        animValue.addUpdateListener(animation -> {
            if (null == animation.getAnimatedValue())
                return;
            float value = (float) animation.getAnimatedValue();
            imgLeft.setScaleX(value);
            imgLeft.setScaleY(value);
        });
        animValue.addListener(createAnimatorListener());
        animValue.start();

        MtaUtils.getInstance().onGenderSelected();
        MtaUtils.getInstance().syncGender();
        MtaUtils.reportUserInfo(null, "female", null);
    }


    private void gotoMainActivity() {
        // Once finish() has been called this returns early, so MainActivity is launched at most
        // once, even when the guide callback and the animator callbacks both arrive.
        if (isFinishing())
            return;
        Intent intent = new Intent();
        intent.setClass(GuideAndSexualActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_main_in, R.anim.anim_guide_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key on both down and up stops the activity's default back handling,
        // so the only way out is a gender choice or an already-stored gender.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The arrow, image and label of each side all lead to the same selection.
        switch (v.getId()) {
            case R.id.arrow_boy:
            case R.id.img_right:
            case R.id.tv_boy:
                selectMale();
                break;
            case R.id.arrow_girl:
            case R.id.img_left:
            case R.id.tv_girl:
                selectFemale();
                break;
        }
    }


    @Override
    public String getMtaPageId() {
        return "GenderPage";
    }

}
