/*
 * Maps Java identifiers to the bare names of Android resources, so that code can refer to a
 * layout, view id, string, colour, drawable, dimension or style by a string name. The R_<TYPE>_
 * prefix on each field records the resource type, while the value holds only the name, so the same
 * name can appear under several types. The class has no methods and no mutable state: every member
 * is a public static final String set from a literal. There is no call order to respect, and the
 * fields can be read from any thread.
 */
package com.evvovio.appplatform.hotel.utils;

/**
 * Every field is a compile-time constant, so the Java compiler copies its value into each class
 * that reads it. After a value changes here, any caller compiled separately must be rebuilt, or it
 * keeps the old string. For the same reason these fields can serve as case labels in a switch over
 * a String.
 */
public class HotelRFileVars {

    public static final String R_RAW_ = "";

    public static final String R_DRAWABLE_HOTEL_NULL_STAR = "hotel_null_star";
    public static final String R_DRAWABLE_HOTEL_SERVICE = "hotel_service";
    /**
     * Kept exactly as spelled; the value must match the resource's declared name character for
     * character.
     */
    public static final String R_DRAWABLE_ICON_GCODING = "icon_gcoding";

    /**
     * These two selector names differ only in the order of the words gray, light and white.
     * Swapping the constants would swap the resources they name, and the compiler would not report
     * it.
     */
    public static final String R_DRAWABLE_COMMON_BTN_GRAY_LIGHT_WHITE_SELECTOR = "common_btn_gray_light_white_selector";
    public static final String R_DRAWABLE_COMMON_BTN_WHITE_LIGHT_GRAY_SELECTOR = "common_btn_white_light_gray_selector";
    public static final String R_DRAWABLE_HOTEL_BORDER_BG = "hotel_border_bg";
    public static final String R_DRAWABLE_HOTEL_LIST_MAP = "hotel_list_map";
    public static final String R_DRAWABLE_EMPTY_CONTENT = "empty_content";

    /**
     * Colour names. The string is a key to look up, not a colour value, so changing a colour means
     * editing the resource rather than this field.
     */
    public static final String R_COLOR_WHITE = "white";
    public static final String R_COLOR_BLACK = "black";
    public static final String R_COLOR_YELLOW_DEEP = "yellow_deep";
    /**
     * The suffixes in these gray names are part of the names and are copied as they stand. Keep
     * them identical to the resource declarations, including letter case.
     */
    public static final String R_COLOR_GRAY_EEEEEE = "gray_eeeeee";
    public static final String R_COLOR_GRAY_BDBDBD = "gray_bdbdbd";
    public static final String R_COLOR_GRAY_CCCCCC = "gray_cccccc";
    /**
     * Unlike its neighbours, this value contains upper-case letters. Android resource names are
     * case-sensitive, so this string must keep the same case as the declared colour.
     */
    public static final String R_COLOR_GRAY_A0A0A0 = "gray_A0A0A0";
    public static final String R_COLOR_GRAY_999999 = "gray_999999";
    public static final String R_COLOR_BLUE = "blue";
    public static final String R_COLOR_BLUE_7DB7F7 = "blue_7db7f7";
    public static final String R_COLOR_SERVICE_NORMAL = "service_normal";
    public static final String R_COLOR_EPAY_CALENDAR_SELECTED = "epay_calendar_selected";

    /**
     * The only dimension name in the class. The width it names, and its unit, are defined in the
     * resources and cannot be read from here.
     */
    public static final String R_DIMENS_HOTEL_POP_WINDOW_WIDTH = "hotel_pop_window_width";

    /**
     * This style name starts with a capital letter, while R_LAYOUT_DIALOG just below is all lower
     * case. They name two separate resources of different types and are not interchangeable, even
     * though they read alike.
     */
    public static final String R_STYLE_DIALOG = "Dialog";

