/*
 * Holds Android resource names as string constants, grouped under marker comments by resource type
 * (strings, drawables, view ids, layouts and dimensions), with one style name among the strings.
 * Each value is just the entry name, with no package or type prefix, so the user of a constant
 * must supply the type, which the constant's prefix states. Every constant is named R_, then its
 * type, then its value in upper case with the spelling kept, so "store_canncel" becomes
 * R_STRING_STORE_CANNCEL. All fields are static final String literals, so Java inlines them into
 * code that reads them, and a changed value reaches that code only when it is recompiled.
 */
package com.evvovio.appplatform.news.bean;

/**
 * Has no members but constants and no methods, so it carries no state and nothing needs an
 * instance of it.
 */
public class NewsRFileVars {

    /**
     * R.string
     */
    public static final String R_STRING_APPNAME = "AppName";


    /**
     * Like AppName, this value begins with a capital letter; Android resource names are
     * case-sensitive, so it must keep its case to match.
     */
    public static final String R_STRING_TOKEN = "Token";
    
    /**
     * weak_net and not_net, just below, are two separate entries, not two spellings of one, and
     * each needs its own resource.
     */
    public static final String R_STRING_WEAK_NET = "weak_net";
    
    public static final String R_STRING_NOT_NET = "not_net";
    
    public static final String R_STRING_REQUEST_PROCESSING = "request_processing";

    /**
     * The value runs dataisnull together without underscores, and the constant name follows it as
     * NET_DATAISNULL; both must stay as they are.
     */
    public static final String R_STRING_NET_DATAISNULL = "net_dataisnull";

    public static final String R_STRING_IMAGE_DOWNLOAD_ERROR = "image_download_error";

    public static final String R_STRING_CREATE_FULLVIEW_ERROR = "create_fullview_error";

    /**
     * Carries a style name even though it sits in the string group; its R_STYLE prefix, not its
     * position, tells which resource type it belongs to.
     */
    public static final String R_STYLE_DIALOGSTYLE = "DialogStyle";
    
    public static final String R_STRING_NO_SDCARD = "no_sdcard";
    
    /**
     * no_exist_sd and no_sdcard above are distinct names for two separate entries.
     */
    public static final String R_STRING_NO_EXIST_SD ="no_exist_sd";

    public static final String R_STRING_ARTICLE_NOT_FOUND = "article_not_found";
    
    public static final String R_STRING_NO_MORE_PAGE = "no_more_page";
    
    /**
     * Starts a run of list-empty names, one per list kind from my reviews through reviews; a new
     * list kind needs its own entry here and a resource of the same name.
     */
    public static final String R_STRING_MYREVIEWLIST_EMPTY = "myreviewlist_empty";
    
    public static final String R_STRING_STORELIST_EMPTY = "storelist_empty";
    
    public static final String R_STRING_ALBUMLIST_EMPTY = "albumlist_empty";
    
    public static final String R_STRING_ALBUM_PHOTO_EMPTY = "album_photo_empty";
    
    public static final String R_STRING_PANORAMICLIST_EMPTY = "panoramiclist_empty";
    
    public static final String R_STRING_ARTICLELIST_EMPTY = "articlelist_empty";
    
    public static final String R_STRING_CATEGORYS_EMPTY = "categorys_empty";
    
    public static final String R_STRING_REVIEWLIST_EMPTY = "reviewlist_empty";
    
    /**
     * The doubled STRING in the constant name comes from the value itself starting with string_,
     * by the naming rule; the same holds for STRING_MSG below.
     */
    public static final String R_STRING_STRING_REVIEW = "string_review";
    
    public static final String R_STRING_STRING_MSG = "string_msg";
    
    /**
     * review_send_success and msg_send_success below differ only in their first word; mixing them
     * up still compiles, since both are plain strings.
     */
    public static final String R_STRING_REVIEW_SEND_SUCCESS = "review_send_success";
    
    public static final String R_STRING_MSG_SEND_SUCCESS = "msg_send_success";
    
