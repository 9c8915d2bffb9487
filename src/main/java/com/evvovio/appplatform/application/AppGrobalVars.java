/*
 * Holds the app's shared constants in one class, with no methods and no logic. The constants fall
 * into these kinds: host-relative server paths, key strings that a writer and a reader must spell
 * the same, numeric tags and codes, and identifiers for layout styles. Every value is matched by
 * its exact text or number, so changing a value changes what it matches against, even when the
 * field name stays the same. Almost every field is static final; the few plain static strings near
 * the top can be reassigned at run time.
 */
package com.evvovio.appplatform.application;

/**
 * Every member is static, so callers reach them through the class name; the implicit public
 * constructor makes an instance that adds nothing.
 */
public class AppGrobalVars {

    public final static String URL_HEADER = "http://";
    /**
     * These strings, and MESSAGE and the two friend keys below, are static but not final, so an
     * assignment anywhere changes the value every later reader sees. They also cannot serve as
     * switch case labels, because those need compile-time constants.
     */
    public static String UNLINE = "com.evvovio.appplatform.unline";
    public static String ONNET = "com.evvovio.appplatform.onnet";
    public static String RESTART = "com.evvovio.appplatform.restart";
    public static String MESSAGE = "message";
    /**
     * 删除好友
     */
    public static String DELETEFRIENDCAST = "deletefriend";
    /**
     * 添加好友
     */
    public static String ADDFRIENDCAST = "addfriend";

    /**
     * These search kinds are the strings "0" and "1", not ints, so compare them with equals; an
     * int 0 never matches them without a conversion first.
     */
    public static final String SEARCH_ARTICLE = "0";
    public static final String SEARCH_SHOP = "1";

    /**
     * Holds the same text as SEARCH_ARTICLE, so equals between the two is true; the fields are
     * still separate, and editing one does not change the other.
     */
    public static final String APP_COMMON_ZERO = "0";
    /**
     * A single line-feed character, not the platform line separator; splitting text that uses
     * carriage return plus line feed on it leaves a trailing carriage return on each piece.
     */
    public static final String TO_NEW_LINE = "\n";

    /**
     * A fixed label that is compared by exact characters, so any change to its text breaks the
     * match with a value carrying the old text.
     */
    public static final String HOTEL_ORDER_STATUS="未付款";
    /**
     * Two adjacent values, 0 and 1; used as positions, they address the first and second entries
     * of a two-entry list.
     */
    public static final int HOTEL_TRAFFIC = 0;
    public static final int HOTEL_INTRODUCTION = 1;
    /**
     * 一行两个item GridView
     */
    public static final int GRIDVIEW_NUM = 2;
    //高分辨率 一行4个item GradView
    public static final int HDPI_GRIDVIEW_NUM = 4;
    /**
     * The three-column count sits between GRIDVIEW_NUM and HDPI_GRIDVIEW_NUM. Split across
     * LDPI_SCREEN_WIDTH, three columns give 480 / 3 = 160 each, while four would give 120.
     */
    public static final int LDPI_GRIDVIEW_NUM = 3;
    public static final int LDPI_SCREEN_WIDTH = 480;

    /**
     * Database file names; renaming one opens a different file under the new name, and the rows
     * under the old name are not carried over.
     */
    public static final String DB_NAME_PUSH = "push.db";
    public static final String DB_NAME_SEARCH = "search.db";
    /**
     * share preferences的key
     */
    public static final String SHARED_PREFERENCES_KEY = "config_time";

    /**
     * Names of stored settings, not their values; a value saved under "api_key" can only be read
     * back with that same string.
     */
    public static final String PUSH_MESSAGE_API_KEY = "api_key";
    public static final String PUSH_MESSAGE_BIND_FLAG = "bind_flag";

    /**
     * 放轮播素材
     */
    public static final String FOLDER_VIEWFLOW = "viewflow";
    /**
     * 引导页
     */
    public static final String FOLDER_GUIDEPAGER = "guidepager";

    /**
     * The three chat paths start with "/" and have no trailing slash, so they join to a base
     * directory that has no trailing slash, and a file name needs its own "/". For example, base +
     * SAVE_IMAGE_PATH + "/" + "a.jpg" gives base/chat/image/a.jpg. All three share the /chat
     * parent.
     */
    public static final String SAVE_IMAGE_PATH = "/chat/image";
    /**
     * 视频
     */
    public static final String SAVE_VIDEO_PATH = "/chat/record";

    public static final String SAVE_FILE_PATH = "/chat/file";

    /**
     * 是否已经设置引导页
     */
    public static final String APP_HAVE_GUIDE_YES = "1";

    /**
     * 详情页参数
     */
    public static final String G_INTENT_PARAM_WEBURL = "webUrl";
    /**
     * The detail-page keys mix spellings: "roomId" and "albumId" are camel case, "albumname" is
     * lower case, and "photo_index" uses an underscore. Lookups match the exact spelling, so a
     * writer and a reader must use the same constant.
     */
    public static final String G_INTENT_PARAM_WEBTITLE = "title";

    public static final String G_INTENT_PARAM_ROOM = "roomName";

    public static final String G_INTENT_PARAM_ROOMID = "roomId";

    public static final String G_INTENT_PARAM_PHOTOINDEX = "photo_index";

    public static final String G_INTENT_PARAM_PANORAMAID = "panoramicId";

    public static final String G_INTENT_PARAM_ALBUMNAME = "albumname";

    public static final String G_INTENT_PARAM_ALBUMTYPE = "albumtype";

    public static final String G_INTENT_PARAM_ALBUMID = "albumId";

    public static final String G_INTENT_PARAM_BEAN_PANORAMA = "panoramic";

    public static final String G_INTENT_PARAM_ARTICLEID = "articleId";

    /**
     * Lower case throughout, unlike G_INTENT_PARAM_ROOM's "roomName"; keys are case-sensitive.
     */
    public static final String G_INTENT_PARAM_PARENTNAME="parentname";

    /**
     * Key string under which an apk address is passed along; the key, not the address, is held
     * here.
     */
    public static final String G_INTENT_APK_URL = "apk_url";

    /**
     * These three keys carry a "common_" prefix that the other keys lack, so they cannot be
     * confused with the plain "isbuy"-style names.
     */
    public static final String G_LISTVIEW_TYPE = "common_listview_type";
    public static final String G_ISBUY = "common_isbuy";
    public static final String G_ISPERSONAL = "common_ispersonal";

    /**
     * The G_APP_ values below run 0 through 4 without gaps. That makes five distinct numbers;
     * keeping a new entry distinct means using 5.
     */
    public static final String VERSION = "version";
    /**
     * 版本号设置
     */
    public static final int G_APP_VERSION = 0;
    /**
     * 主题色值设置
     */
    public static final int G_APP_THEME = 1;