    /**
     * Layout names follow. Each is a name without the "R.layout." part and without the ".xml" file
     * suffix.
     */
    public static final String R_LAYOUT_POPUP_WINDOW_ITEM = "popup_window_item";
    public static final String R_LAYOUT_DIALOG = "dialog";
    public static final String R_LAYOUT_ALERT_DIALOG = "alert_dialog";
    public static final String R_LAYOUT_COMMON_DATEGRID_ITEM = "common_dategrid_item";
    /**
     * The same string also appears as R_ID_FRAGMENT_LISTVIEW. Android keeps a separate namespace
     * for each resource type, so one string names a layout here and a view id there, and the
     * caller must use the type that matches the constant's prefix.
     */
    public static final String R_LAYOUT_FRAGMENT_LISTVIEW = "fragment_listview";
    public static final String R_LAYOUT_POPUP_VIEW = "popup_view";
    public static final String R_LAYOUT_HOTEL_RATING_VIEW = "hotel_rating_view";
    public static final String R_LAYOUT_ACTIVITY_DATE_SELECTOR = "activity_date_selector";
    public static final String R_LAYOUT_HOTEL_SINGLE_CHOICE = "hotel_single_choice";
    public static final String R_LAYOUT_SINGLE_CHOICE_ITEMS = "single_choice_items";
    public static final String R_LAYOUT_HOTEL_PRICE_POPUP_WINDOW = "hotel_price_popup_window";
    public static final String R_LAYOUT_HOTEL_ORDER = "hotel_order";
    public static final String R_LAYOUT_HOTEL_ADDRESS_ITEM = "hotel_address_item";
    /**
     * The value keeps the spelling "consingnee", the same as in the field name. Changing it in
     * only one place, here or in the resource, would break the match between them.
     */
    public static final String R_LAYOUT_HOTEL_CONSINGNEE_ITEM = "hotel_consingnee_item";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_SEARCH = "activity_hotel_search";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_RESERVE = "activity_hotel_reserve";
    /**
     * The three hotel_simple layouts are independent names. "activity_hotel_simple_room" is not a
     * shortened form of the room_list name; each string is taken whole.
     */
    public static final String R_LAYOUT_ACTIVITY_HOTEL_SIMPLE_HOMEPAGE = "activity_hotel_simple_homepage";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_SIMPLE_ROOM = "activity_hotel_simple_room";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_SIMPLE_ROOM_LIST = "activity_hotel_simple_room_list";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_ORDER = "activity_hotel_order";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_SERVICE = "activity_hotel_service";
    public static final String R_LAYOUT_HOTEL_CHAIN_ITEM = "hotel_chain_item";
    public static final String R_LAYOUT_HOTEL_ORDER_DETAIL_ITEM = "hotel_order_detail_item";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_RESERVE_PEOPLE = "activity_hotel_reserve_people";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_SIMPLE_INTRODUCTION = "activity_hotel_simple_introduction";
    /**
     * The simple and full introduction layouts are two different names, and using one constant in
     * place of the other names the other layout.
     */
    public static final String R_LAYOUT_ACTIVITY_HOTEL_INTRODUCTION = "activity_hotel_introduction";
    public static final String R_LAYOUT_ACTIVITY_HOTEL_ADDRESS = "activity_hotel_address";
    public static final String R_LAYOUT_HOTEL_SERVICE_CLASSIFY = "hotel_service_classify";
    public static final String R_LAYOUT_HOTEL_SERVICE_CLASSIFY_ITEM = "hotel_service_classify_item";
    public static final String R_LAYOUT_ACTIVITY_DAOHANG = "activity_daohang";

    /**
     * This sits apart from the hotel layouts above, but it is a layout name like them and needs
     * the layout type when it is resolved.
     */
    public static final String R_LAYOUT_ORDER_GOOD_ITEM = "order_good_item";

