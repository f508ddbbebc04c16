/*
 * Holds the SDK's shared constants and its process-wide mutable state in static fields. The
 * constants cover intent, header and request keys, result codes, relative image paths, timeouts
 * and a permission list. The mutable fields include the init-success flag, login state, app ids
 * and the floating box position, and other classes read and write them directly. When the class
 * loads, it picks the request base URL once by checking for marker directories on external
 * storage, so the order of its static fields matters. isSDKResultCode classifies result-code
 * strings, and the nested enum records the state of a server version check.
 */
package com.obtatec.gsp.common;

import android.Manifest;
import android.os.Environment;

import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.GnEType;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.io.File;

/**
 * The Class GnCommonConfig.
 * gsp运营平台公共常量配置
 */
public class GnCommonConfig {

	/**
	 * Mutable, unlike most members here, so any class can turn logging on or off at runtime. The
	 * LOGV to LOGE flags at the end are fixed at compile time.
	 */
	public static boolean LOG = true;

	public static final String TAG = "GSPSDK";

	// 编码格式
	public static final String UTF_8 = "UTF-8";

	public static final String VERIFICATION_CODE_FLAG = "qxhl_123";

	// 空
	public static final String EMPTY = "empty";

	// 用于判断该常量是否被设置值
	public static final String DEFAULT_VALUE = "";

	// GSP运营平台临时文件(以gn_temp_开头的文件)前缀常量
	public static final String GN_TEMP_FILE_FLAG = "gntemp_";

	// GSP运营平台SDK提供的资源文件(Icon等)路径
	public static final String LOCAL_DRAWABLE_FILE_PATH = "gionee/drawable/";

	/**
	 * Folder prefix that GnLocalConfig joins with COMPONENT_CONFIG or DEPEND_CONFIG to open its
	 * asset files.
	 */
	public static final String LOCAL_CONFIG_FILE_PATH = "gionee/";

	// 网络连接超时
	public static final int CONNECT_TIMEOUT = (20 * 1000);

	/**
	 * Also 20 * 1000 = 20000 ms, the same value as the connect timeout but a separate limit for
	 * reading.
	 */
	public static final int READ_TIMEOUT = (20 * 1000);

	// 关联类名, 用于child-parent
	public static final String ASSOCIATE_STRING = "as";
	public static final String GAME_APPID = "gameAppId";
	public static final String APP_ID = "app_id";
	// 包名
	public static final String PACKAGE_NAME = "packageName";

	public static final String NEW_LINE = "\r\n";

	// 语句赋值符号
	public static final String ASSIGNMENTFLAG = "=";

	// 结尾符号
	public static final String ENDFLAG = "}";

	// 开始符号
	public static final String STARTFLAG = "{";

	// 分割符号
	public static final String SYMBOLSFLAG = ",";

	// 缓存内容的大小
	public static final int SENDLOG_SIZE = 1;

    /**
     * Holds the same text as APP_PACKAGE, so the two compare equal even though they are separate
     * constants.
     */
    public static final String GSP_SDK_MODULE_NAME = "com.obtatec.gsp";

    public static final String GSP_GAME_SDK_MODULE_NAME = "GioneeGameSdk";

	public static final String COM_GIONEE_ACCOUNT = "com.obtatec.account";

	/**
	 * Starts as DEFAULT_VALUE, so code can tell whether an id has been stored by comparing the
	 * field with DEFAULT_VALUE. sAppId further down starts the same way.
	 */
	public static String sGnAppId = DEFAULT_VALUE;

	public static final String SDK_MODULE_NAME_SUFFIX = ".version";
	
	// 运营平台获取下载地址接口名
	public static final String GET_DOWNLOAD_URL = "checkUpgrade.do";
	
	// 加载GSP运营平台临时图片文件
	public static final String GN_FILE_FLAG = "gn_";
	
	// 错误的广告类型
	public static final String ERROR_AD_TYPE = "-1";
	
	// 静默应用类型
	public static final String STATCIAD_TYPE = "0";
	
	// 交互应用广告类型
	public static final String INTERACT_ADTYPE = "1";
	
	// 列表应用广告类型
	public static final String APP_LIST_ADTYPE = "2";
	
