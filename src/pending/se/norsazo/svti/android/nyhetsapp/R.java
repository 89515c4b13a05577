package se.norsazo.svti.android.nyhetsapp;

public final class R {
	private R() {}
	public static final class anim {
		private anim() {}

		public static final int slide_in_left = 2130772012;
		public static final int slide_in_right = 2130772013;
		public static final int slide_out_left = 2130772014;
		public static final int slide_out_right = 2130772015;
	}
	public static final class attr {
		private attr() {}

		public static final int aspectRatio = 2130968643;
		public static final int centered = 2130968810;
		public static final int clipPadding = 2130968857;
		public static final int fadeDelay = 2130969120;
		public static final int fadeLength = 2130969121;
		public static final int fades = 2130969122;
		public static final int fillColor = 2130969129;
		public static final int fontName = 2130969169;
		public static final int footerColor = 2130969180;
		public static final int footerIndicatorHeight = 2130969181;
		public static final int footerIndicatorStyle = 2130969182;
		public static final int footerIndicatorUnderlinePadding = 2130969183;
		public static final int footerLineHeight = 2130969184;
		public static final int footerPadding = 2130969185;
		public static final int gap = 2130969190;
		public static final int gapWidth = 2130969192;
		public static final int ignoreFontScale = 2130969232;
		public static final int linePosition = 2130969384;
		public static final int lineWidth = 2130969386;
		public static final int mm_color = 2130969511;
		public static final int mm_rtlEnabled = 2130969512;
		public static final int mm_scale = 2130969513;
		public static final int mm_strokeWidth = 2130969514;
		public static final int mm_transformDuration = 2130969515;
		public static final int mm_visible = 2130969516;
		public static final int pageColor = 2130969602;
		public static final int radius = 2130969651;
		public static final int selectedBold = 2130969694;
		public static final int selectedColor = 2130969695;
		public static final int snap = 2130969748;
		public static final int strokeColor = 2130969789;
		public static final int strokeWidth = 2130969790;
		public static final int titlePadding = 2130969949;
		public static final int topPadding = 2130969965;
		public static final int unselectedColor = 2130969993;
		public static final int vpiCirclePageIndicatorStyle = 2130970013;
		public static final int vpiIconPageIndicatorStyle = 2130970014;
		public static final int vpiLinePageIndicatorStyle = 2130970015;
		public static final int vpiTabPageIndicatorStyle = 2130970016;
		public static final int vpiTitlePageIndicatorStyle = 2130970017;
		public static final int vpiUnderlinePageIndicatorStyle = 2130970018;
	}
	public static final class bool {
		private bool() {}

		public static final int default_circle_indicator_centered = 2131034114;
		public static final int default_circle_indicator_snap = 2131034115;
		public static final int onboardingEnabled = 2131034121;
		public static final int tablet = 2131034122;
	}
	public static final class color {
		private color() {}

		public static final int articleDividerE1 = 2131099677;
		public static final int articleFooterColor = 2131099678;
		public static final int black = 2131099684;
		public static final int darkRed = 2131099731;
		public static final int default_circle_indicator_fill_color = 2131099732;
		public static final int default_circle_indicator_page_color = 2131099733;
		public static final int default_circle_indicator_stroke_color = 2131099734;
		public static final int gray1B = 2131099792;
		public static final int gray33 = 2131099793;
		public static final int gray40 = 2131099794;
		public static final int gray73 = 2131099795;
		public static final int gray80 = 2131099796;
		public static final int grayCC = 2131099797;
		public static final int grayCC50 = 2131099798;
		public static final int grayE1 = 2131099799;
		public static final int grayEB = 2131099800;
		public static final int grayF5 = 2131099801;
		public static final int ic_launcher_background = 2131099805;
		public static final int mainColor = 2131100238;
		public static final int mainDarkest = 2131100239;
		public static final int newsLight = 2131100476;
		public static final int none = 2131100477;
		public static final int secondaryColor = 2131100495;
		public static final int settings = 2131100500;
		public static final int svt_control_seekbar_background = 2131100503;
		public static final int svt_control_seekbar_progress = 2131100504;
		public static final int switchColor = 2131100505;
		public static final int teaser_headline = 2131100512;
		public static final int teaser_links = 2131100513;
		public static final int white = 2131100518;
	}
	public static final class dimen {
		private dimen() {}

		public static final int article_fat_divider = 2131165266;
		public static final int article_item_inner_side_margin = 2131165267;
		public static final int article_item_inner_side_margin_wide = 2131165268;
		public static final int article_item_outer_side_margin = 2131165269;
		public static final int article_item_top_margin = 2131165270;
		public static final int article_item_top_margin_small = 2131165271;
		public static final int article_item_top_margin_smallest = 2131165272;
		public static final int article_lead = 2131165273;
		public static final int article_media_item_side_margin = 2131165274;
		public static final int article_section_top_margin = 2131165275;
		public static final int article_text = 2131165276;
		public static final int article_thin_divider = 2131165277;
		public static final int default_circle_indicator_radius = 2131165326;
		public static final int default_circle_indicator_stroke_width = 2131165327;
		public static final int default_font_size = 2131165328;
		public static final int feed_inner_side_margin = 2131165422;
		public static final int feed_side_margin = 2131165423;
		public static final int feed_text_left_margin = 2131165424;
		public static final int fullscreen_text_side_margin = 2131165425;
		public static final int group_ender = 2131165426;
		public static final int logo_size = 2131165437;
		public static final int margin_top = 2131165820;
		public static final int margin_top_saved_articles = 2131165821;
		public static final int max_width_for_text = 2131165859;
		public static final int menu_item_text = 2131165864;
		public static final int related_box_font_size = 2131166093;
		public static final int related_box_subtext_font_size = 2131166094;
		public static final int right_now_prefix = 2131166095;
		public static final int right_now_prefix_left_margin = 2131166096;
		public static final int small_teaser_headline = 2131166097;
		public static final int small_teaser_image = 2131166098;
		public static final int teaser_link = 2131166106;
		public static final int teaser_margin = 2131166107;
		public static final int tiny_divider_item_width = 2131166108;
		public static final int title_padding_bottom = 2131166109;
		public static final int video_length = 2131166118;
	}
	public static final class drawable {
		private drawable() {}

