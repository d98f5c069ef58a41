/*
 * Holds the app-wide settings that XStream maps from a "config" element, plus runtime fields
 * marked XStreamOmitField that are filled in afterwards. A single shared instance lives in a
 * volatile static field. getInstance creates it lazily, and the private constructor only chooses
 * which bottom/left layout to load. init must then run on that instance to finish setup: it loads
 * the page UI config, applies cached update data to the bottom menu and mainUrl, and prunes
 * invalid menu items. It also decides voice push, formats alpha text, parses colors, and builds
 * the icon map, cache time and replace rules.
 */
package com.obdara.app.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obdara.app.MainApplication;
import com.obdara.app.db.entity.IpEntry;
import com.obdara.app.rules.ReplaceRules;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.UiLayoutConfig;
import com.obdara.app.uiconfig.UiPageConfig;
import com.obdara.app.uiconfig.UiConfigLoader;
import com.obdara.app.uiconfig.LayoutConfigLoader;
import com.obdara.app.utils.ImageUtils;
import com.obdara.app.utils.CacheUtils;
import com.obdara.app.utils.PrefUtils;
import com.obdara.app.utils.JsonUtils;
import com.google.gson.JsonSyntaxException;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;
import com.oblarel.NewCloudApp.jiuwei244602.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件说明：APP配置
 *
 */
@XStreamAlias("config")
public class AppConfig {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object. setInstance can replace it at any time.
     */
    @XStreamOmitField
    private static volatile AppConfig instance = null;

    /** 是否为导航模式 */
    @XStreamAlias("is_nav")
    public boolean isNav;
    /** 更新配置文件 */
    @XStreamAlias("api_updata")
    public String apiUpdata;
    @XStreamAlias("api_updata2")
    public String apiUpdata2;
    @XStreamAlias("api_adve")
    public String apiAdve;
    @XStreamAlias("inid")
    public String inid;

    // ============ UI配置 ============
    @XStreamAlias("is_loading")
    public boolean isLoading;
    @XStreamAlias("hiddeLunchImgProsess")
    public String hiddeLunchImgProcess;
    @XStreamAlias("isNavTitle")
    public boolean isNavTitle=true;
    @XStreamAlias("hbMark")
    public String hbMark;

    // ============ 导航配置 ============
    @XStreamAlias("nav_color")
    public String navColor;
    @XStreamAlias("NavigationBarColor")
    public String navigationBarColor;
    @XStreamAlias("StatusBarColor")
    public String statusBarColor;
    @XStreamAlias("nav_text_color")
    public String navTextColor;
    @XStreamAlias("NavBarLineColor")
    public String navBarLineColor;
    @XStreamAlias("TabBarLineColor")
    public String tabBarLineColor;
    @XStreamAlias("controlHidenNavBar")
    public String controlHidenNavBar;
    @XStreamAlias("left_menu_type")
    public String leftMenuType;
    @XStreamAlias("nav_back_icon")
    public String navBackIcon;
    @XStreamAlias("back_key_func")
    public int backKeyFunc;
    @XStreamAlias("enterType")
    public String enterType;
    @XStreamAlias("mainUrl")
    public String mainUrl;
    @XStreamOmitField
    public String tempText;
    @XStreamOmitField
    public String extraText;
    /**
     * Filled by initColors from statusBarColor. It stays 0 until init runs.
     */
    @XStreamOmitField
    public int statusBarColorValue;
    /**
     * Set only by the private constructor, so an instance that did not go through it keeps null
     * here unless the public field is assigned. init prunes and may collapse the menus held here.
     */
    @XStreamOmitField
    public UiLayoutConfig layoutConfig;
    /**
     * Parsed from navColor only when isNav is true. Otherwise it keeps its previous value, 0 on a
     * fresh object.
     */
    @XStreamOmitField
    public int navColorValue;
    @XStreamOmitField
    public int navTextColorValue;
    /**
     * Drawable resource id that ImageUtils.getDrawableId looks up from the LeftBGImage name during
     * initColors.
     */
    @XStreamOmitField
    public int leftBgImageResId;
    /**
     * Rebuilt as a new three-element list on every applyUpdateMode call, in the order main, list,
     * member, from string resources.
     */
    @XStreamOmitField
    public List<String> nativeMatchUrls;
    /**
     * Maps string keys to drawable ids. Keys "6", "15" and "16" share one image, and a key missing
     * from the map yields null from get.
     */
    @XStreamOmitField
    public Map<String, Integer> iconResMap;
    /**
     * Produced by PrefUtils.formatAlpha from navBarAlpha during init. It is not read from XML.
     */
    @XStreamOmitField
    public String navBarAlphaText;
    @XStreamOmitField
    public String tabbarAlphaText;