	// 成功下载应用的路径前缀
	public static final String DOWNLOAD_APP_FLAG = "gntemp_gnDownloadApp_";

	// 更新应用时名称
	public static final String UPDATE_APP = "gntemp_gnUpdateApp.apk";

	public static final String DOWNLOAD_APK = "download_apk";
	
	// 用户注销当前帐号
	public static final String USERFLAG = "userflag";

	public static final String GnETypeIntent = "GnEType";
	
	public static final String USER_ID = "u";
	
	public static final String APP_PACKAGE = "com.obtatec.gsp";
	
	public static final String VERIFICATION_CODE = "gn_verificationCode";
	
	public static final String RESULT = "result";
	
	/**
	 * Result codes are negative numbers kept as strings, running from -10000 to -10005.
	 * isSDKResultCode recognizes them by comparing text, not by parsing numbers.
	 */
	public static final String RESULT_CODE_ORDER_ERROR = "-10000";
	
	public static final String RESULT_CODE_ACTION_OPERATING_INTERVAL_TIME_NOT_ENOUGH_ERROR = "-10001";
	
	public static final String RESULT_CODE_ACTION_EXECUTED_ERROR = "-10002";
	
	public static final String RESULT_CODE_ACTION_INSTALL_ERROR = "-10003";
	
	public static final String RESULT_CODE_ICON_TOO_LARGE_EXCETION = "-10004";
	
	public static final String RESULT_CODE_ACTIVITY_FINISH_EXCETION = "-10005";
	
	/**
	 * Same text as PACKAGE_NAME, so either constant reads or writes the same key.
	 */
	public static final String COME_FROM_PACKAGE_NAME = "packageName";
	
	public static final String FILE_PATH = "filePath";
	
	public static final String COME_FORM = "come_form";
	
	public static final int VERIFICATION_CODE_SUCCESS = 0;
	
	public static final int VERIFICATION_CODE_FIALED = 1;
	
	public static final String GSP = "gsp";
	
	/**
	 * Joined with LOCAL_DRAWABLE_FILE_PATH at compile time. All the image paths below are relative
	 * to that folder, and each ends in .png except DOWNLOAD_BUTTON_STATE_DISABLE, which ends in
	 * .jpg.
	 */
	public static final String PAY_AMIGO_LOGO = LOCAL_DRAWABLE_FILE_PATH + "pay_amigo_logo.png";

	public static final String PAY_RAPID_RECHARGE_DEFAULT = LOCAL_DRAWABLE_FILE_PATH
			+ "pay_rapid_recharge_default.png";

	public static final String PAY_RAPID_RECHARGE_PRESSED = LOCAL_DRAWABLE_FILE_PATH
			+ "pay_rapid_recharge_pressed.png";

	public static final String PAY_RAPID_RECHARGE_HAS_PRESENT_EVENT = LOCAL_DRAWABLE_FILE_PATH
			+ "pay_rapid_recharge_has_present_event.png";
	
	public static final String PAY_INDIVIDUAL_CENTER_DEFAULT = LOCAL_DRAWABLE_FILE_PATH
			+ "pay_individual_center_default.png";
	
	public static final String PAY_INDIVIDUAL_CENTER_PRESSED = LOCAL_DRAWABLE_FILE_PATH
			+ "pay_individual_center_pressed.png";
	
	public static final String PAY_FLOATING_WINDOW_DEFAULT = LOCAL_DRAWABLE_FILE_PATH + "pay_floating_window_default.png";
	
	public static final String PAY_FLOATING_WINDOW_PRESSED = LOCAL_DRAWABLE_FILE_PATH + "pay_floating_window_pressed.png";
	
	public static final String PAY_FOATING_WINDOW_LEFT = LOCAL_DRAWABLE_FILE_PATH + "pay_foating_window_left.png";
	
	public static final String PAY_FOATING_WINDOW_RIGHT = LOCAL_DRAWABLE_FILE_PATH + "pay_foating_window_right.png";
	
	public static final String DOWNLOAD_BUTTON_NORMAL = LOCAL_DRAWABLE_FILE_PATH
			+ "download_button_normal.png";
	
	public static final String DOWNLOAD_BUTTON_STATE_DISABLE = LOCAL_DRAWABLE_FILE_PATH
			+ "download_button_state_disable.jpg";
	