    /**
     * 自动登录设置
     */
    public static final int G_APP_AUTOLOGON = 2;

    public static final int G_APP_GOHOME = 3;

    public static final int G_APP_CAR = 4;

    /** 父栏目id 默认为0 返回一级栏目*/
    public final static int G_DEFAULT_ROOTPARENTID = 0;

    /** 默认id*/
    public final static int G_DEFAULT_ID = -1;
    /** 是否默认收货地址*/
    public final static int G_DEFAULT_ADDRESS = 1;
    /** 默认数量*/
    public final static int G_DEFAULT_COUNT = 1;

    /**
     * Zero is the starting record count, before any result has arrived; note that
     * G_DEFAULT_PAGETOTAL is 1, not 0.
     */
    public final static int G_DEFAULT_TOTALRECORDS = 0;
    /**菜单项*/
    public final static int G_MENU_LOGON = 0;
    /**
     * Logon is 0 and logout is 1, so the two menu entries can be told apart by value alone.
     */
    public final static int G_MENU_LOGOUT = 1;

    /**
     * The popup menu ids run 1 through 11, each used once and starting at 1, not 0; the next free
     * id is 12.
     */
    public static final int G_POPMEBU_ITEMID_REGIST = 1;
    public static final int G_POPMEBU_ITEMID_LOGON = 2;
    public static final int G_POPMEBU_ITEMID_USERCENTER = 3;
    public static final int G_POPMEBU_ITEMID_LOGOUT = 4;
    public static final int G_POPMEBU_ITEMID_SETPWD = 5;
    public static final int G_POPMEBU_ITEMID_QRCODE = 6;
    public static final int G_POPMEBU_ITEMID_SEARCH = 7;
    public static final int G_POPMEBU_ITEMID_STORE = 8;
    public static final int G_POPMEBU_ITEMID_COLLECT = 9;
    public static final int G_POPMEBU_ITEMID_REVIEW = 10;
    public static final int G_POPMEBU_ITEMID_SHARE = 11;