    // ============ 启动配置 ============
    /** 开屏页停留时间 */
    @XStreamAlias("splashWaitTime")
    public int splashWaitTime;
    @XStreamAlias("isOpenSplash")
    public boolean isOpenSplash;
    @XStreamAlias("webType")
    public String webType;
    // ============ 广告配置 ============
    @XStreamAlias("is_adve")
    public boolean isAdve;
    @XStreamAlias("adveType")
    public String adveType;
    @XStreamAlias("isShowSkip")
    public boolean isShowSkip;
    @XStreamAlias("isNotNetAd")
    public boolean isNotNetAd;
    @XStreamAlias("notNetAdName")
    public String notNetAdName;
    @XStreamAlias("isOpenADfilter")
    public boolean isOpenAdFilter;

    // ============ 分享配置 ============
    @XStreamAlias("is_share")
    public boolean isShare;
    @XStreamAlias("isShareByPlatform")
    public boolean isShareByPlatform;
    @XStreamAlias("is_qrcode")
    public boolean isQrcode;
    @XStreamAlias("is_ssid")
    public boolean isSsid;

    // ============ JS功能开关 ============
    @XStreamAlias("is_js_BottomTab")
    public boolean isJsBottomTab;
    @XStreamAlias("is_js_LeftMenu")
    public boolean isJsLeftMenu;
    @XStreamAlias("is_js_navigator")
    public boolean isJsNavigator;
    @XStreamAlias("is_js_screen")
    public boolean isJsScreen;
    @XStreamAlias("jsDownloadFile")
    public boolean jsDownloadFile;
    @XStreamAlias("jsControlRefresh")
    public boolean jsControlRefresh;
    @XStreamAlias("jsOpenXCX")
    public boolean jsOpenXcx;
    @XStreamAlias("isInjectJS")
    public boolean isInjectJs;
    /** 允许加载新开窗口 */
    @XStreamAlias("open_new_window")
    public boolean openNewWindow;
    @XStreamAlias("loadNoCache")
    public boolean loadNoCache;

    // ============ 推送配置 ============
    @XStreamAlias("is_push_message")
    public boolean isPushMessage;
    @XStreamAlias("is_tag_push")
    public boolean isTagPush;

    // ============ 菜单配置 ============
    @XStreamAlias("is_left_menu")
    public boolean isLeftMenu;
    @XStreamAlias("is_left_menu_top_image")
    public boolean isLeftMenuTopImage;
    @XStreamAlias("is_left_menu_top_image_circle")
    public boolean isLeftMenuTopImageCircle;
    @XStreamAlias("is_bottom_menu")
    public boolean isBottomMenu;

