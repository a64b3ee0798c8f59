/*
 * Groups media entities under a bucket id and name in one ordered list that callers append to,
 * insert into at an index, or insert into by modify time.
 */
package com.qq.ac.android.bean;

import java.util.ArrayList;
import java.util.List;

public class ImageBucket
{
    public String bucketId;

    public String bucketName;

    public List<BaseMediaEntity> mediaList = new ArrayList<>();

    public void addAll(ArrayList<BaseMediaEntity> imageItems1)
    {
        mediaList.addAll(imageItems1);
    }

    public void addItem(BaseMediaEntity imageItem)
    {
        mediaList.add(imageItem);
    }

    /**
     * 按修改时间从新到旧插入
     */
    public void addVideoItem(BaseMediaEntity imageItem)
    {
        // Inserts before the first entry with an older modifyTime, which keeps newest-first order
        // only if the list already has it. With times [30, 20, 10], a new 20 goes to index 2,
        // after the existing 20; if no entry is older, it is appended.
        boolean isAdded = false;
        for (int i = 0; i < mediaList.size(); i++) {
            BaseMediaEntity entity = mediaList.get(i);
            if (imageItem.getModifyTime() > entity.getModifyTime()) {
                mediaList.add(i, imageItem);
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            mediaList.add(imageItem);
        }
    }

    public String getBucketId()
    {
        return bucketId;
    }

    public String getBucketName()
    {
        return bucketName;
    }

    public int getCount()
    {
        // Guards against a null list, which setMediaList can introduce.
        return (mediaList == null || mediaList.isEmpty() ? 0 : mediaList.size());
    }

    public List<BaseMediaEntity> getMediaList()
    {
        return mediaList;
    }

    public void setBucketId(String bucketId)
    {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName)
    {
        this.bucketName = bucketName;
    }

    public void setMediaList(List<BaseMediaEntity> mediaList)
    {
        this.mediaList = mediaList;
    }

    public void addItem(int index, BaseMediaEntity imageItem) {
        mediaList.add(index, imageItem);
    }
}
