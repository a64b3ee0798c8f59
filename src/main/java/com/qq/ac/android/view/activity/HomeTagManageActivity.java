/*
 * Lets the user reorder home tabs and switch automatic ordering on or off, persisting the choice.
 * onNewCreate binds the layout, sets a three-column grid with a drag helper and listeners, and
 * loads the tags from HomeTagManager into originalTags, the adapter and currentTags. The manage
 * button toggles edit mode; moveHomeTag reorders currentTags and sets orderChanged, and leaving
 * edit mode with that flag set saves the order and turns auto ordering off. The toggle switches
 * auto ordering and reloads the tags, and both paths post a change event only when currentTags no
 * longer matches originalTags.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DragItemCallback;
import com.qq.ac.android.adapter.HomeTagManageAdapter;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.TabsOrderChange;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.hometag.HomeTagManager;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.KTUtilKt$bindView$1;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.CustomDecoration;
import com.qq.ac.android.view.interfacev.IHomeTagManage;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;

import k.c_2;
import k.e_2;
import k.z.c.s;

public final class HomeTagManageActivity extends BaseActionBarActivity implements IHomeTagManage {

    /**
     * Each delegate is built in the constructor from a view id and read through its getter's
     * getValue call with a cast; the getters are first used in onNewCreate after setContentView.
     */
    public final c_2 recyclerView$delegate;
    public final c_2 toggleImage$delegate;
    public final c_2 toggleFrame$delegate;
    public final c_2 manageButton$delegate;
    public final c_2 myChannelView$delegate;
    public final c_2 closeButton$delegate;
    public final c_2 toggleClickArea$delegate;
    /**
     * Working order of tags: rearranged in place by moveHomeTag, pushed to the adapter by
     * exitEditMode, replaced by toggleStickState and written out by saveTagOrder.
     */
    public ArrayList<HomeTagBean> currentTags;
    public HomeTagManageAdapter adapter;
    /**
     * Set by any moveHomeTag call and cleared only when leaving edit mode saves the order.
     */
    public boolean orderChanged;
    /**
     * Order at screen open; postOrderChange compares currentTags against it.
     */
    public ArrayList<HomeTagBean> originalTags;
    /**
     * Both animations are loaded on first use and reused afterwards.
     */
    public Animation alphaInAnimation;
    public Animation alphaOutAnimation;

    public final View getCloseButton() {
        return (View)closeButton$delegate.getValue();
    }



    @Override
    public String getReportPageId() {
        return "MyChannelPage";
    }

    public final ThemeButton2 getManageButton() {
        return (ThemeButton2)manageButton$delegate.getValue();
    }

    public final RecyclerView getRecyclerView() {
        return (RecyclerView)recyclerView$delegate.getValue();
    }

    public final ThemeImageView getToggleImage() {
        return (ThemeImageView)toggleImage$delegate.getValue();
    }

    public final View getToggleClickArea() {
        return (View)toggleClickArea$delegate.getValue();
    }

    public final HomeTagManageAdapter getAdapter() {
        return adapter;
    }

    public HomeTagManageActivity() {
        currentTags = new ArrayList<>();
        originalTags = new ArrayList<>();
        recyclerView$delegate = e_2.b(new KTUtilKt$bindView$1( this,R.id.recycler));
        toggleImage$delegate = e_2.b(new KTUtilKt$bindView$1( this,R.id.toggle));
        toggleFrame$delegate = e_2.b(new KTUtilKt$bindView$1( this,R.id.toggle_frame));
        manageButton$delegate = e_2.b(new KTUtilKt$bindView$1( this,R.id.manager));
        myChannelView$delegate = e_2.b(new KTUtilKt$bindView$1( this,R.id.my_channel));
        closeButton$delegate = e_2.b(new KTUtilKt$bindView$1( this,R.id.close));
        toggleClickArea$delegate = e_2.b(new KTUtilKt$bindView$1( this,R.id.toggle_click_regine));
    }

    public final View getToggleFrame() {
        return (View)toggleFrame$delegate.getValue();
    }

    @Override
    public void onNewCreate(Bundle bundle) {
        setContentView(R.layout.activity_interest_manage);
        this.adapter = new HomeTagManageAdapter(this, this);
        this.getRecyclerView().setAdapter(this.adapter);
        // Three columns, with the decoration given a 15 dp spacing converted to pixels and the
        // same span count of 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.getRecyclerView().setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView = this.getRecyclerView();
        s.d(recyclerView);
        recyclerView.addItemDecoration(new CustomDecoration(ScreenUtils.dp2px(this, 15.0F), 3));
        // Drag gestures are handled by DragItemCallback on the same RecyclerView; moveHomeTag
        // takes the from and target positions of a move.
        ItemTouchHelper helper = new ItemTouchHelper(new DragItemCallback(this.getRecyclerView()));
        helper.attachToRecyclerView(this.getRecyclerView());
        this.getToggleClickArea().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                HomeTagManageAdapter adapt = HomeTagManageActivity.this.getAdapter();
                // The auto-order toggle is ignored while editing, and also before any adapter
                // exists.
                if (adapt != null && !adapt.isEditMode()) {
                    toggleStickState();
                }

            }
        });
        this.getCloseButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        });
        this.getManageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                toggleEditMode();
            }
        });
        // loadTags is called separately for originalTags, the adapter and currentTags; currentTags
        // is cleared and refilled rather than replaced.
        ArrayList<HomeTagBean> tags = this.loadTags();
        s.d(tags);
        this.originalTags = tags;
        HomeTagManageAdapter adapter = this.adapter;
        if (adapter != null) {
            ArrayList<HomeTagBean> adapterTags = this.loadTags();
            s.d(adapterTags);
            adapter.setData(adapterTags);
        }

        this.currentTags.clear();
        ArrayList<HomeTagBean> loadedTags = this.loadTags();
        s.d(loadedTags);
        this.currentTags.addAll(loadedTags);
        // The selected flag must be set together with the image, because toggleStickState reads
        // isSelected to decide which way to switch.
        if (HomeTagManager.INSTANCE.isUnrestrictedMode()) {
            this.getToggleImage().setImageResource(R.drawable.menu_chapter_topic_select_icon_selected);
            this.getToggleImage().setSelected(true);
        } else {
            this.getToggleImage().setImageResource(R.drawable.menu_chapter_topic_select_icon_un_select);
            this.getToggleImage().setSelected(false);
        }

        this.getManageButton().setTextSize(12.0F);
    }

    public final ArrayList<HomeTagBean> loadTags() {
        return HomeTagManager.INSTANCE.getHomeTags();
    }

    @Override
    public void setHomeTagEditable(boolean isEditable) {
        // This only swaps the button label and animation; unlike toggleEditMode it does not change
        // the adapter's edit mode or save anything.
        if (isEditable) {
            this.enterEditMode();
        } else {
            this.exitEditMode();
        }

    }

    @Override
    public void doBeforeOnCreate() {
    }

    public final void enterEditMode() {
        this.getManageButton().setText("完成");
        if (this.alphaInAnimation == null) {
            this.alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_int);
        }

        Animation animation = this.alphaInAnimation;
        if (animation != null) {
            // Fill-after keeps toggleFrame at the animation's end state once it finishes.
            animation.setFillAfter(true);
        }

        this.getToggleFrame().setAnimation(this.alphaInAnimation);
        animation = this.alphaInAnimation;
        if (animation != null) {
            animation.start();
        }

    }

    public final void exitEditMode() {
        this.getManageButton().setText("管理");
        HomeTagManageAdapter adapter = this.adapter;
        if (adapter != null) {
            // Hands currentTags to the adapter so it shows the order produced by any drags.
            adapter.setData(this.currentTags);
        }

        if (this.alphaOutAnimation == null) {
            this.alphaOutAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        }

        this.getToggleFrame().setAnimation(this.alphaOutAnimation);
        Animation animation = this.alphaOutAnimation;
        if (animation != null) {
            animation.setFillAfter(true);
        }

        animation = this.alphaOutAnimation;
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public void moveHomeTag(int fromPosition, int targetPosition) {
        // Moves one item and shifts those between. With [A, B, C, D], moving 3 to 1 copies C to 3
        // and B to 2, then puts D at 1, giving [A, D, B, C]; moving 0 to 2 copies B to 0 and C to
        // 1, then puts A at 2, giving [B, C, A, D]. Equal positions leave the list unchanged but
        // still set orderChanged, and out-of-range positions make the ArrayList throw.
        this.orderChanged = true;
        ArrayList fromTagBean = this.currentTags;
        HomeTagBean movedTag = (HomeTagBean)fromTagBean.get(fromPosition);
        int i;
        if (fromPosition > targetPosition) {
            i = fromPosition;
            // Shift the items between the two positions one step towards the end.
            if (i > targetPosition) {
                while(true) {
                    fromTagBean.set(i, fromTagBean.get(i - 1));
                    if (i == targetPosition + 1) {
                        break;
                    }

                    --i;
                }
            }
        } else {
            for(i = fromPosition; i < targetPosition; ++i) {
                fromTagBean.set(i, fromTagBean.get(i + 1));
            }
        }

        fromTagBean.set(targetPosition, movedTag);
        // Reassigns the same list that was changed in place.
        this.currentTags = fromTagBean;
    }

    public final void toggleStickState() {
        // Turning auto ordering off saves the current order, and saveTagOrder also writes auto
        // ordering as false; turning it on writes true without saving an order.
        if (this.getToggleImage().isSelected()) {
            this.getToggleImage().setImageResource(R.drawable.menu_chapter_topic_select_icon_un_select);
            this.getToggleImage().setSelected(false);
            this.saveTagOrder();
        } else {
            this.getToggleImage().setImageResource(R.drawable.menu_chapter_topic_select_icon_selected);
            SharedPreferencesUtil.setInterfaceOrderAuto(true);
            this.getToggleImage().setSelected(true);
        }

        HomeTagManageAdapter adapter = this.adapter;
        if (adapter != null) {
            // Either way the adapter and currentTags are reloaded from HomeTagManager, replacing
            // any unsaved drag order, before the change check.
            ArrayList<HomeTagBean> adapterTags = this.loadTags();
            s.d(adapterTags);
            adapter.setData(adapterTags);
        }

        ArrayList<HomeTagBean> tags = this.loadTags();
        s.d(tags);
        this.currentTags = tags;
        this.postOrderChange();
    }

    public final void toggleEditMode() {
        // Edit mode is read from the button label: the label exitEditMode sets means not editing,
        // and any other text means editing.
        String buttonText = this.getManageButton().getText().toString();
        HomeTagManageAdapter adapter;
        if (s.b(buttonText, "管理")) {
            adapter = this.adapter;
            if (adapter != null) {
                adapter.setEditMode(true);
            }

            this.enterEditMode();
            adapter = this.adapter;
            if (adapter != null) {
                // The adapter is refreshed after its edit mode is switched on so every item is
                // rebound with the new mode.
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter = this.adapter;
            if (adapter != null) {
                adapter.setEditMode(false);
            }

            this.exitEditMode();
            // Only a drag since the last save triggers the save. Saving also turns auto ordering off,
            // so the toggle is cleared to match.
            if (this.orderChanged) {
                this.orderChanged = false;
                this.getToggleImage().setImageResource(R.drawable.menu_chapter_topic_select_icon_un_select);
                this.getToggleImage().setSelected(false);
                this.saveTagOrder();
                this.postOrderChange();
            }
        }

    }

    /** Returns true when the two lists differ in size or in the order of their tab ids. */
    public final boolean isOrderChanged(ArrayList<HomeTagBean> list1, ArrayList<HomeTagBean> list2) {
        int size = list1.size();
        int size2 = list2.size();
        // Example: ids [1, 2] against [2, 1] return true at index 0; two empty lists give
        // lastIndex -1, skip the loop and return false; lists of different sizes return true
        // without comparing.
        boolean changed = true;
        if (size == size2) {
            int lastIndex = list1.size() - 1;
            if (lastIndex >= 0) {
                int i = 0;
                while (true) {
                    HomeTagBean t1 = list1.get(i);
                    if (!s.b(list2.get(i).getTabId(), t1.getTabId())) {
                        return changed;
                    }

                    if (i == lastIndex) {
                        break;
                    }

                    ++i;
                }
            }

            changed = false;
        }

        return changed;
    }

    public final void postOrderChange() {
        if (this.isOrderChanged(this.currentTags, this.originalTags)) {
            // Event code 23 carries TabsOrderChange(false); nothing is posted when the order
            // matches the one at open, even after moves that cancel out.
            RxBus.getDefault().post(23, new TabsOrderChange(false));
        }

    }

    public final void saveTagOrder() {
        // Example: tags with ids 1 (stick "left"), 2 and 3 give "2|3|", keeping the trailing bar;
        // tags stuck left are left out of the saved order.
        StringBuilder builder = new StringBuilder();
        Iterable<HomeTagBean> tags = this.currentTags;
        if (tags != null) {
            for (HomeTagBean it : tags) {
                if (!s.b(it.getStick(), "left")) {
                    builder.append(it.getTabId() + "|");
                }
            }
        }

        SharedPreferencesUtil.setInterfaceOrderedId(builder.toString());
        // Saving an explicit order always turns auto ordering off.
        SharedPreferencesUtil.setInterfaceOrderAuto(false);
    }

    @Override
    public void addHomeTag(HomeTagBean homeTagBean) {
        HomeTagManageAdapter adapter = this.adapter;
        // Outside edit mode, or with no adapter, this opens the tag's home tab and closes the
        // screen; in edit mode it does nothing.
        if (adapter == null || !adapter.isEditMode()) {
            UIHelper.showHomeTab(this, homeTagBean.getTabId());
            this.finish();
        }

    }
}
