package com.tencent.rfix.lib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1201ca;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_rfix_dev = 0x7f0c0083;

        public static final int dialog_auto_verify = 0x7f0c018b;

        private layout() {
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
