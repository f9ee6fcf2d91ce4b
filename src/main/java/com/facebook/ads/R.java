package com.facebook.ads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 2130968611;
        public static final int adSizes = 2130968612;
        public static final int adUnitId = 2130968613;
        public static final int buttonSize = 2130968655;
        public static final int circleCrop = 2130968669;
        public static final int colorScheme = 2130968690;
        public static final int imageAspectRatio = 2130968797;
        public static final int imageAspectRatioAdjust = 2130968798;
        public static final int layoutManager = 2130968812;
        public static final int reverseLayout = 2130968976;
        public static final int scopeUris = 2130968980;
        public static final int spanCount = 2130969002;
        public static final int stackFromEnd = 2130969008;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099703;
        public static final int common_google_signin_btn_text_dark_default = 2131099704;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099705;
        public static final int common_google_signin_btn_text_dark_focused = 2131099706;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099707;
        public static final int common_google_signin_btn_text_light = 2131099708;
        public static final int common_google_signin_btn_text_light_default = 2131099709;
        public static final int common_google_signin_btn_text_light_disabled = 2131099710;
        public static final int common_google_signin_btn_text_light_focused = 2131099711;
        public static final int common_google_signin_btn_text_light_pressed = 2131099712;

        private color() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165354;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165355;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165356;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230871;
        public static final int common_google_signin_btn_icon_dark = 2131230872;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230873;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230874;
        public static final int common_google_signin_btn_icon_light = 2131230877;
        public static final int common_google_signin_btn_icon_light_focused = 2131230878;
        public static final int common_google_signin_btn_icon_light_normal = 2131230879;
        public static final int common_google_signin_btn_text_dark = 2131230881;
        public static final int common_google_signin_btn_text_dark_focused = 2131230882;
        public static final int common_google_signin_btn_text_dark_normal = 2131230883;
        public static final int common_google_signin_btn_text_light = 2131230886;
        public static final int common_google_signin_btn_text_light_focused = 2131230887;
        public static final int common_google_signin_btn_text_light_normal = 2131230888;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131296374;
        public static final int adjust_width = 2131296375;
        public static final int auto = 2131296382;
        public static final int center = 2131296440;
        public static final int dark = 2131296475;
        public static final int icon_only = 2131296534;
        public static final int item_touch_helper_previous_elevation = 2131296580;
        public static final int light = 2131296594;
        public static final int none = 2131296684;
        public static final int normal = 2131296685;
        public static final int progressBar = 2131296710;
        public static final int radio = 2131296714;
        public static final int standard = 2131296836;
        public static final int text = 2131296871;
        public static final int text1 = 2131296873;
        public static final int text2 = 2131296874;
        public static final int toolbar = 2131296900;
        public static final int wide = 2131296953;
        public static final int wrap_content = 2131296957;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361808;

        private integer() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131689518;
        public static final int common_google_play_services_enable_text = 2131689519;
        public static final int common_google_play_services_enable_title = 2131689520;
        public static final int common_google_play_services_install_button = 2131689521;
        public static final int common_google_play_services_install_text = 2131689522;
        public static final int common_google_play_services_install_title = 2131689523;
        public static final int common_google_play_services_notification_ticker = 2131689525;
        public static final int common_google_play_services_unknown_issue = 2131689526;
        public static final int common_google_play_services_unsupported_text = 2131689527;
        public static final int common_google_play_services_update_button = 2131689528;
        public static final int common_google_play_services_update_text = 2131689529;
        public static final int common_google_play_services_update_title = 2131689530;
        public static final int common_google_play_services_updating_text = 2131689531;
        public static final int common_google_play_services_wear_update_text = 2131689532;
        public static final int common_open_on_phone = 2131689533;
        public static final int common_signin_button_text = 2131689534;
        public static final int common_signin_button_text_long = 2131689535;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131755343;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = new int[]{2130968611, 2130968612, 2130968613};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = new int[]{2130968669, 2130968797, 2130968798};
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
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968812, 2130968976, 2130969002, 2130969008};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = new int[]{2130968655, 2130968690, 2130968980};

        private styleable() {
        }
    }
}