		public static final int arrow_right = 2131230843;
		public static final int arrow_right_bold = 2131230844;
		public static final int back_btn_white = 2131230847;
		public static final int bookmark_add = 2131230848;
		public static final int bookmark_remove = 2131230849;
		public static final int call = 2131230858;
		public static final int capsule_shape_black = 2131230859;
		public static final int capsule_shape_gray = 2131230860;
		public static final int capsule_shape_play_with_timestamp_background = 2131230861;
		public static final int capsule_shape_red = 2131230862;
		public static final int capsule_shape_tag = 2131230863;
		public static final int categories_menu_news_selector = 2131230920;
		public static final int category_pill_background = 2131230921;
		public static final int check = 2131230922;
		public static final int circle = 2131230923;
		public static final int circle_button_close = 2131230924;
		public static final int circle_checkmark = 2131230925;
		public static final int circle_pager_selector = 2131230926;
		public static final int circle_selected = 2131230927;
		public static final int circle_white = 2131230928;
		public static final int dash_background = 2131230950;
		public static final int edittext_border = 2131230956;
		public static final int footer_ripple_selector = 2131231052;
		public static final int gradient_shape = 2131231057;
		public static final int ic_angle_down_regular = 2131231058;
		public static final int ic_angle_up_regular = 2131231059;
		public static final int ic_arrow_down = 2131231062;
		public static final int ic_audio_described = 2131231064;
		public static final int ic_bookmark = 2131231068;
		public static final int ic_bookmark_selected = 2131231069;
		public static final int ic_bottom_sheet_grapple = 2131231070;
		public static final int ic_call_white = 2131231077;
		public static final int ic_categories_menu_news = 2131231078;
		public static final int ic_categories_menu_news_filled = 2131231079;
		public static final int ic_categories_menu_sport = 2131231080;
		public static final int ic_chevron_right = 2131231082;
		public static final int ic_clear_speech = 2131231084;
		public static final int ic_geoblocked_error = 2131231090;
		public static final int ic_icon_close = 2131231123;
		public static final int ic_icon_search = 2131231124;
		public static final int ic_icon_snabbguide = 2131231125;
		public static final int ic_info_icon = 2131231126;
		public static final int ic_landscape = 2131231128;
		public static final int ic_latest = 2131231129;
		public static final int ic_latest_solid = 2131231130;
		public static final int ic_link_external = 2131231131;
		public static final int ic_list = 2131231132;
		public static final int ic_next = 2131231277;
		public static final int ic_pause_old = 2131231279;
		public static final int ic_pause_white = 2131231280;
		public static final int ic_picture_in_picture = 2131231282;
		public static final int ic_pin = 2131231283;
		public static final int ic_pin_solid = 2131231284;
		public static final int ic_placeholder_sixteen_nine = 2131231285;
		public static final int ic_placeholder_square = 2131231286;
		public static final int ic_play_old = 2131231289;
		public static final int ic_play_white = 2131231291;
		public static final int ic_player_pause_deprecated = 2131231293;
		public static final int ic_player_play_deprecated = 2131231294;
		public static final int ic_player_play_pause_bg = 2131231295;
		public static final int ic_previous = 2131231296;
		public static final int ic_refresh = 2131231297;
		public static final int ic_right_white = 2131231298;
		public static final int ic_search = 2131231299;
		public static final int ic_search_bottom_nav = 2131231301;
		public static final int ic_search_error = 2131231302;
		public static final int ic_seek_backward_15 = 2131231303;
		public static final int ic_seek_forward_15 = 2131231304;
		public static final int ic_settings = 2131231305;
		public static final int ic_signed_interpretation = 2131231306;
		public static final int ic_spoken_captions = 2131231308;
		public static final int ic_start = 2131231309;
		public static final int ic_start_solid = 2131231310;
		public static final int ic_stat_push_icon = 2131231311;
		public static final int ic_subtitles = 2131231313;
		public static final int ic_svt_logo_333333 = 2131231314;
		public static final int ic_svt_nyheter_logo = 2131231315;
		public static final int ic_text_size = 2131231316;
		public static final int ic_thumb = 2131231317;
		public static final int ic_vertical_menu = 2131231319;
		public static final int ic_video_play = 2131231320;
		public static final int ic_volume_off_24dp = 2131231331;
		public static final int ic_volume_on_24dp = 2131231333;
		public static final int ic_warning = 2131231334;
		public static final int icon_bookmark = 2131231336;
		public static final int icon_close = 2131231337;
		public static final int icon_close_onboarding = 2131231338;
		public static final int icon_darkmode = 2131231339;
		public static final int icon_document = 2131231340;
		public static final int icon_envelope = 2131231341;
		public static final int icon_history = 2131231342;
		public static final int icon_home = 2131231343;
		public static final int icon_mail = 2131231344;
		public static final int icon_mail_white = 2131231345;
		public static final int icon_menu = 2131231346;
		public static final int icon_mute = 2131231347;
		public static final int icon_notifications = 2131231348;
		public static final int icon_play = 2131231349;
		public static final int icon_share = 2131231350;
		public static final int icon_unmute = 2131231351;
		public static final int latest = 2131231352;
		public static final int left_rounded_corners_background = 2131231353;
		public static final int mail = 2131231365;
		public static final int nav_menu_item_selector = 2131231453;
		public static final int oops = 2131231468;
		public static final int open_in_new = 2131231469;
		public static final int pause_to_play_animation = 2131231470;
		public static final int phone = 2131231471;
		public static final int pin = 2131231472;
		public static final int play_to_pause_animation = 2131231473;
		public static final int playlist_control_backgroud_drawable = 2131231474;
		public static final int playlist_progress_drawable = 2131231475;
		public static final int red_circle = 2131231517;
		public static final int rich_notification_gradient = 2131231518;
		public static final int rich_notification_gradient_rounded_corners = 2131231519;
		public static final int right_rounded_corners_background = 2131231520;
		public static final int rounded_corners = 2131231521;
		public static final int rounded_corners_background = 2131231522;
		public static final int rounded_corners_badge_background = 2131231523;
		public static final int rounded_corners_button = 2131231524;
		public static final int rounded_corners_left_background = 2131231525;
		public static final int rounded_corners_pill = 2131231526;
		public static final int rounded_corners_play_button = 2131231527;
		public static final int rounded_corners_right_background = 2131231528;
		public static final int rounded_corners_shadow = 2131231529;
		public static final int rounded_corners_small_radius = 2131231530;
		public static final int rounded_corners_stroke = 2131231531;
		public static final int rounded_corners_textview = 2131231532;
		public static final int rounded_corners_top = 2131231533;
		public static final int splash_drawable = 2131231534;
		public static final int start = 2131231535;
		public static final int svt_seekbar_progress_drawable = 2131231538;
		public static final int tag_background_ripple = 2131231539;
		public static final int tag_divider = 2131231540;
		public static final int tooltip_filled_background = 2131231542;
		public static final int tooltip_outlined_background = 2131231545;
		public static final int ug_small = 2131231546;
		public static final int ug_small_tablet = 2131231547;
	}
	public static final class font {
		private font() {}