    /**
     * View id names. The constant does not say which layout declares the view it names.
     */
    public static final String R_ID_COMMON_TITLE_LAYOUT = "common_title_layout";
    public static final String R_ID_BTN_TITLE_LEFT = "btn_title_left";
    public static final String R_ID_TV_TITLE = "tv_title";
    public static final String R_ID_TV_TITLE_RIGHT = "tv_title_right";
    public static final String R_ID_BTN_TITLE = "btn_title";
    public static final String R_ID_TV_GOOD_PRICE = "tv_good_price";
    public static final String R_ID_TV_HOTEL = "tv_hotel";
    /**
     * "list", "listView", "common_listview" and "fragment_listview" are four separate id names,
     * not aliases.
     */
    public static final String R_ID_LIST = "list";
    public static final String R_ID_NAME = "name";
    public static final String R_ID_IMG = "img";
    public static final String R_ID_ADDRESS = "address";
    public static final String R_ID_PRICE = "price";
    public static final String R_ID_CIGARETTE = "cigarette";
    public static final String R_ID_CHECK_DAY = "check_day";
    /**
     * This value, like linearLayout1, positiveButton, bmapsView and gridView, uses mixed case. The
     * case is part of the name and must match the layout's id exactly.
     */
    public static final String R_ID_LISTVIEW = "listView";
    public static final String R_ID_TV_ADDRESS = "tv_address";
    public static final String R_ID_TV_PRICE = "tv_price";
    public static final String R_ID_FL = "fl";
    public static final String R_ID_POSITIVEBUTTON = "positiveButton";
    public static final String R_ID_NEGATIVEBUTTON = "negativeButton";
    public static final String R_ID_BMAPSVIEW = "bmapsView";
    public static final String R_ID_HOTEL_TYPE = "hotel_type";
    public static final String R_ID_CHECK_IN = "check_in";
    public static final String R_ID_CHECK_OUT = "check_out";
    public static final String R_ID_LINEARLAYOUT1 = "linearLayout1";
    public static final String R_ID_LINEARLAYOUT2 = "linearLayout2";
    /**
     * The four ds_ ids share a prefix, but each field holds the complete id name. Nothing is built
     * by joining the prefix to a suffix.
     */
    public static final String R_ID_DS_LL_LASTMONTH = "ds_ll_lastmonth";
    public static final String R_ID_DS_LL_NEXTMONTH = "ds_ll_nextmonth";
    public static final String R_ID_DS_TV_YEARMONTH = "ds_tv_yearmonth";
    public static final String R_ID_DS_GV_CALENDAR = "ds_gv_calendar";
    public static final String R_ID_CONTENT = "content";
    public static final String R_ID_RATING_LAYOUT = "rating_layout";
    public static final String R_ID_HOTEL_CHOOSE = "hotel_choose";
    public static final String R_ID_HOTEL_NAME = "hotel_name";
    public static final String R_ID_HOTEL_PRICE = "hotel_price";
    /**
     * "hotel_price" and "hotel_price_num" are two different ids. The value "hotel_price" is also
     * held by R_STRING_HOTEL_PRICE, so the same string names both a view id and a string resource.
     */
    public static final String R_ID_HOTEL_PRICE_NUM = "hotel_price_num";
    public static final String R_ID_COMMON_PRICE = "common_price";
    public static final String R_ID_RESERVE = "reserve";
    /**
     * "breakfast" here is an id name. R_STRING_BREAKFAST holds the same text as a string name, and
     * R_ID_HOTEL_ROOM_BREAKFAST below is yet another id.
     */
    public static final String R_ID_BREAKFAST = "breakfast";
    public static final String R_ID_HOTEL_ROOM_FLOOR = "hotel_room_floor";
    public static final String R_ID_HOTEL_ROOM_AREA = "hotel_room_area";
    public static final String R_ID_HOTEL_ROOM_BED = "hotel_room_bed";
    /**
     * "hotel_room_bed_width" begins with the previous value but names a separate id.
     */
    public static final String R_ID_HOTEL_ROOM_BED_WIDTH = "hotel_room_bed_width";
    public static final String R_ID_HOTEL_ROOM_SCORE = "hotel_room_score";
    public static final String R_ID_HOTEL_ROOM_SCORE_IMG = "hotel_room_score_img";
    public static final String R_ID_HOTEL_ROOM_BOOK = "hotel_room_book";
    public static final String R_ID_HOTEL_ROOM_PICTURE = "hotel_room_picture";
    public static final String R_ID_HOTEL_ROOM_BREAKFAST = "hotel_room_breakfast";
    public static final String R_ID_HOTEL_ROOM_PRICE = "hotel_room_price";
    public static final String R_ID_HOTEL_ROOM_PRICE_MEMBER = "hotel_room_price_member";
    public static final String R_ID_GRIDVIEW = "gridView";
    /**
     * The in_ and out_ day and month ids form two pairs. "out_day" also appears as a string name
     * under R_STRING_OUT_DAY.
     */
    public static final String R_ID_IN_DAY = "in_day";
    public static final String R_ID_IN_MONTH = "in_month";
    public static final String R_ID_OUT_DAY = "out_day";
    public static final String R_ID_OUT_MONTH = "out_month";
    /**
     * "max_people" is both this id and the string name R_STRING_MAX_PEOPLE; the prefix decides
     * which type is meant.
     */
    public static final String R_ID_MAX_PEOPLE = "max_people";
    public static final String R_ID_NUMBER_PEOPLE = "number_people";
    public static final String R_ID_NUMBER_ROOM = "number_room";
    public static final String R_ID_CHECK_IN_TIME = "check_in_time";
    public static final String R_ID_CHECK_IN_PEOPLE = "check_in_people";
    public static final String R_ID_CHECK_OUT_TIME = "check_out_time";
    public static final String R_ID_TV = "tv";
    public static final String R_ID_COLNUM = "colnum";
    public static final String R_ID_HOTEL_NAME_TWO = "hotel_name_two";
    /**
     * These two are string names, even though they sit among the id constants. The field prefix,
     * not the position in the class, gives the type. The value "hotel_add_monring" is kept as
     * written.
     */
    public static final String R_STRING_HOTEL_ADD_BED = "hotel_add_bed";
    public static final String R_STRING_HOTEL_ADD_MONRING = "hotel_add_monring";
    /**
     * "bed_type" is also the value of R_STRING_BED_TYPE further down, so each of the two constants
     * must be resolved with its own type.
     */
    public static final String R_ID_HOUSE_TYPE = "house_type";
    public static final String R_ID_BED_TYPE = "bed_type";
    public static final String R_ID_BED_WIDTH = "bed_width";
    public static final String R_ID_NEED_PAY_ORDER = "need_pay_order";
    public static final String R_ID_IV_GOOD_IMAGE = "iv_good_image";
    public static final String R_ID_TV_PRODUCT_NAME = "tv_product_name";
    public static final String R_ID_TV_PRODUCT_NUMBER = "tv_product_number";
    public static final String R_ID_TV_PRODUCT_PRICE = "tv_product_price";
    public static final String R_ID_TV_PRODUCT_SCORE = "tv_product_score";
    public static final String R_ID_TV_ORDER_NUMBER = "tv_order_number";
    public static final String R_ID_TV_ORDER_TIME = "tv_order_time";
    public static final String R_ID_TV_PAY = "tv_pay";
    /**
     * "tv_cancle_book" and, below, "tv_order_pirce", "raing_view" and "tv_order_scroe" are spelled
     * the same as their field names. They must stay identical to the ids declared in the layouts.
     */
    public static final String R_ID_TV_CANCLE_BOOK = "tv_cancle_book";
    public static final String R_ID_CHECKBOX_BED = "checkbox_bed";
    public static final String R_ID_CHECKBOX_MORNING = "checkbox_morning";
    public static final String R_ID_BUY = "buy";
    public static final String R_ID_TRADE = "trade";
    public static final String R_ID_TRAIN = "train";
    /**
     * "cgi_tv" and "cgi_ll_day" share a prefix, but each field holds the whole id.
     */
    public static final String R_ID_CGI_TV = "cgi_tv";
    public static final String R_ID_CGI_LL_DAY = "cgi_ll_day";
    public static final String R_ID_BROADBAND = "broadband";
    public static final String R_ID_RECREATION = "recreation";
    public static final String R_ID_IMG_INTRODUCTION = "img_introduction";
    public static final String R_ID_TEXT_INTRODUCTION = "text_introduction";
    public static final String R_ID_IMG_TRAFFIC = "img_traffic";
    public static final String R_ID_TEXT_TRAFFIC = "text_traffic";
    public static final String R_ID_START_TIME = "start_time";
    public static final String R_ID_END_TIME = "end_time";
    public static final String R_ID_MY_PLACE = "my_place";
    public static final String R_ID_HOTEL_DES = "hotel_des";
    public static final String R_ID_TV_ORDER_PIRCE = "tv_order_pirce";
    public static final String R_ID_TV_ORDER_ID = "tv_order_id";
    public static final String R_ID_RAING_VIEW = "raing_view";
    public static final String R_ID_TV_ORDER_SCROE = "tv_order_scroe";
    public static final String R_ID_TV_ORDER_SCROE_TEXT = "tv_order_scroe_text";
    public static final String R_ID_TV_ORDER_VIP = "tv_order_vip";

