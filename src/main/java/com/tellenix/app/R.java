package com.tellenix.app;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int blink = 2130771980;
        public static int bottomup = 2130771981;
        public static int fadeout = 2130771998;
        public static int in_from_right = 2130772000;
        public static int out_to_left = 2130772006;
        public static int rotation = 2130772007;
        public static int rotation2 = 2130772008;
        public static int smog = 2130772009;
        public static int smog2 = 2130772010;

        private anim() {
        }
    }

    public static final class array {
        public static int entries_alarm_breakfast = 2130903040;
        public static int entries_alarm_dinner = 2130903041;
        public static int entries_alarm_lunch = 2130903042;
        public static int entryValues_alarm_breakfast = 2130903043;
        public static int entryValues_alarm_dinner = 2130903044;
        public static int entryValues_alarm_lunch = 2130903045;

        private array() {
        }
    }

    public static final class bool {
        public static int isTablet = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static int bgWebviewBottom = 2131099681;
        public static int blue = 2131099683;
        public static int colorAccent = 2131099701;
        public static int color_b1 = 2131099702;
        public static int color_b3 = 2131099703;
        public static int color_b4 = 2131099704;
        public static int color_b5 = 2131099705;
        public static int color_b6 = 2131099706;
        public static int color_bsbg = 2131099707;
        public static int color_g1 = 2131099708;
        public static int color_p1 = 2131099709;
        public static int color_r1 = 2131099710;
        public static int color_s1 = 2131099711;
        public static int color_w1 = 2131099712;
        public static int color_white = 2131099713;
        public static int color_y1 = 2131099714;
        public static int darkblue = 2131099726;
        public static int darkgray = 2131099727;
        public static int gray = 2131099798;
        public static int lightblue = 2131099802;
        public static int md__defaultBackground = 2131100218;
        public static int md__transparent = 2131100219;
        public static int rclose = 2131100295;
        public static int rna = 2131100298;
        public static int rok = 2131100299;
        public static int sbg = 2131100300;
        public static int selectedcolor = 2131100305;
        public static int sky = 2131100306;
        public static int splashbg = 2131100307;
        public static int titlebgcolor = 2131100317;
        public static int yellow = 2131100323;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165266;
        public static int activity_vertical_margin = 2131165267;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int auction_01 = 2131230995;
        public static int auction_03 = 2131230996;
        public static int auction_04 = 2131230997;
        public static int baseline_pin_drop_24 = 2131231000;
        public static int btn_gray = 2131231005;
        public static int btn_search = 2131231010;
        public static int custom_tab_indicator = 2131231032;
        public static int custom_tab_indicator_selected = 2131231033;
        public static int custom_tab_indicator_selected_pressed = 2131231034;
        public static int custom_tab_indicator_unselected = 2131231035;
        public static int custom_tab_indicator_unselected_pressed = 2131231036;
        public static int dd_splash_title = 2131231037;
        public static int tellenix_2023 = 2131231038;
        public static int tellenix_2023_with_korea_txt = 2131231039;
        public static int guidetip = 2131231047;
        public static int ic_background = 2131231048;
        public static int ic_chat = 2131231049;
        public static int ic_foreground = 2131231051;
        public static int ic_launcher = 2131231053;
        public static int ic_launcher_background = 2131231054;
        public static int ic_launcher_foreground = 2131231055;
        public static int iccamera = 2131231063;
        public static int icgallery = 2131231064;
        public static int icon = 2131231065;
        public static int icon_for_iphone_1024 = 2131231067;
        public static int icon_vector = 2131231068;
        public static int kakao_login_bg = 2131231069;
        public static int kakao_login_large_narrow = 2131231070;
        public static int kakao_login_large_wide = 2131231071;
        public static int kakao_login_medium_narrow = 2131231072;
        public static int kakao_login_round_bg = 2131231073;
        public static int kakaologin_top_txt = 2131231105;
        public static int kakaologin_top_txt_md = 2131231106;
        public static int kakaologin_top_txt_sm = 2131231107;
        public static int koreaddy = 2131231108;
        public static int list_item_round_rect_bg = 2131231109;
        public static int list_item_round_rect_sel_bg = 2131231110;
        public static int md__category_background = 2131231129;
        public static int md__list_focused_holo = 2131231130;
        public static int md__list_longpressed_holo = 2131231131;
        public static int md__list_pressed_holo_dark = 2131231132;
        public static int md__list_selector_background_transition_holo_dark = 2131231133;
        public static int md__list_selector_disabled_holo_dark = 2131231134;
        public static int md__list_selector_holo_dark = 2131231135;
        public static int not_available = 2131231147;
        public static int quicksplash = 2131231160;
        public static int quicksplash2 = 2131231161;
        public static int recmd_btn = 2131231162;
        public static int selector_day_division = 2131231163;
        public static int sort_division = 2131231164;
        public static int splash = 2131231165;
        public static int splash_lefttop2 = 2131231166;
        public static int splash_quick_bg = 2131231167;

        private drawable() {
        }
    }

    public static final class id {
        public static int LinearLayout1 = 2131296261;
        public static int action_settings = 2131296324;
        public static int agreementNo = 2131296331;
        public static int agreementTextView = 2131296332;
        public static int agreementYes = 2131296333;
        public static int iap_button = 2131296497;
        public static int imageView = 2131296505;
        public static int ioCameraButton = 2131296511;
        public static int ioGalleryButton = 2131296512;
        public static int ioPreviewImageView = 2131296513;
        public static int ioSubmitButton = 2131296514;
        public static int ioabtextview = 2131296515;
        public static int kakao_login_button = 2131296524;
        public static int linearLayout5 = 2131296534;
        public static int linearLayouttop = 2131296535;
        public static int login_view = 2131296538;
        public static int logout_button = 2131296539;
        public static int p14CheckBox = 2131296624;
        public static int pnumCheckBox = 2131296642;
        public static int posCheckBox = 2131296643;
        public static int relativeLayout1 = 2131296654;
        public static int signout_button = 2131296695;
        public static int skipText = 2131296698;
        public static int spbview = 2131296707;
        public static int swipeContainer = 2131296731;
        public static int swipeContainer2 = 2131296732;
        public static int textView = 2131296759;
        public static int textViewAgr = 2131296760;
        public static int webkit = 2131296803;
        public static int webkitmain = 2131296804;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_splash = 2131492893;
        public static int agreement_pos_ask_dlg = 2131492895;
        public static int imageonly_upload = 2131492914;
        public static int webview = 2131493007;

        private layout() {
        }
    }

    public static final class menu {
        public static int main = 2131558402;

        private menu() {
        }
    }

    public static final class string {
        public static int action_settings = 2131755041;
        public static int app_name = 2131755043;
        public static int applink_host = 2131755045;
        public static int applink_host_full = 2131755046;
        public static int default_notification_channel_id = 2131755075;
        public static int default_web_client_id = 2131755076;
        public static int firebase_database_url = 2131755090;
        public static int gcm_defaultSenderId = 2131755092;
        public static int google_api_key = 2131755093;
        public static int google_app_id = 2131755094;
        public static int google_crash_reporting_api_key = 2131755095;
        public static int kakao_app_key = 2131755099;
        public static int kakao_scheme = 2131755100;
        public static int kakaolink_host = 2131755102;
        public static int project_id = 2131755195;
        public static int version = 2131755212;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131820552;
        public static int AppFullScreenTheme = 2131820553;
        public static int AppTheme = 2131820554;
        public static int CustomDialog = 2131820830;
        public static int CustomDialogAnimation = 2131820831;
        public static int InstantSplashScreen = 2131820837;
        public static int NewDialog = 2131820857;
        public static int PreferencesTheme = 2131820874;
        public static int SplashScreen = 2131820924;

        private style() {
        }
    }

    public static final class xml {
        public static int preferences = 2131951618;
        public static int provider_paths = 2131951619;

        private xml() {
        }
    }
}
