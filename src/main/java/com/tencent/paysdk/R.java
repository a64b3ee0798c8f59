package com.tencent.paysdk;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int dialog_close_btn = 2131232020;
    }

    public static final class layout {
        private layout(){}
        public static final int layout_full_screen_container = 2131493787;
    }

    public static final class style {

        private style(){}
        public static final int TransparentDialogTheme = 2131952436;
    }

    public static final class id {
        public static final int close_dialog = ViewId.close_dialog;
        public static final int dialog_loading = ViewId.dialog_loading;
        public static final int webview_container = ViewId.webview_container;

        private id(){}
    }

    public static final class ViewId {
        public static final int close_dialog = 2131297165;
        public static final int dialog_loading = 2131297622;
        public static final int tencent_video_pay_panel_web_id = 2131301065;
        public static final int tencent_video_toast_web_id = 2131301066;
        public static final int tencent_video_top_buy_btn_web_id = 2131301067;
        public static final int webview_container = 2131302160;

        private ViewId(){}
    }

}