    /**
     * A string name placed between groups of ids. The format text it names is kept in the
     * resources, so a change to the pattern is made there rather than here.
     */
    public static final String R_STRING_TIME_FORMAT = "time_format";

    public static final String R_ID_SERVICE_NAME = "service_name";
    public static final String R_ID_SERVICE_CLASSIFY_ITEM = "service_classify_item";
    public static final String R_ID_SERVICE_CLASSIFY = "service_classify";
    /**
     * "hotel_introduction" is both this id and R_STRING_HOTEL_INTRODUCTION.
     */
    public static final String R_ID_HOTEL_INTRODUCTION = "hotel_introduction";
    public static final String R_ID_HOTEL_IMG = "hotel_img";
    /**
     * "hotel_service" is the value of three fields: this id, R_DRAWABLE_HOTEL_SERVICE and
     * R_STRING_HOTEL_SERVICE. Only the type chosen at lookup tells them apart, so the three
     * constants cannot stand in for one another.
     */
    public static final String R_ID_HOTEL_SERVICE = "hotel_service";
    public static final String R_ID_HOTEL_TEL = "hotel_tel";


    public static final String R_STRING_DIALOG_TITLE_PROMPT = "dialog_title_prompt";

    /**
     * String names for messages and labels. Each value is the string's resource name, and the
     * displayed text is kept in the resources.
     */
    public static final String R_STRING_NOT_NET = "not_net";
    public static final String R_STRING_MAP_KEY = "map_key";
    public static final String R_STRING_WEAK_NET = "weak_net";
    public static final String R_STRING_NOT_HOTEL_INFO = "not_hotel_info";
    public static final String R_STRING_NOT_HOTEL_POSITION = "not_hotel_position";
    public static final String R_STRING_CHOOSE_CITY = "choose_city";
    public static final String R_STRING_HOTEL_MAP = "hotel_map";
    /**
     * "hotel_alone_rome" keeps its spelling; it must match the string's name exactly.
     */
    public static final String R_STRING_HOTEL_ALONE_ROME = "hotel_alone_rome";
    public static final String R_STRING_HOTEL_GODATE = "hotel_godate";
    public static final String R_STRING_HOTEL_BACKDATE = "hotel_backdate";
    /**
     * Same value as R_ID_HOTEL_PRICE. The string and id namespaces are separate, so both resolve
     * when each is looked up under its own type.
     */
    public static final String R_STRING_HOTEL_PRICE = "hotel_price";
    public static final String R_STRING_HOTEL_DETAIL = "hotel_detail";
    public static final String R_STRING_HOTEL_LIST = "hotel_list";
    public static final String R_STRING_HOTEL_ROOM_LIST = "hotel_room_list";
    public static final String R_STRING_HOTEL_EMPTY = "hotel_empty";
    public static final String R_STRING_HOTEL_SEARCH_ERR = "hotel_search_err";
    public static final String R_STRING_HOTEL_SEARCH_NULL = "hotel_search_null";