    // ============ 其他功能开关 ============
    @XStreamAlias("is_location")
    public boolean isLocation;
    @XStreamAlias("is_clear_cache")
    public boolean isClearCache;
    /** 启用荣云SDK */
    @XStreamAlias("isRongYunSwitch")
    public boolean isRongYunSwitch;
    @XStreamAlias("is_pay")
    public boolean isPay;
    @XStreamAlias("is_browser")
    public boolean isBrowser;
    @XStreamAlias("is_portrait")
    public boolean isPortrait;
    @XStreamAlias("is_Refresh")
    public boolean isRefresh;
    @XStreamAlias("apiNewWind")
    public boolean apiNewWind;
    @XStreamAlias("qrCallbackType")
    public String qrCallbackType;
    /** 指定浏览器启动 */
    @XStreamAlias("appoint_browser")
    public String appointBrowser;
    @XStreamAlias("file_upload_type")
    public int fileUploadType;
    /** 自定义 user-agent */
    @XStreamAlias("CustomUA")
    public String customUa;
    @XStreamAlias("verisonType")
    public int verisonType;
    /** 自定义UA类型 */
    @XStreamAlias("userAgentType")
    public String userAgentType;
    /** 启用x5视频全屏 */
    @XStreamAlias("x5_video_full")
    public boolean x5VideoFull;
    @XStreamAlias("exit_mode")
    public String exitMode;
    @XStreamAlias("exit_type")
    public String exitType;
    @XStreamAlias("is_exit_dialog")
    public boolean isExitDialog;
    @XStreamAlias("title_text_size")
    public String titleTextSize;
    @XStreamAlias("is_copyrightBtn")
    public boolean isCopyrightBtn;
    @XStreamAlias("is_swipe")
    public String isSwipe;
    @XStreamAlias("isFinger")
    public boolean isFinger;
    @XStreamAlias("isSelectFolder")
    public boolean isSelectFolder;
    @XStreamAlias("isSupportzoom")
    public boolean isSupportZoom;
    @XStreamAlias("isKeepScreenOn")
    public boolean isKeepScreenOn;
    @XStreamAlias("isLongClick")
    public boolean isLongClick;
    @XStreamAlias("permissionPattern")
    public int permissionPattern;
    @XStreamAlias("downloadOpenFileDialog")
    public boolean downloadOpenFileDialog;
    @XStreamAlias("browserOpenPrivacy")
    public boolean browserOpenPrivacy;
    @XStreamAlias("isOpenBackLocation")
    public boolean isOpenBackLocation;
    // ============ 支付配置 ============
    @XStreamAlias("wx_mch_id")
    public String wxMchId;
    @XStreamAlias("wx_mch_key")
    public String wxMchKey;
    @XStreamAlias("wx_pay_notif_url")
    public String wxPayNotifUrl;

    // ============ 缓存配置 ============
    @XStreamAlias("CacheLimitSize")
    public int cacheLimitSize = 100;
    /**
     * Parsed into cacheTimeMillis by parseCacheTime, and only when isClearCache is true.
     */
    @XStreamAlias("CacheTime")
    public String cacheTime;
    @XStreamAlias("IsAutoClearCache")
    public boolean isAutoClearCache;           // 是否自动清理缓存
    @XStreamAlias("loadType")
    public String loadType;

    // ============ 超时配置 ============
    @XStreamAlias("is_timeout")
    public boolean isTimeout;                  // 是否开启超时

    // ============ 左侧菜单配置 ============
    @XStreamAlias("LeftBGImage")
    public String LeftBGImage;
    @XStreamAlias("AboutSlideLength")
    public int aboutSlideLength;
    @XStreamAlias("LeftBtn")
    public String leftBtn;
    @XStreamAlias("RightBtn")
    public String RightBtn;

    @XStreamAlias("keyListen")
    public boolean keyListen;
    @XStreamAlias("IsBrightness")
    public boolean IsBrightness;

    // ============ 自动登录 ============
    @XStreamAlias("isAutomaticLogin")
    public boolean isAutomaticLogin;

    @XStreamAlias("isFloatBt")
    public boolean isFloatBt;
    @XStreamAlias("floatBtLocation")
    public String floatBtLocation;
    @XStreamAlias("isNoNetworkToReplace")
    public boolean isNoNetworkToReplace;
    @XStreamAlias("NavigationBarButtonColor")
    public int navigationBarButtonColor;
    @XStreamAlias("TabbarAlpha")
    public String tabbarAlpha;
    @XStreamAlias("is_imei")
    public boolean isImei;
    /** 是否使用语音播报 */
    @XStreamAlias("isTTSvoice")
    public boolean isTtsVoice;
    /** 推送 是否语音直播 */
    @XStreamAlias("isPushToAudio")
    public boolean isPushToAudio;
    @XStreamAlias("openRememberWindow")
    public boolean openRememberWindow;
    @XStreamAlias("isIntentExternal")
    public boolean isIntentExternal;
    /**
     * Not read from XML. It is set through setLabel and returned by getLabel.
     */
    @XStreamOmitField
    public String label="";


    @XStreamAlias("isOpenULink")
    public boolean isOpenUlink;