    /**
     * Address field key names, all lower case; a form and whatever reads it back must use these
     * same strings.
     */
    public static final String G_TEL = "tel";
    public static final String G_AREA = "area";
    public static final String G_MOBILE = "mobile";
    public static final String G_CITY = "city";
    public static final String G_PROVINCE = "province";
    public static final String G_DISTRICT = "district";
    public static final String G_ZIPCODE = "zipcode";
    public static final String G_EMPTY = "";
    public static final String G_USERID = "userid";
    /**
     * Three consecutive request codes, 10001 to 10003, distinct from one another, so a result can
     * be traced back to the call that asked for it.
     */
    public static final int G_USER_LOGIN_REQUESTCODE = 10001;
    public static final int G_USER_BRAND_REQUESTCODE = 10002;
    public static final int G_USER_ADD_ADDRESS = 10003;
    /**
     * "bestTime" is camel case while "btime" and "etime" are lower case; each is matched exactly
     * as written.
     */
    public static final String G_BEST_TIME = "bestTime";
    public static final String G_B_TIME = "btime";
    public static final String G_E_TIME = "etime";
    public static final String G_PROVINCE_CH = "provincech";
    public static final String G_CITY_CH = "citych";
    /**
     * Six hex digits carry only red, green and blue; the eight-digit form below puts an alpha byte
     * before them, in the #AARRGGBB layout.
     */
    public static final String G_DEFAULT_WHITE = "#ffffff";
    public static final String G_DEFAULT_FFFFFFFF = "#ffffffff";
    public static final String G_IS_SELECT = "is_select";
    /**
     * Uses the same eight-digit layout as G_DEFAULT_FFFFFFFF, so its first two hex digits are the
     * alpha byte and the last six are the colour.
     */
    public static final String G_HALF_TRANSLATE = "#897f7f7f";
    /**
     * Object keys; an object stored under "productbean" must be read back under that exact string
     * and as the same type.
     */
    public static final String G_PRODUCT_BEAN = "productbean";
    public static final String G_BRANDID = "brandId";
    public static final String G_BRAND_BEAN = "brandbean";
    public static final String G_SEARCH_BEAN = "searchbean";
    /**
     * "search_type" and the next field's "searchType" are different keys, so a value stored under
     * one is not found under the other.
     */
    public static final String G_SEARCH_TYPE = "search_type";
    public static final String G_SEARCHS_TYPE = "searchType";
    public static final String G_SEARCH_PARAMS = "params";
    public static final String G_GOODPRICE = "good_price";
    public static final String G_GOODID = "goodid";
    public static final String G_SPECID = "specid";
    public static final String G_SHOPACTIVITY_ID = "activityId";
    /**
     * Banner types match case-sensitively: "Location" has a capital L, so equals fails on
     * "location" while equalsIgnoreCase would accept it.
     */
    public static final String G_BANNERTYPE_HTTP = "http";
    public static final String G_BANNERTYPE_LOCATION = "Location";
    public static final String G_PARAMS_COUPON_ID = "coupon_id";
    /**
     * Two consecutive request codes, 1001 and 1002, tell a coupon pick apart from an address pick
     * when a result comes back.
     */
    public static final int G_PARAMS_ORDERUSECOUPONCODE = 1001;
    public static final int G_PARAMS_ORDERUSEADDRESSCODE = 1002;
    public static final String G_PARAMS_READYUSE = "readusebean";
    public static final String G_REQUEST_PARAM_CONTENT = "content";
    public static final String G_REQUEST_PARAM_NAME = "name";
    public static final String G_REQUEST_PARAM_MSG = "msg";
    public static final String G_REQUEST_PARAM_PHONENUM = "phoneNum";
    /**
     * Holds the same text, "email", as G_REQUEST_PARAM_EMAIL further down, so either constant
     * sends the same parameter name.
     */
    public static final String G_REQUEST_PARAM_EAMIL = "email";
    public static final String G_REQUEST_PARAM_PROBLEMSCREENSHOT = "problemScreenShot";
    /**
     * The braces mark placeholders that the string itself never fills in. A caller must replace
     * {host} and {width} before the path is used: with a width of 200, "{width}" becomes "200",
     * giving "&imgs=200".
     */
    public static final String G_IMGURL_EXPRESSION = "/img.php?img={host}&imgs={width}";
    /**
     * Two placeholders to fill before use: with articleId 42, "{articleId}" becomes "42", giving
     * "id=42"; "{token}" must be replaced the same way, or the literal braces stay in the address.
     */
    public static final String G_ARTICLE_SHARE_URL_EXPRESSION = "/index.php?g=Wap&m=Index&a=content&id={articleId}&token={token}";
    /**
     * Each server path is host-relative, starts with /index.php, and names its g, m and a values
     * in the query string. Changing any character changes the address requested, and names are
     * reproduced letter for letter.
     */
    public static final String G_URL_GETSAFEACTIVITY = "/index.php?g=Api&m=Shops&a=mall_getminutedealslist";
    public static final String G_URL_HOMEPAGEV2 = "/index.php?g=Api&m=Shops&a=mallGetAppMainV2";
    public static final String G_URL_HOMEPAGE = "/index.php?g=Api&m=Shops&a=mall_getappmain";
    public static final String G_URL_USERCENTER = "/index.php?g=Api&m=Usercenter&a=app_Usercenter";
    public static final String G_URL_GETCATEGORYLIST = "/index.php?g=Api&m=Shops&a=mall_getcategorylist";
    public static final String G_URL_GETGOODDETAIL = "/index.php?g=Api&m=Goodsdetail&a=mall_getgooddetail";
    public static final String G_URL_GETSENDMETHOD = "/index.php?g=Api&m=Shops&a=mall_getGoodsSendType";
    public static final String G_URL_USERADDRESS = "/index.php?g=Api&m=Usercenter&a=mall_userAddress";
    public static final String G_URL_UPDATEADDRESS = "/index.php?g=Api&m=Usercenter&a=update_userAddress";
    public static final String G_URL_GETADDRESS = "/index.php?g=Api&m=Usercenter&a=mall_getAddress";
    public static final String G_URL_ADDORDER = "/index.php?g=Api&m=Usercenter&a=mall_addOrder";
    public static final String G_URL_GETCITIES = "/index.php?g=Api&m=Shops&a=mall_getProvincesAndCities";
    public static final String G_URL_GOODSLIST = "/index.php?g=Api&m=Shops&a=mall_getgoodslist";
    /**
     * The V2 path is a separate address next to the older one, not a replacement; both stay
     * defined, and the caller decides which one it sends.
     */
    public static final String G_URL_GOODSLISTV2 = "/index.php?g=Api&m=Shops&a=mallGetGoodListV2";
    public static final String G_URL_GETHOTKEYWORD = "/index.php?g=Api&m=Shops&a=mall_gethotkeyword";
    public static final String G_URL_GETCOUPONLIST = "/index.php?g=Api&m=Shops&a=mall_getcouponlist";
    public static final String G_URL_GETCOUPONLISTV2 = "/index.php?g=Api&m=Shops&a=mallGetCouponListV2";
    public static final String G_URL_GETCOUPON = "/index.php?g=Api&m=Usercenter&a=mall_getcoupon";
    public static final String G_URL_GETBRANDLIST = "/index.php?g=Api&m=Shops&a=mall_getbrandlist";
    public static final String G_URL_GETORDERLIST = "/index.php?g=Api&m=Usercenter&a=mall_orderlist";
    public static final String G_URL_GETORDERDETAIL = "/index.php?g=Api&m=Usercenter&a=mall_getOrderDetailV3";
    public static final String G_URL_GETORDERGOODLIST = "/index.php?g=Api&m=Usercenter&a=mall_getOrderGoodList";
    public static final String G_URL_GETORDERPAY = "/index.php?g=Api&m=Usercenter&a=mall_setOrderPayed";
    public static final String G_URL_USEDFAVORITES = "/index.php?g=Api&m=Usercenter&a=mall_usedFavorites";
    public static final String G_URL_USEDSHOPPINGCART = "/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart";
    public static final String G_URL_GETFAVORITES = "/index.php?g=Api&m=Usercenter&a=mall_getFavorites";
    public static final String G_URL_GETSHOPPINGCART = "/index.php?g=Api&m=Usercenter&a=mall_getShoppingCart";
    public static final String G_URL_GETEVALUATES = "/index.php?g=Api&m=Goodsdetail&a=mall_getevaluates";
    public static final String G_URL_VERIFICATION = "/index.php?g=Api&m=Usercenter&a=mall_orderInfoVerification";
    /**
     * The order id appears in three spellings: "orderid" here, "order_id" in G_TPARAMS_ORDERID and
     * "orderId" in G_PARAMS_ORDER_ID. Each names a different parameter.
     */
    public static final String G_PARAMS_ORDERID = "orderid";
    /**
     * The spec id likewise has "spec_id" here, "specId" in G_PARAMS_SPEC_ID and "specid" in
     * G_SPECID; they are not interchangeable.
     */
    public static final String G_PARAMS_SPECID = "spec_id";
    public static final String G_PARAMS_GOODNUM = "good_num";
    public static final String G_TPARAMS_ORDERID = "order_id";
    public static final String G_PARAMS_ORDER_GOODSLIST = "orderGoodsList";
    public static final String G_PARAMS_RECID = "recid";
    public static final String G_PARAMS_GOODSID = "goodsId";
    public static final String G_PARAMS_SPEC_ID = "specId";
    public static final String G_PARAMS_GOODSNUM = "goodsNum";
    public static final int ORDER_REQUEST_CODE = 1001;
    public static final int ORDER_RESULT_CODE = 20;
    /**
     * The literal 0.00 is simply the double 0.0, since trailing zeros are not stored; showing two
     * decimals needs a formatter.
     */
    public static final double NO_MONEY = 0.00;
    public static final String G_ORDER_TYPE = "order_type";
    public static final String G_PARAMS_OPERATING = "operating";
    /**
     * Cancel and the general order operation are two different actions, one named by
     * a=setOrderCancel and the other by a=mall_setOrderOpera.
     */
    public static final String G_URL_SETORDERCANCEL = "/index.php?g=Api&m=Usercenter&a=setOrderCancel";
    public static final String G_URL_ORDEROPERA = "/index.php?g=Api&m=Usercenter&a=mall_setOrderOpera";
    public static final String G_PARAMS_GOODSITEM = "goodsItem";
    public static final String G_PARAMS_EXPRESS= "express";
    public static final String G_PARAMS_DETAILORDER = "detailOrder";
    public static final String G_URL_SETEVALUATE = "/index.php?g=Api&m=Usercenter&a=mall_setEvaluate";
    /**
     * A minimum of 5 for review content; whether a length of exactly 5 passes depends on the
     * operator that compares against it.
     */
    public static final int G_REVIEW_MIN_CONTENT = 5;
    public static final String G_PARAMS_RATING = "rating";
    public static final String G_PARAMS_EVALUATE = "evaluate";
    /**
     * Sort directions are lower-case "asc" and "desc"; "ASC" would not equal either.
     */
    public static final String G_SORT = "sort";
    public static final String G_ORDERTYPE_ASC = "asc";
    public static final String G_ORDERTYPE_DESC = "desc";
    public static final String G_SORTTYPE = "sorttype";
    /**
     * Small counting limits: 2 and 12 are upper bounds to compare counters against, not indexes.
     */
    public static final int G_BACKREPEATMAX = 2;
    public static final int G_FLOATGRID_MAX_COUNT = 12;
    public static final String G_CURRINDEX = "currindex";
    /**
     * All G_TAG_ numbers in this class, including the later block from 98, are distinct and not
     * contiguous; they fall in 1–11, 80–83, 85–89, 96–112 and 120–121. They have to be looked up
     * by exact value, but any of them can label a case in one switch.
     */
    public static final int G_TAG_ALBUM = 9;
    public static final int G_TAG_ALBUMLIST = 8;
    public static final int G_TAG_PANORAMA = 7;
    public static final int G_TAG_PANORAMALIST = 6;
    public static final int G_TAG_ARTICLE = 5;
    public static final int G_TAG_ARTICLELIST = 4;
    public static final int G_TAG_WEBPAGE = 3;
    public static final int G_TAG_3GCATEGORY = 2;
    public static final int G_TAG_SUBNAV = 1;
    /**
     * Guestbook and more continue the 1–9 run as 10 and 11, even though they are listed after it.
     */
    public static final int G_TAG_GUESTBOOK = 10;
    public static final int G_TAG_MORE = 11;
    public static final int G_TAG_EMAIL = 85;
    public static final int G_TAG_SMASHGOLDEGG = 86;
    public static final int G_TAG_SHAKE = 87;
    public static final int G_TAG_SERVICE = 96;
    public static final int G_TAG_ASSISTANT = 97;
    public static final int G_TAG_CIRCLE = 88;
    public static final int G_TAG_SCRATCH = 89;
    public static final int G_TAG_TUANGOODS = 105;
    public static final int G_TAG_HOTEL_ALONE = 80;
    public static final int G_TAG_HOTEL_CHAIN = 81;
    public static final int G_TAG_HOTEL_ORDER = 82;
    public static final int G_TAG_HOTEL_NAVIGATION = 83;
    public static final int G_TAG_PRODUCTLIST = 120;
    public static final int G_TAG_STOREMAPLIST = 121;
    /**
     * Path fragments rather than complete action paths: the first ends in a slash and the second
     * is a bare file name, so neither carries the g, m and a query.
     */
    public static final String G_URL_GETPAYSUCCESS_ONE = "/index.php/alipay/";
    public static final String G_URL_GETPAYSUCCESS_TWO = "/phone.php";

