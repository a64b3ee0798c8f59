/*
 * Checks that a chain of named stages each received input during a trace window. Stages are
 * registered with addTraceItem as tag, order index and an end-stage flag, and each onTrace call
 * counts one input for the tag in its first argument. onTraceOut sorts stages by index and writes
 * them as one chain of tags and counts. It raises the tip to level 6 when a stage counted nothing
 * or no end stage exists, sends one tip and zeroes every counter. The map is a plain HashMap with
 * no locking in this class.
 */
package com.tencent.avflow.blackBox.trace;

import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TraceFlow extends TraceBase
{
    public final static String PROPERTY_FLOW_TAG = "flow_tag";
    public final static String PROPERTY_FLOW_INDEX = "flow_index";
    public final static String PROPERTY_FEED_IN_COUNT = "feed_in_count";
    public final static String PROPERTY_IS_FLOW_OVER = "flow_is_over";

    /**
     * Keyed by the tag string, one item per stage.
     */
    public HashMap<Object, TraceItem> mTraceMap = new HashMap<>();

    public TraceFlow(String traceName, int timeout) {
        this(traceName, -1, timeout);
    }

    public TraceFlow(String traceName, int interval, int timeout) {
        super(traceName, interval, timeout);
    }

    @Override
    public int onStartTrace(Object... input) {
        return 0;
    }

    public int addTraceItem(Object... input) {
        // Needs at least three arguments (tag, index, end flag); fewer returns -1 and registers
        // nothing.
        if (input == null || input.length <= 2) {
            return -1;
        }

        String opTag = StringUtils.toString(input[0]);
        String index = StringUtils.toString(input[1]);
        boolean isOver = StringUtils.toBoolean(input[2], false);

        TraceItem item = null;

        // Registering a tag again keeps its item but resets its count, index and end flag.
        if (mTraceMap.containsKey(opTag)) {
            item = mTraceMap.get(opTag);
        } else {
            item = new TraceItem();
            item.setProperty(PROPERTY_FLOW_TAG, opTag);
            mTraceMap.put(opTag, item);
        }

        item.setProperty(PROPERTY_FEED_IN_COUNT, 0);
        item.setProperty(PROPERTY_FLOW_INDEX, index);
        item.setProperty(PROPERTY_IS_FLOW_OVER, isOver);

        return 0;
    }

    @Override
    public int onTrace(Object... input) {
        if (input == null || input.length <= 0) {
            return -1;
        }

        String opTag = StringUtils.toString(input[0]);
        // Tags that were never registered are logged and not counted.
        if (mTraceMap.containsKey(opTag)) {
            mTraceMap.get(opTag).addProperty(PROPERTY_FEED_IN_COUNT, 1);
        } else {
            LogWrapper.e(TAG, "reportFeed Error: " + opTag + " not exist!");
        }

        return 0;
    }

    @Override
    public Object onTraceOut(Object... input) {
        Set<Object> keys = mTraceMap.keySet();
        List<TraceItem> tlist = new ArrayList<>();
        for (Object key: keys) {
            tlist.add(mTraceMap.get(key));
        }

        // Ascending by stage index read back as an int with default 0, so chain order follows
        // index, not registration order.
        Collections.sort(tlist, new Comparator<TraceItem>() {
            @Override
            public int compare(TraceItem o1, TraceItem o2) {
                return o1.getPropertyInt(TraceFlow.PROPERTY_FLOW_INDEX, 0) - o2.getPropertyInt(TraceFlow.PROPERTY_FLOW_INDEX, 0);
            }
        });

        StringBuilder builder = new StringBuilder();
        builder.append(mTraceName);
        builder.append(":");
        // Starts as a level 4 tip with code 0. A zero-count stage raises it to 6 with code minus
        // that stage's position. With three stages where the second counted 0 and the third is an
        // end stage, the result is level 6, code -2.
        int tipType = 4;
        boolean isOver = false;
        int code = 0;
        int len = tlist.size();
        for (int i = 0; i < len; i++) {
            TraceItem item = tlist.get(i);
            int count = item.getPropertyInt(TraceFlow.PROPERTY_FEED_IN_COUNT, 0);
            // The first stage prints its tag before its count; later stages print the count before
            // the tag, so each count sits on the arrow leading into its stage.
            if (i == 0) {
                builder.append(item.getPropertyString(TraceFlow.PROPERTY_FLOW_TAG));
                builder.append("->");
                if (count == 0) {
                    tipType = 6;
                    code = -(i + 1);
                    // A fixed marker goes in front of a zero count for the first stage.
                    builder.append("\u5165\u53e3\u5f02\u5e38:");
                }
                builder.append(count);
            } else {
                if (count == 0) {
                    tipType = 6;
                    code = -(i + 1);
                    // A different fixed marker goes in front of a zero count for any later stage.
                    builder.append("\u963b\u585e\u5f02\u5e38:");
                }
                builder.append(count);
                builder.append("->");
                builder.append(item.getPropertyString(TraceFlow.PROPERTY_FLOW_TAG));
            }
            if (!item.getPropertyBoolean(TraceFlow.PROPERTY_IS_FLOW_OVER, false)) {
                builder.append("===>>");
            } else {
                builder.append("-> over");
                isOver = true;
            }
            // Zeroed so the next window counts from scratch; reset does nothing here.
            item.setProperty(TraceFlow.PROPERTY_FEED_IN_COUNT, 0);
        }

        // With no end stage the code becomes minus the stage count, overriding any code set by a
        // zero count. With no stages at all this gives level 6 and code 0.
        if (isOver == false) {
            tipType = 6;
            code = - len;
            builder.append("\u7ed3\u675f\u5f02\u5e38!!");
        }

        onTips(tipType, code, builder.toString());

        tlist.clear();
        // Returns the StringBuilder itself, which becomes the controller's mCurrPrintObj.
        return builder;
    }

    @Override
    public void reset(Object... input) {

    }
}