    public static final String R_STRING_SHARE = "share";
    
    /**
     * Despite the word key, this sits under R.string, so it names a string entry like its
     * neighbours.
     */
    public static final String R_STRING_MAP_KEY = "map_key";
    
    /**
     * Starts the download-state names: start, waitting, failed, then percent and err; the value is
     * spelled waitting, and the constant copies it.
     */
    public static final String R_STRING_DOWNLOAD_STATE_START = "download_state_start";
    
    public static final String R_STRING_DOWNLOAD_STATE_WAITTING = "download_state_waitting";
    
    public static final String R_STRING_DOWNLOAD_STATE_FAILED = "download_state_failed";
    
    /**
     * Has the same value as R_ID_DOWNLOAD_PERCENT in the id group; they do not clash, because a
     * string and an id with one name are separate resources.
     */
    public static final String R_STRING_DOWNLOAD_PERCENT = "download_percent";
    
    public static final String R_STRING_DOWNLOAD_ERR = "download_err";
    
    public static final String R_STRING_ONLYONE_PHOTO = "onlyone_photo";
    
    public static final String R_STRING_LAST_PHOTO = "last_photo";
    
    public static final String R_STRING_ARTICLE_REVIEWLIST = "article_reviewlist";
    
    /**
     * The more_ strings share a stem with the more_*_layout ids further down but are different
     * names, since the ids end in _layout.
     */
    public static final String R_STRING_MORE_ABOUTUS = "more_aboutus";
    
    public static final String R_STRING_MORE_FEEDBACK = "more_feedback";
    
    public static final String R_STRING_MORE_CURRENTVERSION = "more_currentversion";
    
    public static final String R_STRING_VERSION_CHECK_HINT = "version_check_hint";
    
    public static final String R_STRING_VERSION_NEW = "version_new";
    
    /**
     * The trailing spaces after this and the next declaration are outside the literal, so the
     * values hold no whitespace.
     */
    public static final String R_STRING_VERSION_UPDATE_CONFIRM = "version_update_confirm"; 
    
    public static final String R_STRING_VERSION_UPDATE_CANCEL = "version_update_cancel";   
    
    public static final String R_STRING_VERSION_DIALOG_TIPS = "version_dialog_tips";
    
    public static final String R_STRING_TITLE_PHOTO = "title_photo";
    
    public static final String R_STRING_TITLE_ARTICLESTORE = "title_articlestore";
    
    public static final String R_STRING_TITLE_ARTICLEREVIEW = "title_articlereview";
    
    /**
     * feedback_sending, feedback_send_success and feedback_send_failed share one stem; the
     * feedback_no_* names below are separate from the feedback_name, feedback_email and
     * feedback_msg ids, which lack the no_ part.
     */
    public static final String R_STRING_FEEDBACK_SENDING = "feedback_sending";
    
    public static final String R_STRING_FEEDBACK_SEND_SUCCESS = "feedback_send_success";
    
    public static final String R_STRING_FEEDBACK_SEND_FAILED = "feedback_send_failed";
    
    public static final String R_STRING_FEEDBACK_NO_NAME = "feedback_no_name";
    
    public static final String R_STRING_FEEDBACK_NO_EMAIL = "feedback_no_email";
    
    public static final String R_STRING_FEEDBACK_NO_MSG = "feedback_no_msg";
    
    public static final String R_STRING_PUSHMESSAGE_EDIT = "pushmessage_edit";
    
    public static final String R_STRING_PUSHMESSAGE_LISTING = "pushmessage_listing";
    
    public static final String R_STRING_CANNOT_REPEAT_REVIEW = "cannot_repeat_review";
    
    public static final String R_STRING_PARAM_ERROR = "param_error";
    
    /**
     * store_canncel differs by one letter from the drawable name store_cancel; they are different
     * resources of different types and are matched separately.
     */
    public static final String R_STRING_STORE_CANNCEL = "store_canncel";
    
    public static final String R_STRING_STORE_SUCCESS = "store_success";
    
