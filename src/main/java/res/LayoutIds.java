/*
 * Holds layout resource ids, each equal to the R.layout field of the same name, which callers pass
 * to setContentView or LayoutInflater.inflate to build views; resource.LayoutIds shares the simple
 * name, so a file using both must qualify one.
 */
package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_edit_profile = R.layout.activity_edit_profile;
    public static final int activity_teen_home = R.layout.activity_teen_home;
    public static final int activity_teen_pwd = R.layout.activity_teen_pwd;
    public static final int activity_user_header = R.layout.activity_user_header;
    public static final int activity_video_auth = R.layout.activity_video_auth;
    public static final int comic_detail_chapter_header_teen = R.layout.comic_detail_chapter_header_teen;
    public static final int fragment_teen_pwd_base = R.layout.fragment_teen_pwd_base;
    public static final int fragment_teen_pwd_forget = R.layout.fragment_teen_pwd_forget;
    public static final int fragment_teen_pwd_setting_guide = R.layout.fragment_teen_pwd_setting_guide;
    public static final int layout_teen_comic_detail_chapter = R.layout.layout_teen_comic_detail_chapter;
    public static final int simple_player = R.layout.simple_player;

    /**
     * Private constructor, so the class cannot be instantiated and serves only as a holder of
     * constants.
     */
    private LayoutIds() {
    }
}