		public static final int publik_black = 2131296256;
		public static final int publik_bold = 2131296257;
		public static final int publik_bolditalic = 2131296258;
		public static final int publik_italic = 2131296259;
		public static final int publik_light = 2131296260;
		public static final int publik_regular = 2131296261;
		public static final int publik_semibold = 2131296263;
		public static final int result_icons = 2131296264;
	}
	public static final class id {
		private id() {}

		public static final int above = 2131361806;
		public static final int accentLine = 2131361808;
		public static final int action_categories = 2131361853;
		public static final int action_context = 2131361855;
		public static final int action_local = 2131361859;
		public static final int action_menu = 2131361860;
		public static final int action_mute = 2131361866;
		public static final int action_search = 2131361867;
		public static final int action_share = 2131361868;
		public static final int action_start = 2131361869;
		public static final int appBarlocalRegionSpinnerContainer = 2131361893;
		public static final int appBarlocalRegionTextLabel = 2131361894;
		public static final int appbar = 2131361895;
		public static final int appbar_divider = 2131361896;
		public static final int arrowIcon = 2131361898;
		public static final int arrow_right = 2131361899;
		public static final int articleDetailPlayViewSlim = 2131361900;
		public static final int articleDetailVideoContainerSlim = 2131361901;
		public static final int articleDetailVideoPosterContainerSlim = 2131361902;
		public static final int articleDetailVideoPosterSlim = 2131361903;
		public static final int articleDetailVideoProgressSlim = 2131361904;
		public static final int articleDetailVideoWaterMarkSlim = 2131361905;
		public static final int articleDetailsLiveText = 2131361906;
		public static final int articleDetailsLiveVideo = 2131361907;
		public static final int articleHistoryMainContainer = 2131361908;
		public static final int articleHistoryRecycler = 2131361909;
		public static final int articleHistorySearch = 2131361910;
		public static final int articleHistorySearchContainer = 2131361911;
		public static final int articleHistorySearchContainerInner = 2131361912;
		public static final int articleImage = 2131361913;
		public static final int articleImageContainerInner = 2131361914;
		public static final int articleImageWaterMark = 2131361915;
		public static final int articleStoryContainer = 2131361916;
		public static final int articleTagbox = 2131361917;
		public static final int articleTextContainer = 2131361918;
		public static final int articleTitle = 2131361919;
		public static final int authorBackground = 2131361923;
		public static final int authorContainer = 2131361924;
		public static final int authorEmail = 2131361925;
		public static final int authorImage = 2131361926;
		public static final int authorName = 2131361927;
		public static final int authorRole = 2131361928;
		public static final int awayTeamIcon = 2131361934;
		public static final int awayTeamIconContainer = 2131361935;
		public static final int awayTeamName = 2131361936;
		public static final int backBtn = 2131361937;
		public static final int background_color = 2131361938;
		public static final int balloonFilledButton = 2131361941;
		public static final int balloonOutlinedButton = 2131361942;
		public static final int balloonText = 2131361943;
		public static final int balloonTitle = 2131361944;
		public static final int below = 2131361949;
		public static final int bigTeaserImage = 2131361951;
		public static final int bigTeaserImageContainer = 2131361952;
		public static final int bigTeaserImageInnerContainer = 2131361953;
		public static final int bigTeaserLink = 2131361954;
		public static final int bigTeaserLiveText = 2131361955;
		public static final int bigTeaserLiveVideo = 2131361956;
		public static final int bigTeaserPlayBtn = 2131361957;
		public static final int bigTeaserPlayIcon = 2131361958;
		public static final int bigTeaserPlayText = 2131361959;
		public static final int bigTeaserTextContainer = 2131361960;
		public static final int bigTeaserTitle = 2131361961;
		public static final int bigTeaserVideoTotalTime = 2131361962;
		public static final int bigTeaserWaterMark = 2131361963;
		public static final int body = 2131361966;
		public static final int bodyParagraph = 2131361967;
		public static final int bodyParagraphContainer = 2131361968;
		public static final int bodySpacierContainer = 2131361969;
		public static final int bottom = 2131361970;
		public static final int bottomSheet = 2131361971;
		public static final int bottom_navigation = 2131361972;
		public static final int button = 2131361977;
		public static final int buttonContainer = 2131361978;
		public static final int buttonText = 2131361980;
		public static final int capsule_shape_background = 2131361990;
		public static final int categoryTitle = 2131362006;
		public static final int checkmark = 2131362017;
		public static final int closeBtn = 2131362024;
		public static final int close_button = 2131362025;
		public static final int compose_view = 2131362031;
		public static final int connectionError = 2131362035;
		public static final int contactIcon = 2131362038;
		public static final int contactLabel = 2131362039;
		public static final int contactRow = 2131362040;
		public static final int contactRowSeparator = 2131362041;
		public static final int contactText = 2131362042;
		public static final int container = 2131362043;
		public static final int content = 2131362046;
		public static final int contentPager = 2131362047;
		public static final int datePillBackgroundContainer = 2131362061;
		public static final int datePillParagraph = 2131362062;
		public static final int debugToasts = 2131362064;
		public static final int deprecationBackground = 2131362071;
		public static final int deprecationCloseButton = 2131362072;
		public static final int deprecationText = 2131362073;
		public static final int deprecationTitle = 2131362074;
		public static final int divider = 2131362088;
		public static final int dividerContainer = 2131362089;
		public static final int dividerItem = 2131362090;
		public static final int emptySubtext = 2131362109;
		public static final int emptyText = 2131362110;
		public static final int emptyView = 2131362111;
		public static final int emptyViewContainer = 2131362112;
		public static final int enableHistoryLabel = 2131362113;
		public static final int enableHistorySubtitle = 2131362114;
		public static final int enableHistorySwitch = 2131362115;
		public static final int errorContent = 2131362123;
		public static final int expandableRowContainer = 2131362178;
		public static final int expandableRowIcon = 2131362179;
		public static final int factboxContainer = 2131362182;
		public static final int factboxParagraph = 2131362183;
		public static final int flow_recycler = 2131362202;
		public static final int flow_recycler_vertical = 2131362203;
		public static final int fragmentParent = 2131362205;
		public static final int fullscreenGalleryContainer = 2131362208;
		public static final int fullscreenGalleryTitleUnderImage = 2131362209;
		public static final int fullscreenGalleryViewPager = 2131362210;
		public static final int fullscreenVideoControls = 2131362211;
		public static final int galleryRecycler = 2131362213;
		public static final int geoBlockedIcon = 2131362214;
		public static final int geoBlockedLink = 2131362215;
		public static final int gridPlayIcon = 2131362222;
		public static final int gridTeaserImage = 2131362223;
		public static final int gridTeaserImageContainer = 2131362224;
		public static final int gridTeaserSubtitle = 2131362225;
		public static final int gridTeaserTitle = 2131362226;
		public static final int guideArticleButtonTitle = 2131362230;
		public static final int guide_index_button_container = 2131362231;
		public static final int highlight = 2131362237;
		public static final int historyEmptyView = 2131362238;
		public static final int historyImage = 2131362239;
		public static final int historyLottiEmptyView = 2131362240;
		public static final int historyNotEmptyView = 2131362241;
		public static final int historySettingsBackground = 2131362242;
		public static final int historySettingsDivider = 2131362243;
		public static final int historyTime = 2131362244;
		public static final int historyTitle = 2131362245;
		public static final int homeTeamIcon = 2131362248;
		public static final int homeTeamIconContainer = 2131362249;
		public static final int homeTeamName = 2131362250;
		public static final int horizontal_stack = 2131362253;
		public static final int horizontal_stack_container = 2131362254;
		public static final int icon = 2131362255;
		public static final int icon_video_play = 2131362258;
		public static final int image = 2131362263;
		public static final int imageContainer = 2131362264;
		public static final int imageText = 2131362265;
		public static final int initialState = 2131362270;
		public static final int innerContainer = 2131362271;
		public static final int innerStackContainer = 2131362272;
		public static final int latest_news_time = 2131362282;
		public static final int leftGuideline = 2131362285;
		public static final int localRegionSpinnerCheckmark = 2131362298;
		public static final int localRegionSpinnerItemContainer = 2131362299;
		public static final int localRegionSpinnerLabel = 2131362300;
		public static final int localRegionZeroStateHeadline = 2131362301;
		public static final int localRegionZeroStateSubHeadline = 2131362302;
		public static final int localRegionsZeroState = 2131362303;
		public static final int localRegionsZeroStateAnimation = 2131362304;
		public static final int logo = 2131362305;
		public static final int mediaTextContainer = 2131362333;
		public static final int message = 2131362336;
		public static final int messageTitle = 2131362337;
		public static final int navigationCancel = 2131362433;
		public static final int nonVideoLayout = 2131362446;
		public static final int none = 2131362447;
		public static final int notificationButtonContainer = 2131362451;
		public static final int notificationSettingsRecyclerView = 2131362452;
		public static final int notificationSwitch = 2131362453;
		public static final int notisUrl = 2131362457;
		public static final int pageIndicator = 2131362482;
		public static final int pillContainer = 2131362493;
		public static final int pillHighlight = 2131362494;
		public static final int pillInnerContainer = 2131362495;
		public static final int pillRecycler = 2131362496;
		public static final int pillsContainer = 2131362497;
		public static final int playPauseBuffering = 2131362499;
		public static final int playPauseButton = 2131362500;
		public static final int playPauseButtonContainer = 2131362501;
		public static final int play_button = 2131362502;
		public static final int playlistControls = 2131362503;
		public static final int playlistPlayPauseButton = 2131362504;
		public static final int playlistPlayerShutter = 2131362505;
		public static final int playlistPlayerView = 2131362506;
		public static final int playlistProgressContainer = 2131362507;
		public static final int playlistProgressContainer2 = 2131362508;
		public static final int playlistProgressSeekBar = 2131362509;
		public static final int playlistTimeLeft = 2131362510;
		public static final int playlistTitle = 2131362511;
		public static final int playlistToolbar = 2131362512;
		public static final int poster_image = 2131362516;
		public static final int recycler = 2131362524;
		public static final int recyclerViewItem = 2131362525;
		public static final int recyclerViewRegions = 2131362526;
		public static final int recycler_view = 2131362527;
		public static final int regularTeaser = 2131362528;
		public static final int relatedRowContainer = 2131362529;
		public static final int relatedRowSeparator = 2131362530;
		public static final int relatedRowTextContainer = 2131362531;
		public static final int relatedRowTitle = 2131362532;
		public static final int relatedTimestamp = 2131362533;
		public static final int rightArrow = 2131362539;
		public static final int rightGuideline = 2131362540;
		public static final int rightNowContainer = 2131362541;
		public static final int rightNowTitle = 2131362542;
		public static final int savedArticlesButtonContainerPager = 2131362552;
		public static final int savedArticlesLottiEmptyView = 2131362553;
		public static final int savedList = 2131362554;
		public static final int score = 2131362557;
		public static final int scoreBoxContainer = 2131362558;
		public static final int screamerBadgeText = 2131362559;
		public static final int screamerContainer = 2131362560;
		public static final int screamerTitle = 2131362561;
		public static final int searchBar = 2131362568;
		public static final int searchBarTextInputLayout = 2131362569;
		public static final int searchBtn = 2131362570;
		public static final int searchMessageState = 2131362571;
		public static final int searchMessageStateBackground = 2131362572;
		public static final int searchMessageStateText = 2131362573;
		public static final int searchRecycler = 2131362574;
		public static final int searchView = 2131362575;
		public static final int sectionDisplayName = 2131362586;
		public static final int selectStartArrow = 2131362589;
		public static final int selectedRegions = 2131362592;
		public static final int sendNotis = 2131362594;
		public static final int settings = 2131362595;
		public static final int settingsRecycler = 2131362596;
		public static final int settingsRowSubtitle = 2131362597;
		public static final int settingsRowTitle = 2131362598;
		public static final int settingsTitle = 2131362599;
		public static final int settingsTitleContainer = 2131362600;
		public static final int sheetContent = 2131362603;
		public static final int showMore = 2131362607;
		public static final int singleTeaserHeader = 2131362610;
		public static final int singleTeaserImage = 2131362611;
		public static final int singleTeaserLink = 2131362612;
		public static final int smallPlayIcon = 2131362616;
		public static final int smallTeaserBadgeContainer = 2131362617;
		public static final int smallTeaserImage = 2131362618;
		public static final int smallTeaserLink = 2131362619;
		public static final int smallTeaserLiveText = 2131362620;
		public static final int smallTeaserTitle = 2131362621;
		public static final int smallTeaserTopDivider = 2131362622;
		public static final int snackBarText = 2131362623;
		public static final int spaceAbove = 2131362630;
		public static final int spaceBelow = 2131362631;
		public static final int spaceItemContainer = 2131362632;
		public static final int spaceItemContainerRelative = 2131362633;
		public static final int spaceItemDivider = 2131362634;
		public static final int sportActionContainer = 2131362644;
		public static final int sportTableItemImage = 2131362645;
		public static final int sportTableItemImageParagraph = 2131362646;
		public static final int stackContainer = 2131362654;
		public static final int stageArea = 2131362655;
		public static final int storyBottomDivider = 2131362668;
		public static final int storyContainer = 2131362669;
		public static final int storyHeader = 2131362670;
		public static final int storyImage = 2131362671;
		public static final int storyImageContainer = 2131362672;
		public static final int storyPlay = 2131362673;
		public static final int storyText = 2131362674;
		public static final int storyTimestamp = 2131362675;
		public static final int subtitle = 2131362679;
		public static final int svtLogoFooter = 2131362690;
		public static final int swipeToRefresh = 2131362691;
		public static final int tablayout = 2131362694;
		public static final int tag = 2131362695;
		public static final int tagArrow = 2131362696;
		public static final int tagName = 2131362697;
		public static final int teaserView = 2131362711;
		public static final int thinSpaceItem = 2131362731;
		public static final int timeLeftAction = 2131362733;
		public static final int timePillBackgroundContainer = 2131362734;
		public static final int timePillParagraph = 2131362735;
		public static final int timeRightAction = 2131362736;
		public static final int timeSportAction = 2131362737;
		public static final int title = 2131362738;
		public static final int titleTextView = 2131362740;
		public static final int toNext = 2131362743;
		public static final int toolbar = 2131362745;
		public static final int toolbarTitle = 2131362746;
		public static final int toolbarWithTitle = 2131362747;
		public static final int toolbar_container = 2131362748;
		public static final int top = 2131362751;
		public static final int topicTitle = 2131362753;
		public static final int triangle = 2131362762;
		public static final int underline = 2131362764;
		public static final int versionNumber = 2131362769;
		public static final int videoControlsOverlay = 2131362771;
		public static final int videoErrorContainer = 2131362772;
		public static final int videoLayout = 2131362773;
		public static final int videoPosterContainer = 2131362774;
		public static final int videoPosterInnerContainer = 2131362775;
		public static final int video_total_time = 2131362777;
		public static final int view_pager = 2131362779;
		public static final int vmaBackground = 2131362787;
		public static final int vma_subtitle = 2131362788;
		public static final int vma_title = 2131362789;
		public static final int waterMark = 2131362791;
		public static final int weatherSearchLabel = 2131362792;
		public static final int webViewFallback = 2131362793;
		public static final int webViewFallbackText = 2131362794;
		public static final int webViewFallbackTitle = 2131362795;
		public static final int webViewLayout = 2131362796;
		public static final int webViewSwipeToRefresh = 2131362797;
		public static final int webviewFallbackRetryContainer = 2131362798;
		public static final int webviewFallbackRetryIcon = 2131362799;
		public static final int wideViewShowMore = 2131362803;
	}
	public static final class integer {
		private integer() {}