    // ============ 广告供应商配置 ============
    @XStreamAlias("csjSplashAd")
    public boolean csjSplashAd;               // 穿山甲开屏
    @XStreamAlias("txSplashAd")
    public boolean txSplashAd;                // 腾讯开屏
    @XStreamAlias("hxSplashAd")
    public boolean hxSplashAd;                // 华兴开屏
    @XStreamAlias("openZjSplashAd")
    public boolean openZjSplashAd;            // ZJ开屏
    @XStreamAlias("isOpenTxAd")
    public boolean isOpenTxAd;
    @XStreamAlias("isOpenStep")
    public boolean isOpenStep;
    @XStreamAlias("isOpenHXad")
    public boolean isOpenHxAd;                 // 是否华兴广告
    @XStreamAlias("openAdSetSplashAd")
    public boolean openAdSetSplashAd;         // 广告设置开屏
    @XStreamAlias("selectAdCorp")
    public int selectAdCorp;
    @XStreamAlias("selectOpenAdlink")
    public String selectOpenAdlink;
    @XStreamAlias("NavBarLeftBtnFunction")
    public String navBarLeftBtnFunction;
    @XStreamAlias("NavBarRightBtnFunction")
    public String rightBtnFunction;

    // ============ 加载动画 ============
    @XStreamAlias("loadingTime_70")
    public String loadingTime70;                 // 加载到70%的时间
    @XStreamAlias("isOpenSeepchRecog")
    public boolean isOpenSeepchRecog;         // 是否开启语音识别
    @XStreamAlias("isGuideEvery")
    public boolean isGuideEvery;              // 每次是否显示引导页
    @XStreamAlias("isAliBC")
    public boolean isAliBc;
    /** 状态栏文字颜色 */
    @XStreamAlias("stateBarTextColor")
    public int stateBarTextColor;
    @XStreamAlias("isNetMethod")
    public boolean isNetMethod;
    /** 开屏页类型 */
    @XStreamAlias("splashType")
    public int splashType;
    /** 开屏页动画效果  */
    @XStreamAlias("splashAnimator")
    public int splashAnimator;
    // ============ 首页Nav ============
    @XStreamAlias("isNativeMainNav")
    public boolean isNativeMainNav;
    @XStreamAlias("nativeMainNavColor")
    public String nativeMainNavColor;
    @XStreamAlias("nativeMainNavTitleColor")
    public String nativeMainNavTitleColor;
    @XStreamAlias("nativeMainNavLeftImg")
    public String nativeMainNavLeftImg;
    @XStreamAlias("nativeMainNavRightImg")
    public String nativeMainNavRightImg;
    @XStreamAlias("nativeMainNavLeftFuntion")
    public String nativeMainNavLeftFunction;
    @XStreamAlias("nativeMainNavRightFuntion")
    public String nativeMainNavRightFunction;
    //列表Nav
    @XStreamAlias("isNativeListNav")
    public boolean isNativeListNav;
    @XStreamAlias("nativeListNavColor")
    public String nativeListNavColor;
    @XStreamAlias("nativeListNavTitleColor")
    public String nativeListNavTitleColor;
    @XStreamAlias("nativeListNavLeftImg")
    public String nativeListNavLeftImg;
    @XStreamAlias("nativeListNavRightImg")
    public String nativeListNavRightImg;
    @XStreamAlias("nativeListNavLeftFuntion")
    public String nativeListNavLeftFunction;
    @XStreamAlias("nativeListNavRightFuntion")
    public String nativeListNavRightFunction;
    //我的导航
    @XStreamAlias("isNativeMemberNav")
    public boolean isNativeMemberNav;
    @XStreamAlias("nativeMemberViewType")
    public String nativeMemberViewType;
    @XStreamAlias("nativeMemberNavColor")
    public String nativeMemberNavColor;
    @XStreamAlias("nativeMemberNavTitleColor")
    public String nativeMemberNavTitleColor;
    @XStreamAlias("nativeMemberNavLeftImg")
    public String nativeMemberNavLeftImg;
    @XStreamAlias("nativeMemberNavRightImg")
    public String nativeMemberNavRightImg;
    @XStreamAlias("nativeMemberNavLeftFuntion")
    public String nativeMemberNavLeftFunction;
    @XStreamAlias("nativeMemberNavRightFuntion")
    public String nativeMemberNavRightFunction;
    //联动导航
    @XStreamAlias("isNativeLinkageNav")
    public boolean isNativeLinkageNav;
    @XStreamAlias("nativeLinkageNavColor")
    public String nativeLinkageNavColor;
    @XStreamAlias("nativeLinkageNavTitleColor")
    public String nativeLinkageNavTitleColor;
    @XStreamAlias("nativeLinkageNavLeftImg")
    public String nativeLinkageNavLeftImg;
    @XStreamAlias("nativeLinkageNavRightImg")
    public String nativeLinkageNavRightImg;
    @XStreamAlias("nativeLinkageNavLeftFuntion")
    public String nativeLinkageNavLeftFunction;
    @XStreamAlias("nativeLinkageNavRightFuntion")
    public String nativeLinkageNavRightFunction;
    @XStreamAlias("isOpenUPPay")
    public boolean isOpenUpPay;
    /** 额外参数 */
    @XStreamOmitField
    public String extraUrl;
    /** 获取ip解析 */
    @XStreamOmitField
    public List<IpEntry> ipEntries;
    @XStreamAlias("isOpenZJAd")
    public boolean isOpenZjAd;
    @XStreamAlias("isOpenWXKF")
    public boolean isOpenWxkf;
    @XStreamOmitField
    public ArrayList<String> stringList;
    @XStreamAlias("x5InstallFinishDialog")
    public boolean x5InstallFinishDialog;
    @XStreamAlias("isOpenSSLCheck")
    public boolean isOpenSslCheck;
    @XStreamAlias("jsCallNativeNav")
    public boolean jsCallNativeNav;
    /** 引导页 */
    @XStreamAlias("guide_images")
    public GuideImages guideImages;
    @XStreamAlias("isOpenPrivacyStatement")
    public boolean isOpenPrivacyStatement;
    @XStreamAlias("isOpenAdSet")
    public boolean isOpenAdSet;
    @XStreamAlias("mtjSwitch")
    public boolean mtjSwitch;
    @XStreamAlias("isOpenMeiQiaSdk")
    public boolean isOpenMeiqiaSdk;
    @XStreamAlias("isYMStatistics")
    public boolean isYmStatistics;
    @XStreamAlias("isJuLiangSDK")
    public boolean isJuLiangSdk;
    @XStreamAlias("isOpenLinkpage")
    public boolean isOpenLinkpage;
    @XStreamAlias("isOpenPullSpring")
    public boolean isOpenPullSpring;
    @XStreamAlias("controlHidenTabBar")
    public String controlHidenTabBar;
    @XStreamAlias("isOpenZb")
    public boolean isOpenZb;
    @XStreamAlias("loadingTime_100")
    public String loadingTime100;
    /** 通知图标文件 */
    @XStreamAlias("notification_icon")
    public String notificationIcon;
    @XStreamAlias("SlideHideNavWithTabLayout")
    public boolean slideHideNavWithTabLayout;

