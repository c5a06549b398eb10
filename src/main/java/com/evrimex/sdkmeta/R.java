package com.evrimex.sdkmeta;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int drawable_zy_radius_10dp_white = 0x7f070061;
        public static final int drawable_zy_radius_5dp_white = 0x7f070062;
        public static final int zy_age_12 = 0x7f070153;
        public static final int zy_age_16 = 0x7f070154;
        public static final int zy_age_18 = 0x7f070155;
        public static final int zy_age_8 = 0x7f070156;
        public static final int zy_age_h = 0x7f070157;
        public static final int zy_age_v = 0x7f070158;
        public static final int zy_ball_expand_logo_bg = 0x7f070159;
        public static final int zy_ball_expand_view_bg = 0x7f07015a;
        public static final int zy_ball_logo = 0x7f07015b;
        public static final int zy_draw_bg = 0x7f070162;
        public static final int zy_draw_btn_bg = 0x7f070163;
        public static final int zy_draw_btn_txt = 0x7f070164;
        public static final int zy_draw_close = 0x7f070165;
        public static final int zy_draw_content_txt = 0x7f070166;
        public static final int zy_draw_play_icon = 0x7f070167;
        public static final int zy_round_close = 0x7f07016c;
        public static final int zy_xm_policy = 0x7f07016d;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_pr_close = 0x7f0800ab;
        public static final int ll_dp_btn_parent = 0x7f0800b7;
        public static final int sv_zy_cd_scroll = 0x7f080218;
        public static final int tv_pr_per = 0x7f080239;
        public static final int tv_zy_cd_cancel = 0x7f08023d;
        public static final int tv_zy_cd_ok = 0x7f08023e;
        public static final int tv_zy_cd_text = 0x7f08023f;
        public static final int tv_zy_cd_title = 0x7f080240;
        public static final int v_dp_line = 0x7f080245;
        public static final int v_zy_cd_btn_line = 0x7f080246;
        public static final int zy_wb = 0x7f08025a;
        public static final int zy_wb_cls = 0x7f08025b;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_zy_common = 0x7f0b001d;
        public static final int dialog_zy_unlock_game_reward = 0x7f0b001e;
        public static final int zy_act_webview = 0x7f0b00bc;

        private layout() {
        }
    }

    public static final class style {
        public static final int dialog_zy_common_style = 0x7f0f016b;

        private style() {
        }
    }

    public static final class xml {
        public static final int mimo_file_paths = 0x7f110001;
        public static final int zy_network_security_config = 0x7f110003;

        private xml() {
        }
    }

}
