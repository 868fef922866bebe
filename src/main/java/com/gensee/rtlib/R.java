package com.gensee.rtlib;

public final class R {

    public static final class layout {
        public static final int activity_main_lib = 2131427403;
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231130;

        public static final int brow_bs = 2131230850;
        public static final int brow_bs1 = 2131230851;
        public static final int brow_dx = 2131230852;
        public static final int brow_dx1 = 2131230853;
        public static final int brow_fd = 2131230854;
        public static final int brow_fd1 = 2131230855;
        public static final int brow_fn = 2131230856;
        public static final int brow_fn1 = 2131230857;
        public static final int brow_gx = 2131230858;
        public static final int brow_gx1 = 2131230859;
        public static final int brow_gz = 2131230860;
        public static final int brow_gz1 = 2131230861;
        public static final int brow_lh = 2131230862;
        public static final int brow_lh1 = 2131230863;
        public static final int brow_lw = 2131230864;
        public static final int brow_lw1 = 2131230865;
        public static final int brow_nh = 2131230866;
        public static final int brow_nh1 = 2131230867;
        public static final int brow_sx = 2131230868;
        public static final int brow_sx1 = 2131230869;
        public static final int brow_tkl = 2131230870;
        public static final int brow_tkl1 = 2131230871;
        public static final int brow_tml = 2131230872;
        public static final int brow_tml1 = 2131230873;
        public static final int brow_wl = 2131230874;
        public static final int brow_wl1 = 2131230875;
        public static final int brow_xh = 2131230876;
        public static final int brow_xh1 = 2131230877;
        public static final int brow_yw = 2131230878;
        public static final int brow_yw1 = 2131230879;
        public static final int brow_zdsk = 2131230880;
        public static final int brow_zdsk1 = 2131230881;
        public static final int brow_zj = 2131230882;
        public static final int brow_zj1 = 2131230883;
        public static final int brow_zt = 2131230884;
        public static final int brow_zt1 = 2131230885;

        public static final int emotion_bz = 2131231084;
        public static final int emotion_bz1 = 2131231085;
        public static final int emotion_fd = 2131231086;
        public static final int emotion_fd1 = 2131231087;
        public static final int emotion_gg = 2131231088;
        public static final int emotion_gg1 = 2131231089;
        public static final int emotion_gz = 2131231090;
        public static final int emotion_gz1 = 2131231091;
        public static final int emotion_hx = 2131231092;
        public static final int emotion_hx1 = 2131231093;
        public static final int emotion_jk = 2131231094;
        public static final int emotion_jk1 = 2131231095;
        public static final int emotion_jy = 2131231096;
        public static final int emotion_jy1 = 2131231097;
        public static final int emotion_kb = 2131231098;
        public static final int emotion_kb1 = 2131231099;
        public static final int emotion_kl = 2131231100;
        public static final int emotion_kl1 = 2131231101;
        public static final int emotion_ll = 2131231102;
        public static final int emotion_ll1 = 2131231103;
        public static final int emotion_qd = 2131231104;
        public static final int emotion_qd1 = 2131231105;
        public static final int emotion_qh = 2131231106;
        public static final int emotion_qh1 = 2131231107;
        public static final int emotion_qq = 2131231108;
        public static final int emotion_qq1 = 2131231109;
        public static final int emotion_rb = 2131231110;
        public static final int emotion_rb1 = 2131231111;
        public static final int emotion_se = 2131231112;
        public static final int emotion_se1 = 2131231113;
        public static final int emotion_tx = 2131231114;
        public static final int emotion_tx1 = 2131231115;
        public static final int emotion_xu = 2131231116;
        public static final int emotion_xu1 = 2131231117;
        public static final int emotion_yun = 2131231118;
        public static final int emotion_yun1 = 2131231119;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165258;
        public static final int activity_vertical_margin = 2131165259;
    }

    public static final class string {
        public static final int chat_context_avatar_max = 2131689709;
        public static final int chat_context_max = 2131689710;