    @XStreamAlias("isTodayOpenNumber")
    public boolean isTodayOpenNumber;
    @XStreamAlias("todayOpenNumber")
    public int todayOpenNumber;
    @XStreamAlias("isReadResource")
    public boolean isReadResource;
    @XStreamAlias("isReadContacts")
    public boolean isReadContacts;
    @XStreamAlias("isReadPhone")
    public boolean isReadPhone;
    @XStreamAlias("isOpenMic")
    public boolean isOpenMic;
    /** 上传是否压缩图片 */
    @XStreamAlias("upload_image_compress")
    public boolean uploadImageCompress;
    /** 压缩图片的质量 */
    @XStreamAlias("upload_image_compress_quality")
    public int uploadImageCompressQuality;
    @XStreamAlias("isOpenAllStorage")
    public boolean isOpenAllStorage;
    @XStreamAlias("isOpenProjection")
    public boolean isOpenProjection;
    @XStreamAlias("is_guid_images")
    public boolean isGuidImages;
    @XStreamAlias("jsAudioSwitch")
    public boolean jsAudioSwitch;
    @XStreamAlias("isAudioSwitch")
    public boolean isAudioSwitch;
    @XStreamAlias("isFaceLiveness")
    public boolean isFaceLiveness;
    @XStreamAlias("isH5FaceVerify")
    public boolean isH5FaceVerify;
    @XStreamAlias("start_page_time")
    public String startPageTime;
    @XStreamAlias("interceptVideo")
    public boolean interceptVideo;
    /** 是否启用状态隐藏通知栏 */
    @XStreamAlias("isHideStatusbar")
    public boolean isHideStatusbar;
    @XStreamAlias("load_animation")
    public String loadAnimation;
    @XStreamAlias("clear_load_animation")
    public String clearLoadAnimation;

