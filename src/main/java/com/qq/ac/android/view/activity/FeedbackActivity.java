/*
 * Runs a two-page feedback screen: page 0 is a form with expandable help answers above it, and
 * page 1 lists the user's earlier feedback. onCreateContent builds the views, attaches listeners
 * and then creates the FeedbackModel, passing this activity as its FeedbackView, and asks it for
 * solutions and the unread flag. The model's results come back through the FeedbackView callbacks
 * below, which fill the form page, the list page and the tab red dot. onResume reads the launching
 * intent to pick the starting page and a referer, which submission appends to the content.
 * Selecting page 1 loads the list and clears the red dot.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.presenter.FeedbackModel;
import com.qq.ac.android.adapter.MyPagerAdapter;
import com.qq.ac.android.adapter.FeedbackAdapter;
import com.qq.ac.android.bean.FeedbackBean;
import com.qq.ac.android.bean.Solution;
import com.qq.ac.android.library.ResToast;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.login.UserManager;
import com.qq.ac.android.library.util.KeyboardUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.model.message.FlagResult;
import com.qq.ac.android.view.interfaces.FeedbackView;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActionBarActivity implements
        View.OnClickListener, FeedbackView {

    private EditText contentEdit;
    private EditText qqEdit;
    private EditText phoneEdit;
    private TextView submitButton;
    private LinearLayout backButton;

    private ViewPager viewPager;
    private View addPage;
    private View myPage;
    private ThemeTextView addTab;
    private ThemeTextView myListTab;
    private View addCursor;
    private View myListCursor;
    private ImageView redPoint;

    private ExpandableListView myFeedbackList;
    private FeedbackAdapter feedbackAdapter;
    private View emptyText;
    /**
     * Source tag taken from the intent in parseIntent; when non-empty it is appended to submitted
     * content.
     */
    private String referer;
    /**
     * Created in initData; used by click, page-change and callback handlers, and released in
     * onDestroy.
     */
    private FeedbackModel feedbackModel;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set first, because initViews looks up the tab and pager views from
        // it.
        setContentView(R.layout.activity_feedback);
        initViews();
        bindListeners();
        // Runs after initViews because it writes into qqEdit and the model's callbacks render into
        // the views.
        initData();
    }

    private void initViews() {
        LayoutInflater inflater = this.getLayoutInflater();
        // Both pages are inflated with no parent, so their child views are looked up on addPage
        // and myPage rather than on the activity.
        addPage = inflater.inflate(R.layout.page_feedback_add, null);
        myPage = inflater.inflate(R.layout.page_feedback_my, null);
        List<View> pageList = new ArrayList<>();
        pageList.add(addPage);
        pageList.add(myPage);
        backButton = (LinearLayout) this.findViewById(R.id.btn_actionbar_back);
        addCursor = this.findViewById(R.id.curser1);
        myListCursor = this.findViewById(R.id.curser2);
        addTab = (ThemeTextView) this.findViewById(R.id.textview_add);
        myListTab = (ThemeTextView) this.findViewById(R.id.textview_mylist);
        redPoint = (ImageView) this.findViewById(R.id.red_point);
        viewPager = (ViewPager) this.findViewById(R.id.viewpager);
        // 建议页布局
        contentEdit = (EditText) addPage
                .findViewById(R.id.feedback_content);
        qqEdit = (EditText) addPage.findViewById(R.id.feedback_qq);
        phoneEdit = (EditText) addPage
                .findViewById(R.id.feedback_phone);
        submitButton = (TextView) addPage
                .findViewById(R.id.feedback_submit);

        myFeedbackList = (ExpandableListView) myPage
                .findViewById(R.id.myfeedback_list);
        feedbackAdapter = new FeedbackAdapter(myPage.getContext(),
                myFeedbackList);
        emptyText = myPage
                .findViewById(R.id.feedback_empty_text);
        myFeedbackList.setAdapter(feedbackAdapter);

        viewPager.setAdapter(new MyPagerAdapter(pageList));
        viewPager.setCurrentItem(0);
        // Keeps the tab cursors and styles in step with swipes, and triggers the list load on page
        // 1.
        viewPager.setOnPageChangeListener(new MyPagerChange());
    }

    private void initData() {
        feedbackModel = new FeedbackModel(this);
        // These requests are answered through onSolutionsLoaded and onFlagResult.
        feedbackModel.requestSolutions();
        feedbackModel.requestFlag();
        // The QQ field is pre-filled only for a logged-in user with a non-null QQ; otherwise it
        // keeps whatever it holds.
        String userQQ = null;
        if (UserManager.getInstance().isLogin()) {
            userQQ = UserManager.getInstance().getQQ();
        }
        if (userQQ != null) {
            qqEdit.setText(userQQ);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent returns the same intent on every resume, so the pager is moved back to the
        // intent's page each time the screen comes back.
        parseIntent();
        KeyboardUtil.hideKeyboard(this);
    }

    private void parseIntent() {
        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                String intentHeader = intent.getDataString();
                // Launched through a link that starts with the txcomic scheme: the referer comes
                // from the URI query, and the form page is always shown.
                if (intentHeader != null && intentHeader.startsWith("txcomic")) { // scheme跳转过来的
                    Uri uri = intent.getData();
                    if (uri != null) {
                        referer = uri.getQueryParameter("referer");
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    // Otherwise the extras decide: page_type 1 opens the form, and any other value
                    // (including a missing extra, which reads as 0) opens the list page.
                    referer = intent.getStringExtra("referer");
                    if (intent != null
                            && intent.getIntExtra("page_type", 0) == 1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    protected void bindListeners() {
        backButton.setOnClickListener(this);
        addTab.setOnClickListener(this);
        myListTab.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // While the content box is touched, its parent is told not to intercept touches so the box
        // can scroll its own text; this is released on ACTION_UP. Returning false lets the
        // EditText still handle the event.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.feedback_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking removes the pointer-index bits, so multi-touch actions still match
                    // their plain action codes.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(
                                    false);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        myFeedbackList
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {
                        // Marks the group read by its position, then hides that row's red dot
                        // directly instead of waiting for a reload.
                        feedbackModel.markFeedbackRead(groupPosition);
                        View redPoint = v.findViewById(
                                R.id.red_point);
                        redPoint.setVisibility(View.GONE);
                        // Returning false keeps the list's default expand and collapse behaviour.
                        return false;
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_actionbar_back:
                FeedbackActivity.this.finish();
                break;
            case R.id.textview_add:
                viewPager.setCurrentItem(0);
                break;
            case R.id.textview_mylist:
                viewPager.setCurrentItem(1);
                break;
            case R.id.feedback_submit:
                // Content is trimmed but QQ and phone are not; an empty QQ or phone is sent as
                // "-1".
                String content = contentEdit.getText().toString().trim();
                String qq = qqEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String qqFeedback = !StringUtil.isEmpty(qq) ? qq : "-1";
                String phoneFeedback = !StringUtil.isEmpty(phone) ? phone
                        : "-1";
                // The network check comes first, so with no network even empty content shows the
                // network error and not the content tip.
                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    ResToast.showError(FeedbackActivity.this,
                            R.string.net_error);
                } else {
                    String refererFeedback;
                    if (StringUtil.isEmpty(content)) {
                        ResToast.showWarning(FeedbackActivity.this,
                                R.string.tips_feedback);
                    } else {
                        // The button stays unclickable until onSubmitResult re-enables it, which
                        // blocks duplicate submissions while a request is pending.
                        submitButton.setClickable(false);
                        // A referer is appended on its own line in brackets: content "crash" with
                        // referer "home" is sent as "crash\n[home]".
                        if (referer != null && !referer.equals("")) {
                            refererFeedback = content + "\n["
                                    + referer + "]";
                            feedbackModel.submitFeedback(refererFeedback,
                                    qqFeedback, phoneFeedback, FeedbackActivity.this);
                        } else {
                            feedbackModel.submitFeedback(content, qqFeedback, phoneFeedback,
                                    FeedbackActivity.this);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the help list from scratch; removeAllViews keeps repeated loads from stacking
     * duplicate rows. A null list leaves the current rows untouched.
     */
    private void renderSolutions(List<Solution> solutionList) {
        if (solutionList != null) {
            LayoutInflater inflater = getLayoutInflater();
            LinearLayout parentLayout = (LinearLayout) addPage
                    .findViewById(R.id.container_solution);
            parentLayout.removeAllViews();
            for (Solution solution : solutionList) {
                View group = inflater.inflate(R.layout.item_feedhelper_group,
                        null);
                TextView groupText = (TextView) group
                        .findViewById(R.id.group_text);
                ImageView expandArrow = (ImageView) group
                        .findViewById(R.id.expand_arrow);
                expandArrow.setImageDrawable(getResources().getDrawable(
                        R.drawable.arrow_expand));

                View newLayout = group
                        .findViewById(R.id.new_qa_notification);
                TextView childTextView = (TextView) group
                        .findViewById(R.id.child_text);
                // New entries start expanded with the "new" marker shown. Old ones start
                // collapsed, with the marker INVISIBLE so it still takes up its space.
                if (solution.isNew()) {
                    newLayout.setVisibility(View.VISIBLE);
                    childTextView.setVisibility(View.VISIBLE);
                    expandArrow.setImageDrawable(getResources().getDrawable(
                            R.drawable.arrow_collapse));
                } else {
                    newLayout.setVisibility(View.INVISIBLE);
                    childTextView.setVisibility(View.GONE);
                    expandArrow.setImageDrawable(getResources().getDrawable(
                            R.drawable.arrow_expand));
                }
                groupText.setText(solution.getQ());
                childTextView.setText(solution.getA());
                // Each row toggles its answer and arrow. The first click hides the "new" marker
                // for good (GONE), whether that click opens or closes the row.
                group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The views are looked up again from the clicked view, and nothing happens
                        // unless that view is a LinearLayout.
                        if (view instanceof LinearLayout) {
                            LinearLayout layout = (LinearLayout) view;
                            ImageView expandArrow = (ImageView) layout
                                    .findViewById(R.id.expand_arrow);
                            TextView childTextView = (TextView) layout
                                    .findViewById(R.id.child_text);
                            View newLayout = layout
                                    .findViewById(R.id.new_qa_notification);
                            if (childTextView.getVisibility() == View.GONE) {
                                childTextView.setVisibility(View.VISIBLE);
                                expandArrow.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.arrow_collapse));
                            } else {
                                childTextView.setVisibility(View.GONE);
                                expandArrow.setImageDrawable(getResources()
                                        .getDrawable(R.drawable.arrow_expand));
                            }
                            newLayout.setVisibility(View.GONE);
                        }
                    }
                });
                parentLayout.addView(group);
            }
        }
    }

    @Override
    public void onFlagResult(FlagResult result) {
        // The flag is ignored while the list page is showing. When another page is showing, the
        // dot appears only for a count above zero, and this callback never hides it.
        if (viewPager.getCurrentItem() != 1) {
            int feedbackFlag = result.getFlag(FlagResult.Type.FEEDBACK);
            if (feedbackFlag > 0) {
                redPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSolutionsLoaded(List<Solution> solutions) {
        if (solutions != null) {
            renderSolutions(solutions);
        }
        // Called even when solutions is null, so the model is told the solutions were handled
        // either way.
        feedbackModel.onSolutionsShown();
    }

    /**
     * Showing the list also hides the empty text; onFeedbackListEmpty does the reverse.
     */
    @Override
    public void onFeedbackListLoaded(List<FeedbackBean> feedbackList) {
        myFeedbackList.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        feedbackAdapter.setData(feedbackList);
        feedbackAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFeedbackListEmpty() {
        myFeedbackList.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitResult(boolean result) {
        if (result) {
            // On success the list is reloaded, content and phone are cleared while QQ is kept for
            // the next submission, and the list page is shown. On failure the typed text stays.
            feedbackModel.loadMyFeedback(true, this, true);
            contentEdit.setText("");
            phoneEdit.setText("");
            ResToast.showSuccess(FeedbackActivity.this, R.string.thanks_for_your_feedback);
            viewPager.setCurrentItem(1);
        } else {
            ResToast.showError(FeedbackActivity.this, R.string.net_error);
        }
        // Re-enabled on both outcomes, undoing the setClickable(false) in onClick.
        submitButton.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden only when some view has focus and is attached to a window.
        if (this.getCurrentFocus() != null
                && this.getCurrentFocus().getWindowToken() != null) {
            KeyboardUtil.hideKeyboard(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released here, so no model calls are made after destruction.
        feedbackModel.release();
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Updates the tab underline cursors and tab text styles for the selected page. Selecting page
     * 1 also requests the user's feedback and clears the tab red dot.
     */
    public class MyPagerChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int id) {
            // Hides the keyboard on every page change, so it does not stay open over the list
            // page.
            KeyboardUtil.hideKeyboard(FeedbackActivity.this);
            if (id == 0) {
                addCursor.setVisibility(View.VISIBLE);
                myListCursor.setVisibility(View.INVISIBLE);
                addTab.setTextType(2);
                myListTab.setTextType(5);
            } else if (id == 1) {
                addCursor.setVisibility(View.INVISIBLE);
                myListCursor.setVisibility(View.VISIBLE);
                addTab.setTextType(5);
                myListTab.setTextType(2);
                feedbackModel.loadMyFeedback(false, FeedbackActivity.this, false);
                redPoint.setVisibility(View.GONE);
            }
        }
    }
}