        public static final int brow_bs_cn = 2131689657;
        public static final int brow_bs_cn_text = 2131689658;
        public static final int brow_dx_cn = 2131689659;
        public static final int brow_dx_cn_text = 2131689660;
        public static final int brow_fd_cn = 2131689661;
        public static final int brow_fd_cn_text = 2131689662;
        public static final int brow_fn_cn = 2131689663;
        public static final int brow_fn_cn_text = 2131689664;
        public static final int brow_gx_cn = 2131689665;
        public static final int brow_gx_cn_text = 2131689666;
        public static final int brow_gz_cn = 2131689667;
        public static final int brow_gz_cn_text = 2131689668;
        public static final int brow_lh_cn = 2131689669;
        public static final int brow_lh_cn_text = 2131689670;
        public static final int brow_lw_cn = 2131689671;
        public static final int brow_lw_cn_text = 2131689672;
        public static final int brow_nh_cn = 2131689673;
        public static final int brow_nh_cn_text = 2131689674;
        public static final int brow_sx_cn = 2131689675;
        public static final int brow_sx_cn_text = 2131689676;
        public static final int brow_tkl_cn = 2131689677;
        public static final int brow_tkl_cn_text = 2131689678;
        public static final int brow_tml_cn = 2131689679;
        public static final int brow_tml_cn_text = 2131689680;
        public static final int brow_wl_cn = 2131689681;
        public static final int brow_wl_cn_text = 2131689682;
        public static final int brow_xh_cn = 2131689683;
        public static final int brow_xh_cn_text = 2131689684;
        public static final int brow_yw_cn = 2131689685;
        public static final int brow_yw_cn_text = 2131689686;
        public static final int brow_zdsk_cn = 2131689687;
        public static final int brow_zdsk_cn_text = 2131689688;
        public static final int brow_zj_cn = 2131689689;
        public static final int brow_zj_cn_text = 2131689690;
        public static final int brow_zt_cn = 2131689691;
        public static final int brow_zt_cn_text = 2131689692;

        public static final int emotion_bz_cn = 2131689781;
        public static final int emotion_bz_cn_text = 2131689782;
        public static final int emotion_fd_cn = 2131689783;
        public static final int emotion_fd_cn_text = 2131689784;
        public static final int emotion_gg_cn = 2131689785;
        public static final int emotion_gg_cn_text = 2131689786;
        public static final int emotion_gz_cn = 2131689787;
        public static final int emotion_gz_cn_text = 2131689788;
        public static final int emotion_hx_cn = 2131689789;
        public static final int emotion_hx_cn_text = 2131689790;
        public static final int emotion_jk_cn = 2131689791;
        public static final int emotion_jk_cn_text = 2131689792;
        public static final int emotion_jy_cn = 2131689793;
        public static final int emotion_jy_cn_text = 2131689794;
        public static final int emotion_kb_cn = 2131689795;
        public static final int emotion_kb_cn_text = 2131689796;
        public static final int emotion_kl_cn = 2131689797;
        public static final int emotion_kl_cn_text = 2131689798;
        public static final int emotion_ll_cn = 2131689799;
        public static final int emotion_ll_cn_text = 2131689800;
        public static final int emotion_qd_cn = 2131689801;
        public static final int emotion_qd_cn_text = 2131689802;
        public static final int emotion_qh_cn = 2131689803;
        public static final int emotion_qh_cn_text = 2131689804;
        public static final int emotion_qq_cn = 2131689805;
        public static final int emotion_qq_cn_text = 2131689806;
        public static final int emotion_rb_cn = 2131689807;
        public static final int emotion_rb_cn_text = 2131689808;
        public static final int emotion_se_cn = 2131689809;
        public static final int emotion_se_cn_text = 2131689810;
        public static final int emotion_tx_cn = 2131689811;
        public static final int emotion_tx_cn_text = 2131689812;
        public static final int emotion_xu_cn = 2131689813;
        public static final int emotion_xu_cn_text = 2131689814;
        public static final int emotion_yun_cn = 2131689815;
        public static final int emotion_yun_cn_text = 2131689816;
    }

}