	public static final String DOWNLOAD_BUTTON_STATE_PRESSED = LOCAL_DRAWABLE_FILE_PATH
			+ "download_button_state_pressed.png";
	
	public static final String CANCEL_BUTTON_NORMAL = LOCAL_DRAWABLE_FILE_PATH
			+ "cancel_button_normal.png";
	
	public static final String CANCEL_BUTTON_STATE_PRESSED = LOCAL_DRAWABLE_FILE_PATH
			+ "cancel_button_state_pressed.png";

	// 全局对话框主题
	public static final int GLOBAL_DIALOG_THEME = android.R.style.Theme_Translucent;
	
	 /**headers BuinessType */
	public static final String BUSINESS_TYPE = "business_type";
	
	/**headers USE_CP_CHANNEL */
	public static final String USE_CP_CHANNEL = "use_cp_channel";
	
	/**headers PLATFORM */
	public static final String PLATFORM = "platform";

	public static final String CP_CHANNEL_ID = "cp_channel_id";
	
	public static final String TOKEN_ID = "token_id";

	public static final String PLAYER_ID = "playerId";

	/** 硬件序列号key */
	public static final String pid = "pid";

	/** 如果当前gsp版本与运营平台版本一致时, 是否需要弹出更新管理界面
	 *  由更新管理页面或静默更新成功或失败后赋值
	 *  取值于应用安装后第一次启动运营平台弹出悬浮窗UI时
	 */
	public static boolean CHECK_UPDATE = true;
	
	public static final String GN_POPUPWINDOW_FLAG = "PopupWindowFlag";
	
	/**
	 * 60 * 1000 = 60000 ms.
	 */
	public static final int POPUPWINDOW_SYNC_WAIT_TIMEOUT = (60 * 1000);
	
	/**
	 * A single final lock object. Because it is static, every synchronized block or wait/notify
	 * call on it anywhere in the process shares one monitor.
	 */
	public static final Object POPUPWINDOW_SYNC = new Object();
	
	public static final String PRODUCT = "product";
	
	public static final String CHANNEL = "channel";
	
	public static final String VERSION = "version";
	
	public static final String TIMESTAMP = "timestamp";
	
	public static final String TEST = "test";
	
	public static final String PAY = "pay";
	
	public static final String ROM = "rom";
	
	public static final String TELEPHONE_NUMBER = "tn";
	
	public static final String IMSI = "imsi";
	
	public static final String MODEL = "model";
	
	public static final String STATUS = "status";
	
	public static final String CODE_OK = "200000000";
	
	public static final String CODE_OK_FOR_GOLD_COIN = "200060000";
	
	public static final String MD5 = "md5";

	public static final String GOLD_COIN = "gold_coin";

	//红包id
	public static final String RED_PACKAGE_ID = "red_package_id";

	public static final String IS_CURRENT_APP = "isCurrentApp";
	
	public static final String NAME = "na";
	
	public static final String LOCATION = "gn_location";
	public static final String ORDER_RESPONSE_INFO = "order_response_info";
	public static final String SUBMIT_TIME = "submit_time";
	public static final String OUT_ORDER_NO = "out_order_no";
	public static final double WIDTH_PROPORTION = 1.0;
	public static final double HEIGTH_PROPORTION = 0.5;
	//超出剩余空间的大小,500M  
	public static final int GN_FLASH_SPACE = (50 * 10 * 1024 * 1024); 

	/**
	 * 50 * 10 * 1024 * 1024 = 524288000, the same as GN_FLASH_SPACE above. The product is computed
	 * in int arithmetic and fits under the int maximum of 2147483647, but a larger factor would
	 * overflow without any error.
	 */
	public static final int GN_SDCARD_SPACE = (50 * 10 * 1024 * 1024);
	
	public static final String GSP_MIN_ROM = "4.0.0";
	
	//兼容Data传递过来的值
	public static final String GNAD_IS_LOADED = "isLoaded";
	
	public static final String GN_BASEAD_FLAG = "GnBaseAdFlag";

	public static final String DEFAULT_DISPLAY_WIDTH = "defaultDisplayWidth";

