/*
 * One banner entry that adds id, position, image URL, description, ad type and tips to the jump
 * data inherited from JumpType.
 */
package com.qq.ac.android.bean;

import android.app.Activity;

import java.io.Serializable;

public class BannerDetail extends JumpType implements Serializable {

    public int banner_id;
    public int banner_index;
    public String banner_url;
    public String banner_desc;
    public String ad_type;
    public String tips;

    public String getBanner_url() {
        return banner_url;
    }

    /**
     * Only delegates to JumpType, so jumping behaves exactly as in the parent.
     */
    @Override
    public void startToJump(Activity activity) {
        super.startToJump(activity);
    }

}
