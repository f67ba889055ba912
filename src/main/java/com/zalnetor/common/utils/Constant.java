/*
 * Holds the server address, path prefixes and full endpoint urls used by the shared modules, plus
 * a few fixed switches. Most values are final instance fields on one lazily created instance, and
 * each endpoint is built as SERVER plus a prefix plus a path. The directory and default city names
 * are static. getLocationCityName reads the last stored city from SPStaticUtils and falls back to
 * the default city.
 */
package com.zalnetor.common.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Server endpoints and switches of the shared modules (common, center, home, ocr, uploadevent,
 * hikvideo2). Read through the instance: Constant.getInstance().POST_LOGIN. Paths follow the same
 * prefixes as the app's own MyConstant (SERVER + "/jz-api/app/...").
 */
public class Constant {

    /**
     * The single instance; getInstance creates it on the first call under a class-wide lock.
     */
    private static Constant constant;

    public static synchronized Constant getInstance() {
        if (constant == null) {
            constant = new Constant();
        }
        return constant;
    }

    /**
     * Private, so the instance from getInstance is the only one.
     */
    private Constant() {
    }

    // SDCard中存放该app的目录
    public static final String SD_APP_DIR_NAME = "thspatrol";
    // 定位城市取不到时的默认城市（保护区所在地）
    public static final String DEFAULT_CITY_NAME = "焦作市";

    /**
     * Every endpoint below starts with SERVER, so changing it moves all of them at once.
     */
    public final String SERVER = "https://www.patrolapp.example";
    /**
     * The prefixes are declared above the endpoints that use them. Keep that order if a prefix
     * ever stops being a constant, since instance initialisers run top to bottom.
     */
    public final String HOST = "/jz-api/app/api";
    public final String HOST2 = "/jz-api/app";
    public final String HOST_CAMERA = "/jz-api/app/camera";
    public final String HOST_FRUIT = "/jz-api/app/fruit";
    public final String HOST_SPECIES = "/jz-api/app/species";
    public final String HOST_EQU = "/jz-api/app/equ";
    public final String HOST_OCR = "/jz-api/app/ocr";

    // 外网发布状态：登录页显示用户协议/隐私政策，并要求勾选同意
    public final boolean IS_PUBLISH = true;
    // 是否用 XUpdate 检查更新
    public final boolean isXUpdate = true;
    // 是否做屏幕适配
    public final boolean isScreenAdaption = false;
    // 是否输出日志
    public final boolean IS_SHOW_LOG = true;

    // These keep a trailing slash, like MyConstant's.
    public final String URL_AGREEMENT = SERVER + "/jzProtocol/";
    public final String URL_PRIVACY = SERVER + "/jzPolicy/";

    // 账号
    public final String POST_LOGIN = SERVER + HOST2 + "/login";
    public final String POST_LOGOUT = SERVER + HOST2 + "/logout";
    public final String GET_USER_INFO = SERVER + HOST2 + "/user/info";
    public final String POST_UPDATE_PASSWORD = SERVER + HOST2 + "/user/password";
    /**
     * Resolves to SERVER followed by /jz-api/app/version/latest.
     */
    public final String GET_UPDATE = SERVER + HOST2 + "/version/latest";
    // Same path as MyConstant.GET_ERROR_LOG.
    public final String POST_APP_LOGS = SERVER + HOST2 + "/errLogUpload";

    // 组织机构
    public final String POST_DEPT_LIST = SERVER + HOST2 + "/equ/deptList";
    /**
     * POST_DEPT_LIST is HOST2 + /equ/deptList, the same text as HOST_EQU + /deptList; this tree
     * variant sits under /org instead.
     */
    public final String POST_DEPT_LIST2 = SERVER + HOST2 + "/org/deptTree";
    // GET with the parameter deptId, like MyConstant.GET_CONTACTS_DEPT_PERSON.
    public final String GET_DEPART_PEOPLE = SERVER + HOST2 + "/org/queryUserBydeptId";

    // 上传：文件、事件、巡护轨迹
    public final String POST_UPLOAD_FILE = SERVER + HOST + "/upload";
    /**
     * HOST endpoints add one more segment than HOST2 ones; this one is
     * /jz-api/app/api/uploadEvent.
     */
    public final String POST_UPLOAD_EVENT = SERVER + HOST + "/uploadEvent";
    // A jz-api path: BaseActivity sends mileage and validMileage apart for it (not "dbs-api").
    public final String POST_UPLOAD_TASK = SERVER + HOST + "/uploadTask";
    public final String POST_TAGS = SERVER + HOST + "/selectTags";

