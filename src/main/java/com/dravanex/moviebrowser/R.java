package com.dravanex.moviebrowser;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int genre = 0x7f030002;

    public static int navigation = 0x7f030003;

    public static int quality = 0x7f030004;

    public static int rating = 0x7f030005;

    public static int sort = 0x7f030006;
  }

  public static final class color {
    private color() {}

    public static int colorAccent = 0x7f060054;

    public static int colorPrimary = 0x7f060055;

    public static int colorPrimaryDark = 0x7f060056;

    public static int fragment_background = 0x7f060090;

    public static int ic_launcher_background = 0x7f060093;

    public static int lightblack = 0x7f060094;

    public static int red = 0x7f060272;

    public static int white = 0x7f060284;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 0x7f0700cf;
  }

  public static final class drawable {
    private drawable() {}

    public static int button_rounded_corner = 0x7f0800ed;

    public static int detail_rounded_corner = 0x7f080106;

    public static int download = 0x7f080107;

    public static int ic_back = 0x7f08010a;

    public static int ic_copy = 0x7f08010c;

    public static int ic_date = 0x7f08010d;

    public static int ic_down_arrow = 0x7f08010e;

    public static int ic_download = 0x7f08010f;

    public static int ic_folder = 0x7f080110;

    public static int ic_heart = 0x7f080111;

    public static int ic_heart_empty = 0x7f080112;

    public static int ic_heart_filled = 0x7f080113;

    public static int ic_imdb = 0x7f080114;

    public static int ic_movie_request = 0x7f080119;

    public static int ic_photo = 0x7f08011e;

    public static int ic_play_arrow_black_24dp = 0x7f08011f;

    public static int ic_rate = 0x7f080120;

    public static int ic_search = 0x7f080121;

    public static int ic_search_white = 0x7f080122;

    public static int ic_share = 0x7f080123;

    public static int ic_time = 0x7f080124;

    public static int ic_translate = 0x7f080125;

    public static int ic_up_arrow = 0x7f080126;

    public static int ic_user_placeholder = 0x7f080127;

    public static int internet_button = 0x7f080128;

    public static int left_rounded_corner = 0x7f080129;

    public static int notification_icon = 0x7f08014e;

    public static int rounded_corner_detail = 0x7f080154;

    public static int rounded_corner_rating = 0x7f080155;

    public static int rounded_corner_search = 0x7f080156;
  }

  public static final class font {
    private font() {}

    public static int poppins = 0x7f090000;

    public static int poppins_semibold = 0x7f090001;
  }

  public static final class id {
    private id() {}

    public static int MainTitle = 0x7f0a0006;

    public static int Maindate = 0x7f0a0007;

    public static int action_search = 0x7f0a0042;

    public static int app_bar = 0x7f0a007f;

    public static int avail_1080p = 0x7f0a009b;

    public static int avail_3d = 0x7f0a009c;

    public static int avail_720p = 0x7f0a009d;

    public static int btn_latest_refresh = 0x7f0a00ae;

    public static int card_3d = 0x7f0a00b1;

    public static int card_copy3D = 0x7f0a00b2;

    public static int card_copyFHD = 0x7f0a00b3;

    public static int card_copyHD = 0x7f0a00b4;

    public static int card_copyfour = 0x7f0a00b5;

    public static int card_fhd = 0x7f0a00b6;

    public static int card_four = 0x7f0a00b7;

    public static int card_hd = 0x7f0a00b8;

    public static int card_image = 0x7f0a00b9;

    public static int card_poster = 0x7f0a00ba;

    public static int card_view = 0x7f0a00bb;

    public static int container_error = 0x7f0a00d2;

    public static int cv_wish = 0x7f0a00dc;

    public static int downloadimage = 0x7f0a00f1;

    public static int dpeers = 0x7f0a00f2;

    public static int drawer_layout = 0x7f0a00f9;

    public static int drawer_list = 0x7f0a00fa;

    public static int dseeds = 0x7f0a00fc;

    public static int dsize = 0x7f0a00fd;

    public static int empty_wish_layout = 0x7f0a0104;

    public static int fab = 0x7f0a0113;

    public static int favouriteslayout = 0x7f0a0115;

    public static int fhdpeers = 0x7f0a0116;

    public static int fhdseeds = 0x7f0a0117;

    public static int fhdsize = 0x7f0a0118;

    public static int fourpeers = 0x7f0a0128;

    public static int fourseeds = 0x7f0a0129;

    public static int foursize = 0x7f0a012a;

    public static int hdpeers = 0x7f0a0135;

    public static int hdseeds = 0x7f0a0136;

    public static int hdsize = 0x7f0a0137;

    public static int heart = 0x7f0a0139;

    public static int image_list = 0x7f0a0146;

    public static int image_viewer = 0x7f0a0148;

    public static int img_back = 0x7f0a0149;

    public static int img_cast = 0x7f0a014a;

    public static int img_no_internet = 0x7f0a014b;

    public static int large_poster = 0x7f0a0158;

    public static int layout_3dseeds = 0x7f0a015a;

    public static int layout_3dsize = 0x7f0a015b;

    public static int layout_accept = 0x7f0a015c;

    public static int layout_banner = 0x7f0a015d;

    public static int layout_cards = 0x7f0a015e;

    public static int layout_empty = 0x7f0a015f;

    public static int layout_fhdseeds = 0x7f0a0160;

    public static int layout_fhdsize = 0x7f0a0161;

    public static int layout_fourseeds = 0x7f0a0162;

    public static int layout_foursize = 0x7f0a0163;

    public static int layout_hdseeds = 0x7f0a0164;

    public static int layout_hdsize = 0x7f0a0165;

    public static int layout_main = 0x7f0a0166;

    public static int layout_mpRating = 0x7f0a0167;

    public static int layout_poster = 0x7f0a0168;

    public static int layout_qualityfhd = 0x7f0a0169;

    public static int layout_qualityfour = 0x7f0a016a;

    public static int layout_qualityhd = 0x7f0a016b;

    public static int layout_qualitythreed = 0x7f0a016c;

    public static int layout_synopsis = 0x7f0a016d;

    public static int layout_temp_issue = 0x7f0a016e;

    public static int layout_toolbar = 0x7f0a016f;

    public static int layout_top = 0x7f0a0170;

    public static int layout_translate = 0x7f0a0171;

    public static int m_color = 0x7f0a017d;

    public static int m_poster = 0x7f0a017e;

    public static int m_rate = 0x7f0a017f;

    public static int m_title = 0x7f0a0180;

    public static int main_layout_cast = 0x7f0a0181;

    public static int mainfragmentdrawer = 0x7f0a0182;

    public static int movie_language = 0x7f0a01a1;

    public static int movie_rating = 0x7f0a01a2;

    public static int movie_time = 0x7f0a01a3;

    public static int movie_title = 0x7f0a01a4;

    public static int movie_year = 0x7f0a01a5;

    public static int moviename = 0x7f0a01a6;

    public static int mpa_rated = 0x7f0a01a7;

    public static int name_relative = 0x7f0a01c3;

    public static int placholder = 0x7f0a01e9;

    public static int poster = 0x7f0a01ec;

    public static int progress_cast = 0x7f0a01ed;

    public static int progressbar = 0x7f0a01f0;

    public static int rating = 0x7f0a01f2;

    public static int recycler_view = 0x7f0a01f5;

    public static int recycler_view_search = 0x7f0a01f6;

    public static int recycler_view_w = 0x7f0a01f7;

    public static int rv_cast = 0x7f0a0205;

    public static int search_btn = 0x7f0a0212;

    public static int search_button = 0x7f0a0213;

    public static int search_edt = 0x7f0a0216;

    public static int search_info = 0x7f0a0218;

    public static int search_query = 0x7f0a021b;

    public static int search_recycler = 0x7f0a021c;

    public static int searchlayout = 0x7f0a021f;

    public static int spinner_genre = 0x7f0a0233;

    public static int spinner_quality = 0x7f0a0234;

    public static int spinner_rating = 0x7f0a0235;

    public static int spinner_sort_by = 0x7f0a0236;

    public static int swiperefresh = 0x7f0a024c;

    public static int swiperefreshSearch = 0x7f0a024d;

    public static int synopsis = 0x7f0a024e;

    public static int tabs = 0x7f0a0250;

    public static int tag_msg = 0x7f0a0255;

    public static int textfavourites = 0x7f0a026e;

    public static int thelinear = 0x7f0a0276;

    public static int title_list = 0x7f0a027a;

    public static int toolbar = 0x7f0a027d;

    public static int tv_cast = 0x7f0a028b;

    public static int tv_conditions = 0x7f0a028c;

    public static int tv_empty = 0x7f0a028d;

    public static int tv_not_found = 0x7f0a028e;

    public static int tv_translate = 0x7f0a028f;

    public static int txt_favorites = 0x7f0a0290;

    public static int version_no = 0x7f0a0297;

    public static int viewpager = 0x7f0a029e;

    public static int yts_qua_container = 0x7f0a02a7;

    public static int yts_rating_container = 0x7f0a02a8;

    public static int yts_sort_container = 0x7f0a02a9;
  }

  public static final class layout {
    private layout() {}

    public static int activity_advancedsearch = 0x7f0d001c;

    public static int activity_collection = 0x7f0d001d;

    public static int activity_downloads = 0x7f0d001e;

    public static int activity_image_view = 0x7f0d001f;

    public static int activity_main = 0x7f0d0020;

    public static int activity_navigation_drawer = 0x7f0d0022;

    public static int activity_policy = 0x7f0d0023;

    public static int activity_splash = 0x7f0d0024;

    public static int content_advancedsearch = 0x7f0d0036;

    public static int content_collection = 0x7f0d0037;

    public static int content_details = 0x7f0d0038;

    public static int content_main = 0x7f0d0039;

    public static int content_search = 0x7f0d003a;

    public static int fragment_movies = 0x7f0d004c;

    public static int movie_row = 0x7f0d0071;

    public static int navigation_row = 0x7f0d008f;

    public static int row_cast = 0x7f0d0096;

    public static int wishlist_item = 0x7f0d00aa;
  }

  public static final class menu {
    private menu() {}

    public static int menu_main = 0x7f0e0002;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;

    public static int no_internet = 0x7f0f0003;
  }

  public static final class string {
    private string() {}

    public static int Collection = 0x7f120000;

    public static int DrawerClose = 0x7f120002;

    public static int DrawerOpen = 0x7f120003;

    public static int No_Internet = 0x7f120004;

    public static int app_name = 0x7f120057;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f12006b;

    public static int default_web_client_id = 0x7f12007f;

    public static int gcm_defaultSenderId = 0x7f120088;

    public static int google_api_key = 0x7f120089;

    public static int google_app_id = 0x7f12008a;

    public static int google_crash_reporting_api_key = 0x7f12008b;

    public static int google_storage_bucket = 0x7f12008c;

    public static int link = 0x7f120091;

    public static int project_id = 0x7f1200ea;

    public static int title_activity_popcorn__detail = 0x7f1200ed;

    public static int title_activity_search_ = 0x7f1200ee;

    public static int title_activity_the_details = 0x7f1200ef;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13002f;

    public static int AppTheme_AppBarOverlay = 0x7f130030;

    public static int AppTheme_NoActionBar = 0x7f130031;

    public static int AppTheme_PopupOverlay = 0x7f130032;

    public static int MyDialogTheme = 0x7f130154;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f150001;
  }
}
