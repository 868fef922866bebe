package cn.rongcloud.live;

public final class R {
    public static final class attr {
        public static final int fastScrollEnabled = 2130968778;
        public static final int fastScrollHorizontalThumbDrawable = 2130968779;
        public static final int fastScrollHorizontalTrackDrawable = 2130968780;
        public static final int fastScrollVerticalThumbDrawable = 2130968781;
        public static final int fastScrollVerticalTrackDrawable = 2130968782;
        public static final int font = 2130968783;
        public static final int fontProviderAuthority = 2130968785;
        public static final int fontProviderCerts = 2130968786;
        public static final int fontProviderFetchStrategy = 2130968787;
        public static final int fontProviderFetchTimeout = 2130968788;
        public static final int fontProviderPackage = 2130968789;
        public static final int fontProviderQuery = 2130968790;
        public static final int fontStyle = 2130968791;
        public static final int fontWeight = 2130968792;
        public static final int layoutManager = 2130968832;
        public static final int reverseLayout = 2130968971;
        public static final int spanCount = 2130968999;
        public static final int stackFromEnd = 2130969005;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int rc_read_receipt = 2131034117;
        public static final int rc_typing_status = 2131034118;
    }
    public static final class color {
        public static final int android_white=2131099687;
        public static final int notification_action_color_filter = 2131099862;
        public static final int notification_icon_bg_color = 2131099863;
        public static final int red=2131099898;
        public static final int ripple_material_light = 2131099904;
        public static final int secondary_text_default_material_light = 2131099907;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165309;
        public static final int compat_button_inset_vertical_material = 2131165310;
        public static final int compat_button_padding_horizontal_material = 2131165311;
        public static final int compat_button_padding_vertical_material = 2131165312;
        public static final int compat_control_corner_material = 2131165313;
        public static final int fastscroll_default_thickness = 2131165361;
        public static final int fastscroll_margin = 2131165362;
        public static final int fastscroll_minimum_range = 2131165363;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165385;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165386;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165387;
        public static final int notification_action_icon_size = 2131165404;
        public static final int notification_action_text_size = 2131165405;
        public static final int notification_big_circle_margin = 2131165406;
        public static final int notification_content_margin_start = 2131165407;
        public static final int notification_large_icon_height = 2131165408;
        public static final int notification_large_icon_width = 2131165409;
        public static final int notification_main_column_padding_top = 2131165410;
        public static final int notification_media_narrow_margin = 2131165411;
        public static final int notification_right_icon_size = 2131165412;
        public static final int notification_right_side_padding_top = 2131165413;
        public static final int notification_small_icon_background_padding = 2131165414;
        public static final int notification_small_icon_size_as_large = 2131165415;
        public static final int notification_subtext_size = 2131165416;
        public static final int notification_top_pad = 2131165417;
        public static final int notification_top_pad_large_text = 2131165418;
    }
    public static final class drawable {
        public static final int notification_action_background = 2131231202;
        public static final int notification_bg = 2131231203;
        public static final int notification_bg_low = 2131231204;
        public static final int notification_bg_low_normal = 2131231205;
        public static final int notification_bg_low_pressed = 2131231206;
        public static final int notification_bg_normal = 2131231207;
        public static final int notification_bg_normal_pressed = 2131231208;
        public static final int notification_icon_background = 2131231209;
        public static final int notification_template_icon_bg = 2131231210;
        public static final int notification_template_icon_low_bg = 2131231211;
        public static final int notification_tile_bg = 2131231212;
        public static final int notify_panel_notification_icon_bg = 2131231213;
    }
    public static final class id {
        public static final int action_container = 2131296301;
        public static final int action_divider = 2131296303;
        public static final int action_image = 2131296304;
        public static final int action_text = 2131296311;
        public static final int actions = 2131296312;
        public static final int async = 2131296442;
        public static final int blocking = 2131296468;
        public static final int chronometer = 2131296565;
        public static final int content = 2131296640;
        public static final int forever = 2131296828;
        public static final int icon = 2131296930;
        public static final int icon_group = 2131296932;
        public static final int info = 2131296959;
        public static final int info_text = 2131296960;
        public static final int italic = 2131296962;
        public static final int item_touch_helper_previous_elevation = 2131297068;
        public static final int line1 = 2131297134;
        public static final int line3 = 2131297135;
        public static final int msg_text=2131297326;
        public static final int normal = 2131297372;
        public static final int notification_background = 2131297373;
        public static final int notification_main_column = 2131297374;
        public static final int notification_main_column_container = 2131297375;
        public static final int right_icon = 2131297597;
        public static final int right_side = 2131297600;
        public static final int text = 2131297694;
        public static final int text2 = 2131297695;
        public static final int time = 2131297717;
        public static final int title = 2131297719;
        public static final int username=2131297824;
    }
    public static final class integer {
        public static final int rc_audio_encoding_bit_rate = 2131361800;
        public static final int rc_image_quality = 2131361801;
        public static final int rc_image_size = 2131361802;
        public static final int status_bar_notification_info_maxnum = 2131361804;
    }
    public static final class layout {
        public static final int msg_gift_view = 2131427674;
        public static final int msg_info_view = 2131427675;
        public static final int msg_text_view=2131427676;
        public static final int notification_action = 2131427677;
        public static final int notification_action_tombstone = 2131427678;
        public static final int notification_template_custom_big = 2131427685;
        public static final int notification_template_icon_group = 2131427686;
        public static final int notification_template_part_chronometer = 2131427690;
        public static final int notification_template_part_time = 2131427691;
    }
    public static final class string {
        public static final int rc_init_failed = 2131689969;
        public static final int rc_notification_new_msg = 2131689970;
        public static final int rc_notification_new_plural_msg = 2131689971;
        public static final int rc_notification_ticker_text = 2131689972;
        public static final int rc_quit_custom_service = 2131689973;
        public static final int status_bar_notification_info_overflow = 2131690013;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755339;
        public static final int TextAppearance_Compat_Notification_Info = 2131755340;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755342;
        public static final int TextAppearance_Compat_Notification_Time = 2131755345;
        public static final int TextAppearance_Compat_Notification_Title = 2131755347;
        public static final int Widget_Compat_NotificationActionContainer = 2131755471;
        public static final int Widget_Compat_NotificationActionText = 2131755472;
    }
    public static final class styleable {
        public static final int[] FontFamily = { 2130968785, 2130968786, 2130968787,
                2130968788, 2130968789, 2130968790 };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont={ 2130968783, 2130968791, 2130968792};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] RecyclerView = { 16842948, 16842993, 2130968778, 2130968779,
                2130968780, 2130968781, 2130968782, 2130968832, 2130968971,
                2130968999, 2130969005 };
    }
}
