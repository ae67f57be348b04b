package belvetec.videocompressorconvertor;

public final class R {
    private R() {}

    public static final class color {
        public static final int background = 0x7f05001d;
        public static final int bg_color_unprogress = 0x7f050022;
        public static final int bg_hm = 0x7f050023;
        public static final int black = 0x7f050024;
        public static final int black_theme = 0x7f050025;
        public static final int browse_color = 0x7f05002c;
        public static final int button = 0x7f050031;
        public static final int centercolor = 0x7f050038;
        public static final int colorAccent = 0x7f05003a;
        public static final int colorPrimary = 0x7f05003b;
        public static final int colorPrimaryDark = 0x7f05003c;
        public static final int color_card = 0x7f05003d;
        public static final int color_title = 0x7f05003e;
        public static final int color_title_seekbar = 0x7f05003f;
        public static final int compressionscreen_bg = 0x7f05004b;
        public static final int darkbrown = 0x7f05004c;
        public static final int datecolor = 0x7f05004d;
        public static final int details_color = 0x7f050074;
        public static final int divider_color = 0x7f050079;
        public static final int drawer_item = 0x7f05007a;
        public static final int edittext_color = 0x7f05007b;
        public static final int empty_compression_text = 0x7f05007c;
        public static final int endcolor = 0x7f05007d;
        public static final int hint_color = 0x7f050086;
        public static final int navigation_unselected_color = 0x7f050262;
        public static final int notification_title_color = 0x7f050266;
        public static final int notificatiuon_progress_bg_color = 0x7f050267;
        public static final int notificatiuon_progress_color = 0x7f050268;
        public static final int orange = 0x7f050269;
        public static final int orange_lite = 0x7f05026a;
        public static final int preview_bg_color = 0x7f05026b;
        public static final int progress_bg_color = 0x7f050274;
        public static final int purple_200 = 0x7f050275;
        public static final int purple_500 = 0x7f050276;
        public static final int purple_700 = 0x7f050277;
        public static final int startcolor = 0x7f05027f;
        public static final int tab_unselected_color = 0x7f050286;
        public static final int teal_200 = 0x7f050287;
        public static final int teal_700 = 0x7f050288;
        public static final int toolbar = 0x7f05028c;
        public static final int transparent = 0x7f05028f;
        public static final int txtcolor = 0x7f050290;
        public static final int viewpager_default_coor = 0x7f050291;
        public static final int white = 0x7f050292;
        public static final int yellow = 0x7f050293;

        private color() {}
    }

    public static final class dimen {
        public static final int _10sdp = 0x7f060000;
        public static final int _120sdp = 0x7f060001;
        public static final int _12sdp = 0x7f060002;
        public static final int _12ssp = 0x7f060003;
        public static final int _13sdp = 0x7f060004;
        public static final int _140sdp = 0x7f060005;
        public static final int _14ssp = 0x7f060006;
        public static final int _15sdp = 0x7f060007;
        public static final int _15ssp = 0x7f060008;
        public static final int _16sdp = 0x7f060009;
        public static final int _180sdp = 0x7f06000a;
        public static final int _18sdp = 0x7f06000b;
        public static final int _200sdp = 0x7f06000c;
        public static final int _20sdp = 0x7f06000d;
        public static final int _21sdp = 0x7f06000e;
        public static final int _220sdp = 0x7f06000f;
        public static final int _25sdp = 0x7f060010;
        public static final int _30sdp = 0x7f060011;
        public static final int _35sdp = 0x7f060012;
        public static final int _36sdp = 0x7f060013;
        public static final int _40sdp = 0x7f060014;
        public static final int _50sdp = 0x7f060015;
        public static final int _5sdp = 0x7f060016;
        public static final int _6sdp = 0x7f060017;
        public static final int _7sdp = 0x7f060018;
        public static final int _80sdp = 0x7f060019;
        public static final int _85sdp = 0x7f06001a;
        public static final int _8sdp = 0x7f06001b;
        public static final int margin_10 = 0x7f060160;
        public static final int margin_20 = 0x7f060161;
        public static final int margin_5 = 0x7f060162;
        public static final int nav_header_height = 0x7f06024d;
        public static final int text_10 = 0x7f06026e;
        public static final int text_15 = 0x7f06026f;
        public static final int text_5 = 0x7f060270;
        public static final int tv_size_10 = 0x7f060279;
        public static final int tv_size_12 = 0x7f06027a;
        public static final int tv_size_13 = 0x7f06027b;
        public static final int tv_size_14 = 0x7f06027c;
        public static final int tv_size_16 = 0x7f06027d;
        public static final int tv_size_18 = 0x7f06027e;
        public static final int tv_size_24 = 0x7f06027f;
        public static final int tv_size_26 = 0x7f060280;
        public static final int tv_size_8 = 0x7f060281;
        public static final int tv_size_9 = 0x7f060282;
        public static final int value_20 = 0x7f060283;
        public static final int value_5 = 0x7f060284;