    // 事件与巡护记录
    public final String POST_EVENT_LIST = SERVER + HOST + "/eventList";
    public final String POST_LEADER_EVENT_LIST = SERVER + HOST + "/getDeptEventsList";
    public final String POST_SEARCH = SERVER + HOST + "/search";
    public final String POST_HISTORY = SERVER + HOST + "/historyList";
    public final String POST_MY_TASK_INFO = SERVER + HOST + "/myTaskInfo";
    public final String POST_MY_TASK_INFO_COUNT = SERVER + HOST + "/myTaskInfoCount";
    public final String POST_PATROL_PEOPLE_LIST = SERVER + HOST + "/patrolPeopleList";
    public final String POST_PATROL_PEOPLE_TASK = SERVER + HOST + "/patrolPeopleTask";
    // Callers append "/" + the task id.
    public final String POST_SEARCH_TRACK = SERVER + HOST + "/taskDetail";

    // 收藏
    public final String POST_FAVORITE = SERVER + HOST + "/favorite";
    public final String POST_MY_FAV = SERVER + HOST + "/myFavorite";
    // Callers append "/" + the favourite id.
    public final String POST_DELETE_FAV = SERVER + HOST + "/deleteFavorite";

    // 统计
    public final String POST_STAT = SERVER + HOST_FRUIT + "/myStatics";
    /**
     * Field names such as this one and POST_ANIMAl_OCR are referenced as spelled, so renaming one
     * means updating every caller.
     */
    public final String POST_TSAK_TOP_NEW = SERVER + HOST_FRUIT + "/taskTopNew";

    // 物种
    public final String POST_SPECIES_LIST = SERVER + HOST_SPECIES + "/list";
    public final String POST_SPECIES_LEADER_LIST = SERVER + HOST_SPECIES + "/deptList";
    public final String POST_SPECIES_INFO = SERVER + HOST_SPECIES + "/save";
    // Callers append "/" + the species record id.
    public final String POST_SPECIES_INFO_DETAILS = SERVER + HOST_SPECIES + "/info";

    // 识别
    public final String POST_PLANT_OCR = SERVER + HOST_OCR + "/plant";
    public final String POST_ANIMAl_OCR = SERVER + HOST_OCR + "/animal";
    public final String POST_My_OCR = SERVER + HOST_OCR + "/myList";

    // 红外相机图片
    public final String POST_UPLOAD_PIC_LIST = SERVER + HOST_CAMERA + "/picList";
    public final String POST_UPDATE_STATUS = SERVER + HOST_CAMERA + "/updateStatus";

    // 设备与视频监控
    public final String POST_DEVICE_LIST = SERVER + HOST_EQU + "/deviceList";
    public final String POST_CAMERA_LIST = SERVER + HOST_EQU + "/cameraList";
    public final String POST_CAMERA_CONFIG_INFO = SERVER + HOST_EQU + "/cameraConfig";
    public final String POST_PREVIEW_URL = SERVER + HOST_EQU + "/previewURLs";
    public final String POST_PLAY_BACK_URL = SERVER + HOST_EQU + "/playbackURLs";
    public final String POST_PTZ_CONTROLL = SERVER + HOST_EQU + "/controlling";
    public final String POST_PTZ_SEL_ZOOM = SERVER + HOST_EQU + "/selZoom";

    /**
     * The getters return the same values as the public fields they are named after.
     */
    public boolean isIS_SHOW_LOG() {
        return IS_SHOW_LOG;
    }

    public String getURL_AGREEMENT() {
        return URL_AGREEMENT;
    }

    public String getURL_PRIVACY() {
        return URL_PRIVACY;
    }

    /**
     * 当前定位城市（定位时存入 "city"），没有时取保护区所在城市
     */
    public String getLocationCityName() {
        // Starts null so that a failed read still reaches the fallback.
        String city = null;
        try {
            city = SPStaticUtils.getString("city");
        } catch (RuntimeException e) {
            // Preferences not reachable yet (no application); fall back below.
        }
        // A null or empty stored city gives DEFAULT_CITY_NAME. When nothing is stored, the result
        // is 焦作市; a stored 洛阳市 is returned as is.
        return city == null || city.isEmpty() ? DEFAULT_CITY_NAME : city;
    }
}