		public static final int default_circle_indicator_orientation = 2131427335;
	}
	public static final class layout {
		private layout() {}

		public static final int activity_back_btn_with_title = 2131558428;
		public static final int activity_content = 2131558429;
		public static final int activity_deprecation = 2131558430;
		public static final int activity_fullscreen = 2131558431;
		public static final int activity_fullscreen_gallery = 2131558432;
		public static final int activity_gallery = 2131558433;
		public static final int activity_splash_screen = 2131558434;
		public static final int activity_video_playlist = 2131558435;
		public static final int article_body_author_row = 2131558436;
		public static final int article_body_row_item = 2131558437;
		public static final int article_detail_slim_video_item = 2131558438;
		public static final int article_factbox_row_item = 2131558439;
		public static final int article_feed_space_item = 2131558440;
		public static final int article_footer_contact_row = 2131558441;
		public static final int article_footer_header = 2131558442;
		public static final int article_footer_tail = 2131558443;
		public static final int article_history_fragment = 2131558444;
		public static final int article_metadata_author_item = 2131558445;
		public static final int article_related_item = 2131558446;
		public static final int article_story_item = 2131558447;
		public static final int article_tagbox_item = 2131558448;
		public static final int category_pill_fragment = 2131558455;
		public static final int composable_item = 2131558456;
		public static final int compound_play_pause_spinner = 2131558457;
		public static final int compound_play_with_duration = 2131558458;
		public static final int content_row_emergency = 2131558459;
		public static final int content_row_widewiew_screamer = 2131558460;
		public static final int debug_toasts = 2131558462;
		public static final int dialog_title = 2131558478;
		public static final int divider_space_item = 2131558479;
		public static final int expandable_settings_row = 2131558493;
		public static final int expandable_settings_switch_row = 2131558494;
		public static final int feed_big_teaser = 2131558495;
		public static final int feed_carousel = 2131558496;
		public static final int feed_row_group_show_more = 2131558497;
		public static final int feed_wideview_show_more = 2131558498;
		public static final int flow_item = 2131558499;
		public static final int flow_item_vertical = 2131558500;
		public static final int footer_contact_row = 2131558501;
		public static final int fragment_bottom_sheet = 2131558502;
		public static final int fragment_content = 2131558503;
		public static final int fragment_history_settings = 2131558505;
		public static final int fragment_saved_articles = 2131558506;
		public static final int grid_teaser = 2131558507;
		public static final int history_item = 2131558508;
		public static final int horizontal_stack_item = 2131558509;
		public static final int latest_news_row = 2131558512;
		public static final int layout_region_dropdown = 2131558513;
		public static final int local_region_nested_item = 2131558514;
		public static final int media_item = 2131558534;
		public static final int media_text_item = 2131558535;
		public static final int navigation_layout = 2131558583;
		public static final int notification_category_row = 2131558587;
		public static final int notification_large = 2131558588;
		public static final int notification_settings = 2131558591;
		public static final int notification_topic_row = 2131558603;
		public static final int notifications_disabled_warning_row = 2131558604;
		public static final int paragraph_pill_row_item = 2131558605;
		public static final int pill_item = 2131558606;
		public static final int playlist_progress_layout = 2131558608;
		public static final int progress_for_snackbar = 2131558609;
		public static final int recycler_view_item = 2131558610;
		public static final int regular_teaser = 2131558611;
		public static final int regular_teaser_body = 2131558612;
		public static final int right_now = 2131558613;
		public static final int saved_articles_button_container_fragment = 2131558614;
		public static final int saved_item_row = 2131558615;
		public static final int scorebox = 2131558616;
		public static final int search_fragment = 2131558617;
		public static final int select_dialog_singlechoice = 2131558620;
		public static final int settings_recycler_fragment = 2131558622;
		public static final int settings_title_row = 2131558623;
		public static final int settings_version_row = 2131558624;
		public static final int single_big_teaser = 2131558625;
		public static final int sport_action_box = 2131558627;
		public static final int sport_table_item = 2131558628;
		public static final int tag = 2131558630;
		public static final int thin_paragraph_space_item = 2131558631;
		public static final int toolbar_with_backbutton = 2131558632;
		public static final int tooltip = 2131558633;
		public static final int vader_search = 2131558634;
		public static final int video_error = 2131558635;
		public static final int video_poster_item = 2131558636;
		public static final int videoplaylist_activity = 2131558637;
		public static final int webview_fallback_retry = 2131558638;
		public static final int webview_item = 2131558639;
	}
	public static final class menu {
		private menu() {}
		public static final int activity_navigation_drawer_drawer = 2131689472;
		public static final int bottom_navigation_menu = 2131689473;
		public static final int detail_fragment = 2131689474;
		public static final int main = 2131689475;
		public static final int videoplaylist_menu = 2131689476;
	}
	public static final class mipmap {
		private mipmap() {}