        private dimen() {}
    }

    public static final class drawable {
        public static final int back_btn = 0x7f07005a;
        public static final int backselectdrawable = 0x7f07005b;
        public static final int bg_cursor = 0x7f07005c;
        public static final int bg_custom_ripple = 0x7f07005d;
        public static final int bg_final_list_selection = 0x7f07005e;
        public static final int bg_gradient = 0x7f07005f;
        public static final int bg_tabview_hm = 0x7f070060;
        public static final int bg_tabview_not_selected_hm = 0x7f070061;
        public static final int buttonbg = 0x7f07006a;
        public static final int buttonbg1 = 0x7f07006b;
        public static final int card_selector = 0x7f07006c;
        public static final int circle_shape = 0x7f07006d;
        public static final int compress_done_icon = 0x7f070081;
        public static final int compression = 0x7f070082;
        public static final int curvebackgroundbordercolor = 0x7f070083;
        public static final int curvedbackground_selected = 0x7f070084;
        public static final int curvedbordertransparant = 0x7f070085;
        public static final int curvedcournerbg = 0x7f070086;
        public static final int curveyellowwithcolor = 0x7f070087;
        public static final int dailog_bg = 0x7f070088;
        public static final int dailog_bg1 = 0x7f070089;
        public static final int dailog_bg2 = 0x7f07008a;
        public static final int default_line_color_indcator = 0x7f07008b;
        public static final int done_bg = 0x7f070091;
        public static final int done_notification_icon = 0x7f070092;
        public static final int download = 0x7f070093;
        public static final int dropdown = 0x7f070094;
        public static final int empty = 0x7f070095;
        public static final int empty_homescreen_video = 0x7f070096;
        public static final int empty_my_creation_video = 0x7f070097;
        public static final int fb_bg = 0x7f0700bf;
        public static final int fill = 0x7f0700c0;
        public static final int filled = 0x7f0700c1;
        public static final int gradient_theme = 0x7f0700c4;
        public static final int gradient_theme1 = 0x7f0700c5;
        public static final int ic_arrow_appcolor = 0x7f0700c6;
        public static final int ic_brightness_1_black_24dp = 0x7f0700c7;
        public static final int ic_cancel = 0x7f0700c8;
        public static final int ic_close = 0x7f0700ca;
        public static final int ic_close_black_24dp = 0x7f0700cb;
        public static final int ic_delete_black_24dp = 0x7f0700cc;
        public static final int ic_icon = 0x7f0700cd;
        public static final int ic_iv_menu_compressed_icon = 0x7f0700ce;
        public static final int ic_iv_menu_privacy_unpress = 0x7f0700cf;
        public static final int ic_iv_menu_rateus = 0x7f0700d0;
        public static final int ic_iv_menu_share = 0x7f0700d1;
        public static final int ic_launcher_background = 0x7f0700d3;
        public static final int ic_more = 0x7f0700d7;
        public static final int ic_play_arrow = 0x7f0700dc;
        public static final int ic_play_arrow_white = 0x7f0700dd;
        public static final int ic_play_icon_hm = 0x7f0700de;
        public static final int ic_share_black_24dp = 0x7f0700df;
        public static final int iv_checked_all_compressed_video = 0x7f0700e4;
        public static final int iv_close_btn_compressinongoing_screen = 0x7f0700e5;
        public static final int iv_close_btn_preview = 0x7f0700e6;
        public static final int iv_folder_icon = 0x7f0700e7;
        public static final int iv_navigation_icon = 0x7f0700e8;
        public static final int iv_notification__icon = 0x7f0700e9;
        public static final int iv_radiobtn_filled = 0x7f0700ea;
        public static final int iv_radiobtn_unfilled = 0x7f0700eb;
        public static final int iv_selected = 0x7f0700ec;
        public static final int iv_uncheck_compressed_videos = 0x7f0700ed;
        public static final int notification_progressbar_shape = 0x7f070114;
        public static final int other = 0x7f070119;
        public static final int play_icon_compress = 0x7f07011a;
        public static final int progress_seekbar = 0x7f07011b;
        public static final int progress_unclog_speaker = 0x7f07011c;
        public static final int ripple_icon = 0x7f07011d;
        public static final int rounded_corners = 0x7f07011e;
        public static final int rounded_corners_press = 0x7f07011f;
        public static final int rounded_courner = 0x7f070120;
        public static final int save_back = 0x7f070121;
        public static final int seekprogress = 0x7f070122;
        public static final int seekthumb = 0x7f070123;
        public static final int selected_line_indicator = 0x7f070124;
        public static final int splashicon = 0x7f070125;
        public static final int tab_selector = 0x7f070126;
        public static final int textcolorstatedrawable = 0x7f070129;
        public static final int thank = 0x7f07012a;
        public static final int thank1 = 0x7f07012b;
        public static final int unfill = 0x7f07012e;