    /**
     * Style ids are compared as whole strings, and several share the "home_modlue_" prefix, so
     * prefix tests are unreliable. HOMESTYLE_CAR_GRIDVIEW's value is HOMESTYLE_CAR_FIXED's value
     * plus a trailing "1", so startsWith with the shorter one matches both, while equals keeps
     * them apart.
     */
    public static final String HOMESTYLE_DIAGONAL_GRIDVIEW = "home_modlue_10935";
    public static final String HOMESTYLE_FULL_GRID_CUBE = "home_modlue_10955";
    public static final String HOME_MIXEDLISTGRID_RCMD = "home_mixedlistgrid_rcmd";

    public static final String HOMESTYLE_BOTTOM_NAVIGATION = "home_modlue_10932";
    public static final String HOMESTYLE_GRIDVIEW_MIXED = "home_modlue_new_33";
    public static final String HOMESTYL_TWO_ROW_GRID = "home_modlue_new25";
    public static final String HOMESTYLE_PARALLEL_GRAPH = "home_parallel_graph";
    public static final String HOMESTYLE_GRAPHIC_MIXED = "home_modlue_10933";
    public static final String HOMESTYLE_CUBE_GRID = "home_modlue_10958";
    public static final String HOMESTYLE_FULL_SEMITRANSPARENT = "home_modlue_10940";
    public static final String HOMESTYLE_SLIDING_GRIDVIEW = "home_modlue_10939";
    public static final String HOMESTYLE_SEMITRANSPARENT_GRIDVIEW = "home_modlue_10934";
    public static final String HOMESTYLE_TEXT_SEMITRANSPARENT = "home_modlue_10924";
    public static final String HOMESTYLE_FULL_IMAGE = "home_modlue_10925";
    public static final String HOMESTYLE_GRID_PICTURE = "home_modlue_10921";
    public static final String HOMESTYLE_COLOR_MIXED = "home_modlue_10928";
    public static final String HOMESTYLE_TWO_A = "home_modlue_10929";
    public static final String HOMESTYLE_CAR_FIXED = "home_modlue_10930";
    public static final String HOMESTYLE_CAR_GRIDVIEW = "home_modlue_109301";
    public static final String HOMESTYLE_DOUBLE_ROW = "home_modlue_10931";
    public static final String HOMESTYLE_INTRODUCTION_GRIDVIEW = "home_modlue_10937";

    public static final String HOMESTYLE_LEFT_LISTVIEW = "home_modlue_10926";
    /**
     * The eportal ids share "home_eportal_" and differ only in their suffix, so an exact equals
     * check is what separates them.
     */
    public static final String HOMESTYL_EPORTAL_LIST = "home_eportal_listview";
    public static final String HOMESTYL_EPORTAL_GRID = "home_eportal_gridview";
    public static final String HOMESTYL_EPORTAL_DIALOG = "home_eportal_dialog";
    public static final String HOMESTYL_EPORTAL_GENERAL = "home_eportal_generalview";
    public static final String HOMESTYL_EPORTAL_GRIDLISTVIEW = "home_eportal_gridlistview";
    public static final String HOMESTYLE_ERORTAL_BANNER = "home_eportal_banner";

    public static final String HOMESTYLE_COLUMN_LISTVIEW = "home_column_listview";
    public static final String HOMESTYLE_NEWS_LISTVIEW = "home_news_listview";
    public static final String HOMESTYLE_MALL_LISTVIEW = "home_mall_listview";
    public static final String HOME_GRIDCUBECATE_RCMD = "home_gridcubecate_rcmd";
    public static final String HOME_LISTCATE_RCMD = "home_listcate_rcmd";
    public static final String HOMESTYLE_CUSTOM_CUBE = "home_custom_cube";
    public static final String HOMESTYLE_NORMAL_GRIDVIEW = "home_normal_gridview";
    public static final String HOME_GRIDCATE_RCMD = "home_gridcate_rcmd";
    public static final String HOMESTYLE_VERTICAL_TABLE = "home_vertical_table";
    public static final String HOMESTYLE_FULLSCREEN_TABLE = "home_fullscreen_table";
    public static final String HOMESTYL_EPORTAL_CUBE = "home_eportal_cube";
    public static final String HOMESTYL_SHOP_CLASSSIFY = "home_modlue_10949";