    public static final String R_STRING_CLEAR_CACHE_SUCCESS = "clear_cache_success";

    public static final String R_STRING_INPUT_NOT_EMPTY = "input_not_empty";

    public static final String R_STRING_INPUT_LENGTH_SHORT = "input_length_short";

    /**
     * The value is spelled fisrt_logon and the constant copies it; only that exact spelling
     * matches the resource.
     */
    public static final String R_STRING_FISRT_LOGON = "fisrt_logon";
    
    /**
     * msg_empty and message_empty on the next line are two distinct names, so each needs its own
     * resource.
     */
    public static final String R_STRING_MSG_EMPTY = "msg_empty";
    public static final String R_STRING_MESSAGE_EMPTY = "message_empty";
    public static final String R_STRING_PLAY_VOICE_IMG = "play_voice_img";
    public static final String R_STRING_MSG_UPLOADING = "msg_uploading";
    public static final String R_STRING_CHOOSE_PIC = "choose_pic";
    /**
     * Spelled cancle in both value and constant, unlike the cancel spelling used elsewhere in this
     * class; it must stay as it is.
     */
    public static final String R_STRING_CANCLE_CHOOSE_PIC = "cancle_choose_pic";
    
    /**
     * R.drawable
     */
    public static final String R_DRAWABLE_EMPTY_CONTENT = "empty_content";
    
    public static final String R_DRAWABLE_IC_LAUNCHER = "ic_launcher";
    
    public static final String R_DRAWABLE_LOADING_ICON = "loading_icon";
    
    public static final String R_DRAWABLE_STORE_CANCEL = "store_cancel";
    
    public static final String R_DRAWABLE_STORE_SHOW = "store_show";
    
    /**
     * The photo-detail buttons come as left, right, play and pause, then the two end images; each
     * is a separate drawable name.
     */
    public static final String R_DRAWABLE_BTN_PHOTO_DETAIL_LEFT = "btn_photo_detail_left";
    
    public static final String R_DRAWABLE_BTN_PHOTO_DETAIL_RIGHT = "btn_photo_detail_right";

    public static final String R_DRAWABLE_BTN_PHOTO_DETAIL_PLAY = "btn_photo_detail_play";

    public static final String R_DRAWABLE_BTN_PHOTO_DETAIL_PAUSE = "btn_photo_detail_pause";
    
    public static final String R_DRAWABLE_PHOTO_DETAIL_LEFT_END = "photo_detail_left_end";
    
    /**
     * The value reads rigth, and the constant name mirrors that spelling under the naming rule.
     */
    public static final String R_DRAWABLE_PHOTO_DETAIL_RIGTH_END = "photo_detail_rigth_end";
    
    /**
     * R.id
     */
    public static final String R_ID_SCROLLVIEW = "scrollview";
    
    public static final String R_ID_LOADING = "loading";
    
    public static final String R_ID_USER_TEXT = "user_text";
    
    public static final String R_ID_NEWS_NAME = "news_name";
    
    public static final String R_ID_NEWS_PIC = "news_pic";
    
    public static final String R_ID_NEWS_DESC = "news_desc";
    
    /**
     * news_name_two, news_pic_two, news_pic_three and news_picture are four separate ids; there is
     * no news_name_three or news_pic_one entry here.
     */
    public static final String R_ID_NEWS_NAME_TWO = "news_name_two";
    
    public static final String R_ID_NEWS_PIC_TWO = "news_pic_two";
    
    public static final String R_ID_NEWS_PIC_THREE = "news_pic_three";
    
    public static final String R_ID_NEWS_PICTURE = "news_picture";
    
    public static final String R_ID_NEWS_LIST_PULL_REFRESH_VIEW = "news_list_pull_refresh_view";
    
    public static final String R_ID_EMPTY_TITLE = "empty_title";
    
    public static final String R_ID_MY_SCROLL_VIEW = "my_scroll_view";
    
    public static final String R_ID_IV_CLOSE= "iv_close";
    
