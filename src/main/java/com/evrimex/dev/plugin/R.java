package com.evrimex.dev.plugin;

/**
 * Automatic generated R.java
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int zy_bs_play_icon = 0x7f07015c;
        public static final int zy_bs_resur_bg = 0x7f07015d;
        public static final int zy_bs_resur_btn_bg = 0x7f07015e;
        public static final int zy_bs_resur_play_icon = 0x7f07015f;
        public static final int zy_bs_reward_bg = 0x7f070160;
        public static final int zy_bs_reward_title_bg = 0x7f070161;
        public static final int zy_gtsdk_com_adapter_item_divider = 0x7f070168;
        public static final int zy_gtsdk_com_adapter_item_selector = 0x7f070169;
        public static final int zy_gtsdk_com_ball_icon = 0x7f07016a;
        public static final int zy_gtsdk_com_close_icon = 0x7f07016b;

        private drawable() {}
    }

    public static final class id {
        public static final int iv_ag_icon = 0x7f0800a5;
        public static final int iv_ag_play = 0x7f0800a6;
        public static final int iv_close = 0x7f0800a7;
        public static final int iv_dr_close = 0x7f0800a8;
        public static final int iv_resur_p_icon = 0x7f0800ac;
        public static final int lv_dr = 0x7f0800c8;
        public static final int rl_resur_lay = 0x7f0801f9;
        public static final int rl_title_par = 0x7f0801fa;
        public static final int tv_ag_desc = 0x7f080235;
        public static final int tv_ag_name = 0x7f080236;

        private id() {}
    }

    public static final class layout {
        public static final int zy_gtsdk_com_adapter_game_item = 0x7f0b00bd;
        public static final int zy_gtsdk_com_dialog_reward = 0x7f0b00be;
        public static final int zy_gtsdk_com_resur_dialog = 0x7f0b00bf;

        private layout() {}
    }

    public static final class style {
        public static final int zy_gtsdk_com_dialog_style = 0x7f0f016c;

        private style() {}
    }
}