		public static final int ic_launcher = 2131755008;
		public static final int ic_launcher_foreground = 2131755009;
	}
	public static final class raw {
		private raw() {}

		public static final int pause_videos = 2131886081;
		public static final int setup_share_bridges = 2131886082;
		public static final int start_videos_fullscreen = 2131886083;
	}
	public static final class string {
		private string() {}

		public static final int app_name = 2131951654;
		public static final int app_prefix = 2131951655;
		public static final int app_type = 2131951656;
		public static final int audio_off_text = 2131951658;
		public static final int audio_on_text = 2131951659;
		public static final int cd_action_settings = 2131951725;
		public static final int cd_article_media_item = 2131951726;
		public static final int cd_close_button = 2131951727;
		public static final int cd_navigate_back = 2131951728;
		public static final int cd_navigation_drawer_close = 2131951729;
		public static final int cd_navigation_drawer_open = 2131951730;
		public static final int cd_player_playlist_txt_next_prev = 2131951731;
		public static final int cd_player_txt_mute = 2131951732;
		public static final int cd_player_txt_pause = 2131951733;
		public static final int cd_player_txt_play = 2131951734;
		public static final int cd_player_txt_unmute = 2131951735;
		public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951744;
		public static final int copyright_footer = 2131951763;
		public static final int default_web_client_id = 2131951798;
		public static final int firebase_database_url = 2131951870;
		public static final int gcm_defaultSenderId = 2131951871;
		public static final int google_api_key = 2131951876;
		public static final int google_app_id = 2131951877;
		public static final int google_crash_reporting_api_key = 2131951878;
		public static final int google_storage_bucket = 2131951879;
		public static final int live_badge_text = 2131951888;
		public static final int lokos_ipsum = 2131951889;
		public static final int notification_save_article = 2131952035;
		public static final int orvesto_app_name = 2131952038;
		public static final int project_id = 2131952045;
		public static final int tag_arrow = 2131952074;
		public static final int video_error_geoblocked_link_text = 2131952092;
	}
	public static final class style {
		private style() {}