        private drawable() {}
    }

    public static final class font {
        public static final int barlow_condensed_bold = 0x7f080000;
        public static final int semibold = 0x7f080001;
        public static final int sfui_display_bold = 0x7f080002;
        public static final int sfui_display_heavy = 0x7f080003;
        public static final int sfui_display_light = 0x7f080004;
        public static final int sfui_display_medium = 0x7f080005;
        public static final int sfui_display_regular = 0x7f080006;
        public static final int squad_one_regular = 0x7f080007;
        public static final int vibur_regular = 0x7f080008;

        private font() {}
    }

    public static final class id {
        public static final int Viewpager = 0x7f09001b;
        public static final int actuallayout = 0x7f090057;
        public static final int actualvideobitrate = 0x7f090058;
        public static final int actualvideoheight = 0x7f090059;
        public static final int actualvideosize = 0x7f09005a;
        public static final int actualvideowidth = 0x7f09005b;
        public static final int afs = 0x7f090068;
        public static final int aftersize = 0x7f090069;
        public static final int allfileprogressbar = 0x7f09006e;
        public static final int allvideolist = 0x7f09006f;
        public static final int back = 0x7f09007c;
        public static final int backclick = 0x7f09007d;
        public static final int befoursiz = 0x7f090081;
        public static final int bitrate_seekbar_custom = 0x7f090085;
        public static final int bitratepercentage = 0x7f090086;
        public static final int bitrateseekbar = 0x7f090087;
        public static final int bottom = 0x7f090089;
        public static final int btn_no = 0x7f090094;
        public static final int btn_play = 0x7f090095;
        public static final int btn_yes = 0x7f090096;
        public static final int cancel_resolution_dialog = 0x7f09009c;
        public static final int cancelnamedialog = 0x7f09009d;
        public static final int cancelprogress = 0x7f09009e;
        public static final int cardSize = 0x7f09009f;
        public static final int cb_set_default_name = 0x7f0900a1;
        public static final int circularProgressBar = 0x7f0900b3;
        public static final int compress = 0x7f0900ba;
        public static final int compress_multiple = 0x7f0900bb;
        public static final int compressedfileprogressbar = 0x7f0900bc;
        public static final int compressedvideolist = 0x7f0900bd;
        public static final int compressvideoname = 0x7f0900be;
        public static final int compressvideosize = 0x7f0900bf;
        public static final int compressvideostart = 0x7f0900c0;
        public static final int compressvideoview = 0x7f0900c1;
        public static final int custom_bitrate_percentage = 0x7f0900cf;
        public static final int custom_file_title_multiple = 0x7f0900d0;
        public static final int custom_resolution_view = 0x7f0900d1;
        public static final int custom_seekbar_multiple = 0x7f0900d2;
        public static final int customcompress = 0x7f0900d3;
        public static final int customseekbar_percentage = 0x7f0900d4;
        public static final int customview = 0x7f0900d5;
        public static final int customviewback = 0x7f0900d6;
        public static final int cv_btn_allow = 0x7f0900d8;
        public static final int cv_main = 0x7f0900d9;
        public static final int cv_main_view = 0x7f0900da;
        public static final int cv_video_view = 0x7f0900db;
        public static final int delete = 0x7f0900e3;
        public static final int drawer_layout = 0x7f0900fc;
        public static final int end_time_multiple_preview = 0x7f09010b;
        public static final int endtime_fragmultiple = 0x7f09010c;
        public static final int endtime_preview_single = 0x7f09010d;
        public static final int et_height_compress = 0x7f090110;
        public static final int et_video_name_multiple = 0x7f090111;
        public static final int et_width_compress = 0x7f090112;
        public static final int fl_alvideo_view = 0x7f09013c;
        public static final int fl_bottom_view_selection = 0x7f09013d;
        public static final int fl_compress_count_view = 0x7f09013e;
        public static final int fl_compressed_view = 0x7f09013f;
        public static final int fl_done_view = 0x7f090140;
        public static final int fl_main = 0x7f090141;
        public static final int fl_selection_view = 0x7f090142;
        public static final int fl_video_pathview = 0x7f090143;
        public static final int fl_video_view = 0x7f090144;
        public static final int group1 = 0x7f090151;
        public static final int highcompress = 0x7f090158;
        public static final int home = 0x7f090159;
        public static final int image = 0x7f090163;
        public static final int imageView = 0x7f090164;
        public static final int imageViewBack = 0x7f090165;
        public static final int iv_back_multiple = 0x7f090171;
        public static final int iv_close_video_view = 0x7f090172;
        public static final int iv_dropdown = 0x7f090173;
        public static final int iv_image = 0x7f090174;
        public static final int iv_move_icon = 0x7f090175;
        public static final int iv_play_icon_fragment_multiple = 0x7f090176;
        public static final int iv_play_icon_multiple = 0x7f090177;
        public static final int iv_play_icon_single = 0x7f090178;
        public static final int iv_play_pause_multiple_preview = 0x7f090179;
        public static final int iv_select_all_compressed_videos = 0x7f09017a;
        public static final int iv_select_video = 0x7f09017b;
        public static final int iv_selection = 0x7f09017c;
        public static final int iv_stop_compression = 0x7f09017d;
        public static final int iv_stop_compression_multiple = 0x7f09017e;
        public static final int iv_video_title_notification = 0x7f09017f;
        public static final int large_file_text_multiple = 0x7f090185;
        public static final int large_file_title_multiple = 0x7f090186;
        public static final int lay = 0x7f090187;
        public static final int layoutToolbar = 0x7f090189;
        public static final int layoutcompress = 0x7f09018a;
        public static final int lineview = 0x7f090193;
        public static final int ll_back = 0x7f090196;
        public static final int ll_back_my_compressed = 0x7f090197;
        public static final int ll_cancel_namedialog = 0x7f090198;
        public static final int ll_compresseddone = 0x7f090199;
        public static final int ll_content = 0x7f09019a;
        public static final int ll_custom_compress = 0x7f09019b;
        public static final int ll_custom_compress_multiple = 0x7f09019c;
        public static final int ll_custom_resolution = 0x7f09019d;
        public static final int ll_custom_resolution_view = 0x7f09019e;
        public static final int ll_delete_compressed_videos = 0x7f09019f;
        public static final int ll_high_compress = 0x7f0901a0;
        public static final int ll_high_compress_multiple = 0x7f0901a1;
        public static final int ll_low_compress = 0x7f0901a2;
        public static final int ll_main = 0x7f0901a3;
        public static final int ll_medium_compress = 0x7f0901a4;
        public static final int ll_medium_file_compress_multiple = 0x7f0901a5;
        public static final int ll_more = 0x7f0901a6;
        public static final int ll_move_icon = 0x7f0901a7;
        public static final int ll_name_dialog_view = 0x7f0901a8;
        public static final int ll_overlay = 0x7f0901a9;
        public static final int ll_progress_view = 0x7f0901aa;
        public static final int ll_save_resolution = 0x7f0901ab;
        public static final int ll_save_title_dilaog = 0x7f0901ac;
        public static final int ll_select_spinner_view = 0x7f0901ad;
        public static final int ll_selection_view = 0x7f0901ae;
        public static final int ll_share = 0x7f0901af;
        public static final int ll_small_file_multiple = 0x7f0901b0;
        public static final int ll_toolbar = 0x7f0901b1;
        public static final int lls = 0x7f0901b2;
        public static final int lowcompress = 0x7f0901b3;
        public static final int main_view = 0x7f0901b4;
        public static final int mainlayout = 0x7f0901b5;
        public static final int maybe = 0x7f0901cd;
        public static final int medium_file_text_multiple = 0x7f0901cf;
        public static final int medium_file_title_multiple = 0x7f0901d0;
        public static final int mediumcompress = 0x7f0901d1;
        public static final int menu_bottom = 0x7f0901d2;
        public static final int mycreation = 0x7f0901f5;
        public static final int namedialog = 0x7f0901f6;
        public static final int nameview = 0x7f0901f7;
        public static final int native_container = 0x7f0901f8;
        public static final int nav_my_creation = 0x7f0901f9;
        public static final int nav_privacy_policy = 0x7f0901fa;
        public static final int nav_rate = 0x7f0901fb;
        public static final int nav_share = 0x7f0901fc;
        public static final int nestedscrollview = 0x7f090204;
        public static final int nestedscrollview_multiple = 0x7f090205;
        public static final int next_btn = 0x7f090209;
        public static final int noallvideofile = 0x7f09020c;
        public static final int nocompressedfile = 0x7f09020d;
        public static final int ok = 0x7f090215;
        public static final int optionview = 0x7f090219;
        public static final int orignalvideosize = 0x7f09021a;
        public static final int play_icon = 0x7f09022a;
        public static final int player_view = 0x7f09022b;
        public static final int player_view_multiple_preview = 0x7f09022c;
        public static final int prev_btn = 0x7f09022f;
        public static final int privacy = 0x7f090230;
        public static final int privacypolicyweb = 0x7f090231;
        public static final int progressbar = 0x7f090234;
        public static final int progressshape = 0x7f090235;
        public static final int progressview = 0x7f090236;
        public static final int radiogroup_resolution = 0x7f090238;
        public static final int rate = 0x7f090239;
        public static final int ratenow = 0x7f09023a;
        public static final int rbn1 = 0x7f09023c;
        public static final int rbn_custom_compress = 0x7f09023d;
        public static final int rbn_custom_compress_multiple = 0x7f09023e;
        public static final int rbn_high_compress = 0x7f09023f;
        public static final int rbn_high_compress_multiple = 0x7f090240;
        public static final int rbn_low_compress = 0x7f090241;
        public static final int rbn_low_compress_multiple = 0x7f090242;
        public static final int rbn_medium_compress = 0x7f090243;
        public static final int rbn_medium_compress_multiple = 0x7f090244;
        public static final int resolution_seekbar = 0x7f090246;
        public static final int rv_compressed_multiple_videos = 0x7f090250;
        public static final int rv_final_list = 0x7f090251;
        public static final int rv_multiple_videos = 0x7f090252;
        public static final int seekbar_preview_fragmultiple = 0x7f090267;
        public static final int seekbar_preview_single = 0x7f090268;
        public static final int selected_resolution_single = 0x7f09026b;
        public static final int selectedbitrate = 0x7f09026c;
        public static final int share = 0x7f09026e;
        public static final int slide_indicator = 0x7f090279;
        public static final int slide_track = 0x7f09027a;
        public static final int sliding_tabs = 0x7f09027b;
        public static final int small_file_text_multiple = 0x7f09027c;
        public static final int small_file_title_multiple = 0x7f09027d;
        public static final int spin_kit = 0x7f090286;
        public static final int spinner_resolution = 0x7f090287;
        public static final int star1 = 0x7f090292;
        public static final int star2 = 0x7f090293;
        public static final int star3 = 0x7f090294;
        public static final int star4 = 0x7f090295;
        public static final int star5 = 0x7f090296;
        public static final int start_time_multiple_preview = 0x7f09029b;
        public static final int start_time_preview_single = 0x7f09029c;
        public static final int startime_fragmultiple = 0x7f09029d;
        public static final int tabbag = 0x7f0902a8;
        public static final int tabname = 0x7f0902a9;
        public static final int tabs = 0x7f0902aa;
        public static final int teextureview = 0x7f0902b8;
        public static final int textViewTitle = 0x7f0902c4;
        public static final int texture_view_multiple_preview = 0x7f0902cf;
        public static final int trim_cardview_back_dialog = 0x7f0902e3;
        public static final int tv_after_resolution = 0x7f0902e4;
        public static final int tv_after_size = 0x7f0902e5;
        public static final int tv_amplitude = 0x7f0902e6;
        public static final int tv_before_resolution = 0x7f0902e7;
        public static final int tv_before_size = 0x7f0902e8;
        public static final int tv_browse_video = 0x7f0902e9;
        public static final int tv_compress_video_count = 0x7f0902ea;
        public static final int tv_compressed_title = 0x7f0902eb;
        public static final int tv_current_progress = 0x7f0902ec;
        public static final int tv_delete_view_my_creation = 0x7f0902ed;
        public static final int tv_file_count = 0x7f0902ee;
        public static final int tv_input_start = 0x7f0902ef;
        public static final int tv_large_file_size = 0x7f0902f0;
        public static final int tv_medium_file_size = 0x7f0902f1;
        public static final int tv_notification_video_count = 0x7f0902f2;
        public static final int tv_percen_multiple = 0x7f0902f3;
        public static final int tv_percentage = 0x7f0902f4;
        public static final int tv_resolution_percentage = 0x7f0902f5;
        public static final int tv_small_file_size = 0x7f0902f6;
        public static final int tv_spinner_item = 0x7f0902f7;
        public static final int tv_text_notification = 0x7f0902f8;
        public static final int tv_title = 0x7f0902f9;
        public static final int tv_title_notification = 0x7f0902fa;
        public static final int tv_video_count_compressed = 0x7f0902fb;
        public static final int tv_video_size_finallist = 0x7f0902fc;
        public static final int tv_video_title = 0x7f0902fd;
        public static final int tv_videoduration_finallist = 0x7f0902fe;
        public static final int txt2 = 0x7f0902ff;
        public static final int txtDelete = 0x7f090300;
        public static final int txt_dia = 0x7f090301;
        public static final int txtcancel = 0x7f090303;
        public static final int video_bitrate_multiple = 0x7f09030b;
        public static final int video_seekbar_multiple_preview = 0x7f09030d;
        public static final int video_size_multiple = 0x7f09030e;
        public static final int video_view = 0x7f09030f;
        public static final int video_view_fragment_multiple = 0x7f090310;
        public static final int video_view_multiple = 0x7f090311;
        public static final int video_width_multiple = 0x7f090312;
        public static final int videoduration = 0x7f090313;
        public static final int videoendtime = 0x7f090314;
        public static final int videoframe = 0x7f090315;
        public static final int videoheight_multiple = 0x7f090316;
        public static final int videolistview = 0x7f090317;
        public static final int videoplayicon = 0x7f090318;
        public static final int videoseekbar = 0x7f090319;
        public static final int videosize = 0x7f09031a;
        public static final int videostrattime = 0x7f09031b;
        public static final int videoview_multiple_preview = 0x7f09031c;
        public static final int vidoeprogressbar = 0x7f09031d;
        public static final int view_not_selected = 0x7f09031e;
        public static final int view_progress_bar = 0x7f090320;
        public static final int viewpager = 0x7f090325;