	public static final String DEFAULT_DISPLAY_HEIGHT = "defaultDisplayHeight";

	public static final String PERMISSION_FLAG = "permissionFlag";
	
	/**
	 * Built when the class loads, from the external storage root plus a folder name. checkURL
	 * tests whether this path exists, and FLAG_TEST_ENVIRONMENT works the same way.
	 */
	public static final String FLAG_DEV_ENVIRONMENT = android.os.Environment.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "d-pay";
	
	public static final String FLAG_TEST_ENVIRONMENT = android.os.Environment.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "t-pay";
	
	/**
	 * Evaluated once, when the class is initialized. It must stay below the two FLAG_ fields,
	 * because they are not compile-time constants and would still be null if read earlier in
	 * textual order. Creating or deleting a marker folder later has no effect until the class
	 * loads again in a new process.
	 */
	public static String sRequestUrl = GnCommonConfig.checkURL();
	
	/**
	 * Checks the dev marker first, then the test marker, using GnCreateOrderUtils.isFileExit.
	 * Either marker selects the first URL, and with neither present the third URL is returned.
	 */
	private static String checkURL() {
		if (GnCreateOrderUtils.isFileExit(FLAG_DEV_ENVIRONMENT)){
			return "http://test1.vendor.example/synth/open/"; 
			
        } else if (GnCreateOrderUtils.isFileExit(FLAG_TEST_ENVIRONMENT)){
			return "http://test1.vendor.example/synth/open/";
			
		} else{
			return "http://update.vendor.example/synth/open/";
		}
	}
	
	/**
	 * 100 * 1024 * 1024 = 104857600.
	 */
	public static final int MIN_SDCARD_SIZE = (100 * 1024 * 1024); 
	
	public static final int APP_UPDATE_WAIT_TIME = (3000); 

	// 延迟更新通知时长(单位: ms)
	public static final int APP_UPDATE_NOTIFY_WAIT_TIME = 0;

	public static final int WAIT_FOR_INIT_TIME_CHECK_NUMBER = 5;
	
	public static final int WAIT_FOR_INIT_TIME = (2 * 1000);
	
	/**
	 * 5 * 60 * 1000 = 300000 ms, computed as an int and then widened to long, which is well within
	 * range.
	 */
	public static final long YOUJUAGENT_SETCONTINUESESSIONMILLIS = 5 * 60 * 1000;
	
	public static final int PAGE_SIZE = 10;

	/**
	 * Eleven permission names taken from android.Manifest.
	 */
	public static final String[] PERMISSION_ARRAY = {Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.RECEIVE_SMS,
			Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_TASKS,
			Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.INTERNET,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.CHANGE_WIFI_STATE,
			Manifest.permission.READ_PHONE_STATE

	};

	// 主程序与子部件之间的配置信息
	public static final String COMPONENT_CONFIG = "gn_component_config.json";
	public static final String DEPEND_CONFIG = "gn_depend_config.json";

	// 悬浮窗服务全路径名
	public static final String FLOATING_WINDOW_SERVICE = "com.obtatec.gsp.floatingwindow.FloatingWindowService";

	// 已安装
	public static final int INSTALLED = 1;

	// 未安装
	public static final int NOT_INSTALL = 0;

	// 2代表该版本过旧,不再支持该广告
	public static final int OLD_VERSION = 2;
	
	// 广告打开
	public static final String INTENT_EXTRA_KEY_PROMOTION = "promotion";
	
	// 判断当前的应用是否是模拟器
	public static final String IS_EMULATOR = "isEmulator";

	public static final String RO_PRODUCT_MANUFACTURER = "GiONEE";

	public static final String TASK_TAG = "taskTag";
	
	// 静默应用安装时, 轮巡界面等待时长
	public static final int AUTO_INSTALL_WAITTING_INTERVAL = (15 * 1000);
	
	// 静默安装广告应用时, 等待APP弹出悬浮窗UI时长
	public static final long DELAY_FOR_RECEIVE_SERVER_MESSAGE = (5 * 1000);
		
	// 处理服务器消息任务执行间隔时长
	public static final long PERIOD_FOR_RECEIVE_SERVER_MESSAGE = (60 * (60 * 1000));
	
