/*
 * A property bag for one traced stage or frame, mapping string keys to any value. Typed getters
 * convert through StringUtils with a caller default, and as an IRecycle it is emptied by onReset
 * when the pool takes it back.
 */
package com.tencent.avflow.blackBox.trace;

import com.tencent.avflow.data.IRecycle;
import com.tencent.avflow.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class TraceItem implements IRecycle
{
    /**
     * Plain HashMap; callers must serialize access themselves.
     */
    public HashMap<String, Object> mPropertyMap = new HashMap<>();
    public TraceItem() {}

    public void setProperty(String tag, Object property) {
        mPropertyMap.put(tag, property);
    }

    /**
     * A missing key counts as 0. A stored 2 plus 1 stores the Integer 3, replacing whatever type
     * was there before.
     */
    public void addProperty(String tag, int value) {
        int preValue = mPropertyMap.containsKey(tag) ? StringUtils.toInt(mPropertyMap.get(tag), 0) : 0;
        preValue += value;
        mPropertyMap.put(tag, preValue);
    }

    public int getPropertyInt(String tag, int defValue) {
        return StringUtils.toInt(mPropertyMap.get(tag), defValue);
    }

    public long getPropertyLong(String tag, long defValue) {
        return StringUtils.toLong(mPropertyMap.get(tag), defValue);
    }

    public String getPropertyString(String tag) {
        return StringUtils.toString(mPropertyMap.get(tag));
    }

    public boolean getPropertyBoolean(String tag, boolean defValue) {
        return StringUtils.toBoolean(mPropertyMap.get(tag), defValue);
    }



    @Override
    public void onReset() {
        // Clears every property so a reused item carries nothing from its previous frame or stage.
        mPropertyMap.clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("  TraceItem{");

        // Entries appear in HashMap iteration order, with no fixed order.
        if (mPropertyMap != null && mPropertyMap.size() > 0) {
            Set<String> keys = mPropertyMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String e = iterator.next();
                builder.append(e).append("=").append(mPropertyMap.get(e)).append(" ; ");

            }
        }

        builder.append("}");
        return builder.toString();
    }


}