    public static final String R_STRING_OPERATING_ERROR = "operating_error";
    public static final String R_STRING_ORDER_CANCEL_TEXT = "order_cancel_text";
    public static final String R_STRING_ORDER_CANCEL_TITLE = "order_cancel_title";

    /**
     * "breakfast" and "break_fast" are two distinct string names that differ only by an
     * underscore. They are not alternative names for one resource.
     */
    public static final String R_STRING_BREAKFAST = "breakfast";
    public static final String R_STRING_BREAK_FAST = "break_fast";
    public static final String R_STRING_MONTH = "month";
    public static final String R_STRING_HOTEL_STAR = "hotel_star";
    public static final String R_STRING_HOTEL_INTRODUCTION = "hotel_introduction";
    public static final String R_STRING_DINING_FACILITIES = "dining_facilities";
    public static final String R_STRING_SERVICE_FACILITY = "service_facility";
    public static final String R_STRING_FIT_FUN = "fit_fun";
    /**
     * "reserve" is also the value of R_ID_RESERVE.
     */
    public static final String R_STRING_RESERVE = "reserve";
    public static final String R_STRING_HOTEL_FACILITIES = "hotel_facilities";
    /**
     * Six price_ names: five numbered one to five with the number spelled as a word, plus
     * "price_null". A name built as "price_" followed by a digit, such as "price_3", matches none
     * of them.
     */
    public static final String R_STRING_PRICE_ONE = "price_one";
    public static final String R_STRING_PRICE_TWO = "price_two";
    public static final String R_STRING_PRICE_THREE = "price_three";
    public static final String R_STRING_PRICE_FOUR = "price_four";
    public static final String R_STRING_PRICE_FIVE = "price_five";
    public static final String R_STRING_PRICE_NULL = "price_null";
    /**
     * Twelve string names, from "one" to "twelve", each spelled out as a word. Code that starts
     * from a number has to map it to the field itself; for example, 3 maps to R_STRING_THREE,
     * whose value is "three".
     */
    public static final String R_STRING_ONE = "one";
    public static final String R_STRING_TWO = "two";
    public static final String R_STRING_THREE = "three";
    public static final String R_STRING_FOUR = "four";
    public static final String R_STRING_FIVE = "five";
    public static final String R_STRING_SIX = "six";
    public static final String R_STRING_SEVEN = "seven";
    public static final String R_STRING_EIGHT = "eight";
    public static final String R_STRING_NINE = "nine";
    public static final String R_STRING_TEN = "ten";
    public static final String R_STRING_ELEVEN = "eleven";
    public static final String R_STRING_TWELVE = "twelve";
    /**
     * "fisrt_logon" keeps the same letters in the field name and in the value.
     */
    public static final String R_STRING_FISRT_LOGON = "fisrt_logon";
    public static final String R_STRING_GROUP_GOOD_PRICE = "group_good_price";