    public static final String HOMESTYLE_IMAGE_CUBE="home_image_cube";

    public static final String HOMESTYL_NETEASE="home_modlue_netease";
    public static final String HOMESTYLE_FLOAT_SQUARE="home_float_square";
    public static final String HOMESTYL_CUSTOM_LIST="home_modlue_10941";
    public static final String HOME_BINDCHILD_CATELIST = "home_bindchild_catelist";

    /**
     * The list templates differ only in their last word, "one", "two" or "common".
     */
    public static final String LISTVIEWSTYLE_TEMPLATE_ONE = "listview_template_one";
    public static final String LISTVIEWSTYLE_TEMPLATE_TWO = "listview_template_two";
    public static final String LISTVIEWSTYLE_TEMPLATE_COMMON = "listview_template_common";

    public static final String HOMESTYLE_SUDOKU = "homestyle_sudoku";
    public static final String POPVIEW_LISTVIEW = "popview_listview";

    /**
     * Four separate theme addresses, plain, V2, V3 and V4; each is its own action, and none falls
     * back to another.
     */
    public static final String G_URL_THEME_STYLE_V = "/index.php?g=Api&m=WapIndex&a=getAppThemeV2";
    public static final String G_URL_THEME_STYLE_V3 = "/index.php?g=Api&m=WapIndex&a=getAppThemeV3";
    public static final String G_URL_THEME_STYLE_V4 = "/index.php?g=Api&m=WapIndex&a=getAppThemeV4";
    public static final String G_URL_THEME_STYLE = "/index.php?g=Api&m=WapIndex&a=getAppTheme";

    public static final String G_URL_GET_COMPANYINFO = "/index.php?g=Api&m=WapIndex&a=getCompanyInfo";
    public static final String G_URL_CAR_COMPANY = "/index.php?g=Api&m=WapIndex&a=getCarStoryInfo";
    public static final String G_URL_GET_MALLRECOMGOODHOME = "/index.php?g=Api&m=WapIndex&a=getHomeCATEAndRecommList";
    public static final String G_URL_GET_GOODSLISTHOME = "/index.php?g=Api&m=WapIndex&a=getMallGoodsListHome";
    public static final String G_URL_SHOP_CLASSIFY = "/index.php?g=Api&m=WapIndex&a=getMallCategoryListHome";
    public static final String G_URL_VERSION_CHECK = "/index.php?g=Api&m=WapIndex&a=checkUpgrade";
    public static final String G_URL_COMPANY = "/index.php?g=Api&m=WapIndex&a=getEPortalHomeInfo";
    public static final String G_URL_COMPANYV2 = "/index.php?g=Api&m=WapIndex&a=getEPortalHomeInfoV2";
    public static final String G_URL_SEND_INFORMATION = "/index.php?g=Api&m=WapIndex&a=sendInformation";
    public static final String G_URL_ARTICLELIST = "/index.php?g=Api&m=WapIndex&a=getArticleList";
    public static final String G_URL_ARTICLE_DETAIL = "/index.php?g=Api&m=WapIndex&a=getArticleDetail";
    public static final String G_URL_ARTICLE_DETAILV2 = "/index.php?g=Api&m=WapIndex&a=getArticleDetailV2";
    public static final String G_URL_ARTICLE_DETAILV3 = "/index.php?g=Api&m=WapIndex&a=getArticleDetailV3";
    public static final String G_URL_PANORAMALIST = "/index.php?g=Api&m=WapIndex&a=getPanoramaList";
    public static final String G_URL_PANORAMA_DETAIL = "/index.php?g=Api&m=WapIndex&a=getThePanorama";
    public static final String G_URL_PHOTO_ALBUM = "/index.php?g=Api&m=WapIndex&a=getAlbumListV2";
    public static final String G_URL_PHOTO_ALBUMV3 = "/index.php?g=Api&m=WapIndex&a=getAlbumListV3";
    public static final String G_URL_PHOTO_DETAIL = "/index.php?g=Api&m=WapIndex&a=getTheAlbumV2";
    public static final String G_URL_3GCATEGORYS = "/index.php?g=Api&m=WapIndex&a=get3GCategorys";
    /**
     * This path uses path segments, /g/Api/m/Usercenter/a/..., instead of the ?g=&m=&a= query form
     * that most of its neighbours use.
     */
    public static final String G_URL_ARTICLESTORE = "/index.php/g/Api/m/Usercenter/a/collectArticleList";
    public static final String G_URL_ARTICLEREVIEW = "/index.php?g=Api&m=Usercenter&a=reviewArticleList";
    public static final String G_URL_ARTICLE_REVIEWLIST = "/index.php?g=Api&m=Usercenter&a=getArticleReview";
    public static final String G_URL_SEND_ARTICLE_REVIEW = "/index.php?g=Api&m=Usercenter&a=manageReview";
    public static final String G_URL_COLLECTARTICLEL = "/index.php?g=Api&m=Usercenter&a=collectArticle";
    public static final String G_URL_DELCOLLECTARTICLEL = "/index.php?g=Api&m=Usercenter&a=delcollectArticle";
    /**
     * Also in segment form, while its V2 at G_URL_SENDONLINEMSGV2 uses the query form; the two
     * strings differ well beyond the suffix.
     */
    public static final String G_URL_SENDONLINEMSG = "/index.php/g/Api/m/WapIndex/a/sendOlineMSG";
    public static final String G_URL_GETONLINEMSGLIST = "/index.php?g=Api&m=WapIndex&a=getOnlineMsgList";
    public static final String G_URL_GETONLINEMSGLISTV2 = "/index.php?g=Api&m=WapIndex&a=getOnlineMsgListV2";
    public static final String G_URL_ARTICLELISTV2 = "/index.php?g=Api&m=WapIndex&a=getArticleListV2";
    public static final String G_URL_SENDONLINEMSGV2 = "/index.php?g=Api&m=WapIndex&a=sendOlineMSGV2";
    public static final String G_URL_ARTICLELISTV3 = "/index.php?g=Api&m=WapIndex&a=getArticleListV3";
    public static final String G_URL_SEND_MESSAGE = "/index.php?g=Api&m=WapIndex&a=sendAppMsg";
    public static final String G_URL_CATEGORYS = "/index.php?g=Api&m=WapIndex&a=getCategorys";
    public static final String G_URL_CATEGORYSV2 = "/index.php?g=Api&m=WapIndex&a=getCategorysV2";
    public static final String G_URL_PRODUCTLIST = "/index.php?g=Api&m=WapIndex&a=getProductList";
    public static final String G_URL_GET_PRODUCTDETAIL = "/index.php?g=Api&m=WapIndex&a=getProductDetail";
    /**
     * Reset, register and login sit under three different m values: Shops, Registration and
     * Usercenter.
     */
    public static final String G_URL_MALL_RESETPWD = "/index.php?g=Api&m=Shops&a=mall_resetpwd";
    public static final String G_URL_MALL_REGUSER = "/index.php?g=Api&m=Registration&a=mall_reguser";
    public static final String G_URL_MALL_LOGIN = "/index.php?g=Api&m=Usercenter&a=mall_login";
    public static final String G_URL_GET_BINDCOMBINATIONCATEGORYS = "/index.php?g=Api&m=WapIndex&a=getBindCombinationCategorys";
    public static final String G_URL_GET_CATEGORYSANDCHILD = "/index.php?g=Api&m=WapIndex&a=getCategorysAndChild";
    public static final String G_URL_CHANGE_USERIMG = "/index.php?g=Api&m=Usercenter&a=changeUserImg";
    public static final String G_URL_GETAPPSEARCH = "/index.php?g=Api&m=WapIndex&a=getAppSearch";

