/*
 * Flattens a list of dynamic modules into typed rows for a RecyclerView: an optional title row,
 * one row per pair of children, and a bottom row for the module's first button. setData rebuilds
 * the rows and redraws the whole list. getItemViewType gives each row's type, onCreateViewHolder
 * picks a holder for that type, and each holder's bind acts only on the type it expects. Item
 * clicks jump through PubJumpType, send a click report and then notify the listener. The context
 * must be an Activity that is also a ReportTarget, since the click handlers cast it to both.
 */
package com.qq.ac.android.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.view.dynamicview.DyViewDisplayNone;
import com.qq.ac.android.view.dynamicview.HomeItemCommonView;
import com.qq.ac.android.view.dynamicview.bean.ButtonsData;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.uistandard.custom.Custom2cHorizontalView;

import java.util.ArrayList;
import java.util.List;

import app.dynamicview.DynamicChildView;

import app.ralratix.beacon.ReportTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GuessLikeAdapter extends RecyclerView.Adapter<GuessLikeAdapter.BaseViewHolder> {
    /**
     * Rows currently shown; replaced only through setData.
     */
    private List<ListItem2> items = new ArrayList<>();
    private OnItemClickListener2 listener;
    private Context context;
    public GuessLikeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list returns before clearing, so the previous rows stay.
     */
    private void buildItems(List<DynamicViewData> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            items.clear();
            for (DynamicViewData elem : dataList) {
                // Modules with no children add nothing, not even their title or button.
                if (elem != null && elem.getChildren() != null && !elem.getChildren().isEmpty()) {
                    if (elem.getView() != null && !TextUtils.isEmpty(elem.getView().getTitle())) {
                        items.add(new ListItem2(1, elem.getView().getTitle()));
                    }
                    // Example: 5 children give rows with children [0,1], [2,3] and [4]; end is
                    // trimmed to i + 1 for the odd last child, and index holds 0, 2 and 4.
                    for (int i = 0; i < elem.getChildren().size(); i += 2) {
                        int end = i + 2;
                        if (end > elem.getChildren().size()) {
                            end = i + 1;
                        }
                        ListItem2 listItem2 = new ListItem2(2, elem.getChildren().subList(i, end));
                        listItem2.moduleId = elem.getModuleId();
                        // index is the offset of the pair's first child inside the module, later
                        // passed to setIndexInModule.
                        listItem2.index = i;

                        items.add(listItem2);
                    }

                    if (elem.getView() != null && elem.getView().getButtons() != null && !elem.getView().getButtons().isEmpty()) {
                        // Only the first button becomes a bottom row.
                        ListItem2 listItem2 = new ListItem2(3, elem.getView().getButtons().get(0));
                        listItem2.moduleId = elem.getModuleId();
                        items.add(listItem2);
                    }

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions map to type 0, which gets the empty DyViewDisplayNone holder.
        if (items.size() > position) {
            return items.get(position).type;
        } else {
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 and any unknown type get an ItemViewHolder whose bind does nothing, because bind
        // acts only on type 2 rows.
        if (viewType == 0) {
            return new ItemViewHolder(new DyViewDisplayNone(context));
        } else if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.view_guess_like_list_title, parent, false));
        } else if (viewType == 2) {
            return new ItemViewHolder(new Custom2cHorizontalView(context));
        } else if (viewType == 3) {
            return new BottomViewHolder(LayoutInflater.from(context).inflate(LayoutRes2.view_guess_like_list_bottom, parent, false));
        } else {
            return new ItemViewHolder(new DyViewDisplayNone(context));
        }
    }


    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ListItem2 listItem2);
    }

    public class TitleViewHolder extends BaseViewHolder {
        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ViewIds.text_view);
        }

        @Override
        public void bind(ListItem2 listItem2) {
            if (listItem2 != null && listItem2.type == 1) {
                titleText.setText((String) listItem2.data);
            }
        }
    }

    public class ItemViewHolder extends BaseViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItem2 listItem2) {
            // Only type 2 rows are created with a Custom2cHorizontalView, so the casts below hold.
            if (listItem2 != null && listItem2.type == 2) {
                ((Custom2cHorizontalView) itemView).setViewClickListener(new HomeItemCommonView.ItemClickCallback() {
                    @Override
                    public void onItemClick(@Nullable DySubViewActionBase subAction, @NotNull String moduleId, String modelName,
                                            int index, int indexInModule, List<String> recidList) {
                        if (subAction != null && subAction.getAction() != null) {
                            // The trace id stays empty when the child has no report data. It is
                            // stored in the jump parameters and in the click report, so both carry
                            // the same id.
                            String traceId = "";
                            if (subAction.getReport() != null) {
                                traceId = BeaconReportUtil.INSTANCE.getTraceId(subAction.getReport());
                            }
                            DynamicChildView.ViewActionMapper.toJumpAction(subAction.getAction()).getParams()
                                    .setTraceId(traceId);
                            PubJumpType.INSTANCE.startToJump((Activity) context, subAction, ((ReportTarget)context).getFromId(moduleId), moduleId);
                            // itemSeq is one-based: indexInModule 0 reports 1.
                            BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                                    .target((ReportTarget) context)
                                    .moduleId(moduleId)
                                    .action(subAction.getAction())
                                    .itemSeq(indexInModule + 1)
                                    .traceId(traceId)
                                    .report(subAction.getReport())
                            );
                            // The listener runs last, and only for clicks that had an action.
                            if (listener != null) {
                                listener.onItemClick(subAction, moduleId, indexInModule);
                            }
                        }
                    }
                });

                ((Custom2cHorizontalView)itemView).setData((List) listItem2.data);
                // Without a module id, the recycled view keeps whatever id an earlier bind set.
                if (listItem2.moduleId != null) {
                    ((Custom2cHorizontalView)itemView).setModuleId(listItem2.moduleId);
                }
                ((Custom2cHorizontalView) itemView).setIndexInModule(listItem2.index);
            }
        }
    }

    public class BottomViewHolder extends BaseViewHolder {
        private TextView bottomText;

        public BottomViewHolder(View itemView) {
            super(itemView);
            bottomText = itemView.findViewById(ViewIds.bottom_text);

        }

        @Override
        public void bind(ListItem2 listItem2) {
            if (listItem2 != null && listItem2.type == 3) {
                // A type 3 row's data is the module's first ButtonsData.
                ButtonsData data = (ButtonsData) listItem2.data;
                bottomText.setText(data.getTitle());
                bottomText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A button without an action shows its title but does nothing on click.
                        if (data.getAction() != null) {
                            PubJumpType.INSTANCE.startToJump((Activity) context, data.getAction(),
                                    ((ReportTarget)context).getFromId(listItem2.moduleId), listItem2.moduleId);
                            // Bottom clicks send a page click keyed by the action's name rather
                            // than an item report.
                            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                                    .target((ReportTarget) context)
                                    .moduleId(listItem2.moduleId)
                                    .actionName(data.getAction().getName())
                            );
                        }
                    }
                });
            }
        }
    }


    public static class ListItem2 {
        int type; // 0 error 1 title  2data 3 bottom
        Object data;
        /**
         * Module id for data and bottom rows; title rows leave it null.
         */
        String moduleId;

        /**
         * Offset of this row's first child within its module; set only for data rows.
         */
        int index;

        public ListItem2(int type, Object data) {
            this.type = type;
            this.data = data;
        }


    }

    public interface OnItemClickListener2 {
        void onItemClick(DySubViewActionBase subAction, String moduleId, int index);
    }

    /**
     * A null listener is allowed; the item click handler then skips the callback.
     */
    public void setItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void setData(List<DynamicViewData> dataList) {
        buildItems(dataList);
        // The whole list is redrawn on every call, even when buildItems kept the old rows.
        notifyDataSetChanged();
    }

}