    @XStreamAlias("splashImageScaleType")
    public int splashImageScaleType;
    @XStreamAlias("isPermissionDetailed")
    public boolean isPermissionDetailed;
    @XStreamAlias("NavBarAlpha")
    public String navBarAlpha;
    /** js截屏 */
    @XStreamAlias("isJsScreenshot")
    public boolean isJsScreenshot;
    /**
     * Holds the number parsed from cacheTime unchanged, with no unit conversion in this class. The
     * value -1 means no timed clearing: the switch is off, or the text is not a positive long.
     */
    @XStreamOmitField
    public long cacheTimeMillis;
    @XStreamAlias("mapCoordinatesystem")
    public String mapCoordinateSystem;
    @XStreamAlias("selectLoginAuth")
    public int selectLoginAuth;
    @XStreamAlias("jsButtonMethod")
    public String jsButtonMethod;
    @XStreamAlias("navBackgroundImage")
    public String navBackgroundImage;
    @XStreamAlias("navBackgroundType")
    public int navBackgroundType;
    @XStreamAlias("tabBackgroundImage")
    public String tabBackgroundImage;
    @XStreamAlias("tabBackgroundType")
    public int tabBackgroundType;
    @XStreamAlias("isCheckAppInstall")
    public boolean isCheckAppInstall;
    @XStreamAlias("isOpenCsjAd")
    public boolean isOpenCsjAd;
    @XStreamAlias("is_login")
    public boolean isLogin;
    /** 保存图片方式 */
    @XStreamAlias("saveImageNameRule")
    public int saveImageNameRule;
    @XStreamAlias("longClickCopyImageUrl")
    public boolean longClickCopyImageUrl;
    @XStreamAlias("longClickSaveImage")
    public boolean longClickSaveImage;
    @XStreamAlias("longClickCopyUrl")
    public boolean longClickCopyUrl;

    @XStreamAlias("everyPrivacyStatement")
    public boolean everyPrivacyStatement;
    @XStreamAlias("slideHideNavWithTabBar")
    public boolean slideHideNavWithTabBar;
    @XStreamAlias("isBaiduAIText")
    public boolean isBaiduAiText;