    public static final String R_ID_BOTTOM_DESC = "bottom_desc";
    
    public static final String R_ID_RL_ONE = "rl_one";
    
    public static final String R_ID_RL_TWO = "rl_two";
    
    public static final String R_ID_FULL_SCREEN = "full_screen";
    
    public static final String R_ID_DIRECTIONAL_PAGER = "directional_pager";
    
    public static final String R_ID_JAZZY_PAGER = "jazzy_pager";
    
    public static final String R_ID_ITEM_PHOTO_IMAGE = "item_photo_image";
    
    public static final String R_ID_ITEM_PHOTO_COUNT = "item_photo_count";
    
    public static final String R_ID_ITEM_PHOTO_DESC = "item_photo_desc";
    
    public static final String R_ID_ITEM_PHOTO_TITLE = "item_photo_title";

    public static final String R_ID_PB = "pb";

	public static final String R_ID_FL = "fl";
    
    public static final String R_ID_ITEM_PHOTO_LAYOUT = "item_photo_layout";
    
    public static final String R_ID_ALBUM_PHOTO_GRIDVIEW = "album_photo_gridview";
    
    public static final String R_ID_TV_DESC = "tv_desc";
    
    public static final String R_ID_TV_TITLE = "tv_title";
    
    public static final String R_ID_IV_LEFT = "iv_left";
    
    public static final String R_ID_IV_RIGHT = "iv_right";
    
    public static final String R_ID_IV_PLAY = "iv_play";
    
    public static final String R_ID_TV_PHOTO_DESC = "tv_photo_desc";
    
    public static final String R_ID_FEEDBACK_NAME = "feedback_name";
    
    public static final String R_ID_FEEDBACK_EMAIL = "feedback_email";
    
    public static final String R_ID_FEEDBACK_MSG = "feedback_msg";
    
    public static final String R_ID_FEEDBACK_SEND = "feedback_send";
    
    public static final String R_ID_TITLE_LAYOUT = "title_layout";
    
    public static final String R_ID_ERROR_TIP = "error_tip";
    
    public static final String R_ID_UNEXPECTED_LAYOUT = "unexpected_layout";
    
    public static final String R_ID_HOME_UNEXPECTED_LAYOUT = "home_unexpected_layout";
    
    public static final String R_ID_ARTICLE_ROOT_LAYOUT = "article_root_layout";
    
    public static final String R_ID_ARTICLEDETAIL_ROOT = "articledetail_root";
    
    public static final String R_ID_ARTICLEDETAIL_TITLE = "articledetail_title";
    
    public static final String R_ID_ARTICLEDETAIL_PUBDATE = "articledetail_pubdate";
    
    public static final String R_ID_MORE_VERSIONUPDATE_LAYOUT = "more_versionupdate_layout";
    
    public static final String R_ID_MORE_VERSIONUPDATE_TV = "more_versionupdate_tv";
    
    public static final String R_ID_MORE_ABOUTUS_LAYOUT = "more_aboutus_layout";
    
    public static final String R_ID_MORE_FEEDBACK_LAYOUT = "more_feedback_layout";
    
    public static final String R_ID_MORE_PUSHMESSAGE_LAYOUT = "more_pushmessage_layout";
    
    public static final String R_ID_ABOUTUS = "aboutus";
    
    public static final String R_ID_BTN_TITLE_LEFT = "btn_title_left";
    
    /**
     * bmapsView is the only id here with an upper-case letter inside; the constant upper-cases the
     * whole value to BMAPSVIEW, but the value must keep its mixed case.
     */
    public static final String R_ID_BMAPSVIEW = "bmapsView";
    
    /**
     * The three banner ids share the list_banner_ stem; the indicator id extends the viewpager
     * id's name rather than replacing it.
     */
    public static final String R_ID_LIST_BANNER_VIEWPAGER= "list_banner_viewpager";
    
    public static final String R_ID_LIST_BANNER_VIEWPAGER_INDICATOR= "list_banner_viewpager_indicator";
    