    public static final String R_STRING_TIME = "time";

    /**
     * Seven short day names (mon, tues, wednes, thurs, fri, satur, sun) are followed by seven full
     * ones (monday to sunday). The short forms are not a fixed-length cut of the full names: "mon"
     * is the first three letters of "monday", while "wednes" is the first six of "wednesday".
     */
    public static final String R_STRING_MON = "mon";
    public static final String R_STRING_TUES = "tues";
    public static final String R_STRING_WEDNES = "wednes";
    public static final String R_STRING_THURS = "thurs";
    public static final String R_STRING_FRI = "fri";
    public static final String R_STRING_SATUR = "satur";
    public static final String R_STRING_SUN = "sun";
    public static final String R_STRING_MONDAY = "monday";
    public static final String R_STRING_TUESDAY = "tuesday";
    public static final String R_STRING_WEDNESDAY = "wednesday";
    public static final String R_STRING_THURSDAY = "thursday";
    public static final String R_STRING_FRIDAY = "friday";
    public static final String R_STRING_SATURDAY = "saturday";
    public static final String R_STRING_SUNDAY = "sunday";
    public static final String R_STRING_PLEASE_CHOICE_NUM = "please_choice_num";
    public static final String R_STRING_SELECT_IN_HALF = "select_in_half";

    public static final String R_STRING_HOTEL_SELECT_PRICE = "hotel_select_price";

    /**
     * "not_room_info" begins with "not_room" but is a separate name, taken whole.
     */
    public static final String R_STRING_NOT_ROOM = "not_room";
    public static final String R_STRING_NOT_ROOM_INFO = "not_room_info";
    public static final String R_STRING_NO_MORE_PAGE = "no_more_page";

    /**
     * In room_price, room_price_mem and room_price_mem_mini, each value begins with the one before
     * it. Each constant still names its own string.
     */
    public static final String R_STRING_ROOM_PRICE = "room_price";
    public static final String R_STRING_ROOM_PRICE_MEM = "room_price_mem";
    public static final String R_STRING_ROOM_PRICE_MEM_MINI = "room_price_mem_mini";
    public static final String R_STRING_ROOM_TYPE = "room_type";

