/*
 * Carries one auto-buy entry for a comic, mapping JSON keys such as comic_id and open_time onto
 * public fields, with a fixed serialVersionUID for Java serialization.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicAutoBuy implements Serializable {
    
    private static final long serialVersionUID = 1L;

    @SerializedName("comic_id")
    public String comicId;
    
    @SerializedName("cover_url")
    public String coverUrl;
    
    public String title;

    @SerializedName("open_time")
    public long openTime;
    
    @SerializedName("ticket_type")
    public int ticketType;
}