    public static final String G_URL_RETURNGOODAPPLY = "/index.php?g=Api&m=Usercenter&a=setReturnGoodApply";
    public static final String G_URL_ORDERREFUNDAPPLY = "/index.php?g=Api&m=Usercenter&a=setOrderRefundApply";
    public static final String G_URL_GETORDERAPPLYDETAIL = "/index.php?g=Api&m=Usercenter&a=getOrderApplyDetail";
    public static final String G_URL_GETGOODAPPLYDETAIL = "/index.php?g=Api&m=Usercenter&a=getGoodApplyDetail";
    public static final String G_URL_APPLY_LIST = "/index.php?g=Api&m=Usercenter&a=getOrderApplysList";
    public static final String G_URL_MALLORDERLISTV2 = "/index.php?g=Api&m=Usercenter&a=mallOrderlistV2";
    public static final String G_URL_GETMYCOUPON = "/index.php?g=Api&m=Usercenter&a=mall_getCoupons";
    public static final String G_URL_GETMYCOUPONV2 = "/index.php?g=Api&m=Usercenter&a=mallgetCouponsV2";

    public static final String G_URL_NEWS_MAP = "/index.php?g=Api&m=WapIndex&a=lbs";
    /**
     * An absolute address with its own scheme and host, unlike the host-relative paths here;
     * putting URL_HEADER and a host in front would break it.
     */
    public static final String G_URL_MYMAP = "http://map.baidu.com/mobile/webapp/index/index/foo=bar/tab=place/?bd_page_type=1&entry=&from=0&layout=2&pu=sz%401514_1514&ssid=0&third_party=wap_redirect&through=n&uid=0&fromhash=1&qq-pf-to=pcqq.c2c";

    /**
     * The same path text as G_URL_CHANGE_USERIMG, so both names reach one address; editing one
     * leaves the other unchanged.
     */
    public static final String G_URL_CHANGEUSERIMG = "/index.php?g=Api&m=Usercenter&a=changeUserImg";

    public static final String G_URL_GETSHOPCOMMENT = "/index.php?g=Api&m=Usercenter&a=ReviewGoodsList";

    public static final String G_URL_GETACTIVITYDETAIL = "/index.php?g=Api&m=Goodsdetail&a=mall_getActivityDetail";

    public static final String G_URL_SEND_EMAIL = "/index.php?g=Api&m=WapIndex&a=sendEmailToEnterprise";

    /**
     * The same path text as G_URL_PRODUCTLIST, so either name sends the same request.
     */
    public static final String G_URL_GET_PRODUCTLIST = "/index.php?g=Api&m=WapIndex&a=getProductList";

    public static final String G_URL_ABOUTUS = "/index.php?g=Api&m=WapIndex&a=getAboutUs";

    public static final String G_URL_GETACTIVEINFOS = "/index.php?g=Api&m=WapIndex&a=getActiveInfos";
    public static final String G_URL_GETACTIVEINFOSOPEN = "/index.php?g=Api&m=WapIndex&a=getActiveInfosopen";



    //酒店
    public static final String G_URL_HOTEL_COUNTRY="/index.php?g=Api&m=Hotel&a=areas";//国家
    public static final String G_URL_HOTEL_PROVINCE="/index.php?g=Api&m=Hotel&a=province";//省（直辖市）
    public static final String G_URL_HOTEL_CITY="/index.php?g=Api&m=Hotel&a=cities";//城市
    public static final String G_URL_HOTEL_SEACH="/index.php?g=Api&m=Hotel&a=hotel";//搜索酒店
    public static final String G_URL_HOTEL_INFO="/index.php?g=Api&m=Hotel&a=hotelinfo";//酒店信息
    public static final String G_URL_HOTEL_ROOM_LIST="/index.php?g=Api&m=Hotel&a=room";//房型表
    public static final String G_URL_HOTEL_RESERVE="/index.php?g=Api&m=Hotel&a=reserve_hotel";//预订酒店
    public static final String G_URL_HOTEL_ROOMINFO="/index.php?g=Api&m=Hotel&a=roomInfo";//房间信息
    public static final String G_URL_HOTEL_ORDER="/index.php?g=Api&m=Hotel&a=myOrders";//酒店订单表
    public static final String G_URL_HOTEL_ORDERINFO="/index.php?g=Api&m=Hotel&a=orderinfo";//酒店订单详情
    public static final String G_URL_HOTEL_ORDERCANCEL="/index.php?g=Api&m=Hotel&a=unorder";//取消酒店订单


    /**
     * The tag numbers continue from 98, filling the gap between the 96–97 values and 105 above.
     */
    public static final int G_TAG_MYCIRCUM = 98;
    public static final int G_TAG_MAP = 99;
    public static final int G_TAG_SHOPPING = 100;
    public static final int G_TAG_GOODSCLASSIFYLIST = 101;
    public static final int G_TAG_GOODSLIST_OF_CLASSIFY = 102;
    public static final int G_TAG_BRANDLIST = 103;
    public static final int G_TAG_GOODSLIST_OF_BRAND = 104;
    public static final int G_TAG_LIMITBUY = 106;
    public static final int G_TAG_SECKILL = 107;
    public static final int G_TAG_COUPON = 108;
    public static final int G_TAG_ORDER = 109;
    public static final int G_TAG_SHOPCART = 110;
    public static final int G_TAG_SCOREGOODS = 111;
    public static final int G_TAG_NEWGOODS = 112;
    public static final String G_PARAMS_STATE = "state";
    public static final String G_PARAM_PRODUCTID = "productId";