	// 悬浮窗icon描述信息
	public static final String INTENT_EXTRA_KEY_FLOATING_WINDOW_TITLE = "floating_window_title";

    public static final String INTENT_EXTRA_KEY_TARGET_ACTIVITY_ACTION = "target_activity_action";

	// 安装静默应用后, 存储安装静默应用包名的SP 的 KEY
	public static final String INTENT_EXTRA_KEY_SILENT_INSTALL_FILE_PATH = "silent_install_file_path";

	/**
	 * 2 * 1000 = 2000 ms.
	 */
	public static final int DOUBLE_CLICK_INTERVAL = (2 * 1000);

	/**
	 * Holds the same text as REQUEST_PARAMTER_VERSIONCODE below.
	 */
	public static final String VERSION_CODE = "versionCode";

    // 判断运营平台apk是否下载完毕
    public static boolean IS_RUNNING_THREAD = false;

    // 判断运营平台初始化是否成功
    public static Boolean sIsInitSuccess = false;

    // 当前运营平台版本
    public static String sGSPVersion = "";

    // 位置参数
    public static final String REQUEST_PARAMTER_LOCATION = "location";

    // 设备ID
    public static final String REQUEST_PARAMTER_MOBILE = "mobile";

    // 密钥
    public static final String REQUEST_PARAMTER_VERIFICATION = "verification";

    // 版本号
    public static final String REQUEST_PARAMTER_VERSIONCODE = "versionCode";

    // 激励key
    public static final String REQUEST_PARAMTER_REWARDKEY = "rewardKey";

    // 应用ID
    public static final String REQUEST_PARAMTER_ADID = "adId";

    public static final String REQUEST_PARAMTER_EMAIL = "email";

    // 检测后台应用轮巡时间(单位: ms)
    public static final int CHECK_RNNING_THREAD_SLEEP = 300;

    // 原始悬浮窗UI位置
    public static GnEFloatingBoxPositionModel sOriginPositionModel = GnEFloatingBoxPositionModel.LEFT_BOTTOM;

    public static boolean sPrintExceptionMessage = false;

    public static String sAppId = DEFAULT_VALUE;

    public static final String CLICK_NOTICE = "clickNotice";

    public static final String INVOKE_NOTICE = "invokeNotice";

    public static final String INVOKE_LOGIN_PAGE = "invokeLoginPage";
    //依附类型
    public static GnEType sGnEType = GnEType.GAME;

    public static final String COM_GIONEE_SDK_BUILD = "com.obtatec.sdk.Build";

    //账号退出发送广播的action
    public static String sAccountLogoutNotifyAction = "com.obtatec.gsp.accountLogout";

    // 是否已登录账户
    public static boolean sGioneeAccountIsLogin = false;

    /**
     * Three states of the server version check. The sCheckServerNewVersion field starts at INIT.
     */
    public static enum GnECheckServerNewVersion {
        INIT(0),
        NO_NEW_VERSION(1),
        HAS_NEW_VERSION(1);
        
        private final int value;
        
        /**
         * Returns the int that was passed to the constructor for this constant.
         */
        public int getValue() {
            return value;
        }
        
        GnECheckServerNewVersion(int value) {
            this.value = value;
        }
    };

    // 运营平台是否已联网检测到最新版本
    public static GnECheckServerNewVersion sCheckServerNewVersion = GnECheckServerNewVersion.INIT;

    // 联网检测到最新版本的运营平台
    public static String sServerNewVersionName = "";

    /**
     * Compares the strings as text, not as numbers, and returns true only when resultCode sorts
     * before "0". Each RESULT_CODE_ value starts with '-' (char 45), which sorts below '0' (char
     * 48), so "-10000" gives 3 > 0, which is true. "200000000" gives '0' - '2' = -2, which is
     * false, and "0" itself gives 0, also false. A null argument throws NullPointerException from
     * String.compareTo.
     */
    public static boolean isSDKResultCode(String resultCode) {
        return "0".compareTo(resultCode) > 0;
    }
    
    public static String sGameSDKVersion = "";
	
	// LOG is enable
    public static final boolean LOGV = true;

    public static final boolean LOGD = true;

    public static final boolean LOGI = true;

    public static final boolean LOGW = true;

    public static final boolean LOGE = true;
	
}