		public static final int ActivityFullscreenPlayer = 2132017152;
		public static final int AppBottomSheetDialogTheme = 2132017164;
		public static final int AppModalStyle = 2132017165;
		public static final int AppTheme = 2132017166;
		public static final int AppThemeFullscreen = 2132017168;
		public static final int AppThemeNoActionBar = 2132017169;
		public static final int AppTheme_PopupOverlay = 2132017167;
		public static final int AppbarTitle = 2132017170;
		public static final int ArticleBoxesSmallText = 2132017171;
		public static final int ArticleBoxesText = 2132017172;
		public static final int BaseAppTheme = 2132017456;
		public static final int BodytextArticle = 2132017457;
		public static final int ColorSwitchStyle = 2132017464;
		public static final int DrawerArrowStyle = 2132017467;
		public static final int FadeAnimation_Activity = 2132017501;
		public static final int HeadlineSmallTeaser = 2132017504;
		public static final int IngressTeasers = 2132017505;
		public static final int MaterialAppTheme = 2132017526;
		public static final int MyRadioButtonStyle = 2132017527;
		public static final int RadioButton = 2132017542;
		public static final int SlideAnimation_Activity = 2132017622;
		public static final int SplashTheme = 2132017623;
		public static final int SvtProgress = 2132017624;
		public static final int SvtSeekbar = 2132017625;
		public static final int SvtSeekbarBase = 2132017626;
		public static final int article_author_name = 2132018372;
		public static final int article_author_role = 2132018373;
		public static final int article_body_text = 2132018374;
		public static final int article_factbox_body = 2132018375;
		public static final int article_footer_contact_label = 2132018376;
		public static final int article_footer_contact_text = 2132018377;
		public static final int article_footer_tail = 2132018378;
		public static final int article_media_caption_gallery_button = 2132018379;
		public static final int article_media_caption_text = 2132018380;
		public static final int article_related_item_header = 2132018381;
		public static final int article_related_item_timestamp = 2132018382;
		public static final int article_story_header = 2132018383;
		public static final int article_story_subtitle = 2132018384;
		public static final int article_story_timestamp = 2132018385;
		public static final int author = 2132018386;
		public static final int feed_text = 2132018387;
		public static final int group_ender = 2132018388;
		public static final int group_ender_bold = 2132018389;
		public static final int group_ender_regular = 2132018390;
		public static final int latest_news_time = 2132018391;
		public static final int live_video_background = 2132018392;
		public static final int live_video_background_small = 2132018393;
		public static final int menu_item = 2132018394;
		public static final int menu_item_text = 2132018395;
		public static final int onboarding_headline_text = 2132018396;
		public static final int onboarding_sub_text = 2132018397;
		public static final int right_now_prefix = 2132018398;
		public static final int settings_row_desc = 2132018399;
		public static final int small_teaser_headline = 2132018400;
		public static final int small_teaser_image_style = 2132018401;
		public static final int teaser_link = 2132018402;
		public static final int teaser_main_headline = 2132018403;
	}
	public static final class styleable {
		private styleable() {}

