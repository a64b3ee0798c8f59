/*
 * Builds the composite key for a comic or one of its chapters as the string comicId:chapterId, and
 * keeps that string in id so that equality, hashing, ordering and toString all work on it alone.
 * The setters for either part rebuild id through parseId, while setId replaces the string without
 * touching the two parts.
 */
package com.qq.ac.android.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <p>Description:
 *<p> 漫画id为:comic_id<br>
 *<p> 章节id为:comic_id:chapter_id<br>
 *
 */
public class DetailId implements Comparable<DetailId>, WithId<String>, Serializable {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private static final String SEPARATOR = ":";
    private String comicId;
    private String chapterId;
    /**
     * Being transient, id is rebuilt from comicId and chapterId after Java deserialization.
     */
    private transient String id;
    
    public DetailId(String id)
    {
    	// Splits "123:45" into comic "123" and chapter "45". "123" alone leaves chapterId null,
    	// and the id string is stored as passed, so it is "123", not the "123:" that the
    	// two-argument constructor would build.
    	String[] idStrs = id.split(SEPARATOR);
        comicId = idStrs[0];
        if (idStrs.length > 1) {
            chapterId = idStrs[1];
        }
        this.id = id;
    }

    public DetailId(String comicId, String chapterId)
    {
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.id = parseId(comicId, chapterId);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        this.id = parseId(comicId, chapterId);
    }

    /**
     * Null parts become empty but the separator is always added, so (null, "7") gives ":7" and
     * ("12", null) gives "12:".
     */
    private static String parseId(String comicId, String chapterId)
    {
        StringBuffer buffer = new StringBuffer();
        if (comicId != null) {
            buffer.append(comicId);
        }
        buffer.append(SEPARATOR);
        if (chapterId != null) {
            buffer.append(chapterId);
        }
        return buffer.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DetailId) {
            return this.getId().equals(((DetailId) o).getId());
        }
        return false;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getComicId() {
        return comicId;
    }

    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
        this.id = parseId(comicId, chapterId);
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
        this.id = parseId(comicId, chapterId);
    }

    @Override
    public String toString() {
        return this.getId();
    }

    /**
     * Orders by plain string comparison of the ids, so "10:1" sorts before "9:1".
     */
    @Override
    public int compareTo(DetailId orgId) {
        return this.getId().compareTo(orgId.getId());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