    public static final String R_ID_LIST_BANNER_TITLE= "list_banner_title";
    
    public static final String R_ID_WEBVIEW= "webview";
    
    public static final String R_ID_IMAGE= "image";
    
    public static final String R_ID_REPLY_CONTAINER = "reply_container";
    
    public static final String R_ID_REVIEW_TEXT = "review_text";
    
    /**
     * The value reads reivew, unlike review_text and review_time around it; the constant keeps the
     * same spelling.
     */
    public static final String R_ID_REIVEW_ARTICLE_TITLE = "reivew_article_title";
    
    public static final String R_ID_REVIEW_TIME = "review_time";

    public static final String R_ID_MESSAGE_KEYBOARD = "message_keyboard";
    
    /**
     * The value reads startdecorde and must keep that spelling to match its view id.
     */
    public static final String R_ID_MESSAGE_STARTDECORDE = "message_startdecorde";
    
    public static final String R_ID_MESSAGE_SOUND = "message_sound";
    
    public static final String R_ID_MESSAGE_GET_PIC = "message_get_pic";
    
    public static final String R_ID_MESSAGE_SEND = "message_send";
    
    public static final String R_ID_MESSAGE_CONTENT = "message_content";
    
    public static final String R_ID_MESSAGE_BOTTOM = "message_bottom";
    
    public static final String R_ID_MESSAGE_PIC = "message_pic";
    
    public static final String R_ID_TV_EMPTY_MESSAGE = "tv_empty_message";
    
    public static final String R_ID_SHOW_WEBIMAGE_IMAGEPATH_TEXTVIEW = "show_webimage_imagepath_textview";
    
    public static final String R_ID_SHOW_WEBIMAGE_IMAGEVIEW = "show_webimage_imageview";
    
    /**
     * The five notification ids share the notification_ stem and are listed in alphabetical order
     * of suffix.
     */
    public static final String R_ID_NOTIFICATION_BODY = "notification_body";
    
    public static final String R_ID_NOTIFICATION_DELETE = "notification_delete";
    
    public static final String R_ID_NOTIFICATION_TEXT = "notification_text";
    
    public static final String R_ID_NOTIFICATION_TIME = "notification_time";
    
    public static final String R_ID_NOTIFICATION_TITLE = "notification_title";
    
    public static final String R_ID_MESSAGE_SEPTAL_LINE = "message_septal_line";
    
    public static final String R_ID_SINA_NEWS_LISTVIEW = "sina_news_listview";
    
    public static final String R_ID_MSG_LISTVIEW = "msg_listview";

    /**
     * msg_list_pull_refresh_view parallels news_list_pull_refresh_view above; the two are separate
     * ids.
     */
    public static final String R_ID_MSG_LIST_PULL_REFRESH_VIEW = "msg_list_pull_refresh_view";
    
    public static final String R_ID_MSG_VM_PLAY = "msg_vm_play";
    
    public static final String R_ID_MSG_TIME = "msg_time";
    
    public static final String R_ID_MSG_UNAME = "msg_uname";
    
    public static final String R_ID_MSG_PIC = "msg_pic";
    
    public static final String R_ID_MSG_VM_DOWNLOAD = "msg_vm_download";
    
    public static final String R_ID_MSG_VOICEMALL = "msg_voicemall";
    
    public static final String R_ID_MSG_CONTENT = "msg_content"; 
    
    public static final String R_ID_MSG_PROGRESS_CONTROL = "msg_progress_control";
    
    public static final String R_ID_MSG_REPLY_TIME = "msg_reply_time";
    
    public static final String R_ID_MSG_REPLY_CONTENT = "msg_reply_content";
    
    /**
     * Same value as R_STRING_DOWNLOAD_PERCENT; as an id, it is a separate resource from that
     * string.
     */
    public static final String R_ID_DOWNLOAD_PERCENT = "download_percent";
    
    public static final String R_ID_DOWNLOAD_STATE = "download_state";
    
