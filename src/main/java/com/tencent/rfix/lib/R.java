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

    public static final class id_2 {
        public static final int btn_apply_local_patch = 0x7f0901fc;

        public static final int btn_clean_patch = 0x7f090206;

        public static final int btn_exit = 0x7f090218;

        public static final int btn_request_config = 0x7f09023f;

        public static final int btn_reserved_1 = 0x7f090240;

        public static final int btn_reserved_2 = 0x7f090241;

        public static final int btn_restart_app = 0x7f090242;

        public static final int check_auto_verify = 0x7f090319;

        public static final int check_disable_config = 0x7f09031d;

        public static final int check_test_env = 0x7f090321;

        public static final int edit_dummy_app_version = 0x7f0905c0;

        public static final int edit_dummy_user_id = 0x7f0905c1;

        public static final int txt_app_id = 0x7f091556;

        public static final int txt_app_id_result = 0x7f091557;

        public static final int txt_app_info = 0x7f091558;

        public static final int txt_app_key = 0x7f091559;

        public static final int txt_app_key_result = 0x7f09155a;

        public static final int txt_app_version = 0x7f09155b;

        public static final int txt_app_version_result = 0x7f09155c;

        public static final int txt_auto_verify_result = 0x7f09155d;

        public static final int txt_dex_patch = 0x7f09155f;

        public static final int txt_dex_patch_result = 0x7f091560;

        public static final int txt_lib_patch = 0x7f091562;

        public static final int txt_lib_patch_result = 0x7f091563;

        public static final int txt_log_info = 0x7f091564;

        public static final int txt_patch_info = 0x7f091565;

        public static final int txt_res_patch = 0x7f091567;

        public static final int txt_res_patch_result = 0x7f091568;

        private id_2() {
        }
    }
}