		public static final int[] AspectRatioFrameLayout = { 2130968643, 2130969667 };
		public static final int AspectRatioFrameLayout_aspectRatio = 0;
		public static final int AspectRatioFrameLayout_resize_mode = 1;
		public static final int[] CirclePageIndicator = {
			android.R.attr.orientation,
			android.R.attr.background,
			2130968810,
			2130969129,
			2130969190,
			2130969602,
			2130969651,
			2130969748,
			2130969789,
			2130969790
		};
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 3;
		public static final int CirclePageIndicator_gap = 4;
		public static final int CirclePageIndicator_pageColor = 5;
		public static final int CirclePageIndicator_radius = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		public static final int CirclePageIndicator_strokeWidth = 9;
		public static final int[] LinePageIndicator = {
			android.R.attr.background,
			2130968810,
			2130969192,
			2130969386,
			2130969695,
			2130969790,
			2130969993
		};
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_gapWidth = 2;
		public static final int LinePageIndicator_lineWidth = 3;
		public static final int LinePageIndicator_selectedColor = 4;
		public static final int LinePageIndicator_strokeWidth = 5;
		public static final int LinePageIndicator_unselectedColor = 6;
		public static final int[] MaterialMenuView = { 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516 };
		public static final int MaterialMenuView_mm_color = 0;
		public static final int MaterialMenuView_mm_rtlEnabled = 1;
		public static final int MaterialMenuView_mm_scale = 2;
		public static final int MaterialMenuView_mm_strokeWidth = 3;
		public static final int MaterialMenuView_mm_transformDuration = 4;
		public static final int MaterialMenuView_mm_visible = 5;
		public static final int[] TextViewPlus = { 2130969169, 2130969232 };
		public static final int TextViewPlus_fontName = 0;
		public static final int TextViewPlus_ignoreFontScale = 1;
		public static final int[] TitlePageIndicator = {
			android.R.attr.textSize,
			android.R.attr.textColor,
			android.R.attr.background,
			2130968857,
			2130969180,
			2130969181,
			2130969182,
			2130969183,
			2130969184,
			2130969185,
			2130969384,
			2130969694,
			2130969695,
			2130969949,
			2130969965
		};
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_clipPadding = 3;
		public static final int TitlePageIndicator_footerColor = 4;
		public static final int TitlePageIndicator_footerIndicatorHeight = 5;
		public static final int TitlePageIndicator_footerIndicatorStyle = 6;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
		public static final int TitlePageIndicator_footerLineHeight = 8;
		public static final int TitlePageIndicator_footerPadding = 9;
		public static final int TitlePageIndicator_linePosition = 10;
		public static final int TitlePageIndicator_selectedBold = 11;
		public static final int TitlePageIndicator_selectedColor = 12;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		public static final int[] UnderlinePageIndicator = {
			android.R.attr.background,
			2130969120,
			2130969121,
			2130969122,
			2130969695
		};
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_fadeDelay = 1;
		public static final int UnderlinePageIndicator_fadeLength = 2;
		public static final int UnderlinePageIndicator_fades = 3;
		public static final int UnderlinePageIndicator_selectedColor = 4;
		public static final int[] ViewPagerIndicator = {
			2130970013,
			2130970014,
			2130970015,
			2130970016,
			2130970017,
			2130970018
		};
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
	public static final class xml {
		private xml() {}

		public static final int network_security_config = 2132148224;
		public static final int remote_config_defaults = 2132148225;
	}
}