    //列表页面加载的接口(区别于综合页面)
    public static final int G_LISTVIEW_DEFAULT = 0;
    /**
     * The list kinds from 0 to 24 are each used once; 11 is not assigned here.
     */
    public static final int G_LISTVIEW_CATEGORY = 1;
    public static final int G_LISTVIEW_ARTICLE = 2;
    public static final int G_LISTVIEW_360PANORAMIC = 3;
    public static final int G_LISTVIEW_PHOTO_ALBUM = 4;
    public static final int G_LISTVIEW_PUSH_MESSAGE= 5;
    public static final int G_LISTVIEW_ARTICLESTORE = 6;
    public static final int G_LISTVIEW_ARTICLEREVIEW = 7;
    public static final int G_LISTVIEW_ARTICOMMENT = 8;
    public static final int G_LISTVIEW_HOTEL_ORDER = 9;
    public static final int G_LISTVIEW_SEARCH_ARTICLE = 10;
    public static final int G_LISTVIEW_NEW = 12;
    public static final int G_LISTVIEW_ADDRESS = 13;
    public static final int G_LISTVIEW_MY_COUPONS = 14;
    public static final int G_LISTVIEW_ORDER = 15;
    public static final int G_LISTVIEW_COUPONS = 16;
    public static final int G_LISTVIEW_COLLECT = 17;
    public static final int G_LISTVIEW_CLASSIFY = 18;
    public static final int G_LISTVIEW_MYSHOPCOMMENT = 19;//商品评论
    public static final int G_LISTVIEW_SHOPCOMMENT = 20;
    public static final int G_LISTVIEW_ROOMLIST = 21;
    public static final int G_LISTVIEW_COMPANYLIST = 22;
    public static final int G_LISTVIEW_RECOMTAGGOODLIST = 23;
    public static final int G_LISTVIEW_PRODUCTLIST = 24;

    /**
     * "userid" here is the same text as G_USERID, but it differs from "userId" and "user_id"
     * below, which are separate parameter names.
     */
    public static final String G_REQUEST_PARAM_USER_IID = "userid";
    public static final String G_REQUEST_PARAM_USERNAME = "username";
    public static final String G_REQUEST_PARAM_OLDPASSWORD = "oldpassword";
    public static final String G_REQUEST_PARAM_PASSWORD = "password";
    public static final String G_REQUEST_PARAM_OPERATION = "operation";
    public static final String G_REQUEST_PARAM_NAVID = "navId";
    public static final String G_REQUEST_PARAM_PARENTID = "parentId";
    public static final String G_REQUEST_PARAM_EMAIL = "email";
    public static final String G_REQUEST_PARAM_VERSION_CODE = "appVersion";
    public static final String G_REQUEST_PARAM_USERID = "userId";
    /**
     * "currentPage" and "pageRecords" are camel case, while the apply list's keys further down are
     * all lower case; servers and maps match these exactly.
     */
    public static final String G_REQUEST_PARAM_CURRENTPAGE = "currentPage";
    public static final String G_REQUEST_PARAM_PAGERECORDS = "pageRecords";
    public static final String G_REQUEST_PARAM_TYPEID = "typeId";
    public static final String G_REQUEST_PARAM_POSTID = "postid";
    public static final String G_REQUEST_PARAM_USER_ID = "user_id";
    public static final String G_REQUEST_PARAM_USERIMG = "userImg";
    public static final String G_REQUEST_PARAM_TOKEN = "token";
    public static final String G_REQUEST_PARAM_KEY = "key";
    public static final String G_REQUEST_PARAM_ARTICLEID = "articleId";
    public static final String G_REQUEST_PARAM_ALBUMID = "albumId";
    public static final String G_REQUEST_PARAM_SPEECH = "speech";
    public static final String G_REQUEST_PARAM_REVIEWMSG = "reviewMsg";
    public static final String G_REQUEST_PARAM_KEYWORD = "keyword";
    public static final String G_REQUEST_PARAM_ORDERTYPE = "ordertype";
    public static final String G_REQUEST_PARAM_ORDERFIELD = "orderfield";
    public static final String G_REQUEST_PARAM_REVIEWID = "reviewId";
    public static final String G_REQUEST_PARAM_EMAIL_TITLE = "emailTitle";
    public static final String G_REQUEST_PARAM_EMAIL_CONTENT = "emailContent";
    public static final String G_REQUEST_PARAM_EMAIL_ADDR = "emailAddr";
    public static final String G_REQUEST_PARAM_PANORAID = "panoraId";

    /**
     * "del" and "delete" are two different operation strings, so a check for one does not accept
     * the other.
     */
    public static final String G_REQUEST_OPERATION_ADD = "add";
    public static final String G_REQUEST_OPERATION_DEL = "del";
    public static final String G_REQUEST_OPERATION_DELETE = "delete";
    public static final String G_REQUEST_OPERATION_EDIT = "edit";

    /**
     * 订单管理 大类
     */
    public static final String G_ORDER_TYPES = "tradeStatus";

    /**
     * "orderType" differs from G_ORDER_TYPE's "order_type"; they are distinct keys.
     */
    public static final String G_ORDER_TYPE_ID = "orderType";

    /**
     * Order-type filters are lower-case words and are compared as whole strings.
     */
    public static final String G_ORDER_TYPE_NEEDPAY = "bepaid"; //待付款
    public static final String G_ORDER_TYPE_NEEDRECEIPT = "uponreceipt"; //待收货
    public static final String G_ORDER_TYPE_RECEIPTED = "receipted"; //已收货

    public static final String G_ORDER_TYPE_OTHER = "other";
    public static final String G_ACTIVITY_BODY = "activity_body";
    public static final String G_ACTIVITY_COMMON = "common";

    public static final int  ORDER_NODELIVER=0;//未发货
    public static final int  ORDER_DELIVERY=2;//已发货
    public static final int  ORDER_CANCEL=2;//已取消
    public static final int  ORDER_INVALID=3;//无效订单
    public static final int  ORDER_IN_VAIN=4;//已完成

    /**
     * "refund" here is the same text as G_APPLY_STATE_REFUND, so a bare "refund" value matches
     * both, and only where it is used tells which meaning applies.
     */
    public static final String G_APPLY_RETURNGOOD = "returngood";//退货操作
    public static final String G_APPLY_REFUND = "refund";//退款申请操作

    public static final String G_APPLYID = "applyid";

    public static final String G_APPLY_STATE_AGREED = "agreed";
    public static final String G_APPLY_STATE_REFUND = "refund";
    public static final String G_APPLY_STATE_PROCESSING = "processing";
    public static final String G_APPLY_STATE_REJECTED = "rejected";