    /**
     * 录音编辑框，数据恢复
     */
    public static final String R_ID_MOCK_REPLY_EDIT = "mock_reply_edit";
    
    /**
     * 恢复数据选项
     */
    public static final String R_ID_RECOVERY_LAYOUT = "recovery_layout";
    /**
     * 关闭选项
     */
    public static final String R_ID_CLOSE_LAYOUT = "close_layout";
    
    
    /** 
     * 个人中心，清除缓存
     */
    public static final String R_ID_CLEAR_CACHE_LAYOUT = "clear_cache_layout";
    
    /**
     * R.layout
     */
    public static final String R_LAYOUT_NEWS_ITEM_REVIEW = "news_item_review";
    
    /**
     * news_item_myreview differs from the news_item_review layout above only by my, so the two are
     * easy to confuse but are separate layouts.
     */
    public static final String R_LAYOUT_NEWS_ITEM_MYREVIEW = "news_item_myreview";
    
    public static final String R_LAYOUT_PHOTO_COUNT= "photo_count";
    
    public static final String R_LAYOUT_ACTIVITY_NEWS_PHOTO_ALBUM = "activity_news_photo_album";
    
    public static final String R_LAYOUT_NEWS_ITEM_PHOTO_ALBUM= "news_item_photo_album";
    
    public static final String R_LAYOUT_NEWS_ITEM_PHOTO= "news_item_photo";
    
    public static final String R_LAYOUT_ACTIVITY_NEWS_FULL_VIEW = "activity_news_full_view";
    
    public static final String R_LAYOUT_COMMON_DIALOG_LAYOUT = "common_dialog_layout";
    
    public static final String R_LAYOUT_ACTIVITY_COMMON_WEBVIEW = "activity_common_webview";
    
    public static final String R_LAYOUT_ACTIVITY_MORE = "activity_more";
    
    public static final String R_LAYOUT_ACTIVITY_FEEDBACK = "activity_feedback";
    
    public static final String R_LAYOUT_ACTIVITY_ABOUTUS = "activity_aboutus";
    
    public static final String R_LAYOUT_ACTIVITY_MESSAGE = "activity_message";
    
    public static final String R_LAYOUT_NEWS_ITEM_PUSH_MESSAGE = "news_item_push_message";
    
    public static final String R_LAYOUT_ACTIVITY_NEWS_ARTICLE_DETAIL = "activity_news_article_detail";
    
    public static final String R_LAYOUT_ACTIVITY_NEWS_PHOTO_DETAIL = "activity_news_photo_detail";
    
    /**
     * A separate layout name from activity_news_photo_album higher up.
     */
    public static final String R_LAYOUT_ACTIVITY_NEWS_PHOTO_ALBUM_STYLE_ONE = "activity_news_photo_album_style_one";
    
    public static final String R_LAYOUT_NEWS_ITEM_PAGER_IMAGE = "news_item_pager_image";
    
    public static final String R_LAYOUT_ALERT_DIALOG = "alert_dialog";
    
    public static final String R_LAYOUT_SHOW_WEBIMAGE = "show_webimage";
    
    public static final String R_LAYOUT_MSG_LIST_ITEM = "msg_list_item";
    
    public static final String R_LAYOUT_ACTIVITY_DAOHANG = "activity_daohang";
    
    public static final String R_LAYOUT_ACTIVITY_SINA_NEWS_LIST = "activity_sina_news_list";
    
    public static final String R_LAYOUT_SINA_NEWS_LIST_PIC_ITEM = "sina_news_list_pic_item";
    
    /**
     * R.dimens
     */
    public static final String R_DIMENS_MESSAGE_PIC_WIGHT= "message_pic_wight";
    
    /**
     * Pairs with the width entry above, whose value and constant both read wight; code using them
     * must use that spelling.
     */
    public static final String R_DIMENS_MESSAGE_PIC_HEIGHT= "message_pic_height";

    public static final String R_DIMENS_SMALL_POPMENU_WIDTH= "small_popmenu_width";

}