        private id() {}
    }

    public static final class layout {
        public static final int activity_compressedpreview = 0x7f0c001c;
        public static final int activity_compression_done = 0x7f0c001d;
        public static final int activity_homescreen = 0x7f0c001e;
        public static final int activity_main = 0x7f0c001f;
        public static final int activity_multipleconfirm = 0x7f0c0020;
        public static final int activity_multipleongoing = 0x7f0c0021;
        public static final int activity_multipleoptions = 0x7f0c0022;
        public static final int activity_mycreation = 0x7f0c0023;
        public static final int activity_preview = 0x7f0c0024;
        public static final int activity_privacypolicy = 0x7f0c0025;
        public static final int activity_singleongoing = 0x7f0c0026;
        public static final int activity_singleoptions = 0x7f0c0027;
        public static final int activity_splashscreen = 0x7f0c0029;
        public static final int activity_thankyou = 0x7f0c002a;
        public static final int activity_user_permission = 0x7f0c002b;
        public static final int comment_diaog = 0x7f0c0030;
        public static final int dialog_back = 0x7f0c0041;
        public static final int dialog_delete = 0x7f0c0042;
        public static final int exit_dialog = 0x7f0c0043;
        public static final int fragment_allvideos = 0x7f0c004a;
        public static final int fragment_browse = 0x7f0c004b;
        public static final int fragment_compress_video = 0x7f0c004c;
        public static final int fragment_multipleoptionslist = 0x7f0c004d;
        public static final int nav_header_main = 0x7f0c007f;
        public static final int notification_completedview = 0x7f0c0082;
        public static final int notification_custom = 0x7f0c0083;
        public static final int rating_cusyom_dialog = 0x7f0c0091;
        public static final int tab_view = 0x7f0c0097;
        public static final int video_item_details_view = 0x7f0c00a8;
        public static final int view_compressedpreview_items = 0x7f0c00a9;
        public static final int view_confirmvideositem = 0x7f0c00aa;
        public static final int view_multiplelistitem = 0x7f0c00ab;
        public static final int view_mycreationitem = 0x7f0c00ac;
        public static final int view_spinneritem = 0x7f0c00ad;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_main_drawer = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;

