/*
 * Mutable holder for the thumbnail contract: the constructor sets only url, setters fill the rest,
 * and the object is flattened to a Parcel and rebuilt through CREATOR. Fields never set stay null
 * or zero and are written and restored that way.
 */
package com.qq.ac.android.view.preimageview.enitity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ThumbViewInfo implements IThumbViewInfo {

    private String url;
    private Rect bounds;
    private int pageIndex;
    private String largeUrl;
    private int height;
    private int width;
    private int offsetX;
    private int offsetY;

    /**
     * Only url is set here; bounds and largeUrl stay null and the int fields stay 0 until their
     * setters run.
     */
    public ThumbViewInfo(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setOffsetX(int offsetX){
        this.offsetX = offsetX;
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY){
        this.offsetY = offsetY;
    }

    public void setLargeUrl(String url){
        this.largeUrl = url;
    }

    @Override
    public String getLargeUrl() {
        return this.largeUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order: url, bounds, pageIndex, largeUrl, height, width, offsetX, offsetY.
     * The Parcel constructor reads in this same order, so adding or reordering a field means
     * changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // A null Rect is written as null and read back as null.
        dest.writeParcelable(this.bounds, 0);
        dest.writeInt(this.pageIndex);
        dest.writeString(this.largeUrl);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeInt(this.offsetX);
        dest.writeInt(this.offsetY);
    }

    /**
     * Each read must mirror the write order in writeToParcel, or later fields get the wrong
     * values.
     */
    protected ThumbViewInfo(Parcel in) {
        this.url = in.readString();
        // Rect's own class loader is used to locate its Creator.
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
        this.pageIndex = in.readInt();
        this.largeUrl = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        this.offsetX = in.readInt();
        this.offsetY = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and typed
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ThumbViewInfo> CREATOR = new Parcelable.Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel source) {
            return new ThumbViewInfo(source);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
