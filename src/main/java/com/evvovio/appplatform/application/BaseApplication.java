/*
 * Application subclass that holds the app's global state. onCreate stores the instance, resolves
 * the server address and token, records the screen size, creates the HTTP client and the shared
 * image loader, and builds the emoticon map. Screens share state through the getters and setters;
 * resolveCategory splits server categories by disposition, and addActivity with finish tracks
 * screens to close together. None of the field access here is synchronized.
 */
package com.evvovio.appplatform.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.baidu.mapapi.BMapManager;
import com.evvovio.appplatform.car.bean.CarStory;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.HotelInfo;
import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.bean.RoomInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.bean.Version;
import com.evvovio.appplatform.news.bean.Photo;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局 Application: 网络客户端、图片加载、服务器地址与令牌、当前用户、主题及首页分类
 */
public class BaseApplication extends Application {

    /** 表情面板每页表情数(第 NUM 个位置是删除键) */
    public static int NUM = 20;

    /** 服务器地址的系统属性, 未设置时用资源 host_url */
    public static final String HOST_PROPERTY = "dcxc.host";

    /** 分类位置: 底部导航、侧滑菜单, 其它为首页普通分类 */
    public static final String DISPOSITION_FOOT = "foot";
    public static final String DISPOSITION_SIDE = "side";

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static BaseApplication instance;

    private VolleyHttpClient volleyHttpClient;
    private ImageLoader imageLoader;
    private String mHostUrl;
    private String mToken;
    private Context mContext;
    private Context xmppComtext;
    private Context orderContext;

    private UserInfo user;
    private Bitmap userImg;
    private String logId;
    private ThemeStyle themeStyle;
    private Version version;
    private CarStory carStory;
    private BMapManager appMap;

    private CategoryList categoryList;
    private List<Banner> banner;
    /**
     * The groups start empty, so the getters never return null before resolveCategory runs.
     */
    private List<Category> generalCates = new ArrayList<Category>();
    private List<Category> footCates = new ArrayList<Category>();
    private List<Category> sideCates = new ArrayList<Category>();

    private List<Photo> photos;
    private HotelInfo hotelInfo;
    private RoomInfo roomInfo;
    private List<HotelList> hotelList;
    private String checkIn;
    private String checkOut;
    private String TEXTKEY = "";
    private Object titlleHeight;

    private boolean notifyMenuChange;
    private boolean refresh;
    private boolean refreshCart;
    private boolean refreshIntegral;

