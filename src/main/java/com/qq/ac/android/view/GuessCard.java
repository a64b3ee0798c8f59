/*
 * Betting card for a prediction item. setViewData fills the description, cover, end time, coin
 * amounts, the user's balance and one inflated row per option. Tapping a row calls selectOption,
 * which stores the option key and its odds and reveals the betting area. Tapping an amount calls
 * selectCoin, which stores the parsed amount and highlights that button. The betting button sends
 * guessId, option key, amount and odds through RecommendModel.submitGuess to the listener set by
 * setDataListener. optionKeys mirrors the order of optionContainer's rows. selectedOption,
 * selectedOdds and selectedCoin hold the current choice until resetView or a new setViewData
 * resets them.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.GuessBean;
import toast.ToastHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.navigation.ActivityNavigator;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.StringUtils;
import com.qq.ac.android.model.RecommendModel;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.WebActivity;
import com.qq.ac.android.view.listener.RecommendDataListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GuessCard extends LinearLayout implements View.OnClickListener {

    Context context;
    TextView contentText;
    ImageView coverImage;
    TextView doubiText;
    TextView endTimeText;
    View moreInfoContainer;
    LinearLayout optionContainer;
    LinearLayout coinContainer;
    RelativeLayout bettingContainer;
    View bettingButton;
    View guessMoreButton;
    TextView text100;
    TextView text1000;
    TextView text5000;
    /**
     * Set by setViewData. selectOption and the button handlers read it later, so they depend on
     * setViewData having run first.
     */
    GuessBean guessBean;

    /**
     * Passed unchanged to submitGuess. It is null when setDataListener was never called.
     */
    RecommendDataListener dataListener;
    RecommendModel guessModel;

    /**
     * Option keys in the same order as the rows in optionContainer, so row index i maps to
     * optionKeys.get(i). setOptionView clears and refills both together.
     */
    ArrayList<String> optionKeys = new ArrayList<>();
    String selectedOption;
    /**
     * Parsed amount of the chosen coin button. 0 means nothing is chosen, and onClick refuses to
     * submit any value under 100.
     */
    int selectedCoin;
    /**
     * At most three strings split from the config option. selectCoin indexes it with 1-based
     * positions.
     */
    String[] coinOptions;
    /**
     * Odds string of the chosen option, sent with the bet. setOptionView resets it to "".
     */
    String selectedOdds;

    public void setDataListener(RecommendDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public GuessCard(Context context) {
        super(context);
        // The layout must be inflated into this view before initViews, because initViews finds its
        // children by id.
        LayoutInflater.from(context).inflate(R.layout.layout_guess_card, this);
        this.context = context;
        guessModel = new RecommendModel();
        initViews();
    }

    public GuessCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_guess_card, this);
        this.context = context;
        guessModel = new RecommendModel();
        initViews();
    }

    /**
     * Binds child views and makes this card the click listener for the three amount buttons, the
     * betting button and the more button. It then sizes the cover from the screen width.
     */
    public void initViews() {
        contentText = (TextView) findViewById(R.id.guess_content);
        coverImage = (ImageView) findViewById(R.id.guess_cover);
        doubiText = (TextView) findViewById(R.id.my_doubi);
        endTimeText = (TextView) findViewById(R.id.guess_end_time);
        moreInfoContainer = findViewById(R.id.more_info_container);
        optionContainer = (LinearLayout) findViewById(R.id.option_container);
        coinContainer = (LinearLayout) findViewById(R.id.coin_container);
        bettingContainer = (RelativeLayout) findViewById(R.id.betting_container);
        guessMoreButton = findViewById(R.id.guess_more);
        text100 = (TextView) findViewById(R.id.textView100);
        text1000 = (TextView) findViewById(R.id.textView1000);
        text5000 = (TextView) findViewById(R.id.textView5000);
        bettingButton = findViewById(R.id.betting_btn);

        text100.setOnClickListener(this);
        text1000.setOnClickListener(this);
        text5000.setOnClickListener(this);
        bettingButton.setOnClickListener(this);
        guessMoreButton.setOnClickListener(this);

        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) coverImage.getLayoutParams();
        // Cover height is the screen width minus 16dp on each side, divided by 2.52. On a 1080 px
        // screen at density 3, that is 1080 - 96 = 984, and 984 / 2.52 ≈ 390.5, truncated to 390
        // px.
        coverParams.height = (int)((double) (DensityUtil.getScreenWidth() - DensityUtil.dp2px(context, 16) * 2) / 2.52);
        coverImage.setLayoutParams(coverParams);
    }

    /**
     * Returns the card to its unchosen look: betting area hidden, all amount buttons unpressed,
     * more-info shown, and every row in the same unselected style that selectOption gives
     * non-chosen rows. It zeroes selectedCoin and empties selectedOption.
     */
    public void resetView() {
        bettingContainer.setVisibility(GONE);
        text100.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
        text1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
        text5000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
        moreInfoContainer.setVisibility(VISIBLE);
        selectedCoin = 0;
        selectedOption = "";
        int length = optionContainer.getChildCount();
        for (int i = 0; i < length; i++) {
            View optionView = optionContainer.getChildAt(i);
            TextView leftTxt = (TextView) optionView.findViewById(R.id.num_txt);
            TextView contentTxt = (TextView) optionView.findViewById(R.id.option_txt);
            TextView rightTxt = (TextView) optionView.findViewById(R.id.betting_txt);
            optionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_btn_orange1));
            leftTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.guess_select_box_round_orange));
            leftTxt.setTextColor(getResources().getColor(R.color.white));
            contentTxt.setTextColor(getResources().getColor(R.color.orange));
            rightTxt.setTextColor(getResources().getColor(R.color.orange));
        }
    }

    public void setViewData(GuessBean guessBean) {
        this.guessBean = guessBean;
        contentText.setText(guessBean.getDesc());
        ImageLoader2.getInstance().loadImage(context, guessBean.getCoverUrl(), coverImage);
        // The end time is in seconds. Multiplying by the long 1000L gives milliseconds in long
        // arithmetic, so an int value such as 1,700,000,000 does not overflow.
        Date date = new Date(guessBean.getEndTime() * 1000L);
        // SimpleDateFormat uses the device's default locale and time zone. The pattern prints
        // month, day and 24-hour time between fixed text labels.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm 截止");
        String str = sdf.format(date);
        endTimeText.setText(str);
        // Coin choices come first because they reset selectedCoin and preselect the default.
        // setOptionView then rebuilds the rows and clears the option and odds.
        setCoinSelectView(guessBean);
        setDouBiView();
        setOptionView(guessBean);
    }

    public void setDouBiView() {
        if (LoginManager.getInstance().isLogin()) {
            // Shows the balance LoginManager holds for the logged-in user, or "-" when nobody is
            // logged in.
            doubiText.setText(LoginManager.getInstance().getDouBiCount() + "");
        } else {
            doubiText.setText("-");
        }
    }

    /**
     * Returns without touching any state when the bean or its config is null. Otherwise it
     * discards the old rows and keys and rebuilds one row per option in map iteration order.
     */
    public void setOptionView(GuessBean guessBean) {
        if (guessBean == null || guessBean.getConfig() == null) {
            return;
        }
        selectedOption = "";
        selectedOdds = "";
        optionKeys.clear();
        optionContainer.setVisibility(View.VISIBLE);
        optionContainer.removeAllViews();
        // Sum of every option's join count. It is the denominator of each row's bar width; when it
        // is zero, every bar stays at width 0.
        float totalCount = 0;
        for (String key: guessBean.getOption().keySet()) {
            totalCount += guessBean.getOption().get(key).getJoinNum();
        }
        int index = 0;
        for (String key: guessBean.getOption().keySet()) {
            GuessBean.Option option = guessBean.getOption().get(key);
            // Inflated with no parent, so the row has no layout params until addView gives it
            // LinearLayout ones. That is why the margin is set only after addView below.
            View optionView = LayoutInflater.from(context).inflate(R.layout.layout_guess_select_box, null);

            TextView leftTxt = (TextView) optionView.findViewById(R.id.num_txt);
            TextView contentTxt = (TextView) optionView.findViewById(R.id.option_txt);
            TextView rightTxt = (TextView) optionView.findViewById(R.id.betting_txt);
            View countView = optionView.findViewById(R.id.betting_person_num);
            // Bar width is the option's share of the available width, the screen minus 72dp. On a
            // 1080 px screen at density 3 that is 864 px, and an option with 30 of 120 joiners
            // gets 864 × 0.25 = 216 px.
            float screenWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(getContext(), 72);
            float countWidth = 0;
            if (totalCount != 0) {
                countWidth = screenWidth * ((float) option.getJoinNum() / totalCount);
            }

            // The check keeps a negative width, which only negative join counts could produce,
            // from reaching the layout. The int cast truncates the fraction.
            if (countWidth >= 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countView.getLayoutParams();
                params.width = (int) countWidth;
                countView.setLayoutParams(params);
            }

            leftTxt.setText(key);
            contentTxt.setText(option.getChoose());
            rightTxt.setText("赔率：" + option.getOdds());
            optionContainer.addView(optionView);
            // Final copy of the current index, so each row's listener selects its own position.
            final int position = index;
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOption(position);
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) optionView.getLayoutParams();
            params.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            optionView.setLayoutParams(params);
            // index always equals the list's current size here, so this call appends, keeping key
            // order in step with row order.
            optionKeys.add(index, key);
            index++;
        }

    }

    /**
     * Returns when the bean or its config is null. Otherwise it splits the amount string,
     * preselects the default amount and relabels the three buttons.
     */
    public void setCoinSelectView(GuessBean guessBean) {
        if (guessBean == null || guessBean.getConfig() == null) {
            return;
        }
        selectedCoin = 0;
        String coinStr = guessBean.getConfig().getOption();
        // With a limit of 3, any extra separators stay in the last piece. For example,
        // "10|20|30|40" gives "10", "20" and "30|40".
        coinOptions = coinStr.split("\\|", 3);

        String defaultCoinStr = guessBean.getConfig().getDefaultOption();
        if (coinOptions == null) {
            return;
        }
        // index ends at the 1-based position of the first piece equal to the default. For
        // "100|1000|5000" with default "1000", it stops at 2, so selectCoin(2) sets selectedCoin
        // to 1000. If nothing matches, index ends at the piece count, which selects the last
        // piece.
        int index = 0;
        for (String str: coinOptions) {
            index++;
            if (str.equals(defaultCoinStr)) {
                break;
            }
        }
        selectCoin(index);

        // With fewer than three pieces, the buttons keep whatever text they had before.
        if (coinOptions.length >= 3) {
            text100.setText(coinOptions[0]);
            text1000.setText(coinOptions[1]);
            text5000.setText(coinOptions[2]);
        }
    }

    @Override
    public void onClick(View v) {
        // The three amount buttons map to positions 1, 2 and 3 in coinOptions.
        if (v.equals(text100)) {
            selectCoin(1);
        } else if (v.equals(text1000)) {
            selectCoin(2);
        } else if (v.equals(text5000)) {
            selectCoin(3);
        } else if (v.equals(bettingButton)) {
            // Not logged in: opens LoginActivity with the extra set to false and shows a toast.
            // WeChat login: shows a toast asking for the other login. Any other login goes on to
            // the amount check.
            if (!LoginManager.getInstance().isLogin()) {
                Intent intent = new Intent();
                intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
                intent.setClass(context, LoginActivity.class);
                ActivityNavigator.startActivity(context, intent);
                ToastHelper.showToast(R.string.this_features_is_development);
            } else if (LoginManager.getInstance().isWeChatLogin()) {
                ToastHelper.showToast(R.string.please_use_qq_login);
            } else {
                // Blocks submission when no amount is chosen (0) or the chosen amount is under
                // 100, and shows a prompt instead.
                if (selectedCoin < 100) {
                    ToastHelper.showText("请选择投注金额");
                } else {
                    guessModel.submitGuess(guessBean.getGuessId(), selectedOption, selectedCoin + "", selectedOdds, dataListener);
                    // Records report values after the request is sent. "lastPagePageList" joins
                    // guessId and the option key with "_", so guess 12 with option "A" gives
                    // "12_A".
                    ReportUtil.putString("lastPage", "下注" + selectedCoin);
                    ReportUtil.putString("lastPagePageList", guessBean.getGuessId() + "_" + selectedOption);
                }
            }
        } else if (v.equals(guessMoreButton)) {
            // Only a QQ login opens the web page, passing the guess URL, a fixed title and a flag
            // that hides the share button. Not logged in leads to the login screen, and other
            // logins get a toast.
            if (!LoginManager.getInstance().isLogin()) {
                Intent intent = new Intent();
                intent.putExtra("BOOLEAN_CONTAIN_WEIXIN_LOGIN", false);
                intent.setClass(context, LoginActivity.class);
                ActivityNavigator.startActivity(context, intent);
                ToastHelper.showToast(R.string.this_features_is_development);
            } else if (LoginManager.getInstance().isQQLogin()) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("STR_MSG_EVENT_URL", guessBean.getGuessWebUrl());
                intent.putExtra("STR_MSG_EVENT_TITLE", "谁是预言帝");
                intent.putExtra("IS_HIDE_SHAREBTN", true);
                context.startActivity(intent);
            } else {
                ToastHelper.showToast(R.string.do_not_support_wechat_users);
            }
        }
    }

    /**
     * Takes a 1-based position. A position beyond coinOptions.length returns with nothing changed.
     * Otherwise it stores that piece parsed by StringUtils.toInt and gives only the matching
     * button the pressed background.
     */
    public void selectCoin(int i) {
        if (i > coinOptions.length) {
            return;
        }
        selectedCoin = StringUtils.toInt((Object) coinOptions[i - 1]);
        if (i == 1) {
            text100.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_pressed_button_background));
            text1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
            text5000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
        } else if (i == 2) {
            text100.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
            text1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_pressed_button_background));
            text5000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
        } else if (i == 3) {
            text100.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
            text1000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_button_background));
            text5000.setBackgroundDrawable(getResources().getDrawable(R.drawable.betting_pressed_button_background));
        }
    }

    /**
     * The position must be a valid index into optionKeys. If the bean has no option for that key,
     * selectedOdds keeps its previous value. The method hides more-info, shows the balance and the
     * betting area, then restyles every row.
     */
    public void selectOption(int position) {
        selectedOption = optionKeys.get(position);
        GuessBean.Option option = guessBean.getOption().get(selectedOption);
        if (option != null) {
            selectedOdds = option.getOdds();
        }
        moreInfoContainer.setVisibility(GONE);
        doubiText.setVisibility(VISIBLE);
        bettingContainer.setVisibility(VISIBLE);
        int length = optionContainer.getChildCount();
        for (int i = 0; i < length; i++) {
            View optionView = optionContainer.getChildAt(i);
            TextView leftTxt = (TextView) optionView.findViewById(R.id.num_txt);
            TextView contentTxt = (TextView) optionView.findViewById(R.id.option_txt);
            TextView rightTxt = (TextView) optionView.findViewById(R.id.betting_txt);
            // The chosen row gets the solid orange background with white text and a white badge;
            // every other row gets the unselected orange-on-light style.
            if (position == i) {
                optionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_btn_orange));
                leftTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.guess_select_box_round_white));
                leftTxt.setTextColor(getResources().getColor(R.color.orange));
                contentTxt.setTextColor(getResources().getColor(R.color.white));
                rightTxt.setTextColor(getResources().getColor(R.color.white));
            } else {
                optionView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_btn_orange1));
                leftTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.guess_select_box_round_orange));
                leftTxt.setTextColor(getResources().getColor(R.color.white));
                contentTxt.setTextColor(getResources().getColor(R.color.orange));
                rightTxt.setTextColor(getResources().getColor(R.color.orange));
            }
        }
    }

}
