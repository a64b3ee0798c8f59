/*
 * Holds one entry of a given type and name, plus either a count and limit or a total and a tag
 * list, depending on which constructor builds it.
 */
package app.model2;

import java.util.List;

public class ItemInfo {

    private List<String> tags;
    private int total;
    private String name;
    private int type;
    private int count;
    private int limit;

    /**
     * count, limit and total stay 0 and tags stays null.
     */
    public ItemInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getLimit() {
        return limit;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    /**
     * total stays 0 and tags null.
     */
    public ItemInfo(int type, String name, int count, int limit) {
        this.type = type;
        this.name = name;
        this.count = count;
        this.limit = limit;
    }

    /**
     * count and limit stay 0. The tags list is stored as given, not copied.
     */
    public ItemInfo(int type, String name, int total, List<String> tags) {
        this.type = type;
        this.name = name;
        this.total = total;
        this.tags = tags;
    }
}
