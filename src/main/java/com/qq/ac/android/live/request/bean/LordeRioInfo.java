/*
 * Fan-club model read from fan_club_info, whose fields Gson maps by field name because none carry
 * @SerializedName.
 */
package com.qq.ac.android.live.request.bean;

public final class LordeRioInfo {
    private final Integer state;
    private final String name;
    private final String color;
    
    public LordeRioInfo(Integer state, String name, String color) {
        this.state = state;
        this.name = name;
        this.color = color;
    }

    public final String getClubColor() {
        return color;
    }

    public final String getClubName() {
        return name;
    }
    
    /**
     * A null state and any value other than 2 both give false.
     */
    public final boolean hasClub() {
         return !(state == null || state != 2);
     }

}