    public String getExtraUrl() {
        return extraUrl;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Loads the IP entries lazily from MainApplication.ipDao and keeps them after the first
     * non-null result. If queryAll throws, the exception is printed and null is returned, and the
     * next call tries the database again.
     */
    public List<IpEntry> getIpEntries() {
        if (ipEntries != null) {
            return ipEntries;
        }
        try {
            ipEntries = MainApplication.ipDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipEntries;
    }

    public ArrayList<String> getStringList() {
        return stringList;
    }

    /**
     * Set by the constructor and replaced in init. initMatchUrls and loadReplaceRules read this
     * field rather than a parameter, so they see whatever context init last stored.
     */
    @XStreamOmitField
    private Context context;
    /**
     * Loaded once in init only while null, so a provider assigned beforehand, or one from an
     * earlier init call, is kept.
     */
    @XStreamOmitField
    public UiPageConfig uiConfigProvider;

    /**
     * Adjusts the bottom menu to the cached update data. Either the menu collapses to one item at
     * mainUrl, or the selected item is pointed at mainUrl.
     */
    private void applyUpdateMode(Context context) {
        // Same cache key the constructor reads. The object is only used when it is non-null and
        // newer than the installed build.
        UpdateMode updateMode = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        // Update data wins only when the installed version code is lower than the update's v_no.
        // In that case an is_bottom_menu value of 1 turns the menu on, and any other value turns
        // it off.
        if (updateMode != null && PrefUtils.getVersionCode(context) < updateMode.getDatas().getV_no()) {
            isBottomMenu = updateMode.getDatas().getIs_bottom_menu() == 1;
            mainUrl = updateMode.getDatas().getMainurl();
        }
        // Needs the context field already set, which the constructor and init both do before this
        // runs.
        initMatchUrls();
        // Pruning happens before the emptiness check below, so a menu whose items all fail
        // validation is collapsed like an empty one.
        removeInvalidBottomItems();
        // Runs when the bottom menu is off or its item list is empty after filtering, and
        // collapses the menu into a single selected item pointing at mainUrl. A config without a
        // layout, such as one installed with setInstance, has no menu to collapse.
        if (layoutConfig != null && (!isBottomMenu || layoutConfig.getBottomMenu().getItems().isEmpty())) {
            layoutConfig.getBottomMenu().setSelectedIndex(0);
            List<LayoutItem> tempList = new ArrayList<>();
            LayoutItem item = new LayoutItem();
            item.setUrl(mainUrl);
            item.setText("");
            tempList.add(item);
            item.setSelected(true);
            layoutConfig.getBottomMenu().setItems(tempList);
            // Forces the switch off so that code reading isBottomMenu later treats the collapsed
            // single-item list as no bottom menu.
            isBottomMenu = false;
        }else {
            if (isBottomMenu) {
                if (layoutConfig != null && !layoutConfig.getBottomMenu().getItems().isEmpty()) {
                    int index = layoutConfig.getBottomMenu().getSelectedIndex();
                    // The selected index is kept if it lies inside the list. With 3 items, index 2
                    // stays and that item gets mainUrl, while index 5 exceeds 2, so the selection
                    // resets to 0 and the first item gets mainUrl.
                    if (index <= layoutConfig.getBottomMenu().getItems().size() - 1) {
                        layoutConfig.getBottomMenu().getItems().get(index).setUrl(mainUrl);
                    }else {
                        layoutConfig.getBottomMenu().setSelectedIndex(0);
                        layoutConfig.getBottomMenu().getItems().get(0).setUrl(mainUrl);
                    }
                }
            }
        }
    }

    /**
     * Example: isClearCache true with cacheTime "3600" gives 3600, while "0", "-5", "abc" or null
     * all give -1. Long.parseLong throws NumberFormatException on null or non-numeric text, which
     * is caught here.
     */
    private void parseCacheTime() {
        if (isClearCache) {
            long timeValue = -1;
            try {
                timeValue = Long.parseLong(cacheTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (timeValue > 0) {
                cacheTimeMillis = timeValue;
            }else {
                cacheTimeMillis = -1;
            }
        }else {
            cacheTimeMillis = -1;
        }
    }

    /**
     * Keeps a bottom item only if it has a URL or an activity, and also a non-empty title and
     * icon. Example: an item with an activity, a title and no icon is removed. Nothing is done
     * when the menu is off, there is no layout, or the list is already empty.
     */
    private void removeInvalidBottomItems() {
        if (!isBottomMenu || layoutConfig == null || layoutConfig.getBottomMenu().getItems().isEmpty()) {
            return;
        }
        List<LayoutItem> items = layoutConfig.getBottomMenu().getItems();
        // walk backwards so that removing an item does not skip the next one
        for (int i = items.size() - 1; i >= 0; i--) {
            LayoutItem data = items.get(i);
            boolean isUrlEmpty = TextUtils.isEmpty(data.getUrl());
            boolean isActivityEmpty = TextUtils.isEmpty(data.getActivity());
            if ((isUrlEmpty && isActivityEmpty)
                    || TextUtils.isEmpty(data.getTitle())
                    || TextUtils.isEmpty(data.getIcon())) {
                items.remove(i);
            }
        }
    }

    /**
     * Keeps a left item only if it has a URL or an action and also a non-empty name. Removal
     * happens in place on the list that getItems returns.
     */
    private void removeInvalidLeftItems() {
        if (!isLeftMenu || layoutConfig == null || layoutConfig.getLeftMenu().getItems().isEmpty()) {
            return;
        }
        List<LayoutItem> items = layoutConfig.getLeftMenu().getItems();
        // walk backwards so that removing an item does not skip the next one
        for (int i = items.size() - 1; i >= 0; i--) {
            LayoutItem data = items.get(i);
            if (TextUtils.isEmpty(data.getUrl()) && TextUtils.isEmpty(data.getAction())) {
                items.remove(i);
            } else if (TextUtils.isEmpty(data.getName())) {
                items.remove(i);
            }
        }
    }


    public void reserved(String data) {
    }

    /**
     * Replaces the shared instance without running the constructor or init. Its runtime fields
     * stay unset until init is called on it.
     */
    public static void setInstance(AppConfig instance) {
        AppConfig.instance = instance;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Private, so instances come from getInstance or from outside deserialization. It only stores
     * the context and picks a layout.
     */
    private AppConfig(Context context) {
        this.context = context;
        UpdateMode updateMode = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        // The updated layout is used only when cached update data is newer than the installed
        // version and the file layout_Config.xml exists in the app's external "xml" files
        // directory. Otherwise the bundled default layout is loaded.
        if (updateMode != null && PrefUtils.getVersionCode(context) < updateMode.getDatas().getV_no() && PrefUtils.fileExists(context.getExternalFilesDir("xml").getAbsolutePath() + File.separator + "layout_Config.xml")) {
            layoutConfig = LayoutConfigLoader.loadUpdated( context);
        }else {
            layoutConfig = LayoutConfigLoader.loadDefault(context);
        }
    }

    /**
     * Prunes the left items first, so a menu whose entries are all invalid ends up switched off
     * just like an empty one.
     */
    private void disableLeftMenuIfEmpty(Context context) {
        removeInvalidLeftItems();
        // A config without a layout has no left items either.
        if (layoutConfig == null || layoutConfig.getLeftMenu().getItems().isEmpty()) {
            isLeftMenu = false;
        }
    }

    private void initMatchUrls() {
        nativeMatchUrls = new ArrayList<>();
        nativeMatchUrls.add(context.getString(R.string.nativeMainMatchUrl));
        nativeMatchUrls.add(context.getString(R.string.nativeListMatchUrl));
        nativeMatchUrls.add(context.getString(R.string.nativeMemberMatchUrl));
    }

    /**
     * navColor and navTextColor are parsed only in navigation mode, but statusBarColor is always
     * parsed. A missing or malformed color string makes Color.parseColor throw, and the exception
     * leaves init before the later steps run.
     */
    private void initColors(Context context) {
        if (isNav ) {
            navColorValue = Color.parseColor(navColor);
            navTextColorValue = Color.parseColor(navTextColor);
        }
        statusBarColorValue = Color.parseColor(statusBarColor);
        leftBgImageResId = ImageUtils.getDrawableId(context, LeftBGImage);
    }

    /**
     * Builds a fresh map on every init call. Keys are strings, so callers must look them up with
     * the string form of the code.
     */
    private void initIconMap() {
        iconResMap = new HashMap<>();
        iconResMap.put("0", R.drawable.js_share);
        iconResMap.put("1", R.drawable.js_qr);
        iconResMap.put("2", R.drawable.js_about);
        iconResMap.put("3", R.drawable.js_clear);
        iconResMap.put("4", R.drawable.js_link);
        iconResMap.put("5", R.drawable.js_go);
        iconResMap.put("6", R.drawable.js_back);
        iconResMap.put("15",R.drawable.js_back);
        iconResMap.put("16", R.drawable.js_back);
        iconResMap.put("7", R.drawable.js_refresh);
        iconResMap.put("8", R.drawable.js_close);
        iconResMap.put("9", R.drawable.js_slide);
    }

    /** 加载替换规则 */
    private void loadReplaceRules() {
        // Reads the JSON text saved under the "replace" preference and stores the parsed rules in
        // the static ReplaceRules.rules, shared by everything that reads it. On a
        // JsonSyntaxException the assignment is skipped, so the previous rules stay.
        String replace = PrefUtils.getString(context,"replace");
        try {
            ReplaceRules.rules = JsonUtils.parseReplaceRules(replace);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the check
     * inside the lock stops two threads from both constructing. The context is used only on first
     * creation and ignored afterwards. The returned object has not been through init.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context);
                }
            }
        }
        return instance;
    }


    /**
     * The order matters. The context field is stored first because later steps read it.
     * applyUpdateMode runs before the color and alpha work and also fixes mainUrl and the bottom
     * items. Returns this so that a call can chain getInstance(ctx).init(ctx). Calling it again
     * repeats every step except loading uiConfigProvider.
     */
    public AppConfig init(Context context) {
        this.context = context;
        if (uiConfigProvider == null) {
            uiConfigProvider = UiConfigLoader.load(context);
        }
        applyUpdateMode(context);
        disableLeftMenuIfEmpty(context);
        // Voice push is on only when isTtsVoice is true and both TTS secret string resources are
        // non-empty. In every other case it is forced false, overriding any value mapped from XML.
        if (isTtsVoice && !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_id))

                && !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_key))) {
            isPushToAudio = true;
        }else {
            isPushToAudio = false;
        }
        // Both alpha strings are formatted the same way and kept beside their raw values, which
        // stay unchanged.
        navBarAlphaText = PrefUtils.formatAlpha(navBarAlpha);
        tabbarAlphaText = PrefUtils.formatAlpha(tabbarAlpha);
        initColors(context);
        initIconMap();
        // Runs on every init, so a changed cacheTime or isClearCache takes effect on the next
        // call.
        parseCacheTime();
        loadReplaceRules();
        return this;
    }
}