    public static final String R_STRING_BED_TYPE = "bed_type";
    public static final String R_STRING_ROOM_FLOOR = "room_floor";
    /**
     * The value ends in the digit 1, unlike the id "bed_width", so the two differ in name as well
     * as in type.
     */
    public static final String R_STRING_BED_WIDTH1 = "bed_width1";
    public static final String R_STRING_ROOM_AREA = "room_area";
    public static final String R_STRING_ROOM_FACILITIES = "room_facilities";

    public static final String R_STRING_SELECT_DAY = "select_day";

    /**
     * Same value as R_ID_OUT_DAY; resolve it as a string.
     */
    public static final String R_STRING_OUT_DAY = "out_day";
    public static final String R_STRING_ENTER_HOTEL = "enter_hotel";
    public static final String R_STRING_OUT_HOTEL = "out_hotel";
    public static final String R_STRING_HOTEL_YEAR = "hotel_year";
    public static final String R_STRING_HOTEL_MONTH = "hotel_month";
    public static final String R_STRING_MAX_PEOPLE = "max_people";
    public static final String R_STRING_OPERATING_SUCCESS = "operating_success";
    public static final String R_STRING_RESERVE_SUCCESS = "reserve_success";
    public static final String R_STRING_RESERVE_ORDER = "reserve_order";
    public static final String R_STRING_ORDER_DETAIL = "order_detail";
    public static final String R_STRING_ORDER_IN_MONTH = "order_in_month";

    /**
     * "weakday" is kept exactly as spelled in both the field name and the value.
     */
    public static final String R_STRING_WEAKDAY = "weakday";
    public static final String R_STRING_CREDIT_CARD = "credit_card";

    public static final String R_STRING_TODAY = "today";

    public static final String R_STRING_PEOPLE_NUMBER_ERROR = "people_number_error";
    public static final String R_STRING_PHONE_ERROR = "phone_error";
    public static final String R_STRING_FEEDBACK_TIME_ERROR = "feedback_time_error";
    public static final String R_STRING_VERSION_UPDATE_CONFIRM = "version_update_confirm";
    public static final String R_STRING_VERSION_UPDATE_CANCEL = "version_update_cancel";
    /**
     * The third field holding "hotel_service", this time as a string name.
     */
    public static final String R_STRING_HOTEL_SERVICE = "hotel_service";
    public static final String R_STRING_HOTEL_ORDER_EMPTY = "hotel_order_empty";
    public static final String R_STRING_BROAD_BAND = "broad_band";
    /**
     * "cigarette" is shared with R_ID_CIGARETTE. The "broad_band" value above differs from the id
     * "broadband" by its underscore.
     */
    public static final String R_STRING_CIGARETTE = "cigarette";
    public static final String R_STRING_PARAM_ERROR = "param_error";
    public static final String R_STRING_PUSHMESSAGE_FINISH = "pushmessage_finish";
    public static final String R_STRING_PUSHMESSAGE_EDIT = "pushmessage_edit";
    /**
     * "feedback_enpty" keeps its spelling. "feedback_time" and "feedback_time_error" are two
     * further distinct names.
     */
    public static final String R_STRING_FEEDBACK_ENPTY = "feedback_enpty";
    public static final String R_STRING_FEEDBACK_TIME = "feedback_time";
    /**
     * "select_lg_today" and "select_dg_today" differ by a single letter. Using one constant in
     * place of the other names the other string, and the compiler gives no warning.
     */
    public static final String R_STRING_SELECT_LG_TODAY = "select_lg_today";
    public static final String R_STRING_SELECT_DG_TODAY = "select_dg_today";
    public static final String R_STRING_BACK_DG_ARRIVE = "back_dg_arrive";
    public static final String R_STRING_BACK_TO_HOMEPAGE = "back_to_homepage";
    public static final String R_STRING_BACK_TO_LASTPAGE = "back_to_lastpage";


