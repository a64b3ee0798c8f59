package com.tencent.rfix.lib;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int btn_apply_local_patch = 2131296768;
        public static final int btn_clean_patch = 2131296783;
        public static final int btn_exit = 2131296809;
        public static final int btn_request_config = 2131296854;
        public static final int btn_reserved_1 = 2131296855;
        public static final int btn_reserved_2 = 2131296856;
        public static final int btn_restart_app = 2131296857;
        public static final int check_auto_verify = 2131297081;
        public static final int check_disable_config = 2131297085;
        public static final int check_test_env = 2131297089;
        public static final int edit_dummy_app_version = 2131297765;
        public static final int edit_dummy_user_id = 2131297766;
        public static final int txt_app_id = 2131301745;
        public static final int txt_app_id_result = 2131301746;
        public static final int txt_app_info = 2131301747;
        public static final int txt_app_key = 2131301748;
        public static final int txt_app_key_result = 2131301749;
        public static final int txt_app_version = 2131301750;
        public static final int txt_app_version_result = 2131301751;
        public static final int txt_auto_verify_result = 2131301752;
        public static final int txt_dex_patch = 2131301753;
        public static final int txt_dex_patch_result = 2131301754;
        public static final int txt_lib_patch = 2131301755;
        public static final int txt_lib_patch_result = 2131301756;
        public static final int txt_log_info = 2131301757;
        public static final int txt_patch_info = 2131301758;
        public static final int txt_res_patch = 2131301759;
        public static final int txt_res_patch_result = 2131301760;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_rfix_dev = 2131492999;
        public static final int dialog_auto_verify = 2131493272;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886539;

        private string() {
        }
    }
}
