/*
 * Holds a mutable name and value, both nullable and null until set, read and written through plain
 * getters and setters with no checks on what is stored.
 */
package app.download;

import org.jetbrains.annotations.Nullable;

public final class StringPair {

    /** -- 成员变量 -- **/

    @Nullable
    private String name;
    @Nullable
    private String value;

    /** -- 公共方法 -- **/

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }

    public final void setTag(@Nullable String tag) {
    }
}