    /**
     * More view ids. "home_unexpected_layout_two" begins with "home_unexpected_layout", and
     * "unexpected_layout" is a third name; each is matched whole.
     */
    public static final String R_ID_HOME_UNEXPECTED_LAYOUT = "home_unexpected_layout";
    public static final String R_ID_HOME_UNEXPECTED_LAYOUT_TWO = "home_unexpected_layout_two";
    public static final String R_ID_HOME_LAYOUT = "home_layout";
    public static final String R_ID_ORDER_LAYOUT = "order_layout";
    public static final String R_ID_ORDER_TYPE = "order_type";
    public static final String R_ID_MYSTORE_NONE_RELATIVE = "mystore_none_relative";
    public static final String R_ID_MYSTORE_LOGIN_BTN = "mystore_login_btn";
    public static final String R_ID_UNEXPECTED_LAYOUT = "unexpected_layout";
    /**
     * The fragment_ and common_ ids come in pairs with the same shape, and each value is written
     * out in full.
     */
    public static final String R_ID_FRAGMENT_LIST_PULL_REFRESH_VIEW = "fragment_list_pull_refresh_view";
    /**
     * Same string as R_LAYOUT_FRAGMENT_LISTVIEW, used here as an id name.
     */
    public static final String R_ID_FRAGMENT_LISTVIEW = "fragment_listview";
    public static final String R_ID_COMMON_LIST_PULL_REFRESH_VIEW = "common_list_pull_refresh_view";
    public static final String R_ID_COMMON_LISTVIEW = "common_listview";
    public static final String R_ID_SCROLLVIEW = "scrollview";
    public static final String R_ID_PRODUCT_LIST_LAYOUT = "product_list_layout";
    public static final String R_ID_PRODUCT_SCORE = "product_score";
    public static final String R_ID_LL_BED = "ll_bed";
    public static final String R_ID_LL_MORNING = "ll_morning";
    public static final String R_ID_PARTICULARS = "particulars";

    public static final String R_ID_LL_PAY = "ll_pay";
    public static final String R_ID_PAY_IMG = "pay_img";
    public static final String R_ID_PAY_TEXT = "pay_text";
    public static final String R_ID_OTHER_ORDER = "other_order";
    public static final String R_ID_OTHER_IMG = "other_img";
    public static final String R_ID_OTHER_TEXT = "other_text";
    public static final String R_ID_BTN_COMMIT_ORDER = "btn_commit_order";
    /**
     * The four list_banner_ ids share a prefix. The indicator's value extends the viewpager's
     * value but names a separate view.
     */
    public static final String R_ID_LIST_BANNER_VIEWPAGER = "list_banner_viewpager";
    public static final String R_ID_LIST_BANNER_VIEWPAGER_INDICATOR = "list_banner_viewpager_indicator";
    public static final String R_ID_LIST_BANNER_TITLE = "list_banner_title";
    public static final String R_ID_LIST_BANNER_BOTTOM = "list_banner_bottom";
    public static final String R_ID_HOTEL_TRAFFIC_INFO = "hotel_traffic_info";
    public static final String R_ID_HOTEL_TRAFFIC = "hotel_traffic";
    public static final String R_ID_MEMBER_PRICE = "member_price";
    public static final String R_ID_ROOM_NUMBER = "room_number";
    /**
     * tag_first, tag_second and tag_third spell the ordinal as a word, so there is no digit to
     * increment to reach the next name.
     */
    public static final String R_ID_TAG_FIRST = "tag_first";
    public static final String R_ID_TAG_SECOND = "tag_second";
    public static final String R_ID_TAG_THIRD = "tag_third";
    /**
     * "title" is a separate id from "tv_title" and "btn_title" declared earlier.
     */
    public static final String R_ID_TITLE = "title";

    public static final String R_ID_SEARCH = "search";
    public static final String R_ID_PHONE = "phone";
    /**
     * "check_in_vip" begins with "check_in", the value of R_ID_CHECK_IN, but names a separate id.
     */
    public static final String R_ID_CHECK_IN_VIP = "check_in_vip";
    public static final String R_ID_AIRPORT = "airport";
    public static final String R_ID_AREA = "area";
    public static final String R_ID_FLOOR = "floor";
    /**
     * A new name is added as another public static final String whose prefix gives its type. Its
     * value must equal the resource's declared name.
     */
    public static final String R_ID_LL_SERVICE = "ll_service";

}