    /**
     * Maps article id to collected flag for the current user; clearUser empties it.
     */
    private final Map<String, Boolean> collectAritcleList = new HashMap<String, Boolean>();
    /**
     * The linked map keeps emoticons in drawable number order, f000 first.
     */
    private final Map<String, Integer> faceMap = new LinkedHashMap<String, Integer>();
    /**
     * Keeps strong references to registered activities until finish clears them.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Measured once in onCreate and not updated afterwards, for example after rotation.
     */
    private int screenWidth;
    private int screenHeight;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so code triggered by the later steps can already use
        // getInstance.
        instance = this;
        mContext = this;
        // A system property named by HOST_PROPERTY, when set, overrides the host_url resource.
        mHostUrl = System.getProperty(HOST_PROPERTY, getString(R.string.host_url));
        mToken = getString(R.string.Token);
        // Pixel size of the default display at startup.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        volleyHttpClient = new VolleyHttpClient(this);
        imageLoader = ImageLoader.getInstance();
        // Guarded because the loader is a process-wide singleton that may already be initialized.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        }
        initFaceMap();
    }

    /**
     * 表情: 名称 [fNNN] 对应 drawable fNNN
     */
    private void initFaceMap() {
        // Stops at the first missing number: if f000 to f104 exist, keys [f000] to [f104] are
        // added and f105 ends the loop.
        for (int i = 0; ; i++) {
            String name = String.format("f%03d", i);
            int id = getResources().getIdentifier(name, "drawable", getPackageName());
            // getIdentifier returns 0 when no drawable has that name.
            if (id == 0) {
                break;
            }
            faceMap.put("[" + name + "]", id);
        }
    }

    /**
     * 按 disposition 把服务器分类分为首页、底部导航和侧滑菜单三组
     */
    public void resolveCategory(List<Category> categories) {
        // New lists replace the old ones, so lists got earlier from the getters keep their old
        // content.
        generalCates = new ArrayList<Category>();
        footCates = new ArrayList<Category>();
        sideCates = new ArrayList<Category>();
        // Null input leaves all three groups empty.
        if (categories == null) {
            return;
        }
        for (Category category : categories) {
            // The match is exact and case-sensitive; a null or unknown disposition falls into the
            // general group.
            if (DISPOSITION_FOOT.equals(category.getDisposition())) {
                footCates.add(category);
            } else if (DISPOSITION_SIDE.equals(category.getDisposition())) {
                sideCates.add(category);
            } else {
                generalCates.add(category);
            }
        }
    }

    public void addActivity(Context activity) {
        // Non-activity contexts and repeat registrations are ignored.
        if (activity instanceof Activity && !activities.contains(activity)) {
            activities.add((Activity) activity);
        }
    }

    /**
     * 关闭 addActivity 登记的界面
     */
    public void finish() {
        // Activities that are already finishing are skipped; the list is emptied afterwards either
        // way.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    @Override
    public void onTerminate() {
        // Closes the registered screens before the platform teardown.
        finish();
        super.onTerminate();
    }

    public void clearUser() {
        // Only user-specific data is reset; theme, categories and other shared state stay as they
        // are.
        user = null;
        userImg = null;
        logId = null;
        collectAritcleList.clear();
    }

    public boolean getCollectAritcleListByKey(String articleId) {
        Boolean collected = collectAritcleList.get(articleId);
        // Unknown article ids count as not collected.
        return collected != null && collected;
    }

    public void setCollectAritcleList(String articleId, boolean collected) {
        collectAritcleList.put(articleId, collected);
    }

    /**
     * Returns the live map, so changes made by a caller are seen by every other user of it.
     */
    public Map<String, Integer> getFaceMap() {
        return faceMap;
    }

    public VolleyHttpClient getVolleyHttpClient() {
        return volleyHttpClient;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getmHostUrl() {
        return mHostUrl;
    }

    public String getmToken() {
        return mToken;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Replaces the context, which onCreate first sets to the application itself.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getXmppComtext() {
        return xmppComtext;
    }

    public void setXmppComtext(Context xmppComtext) {
        this.xmppComtext = xmppComtext;
    }

    public void setOrderContext(Context orderContext) {
        this.orderContext = orderContext;
    }

    /**
     * Null until setUser is called, and again after clearUser.
     */
    public UserInfo getUser_2() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public Bitmap getUserImg() {
        return userImg;
    }

    public void setUserImg(Bitmap userImg) {
        this.userImg = userImg;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public ThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(ThemeStyle themeStyle) {
        this.themeStyle = themeStyle;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public CarStory getCarStory() {
        return carStory;
    }

    public void setCarStory(CarStory carStory) {
        this.carStory = carStory;
    }

    public BMapManager getAppMap() {
        return appMap;
    }

    public void setAppMap(BMapManager appMap) {
        this.appMap = appMap;
    }

    public void setCategoryList(CategoryList categoryList) {
        this.categoryList = categoryList;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    /**
     * Filled by resolveCategory with categories whose disposition is neither foot nor side.
     */
    public List<Category> getGeneralCates() {
        return generalCates;
    }

    public List<Category> getFootCates() {
        return footCates;
    }

    public List<Category> getSideCates() {
        return sideCates;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public HotelInfo getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(HotelInfo hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public List<HotelList> getHotelList() {
        return hotelList;
    }

    public void setHotelList(List<HotelList> hotelList) {
        this.hotelList = hotelList;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getTEXTKEY() {
        return TEXTKEY;
    }

    public void setTEXTKEY(String TEXTKEY) {
        this.TEXTKEY = TEXTKEY;
    }

    public void setTitlleHeight(Object titlleHeight) {
        this.titlleHeight = titlleHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public boolean isNotifyMenuChange() {
        return notifyMenuChange;
    }

    public void setNotifyMenuChange(boolean notifyMenuChange) {
        this.notifyMenuChange = notifyMenuChange;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefreshCart() {
        return refreshCart;
    }

    public void setRefreshCart(boolean refreshCart) {
        this.refreshCart = refreshCart;
    }

    public void setRefreshIntegral(boolean refreshIntegral) {
        this.refreshIntegral = refreshIntegral;
    }
}