    public static final int ORDER_PAY=1;         //已支付
    public static final int ORDER_PASSED=1;      //通过
    public static final int ORDER_NO_PAY=0;      //未支付
    public static final int ORDER_STATUS_REFUND=4;//退款成功
    public static final int ORDER_STATUS_HAVED = 2;//已退款
    public static final int ORDER_STATUS_COMPLETE = 4;
    public static final int ORDER_THREE = 3;
    public static final int ORDER_STATE_REFUNDED = 5;
    public static final int ORDER_STATE_REFUND=6;//退款退货

    public static final String GOODSTYPE_ = "";
    /**
     * These four strings are identical to the G_ACTIVITY_TYPE_ values below, so equals holds
     * across the two sets; editing one set alone breaks that match.
     */
    public static final String GOODSTYPE_GROUPPURCHASE = "groupPurchase"; //团购
    public static final String GOODSTYPE_SECKILL = "seckill";//秒杀
    public static final String GOODSTYPE_FLASHSALE = "flashSale";//限购
    public static final String GOODSTYPE_INTEGRALMALL = "integralMall";

    public static final int ORDER_STATE_RETURN_GOOD = 7;//退货申请

    /**
     * A code of 100, set apart from the 10001-range request codes above.
     */
    public static final int REFRESH_ORDER = 100;

    /**
     * Taken as a start and end index, 0 and 30 span 30 characters, positions 0 through 29.
     */
    public static final int MAX_SHARE_CONTENT = 30;

    public static final int START_SHARE_CONTENT =0;

    /**
     * Pages count from 1. At 8 records a page, page 3 begins after (3 - 1) * 8 = 16 records, so it
     * covers records 17 to 24.
     */
    public static final int G_DEFAULT_CURRENTPAGE = 1;

    public static final int G_DEFAULT_PAGECOUNT = 8;

    /**
     * G_ACTIVITY_SCORE and G_ACTIVITY_TYPE_SCORE both hold "integralMall", so either constant
     * matches the same value.
     */
    public static final String G_ACTIVITY_TYPE = "activity_type";          //活动相关
    public static final String G_ACTIVITY_SCORE="integralMall";            //积分商城
    public static final String G_ACTIVITY_TYPE_SPIKE="seckill";            // 秒杀
    public static final String G_ACTIVITY_TYPE_TUAN="groupPurchase";      // 团购
    public static final String G_ACTIVITY_TYPE_LIMITBUY="flashSale"; // 限购
    public static final String G_ACTIVITY_TYPE_SCORE="integralMall"; // 积分兑换
    public static final String G_ACTIVITY_ID="activity_id";               //活动id

    public static final int G_CODE_MOBILE_REGIST_FINISH = 1000;            //注册 ，注册通知和密码通知
    /**
     * The page total starts at 1 even though the record total starts at 0, so a single page is
     * assumed before any data arrives.
     */
    public static final int G_DEFAULT_PAGETOTAL= 1;

    public static final String G_PARAMS_ORDER_ID= "orderId";

    public static final String G_PARAM_ORDER_COUNT="orderCount";

    /**
     * The lower-case "currentpage" and "pagerecords" are different keys from
     * G_REQUEST_PARAM_CURRENTPAGE and G_REQUEST_PARAM_PAGERECORDS, which are camel case.
     */
    public static final String G_REQUEST_APPLY_PARAM_CURRENT = "currentpage";
    public static final String G_REQUEST_APPLY_PARAM_PAGERECORDS = "pagerecords";

    public static final String G_PARAM_MAXPEOPLE="maxPeople";
    public static final String G_PARAM_END_PRICE="endprice";
    public static final String G_PARAM_START_PRICE="startprice";

    public static final String G_PARAM_PROVINCEID = "provinceId";
    public static final String G_PARAM_CITYID = "cityId";
    public static final String G_PARAM_ACTID = "actId";
    public static final String G_PARAM_GENRAL = "generalList";
    public static final String G_PARAM_GRID = "gridList";
    /**
     * Camel-case style keys ending in "Anim"; like the list and grid keys beside them, they are
     * matched as whole strings.
     */
    public static final String G_PARAM_VERTICAL = "verticalLinearAnim";
    public static final String G_PARAM_LEFTSTACK = "leftStackAnim";
    public static final String G_PARAM_INNERRING = "innerRingAnim";
    public static final String G_PARAM_DES = "des";
    public static final String G_PARAM_ATTR = "attr";
    public static final String G_PARAM_INTEGRATION = "integration";
    public static final String G_PARAM_TITLE = "titleList";
    public static final String G_PARAM_ARTICLE = "article";
    public static final String G_PARAM_STATIC = "static";

    /**
     * Hotel booking field keys; "LeaveTime" starts with a capital L while "reachTime" does not, so
     * each has to be used exactly as written.
     */
    public static final String G_PARAM_DEPART_DATE = "departDate";
    public static final String G_PARAM_OCCUPY_DATE = "occupyDate";
    public static final String G_PARAM_LEAVE_TIME = "LeaveTime";
    public static final String G_PARAM_REACH_TIME = "reachTime";
    public static final String G_PARAM_BED = "bed";
    public static final String G_PARAM_MONING = "morning";
    public static final String G_PARAM_NAMES = "names";
    public static final String G_PARAM_PEOPLE = "people";
    public static final String G_PARAM_PHONE = "phone";
    public static final String G_PARAM_CONTACTS = "contacts";


    /**
     * A bare "id", which is generic enough that it must not share a map or bundle with another
     * value stored under "id".
     */
    public static final String G_HOTEL_ID = "id";

    /**
     * A state of 1 is the single value this constant names; any other number fails an equality
     * check against it.
     */
    public static final int G_HTTPREQSTATE_OK = 1;

    public static final String G_RELEASETIME = "releasetime";

    public static final int G_RQF_PAY = 9000;

    public static final String G_LIUPAYACCOUNT = "liupayaccount";

    public static final String G_HOME_TYPE ="home_type";

    /**
     * "addressbean" holds a whole object, while "address", "addressId" and "addressName" below are
     * separate keys, one for each field.
     */
    public static final String G_ADDRESS_BEAN = "addressbean";

    public static final String G_EXPRESSNAME = "expressname";
    public static final String G_EXPRESSNUMBER = "expressnumber";

    public static final String G_REASON = "reason";

    public static final String G_ADDRESS_ID = "addressId";

    public static final String G_ADDRESS = "address";

    public static final String G_ADDRESS_NAME = "addressName";

    public static final String G_CONSIGNEE = "consignee";

    public static final String JINYUNLASER = "merchants";
}