        private mipmap() {}
    }

    public static final class string {
        public static final int action_settings = 0x7f10001b;
        public static final int ad_attribution = 0x7f10001c;
        public static final int after = 0x7f10001d;
        public static final int allvideo = 0x7f10001e;
        public static final int app_folder = 0x7f100020;
        public static final int app_name = 0x7f100022;
        public static final int are_you_sure_you_want_to_delete = 0x7f100024;
        public static final int batch_compress_title = 0x7f100025;
        public static final int befour = 0x7f100026;
        public static final int bitrate = 0x7f100027;
        public static final int bitrate_custom = 0x7f100028;
        public static final int bitrate_multiple = 0x7f100029;
        public static final int bitratepersecond = 0x7f10002a;
        public static final int browse_video = 0x7f10002d;
        public static final int compress = 0x7f100045;
        public static final int compressedvideo = 0x7f100046;
        public static final int compressprefix = 0x7f100047;
        public static final int compressvideo = 0x7f100048;
        public static final int custom = 0x7f10004a;
        public static final int customResolution = 0x7f10004b;
        public static final int customresolution = 0x7f10004c;
        public static final int defaultresolution = 0x7f10004d;
        public static final int delete1 = 0x7f10004e;
        public static final int empty_comrpess_text = 0x7f10004f;
        public static final int empty_homescreen_text = 0x7f100050;
        public static final int empty_homescreen_video = 0x7f100051;
        public static final int height = 0x7f10007e;
        public static final int high = 0x7f100080;
        public static final int high_single = 0x7f100081;
        public static final int high_text = 0x7f100082;
        public static final int high_text_multiple = 0x7f100083;
        public static final int home = 0x7f100084;
        public static final int low = 0x7f100088;
        public static final int low_single = 0x7f100089;
        public static final int low_text = 0x7f10008a;
        public static final int low_text_multiple = 0x7f10008b;
        public static final int medium = 0x7f1000af;
        public static final int medium_file_text = 0x7f1000b0;
        public static final int medium_single = 0x7f1000b1;
        public static final int medium_text_multiple = 0x7f1000b2;
        public static final int menu_compressed = 0x7f1000b3;
        public static final int menu_privacy_policy = 0x7f1000b4;
        public static final int menu_rate = 0x7f1000b5;
        public static final int menu_share = 0x7f1000b6;
        public static final int nocompressvideofile = 0x7f1000db;
        public static final int permission_sub_msg = 0x7f1000e8;
        public static final int ratedescription = 0x7f1000e9;
        public static final int rationale_ask = 0x7f1000ea;
        public static final int rationale_ask_again = 0x7f1000eb;
        public static final int resolution_multiple = 0x7f1000ec;
        public static final int resolution_single = 0x7f1000ed;
        public static final int selectresolution = 0x7f1000f7;
        public static final int size = 0x7f1000f8;
        public static final int string_compress_video = 0x7f1000fa;
        public static final int string_my_video = 0x7f1000fb;
        public static final int string_now = 0x7f1000fc;
        public static final int string_rate_text = 0x7f1000fd;
        public static final int videodetail = 0x7f1000ff;
        public static final int width = 0x7f100100;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f110008;
        public static final int AppTheme_AdAttribution = 0x7f110009;
        public static final int App_theme_HomeScreen = 0x7f11000a;
        public static final int App_theme_compression_screen = 0x7f11000b;
        public static final int ThemeNavigationView = 0x7f1102a2;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 0x7f110307;
        public static final int Theme_VideoCompressorConvertor = 0x7f1102a1;
        public static final int custom_style_navigationitem = 0x7f110464;
        public static final int setting_txt = 0x7f110465;
        public static final int spinnerItemStyle = 0x7f110466;
        public static final int theme_preview_screen = 0x7f110467;

        private style() {}
    }

    public static final class xml {
        public static final int fileprovider_path = 0x7f130000;
        public static final int splits0 = 0x7f130001;

        private xml() {}
    }
}
