/*
 * Holds the app's fixed configuration: server endpoint URLs, string tags for refresh and filter
 * events, map bounds and zoom limits, UI tuning numbers, and two tables that map route paths to
 * screen classes. Most endpoint URLs are built by joining an origin, a path prefix and an endpoint
 * name. Nearly every member is static, so callers read the fields directly, and getInstance only
 * lazily creates one shared object. The String URLs are compile-time constants and are inlined
 * where they are used. The Boolean flags, coordinate arrays and route maps are assigned when the
 * class initializes, in the order they appear in the text.
 */
package com.zalnetor.thspatrol.utils;

import android.app.Activity;

import com.zalnetor.thspatrol.activity.NewsDetailsActivity;
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;

import java.util.HashMap;
import java.util.Map;

public class MyConstant {
    /**
     * Shared instance; it stays null until the first getInstance call.
     */
    public static MyConstant constant;
    /**
     * Returns the one shared instance and creates it on the first call. The method is synchronized
     * so that two threads making the first call at the same time cannot each build their own
     * object.
     */
    public static synchronized MyConstant getInstance() {
        if(constant==null)
            constant = new MyConstant();
        return constant;
    }

    public static final String SERVER = "https://www.patrolapp.example";
    /**
     * No constant in this class is built from this field, so changing it does not move the map
     * data URLs further down.
     */
    public static final String SERVER2 = "https://static.patrolapp.example";
    public static final String HOST = "/jz-api/app/api";
    /**
     * HOST2 is the parent path of HOST, HOST4 and HOST6 to HOST14, so some endpoints can be
     * written two ways: HOST2 + "/assignment/remindCont" is the same URL as HOST7 + "/remindCont".
     */
    public static final String HOST2 = "/jz-api/app";
    /**
     * HOST3 sits outside /jz-api/app, unlike the other numbered prefixes.
     */
    public static final String HOST3 = "/jz-api/air";
    public static final String HOST4 = "/jz-api/app/camera";
    public static final String HOST6 = "/jz-api/app/ecologyDevice";
    public static final String HOST7 = "/jz-api/app/assignment";
    public static final String HOST8 = "/jz-api/app/fruit";
    public static final String HOST9 = "/jz-api/app/audit";
    public static final String HOST10 = "/jz-api/app/species";
    public static final String HOST11 = "/jz-api/app/document";
    public static final String HOST12 = "/jz-api/app/equ";
    public static final String HOST13 = "/jz-api/app/gridInfo";
    public static final String HOST14 = "/jz-api/app/fire";
    /**
     * A full address on a separate push service, not built on SERVER.
     */
    public static final String JPUSH_SERVER = "https://api.jpush.cn/v3/push";
    /**
     * These two are page addresses that end in a slash, not API calls.
     */
    public static final String URL_AGREEMENT = SERVER +"/jzProtocol/";
    public static final String URL_PRIVACY = SERVER +"/jzPolicy/";
    /**
     * Instant-messaging key and signature calls, built under HOST2 rather than a dedicated prefix.
     */
    public static final String GET_KEY_INFO = SERVER + HOST2 +"/im/keyInfo";
    public static final String POST_USER_SIG = SERVER + HOST2 +"/im/genUserSig2";
    public static final String POST_INDEX_FIRE_LIST = SERVER + HOST14 +"/getPossibleFire";
    public static final String POST_FIRE_NOTICE_CONFIRM = SERVER + HOST14 +"/confirmFire";
    public static final String POST_FIRE_NOTICE_DETAILS = SERVER + HOST14 +"/fireDetail";
    public static final String POST_FIRE_NOTICE_FINISH = SERVER + HOST14 +"/finishFire";
    public static final String POST_FIRE_NOTICE_SEND = SERVER + HOST14 +"/fireTask";
    public static final String POST_FIRE_NOTICE_DELETE = SERVER + HOST14 +"/delete";
    /**
     * These fire dictionary and confirm calls use HOST2 + "/tasksummary" instead of HOST14, so
     * POST_CONFIRM_FIRE and POST_FIRE_NOTICE_CONFIRM are two different URLs.
     */
    public static final String POST_FIRE_DICT = SERVER + HOST2 +"/tasksummary/dictList";
    public static final String POST_CONFIRM_FIRE = SERVER + HOST2 +"/tasksummary/confirmFire";
    /**
     * Plain tags, not URLs. Each value should stay distinct from the other tags so that one cannot
     * be taken for another wherever they are compared.
     */
    public static final String REFRESH_FIRE_NOTICE_DATA = "refresh_fire_notice_data";
    public static final String SHOW_FILTE_BIO = "showFiltePop";
    public static final String CLOSE_FILTE_BIO = "closeFiltePop";
    public static final String FILTE_BIO = "filte_bio";
    /**
     * Literal task-type labels; any match against them is by exact text, Chinese characters
     * included.
     */
    public static final String TASK_TYPE_TRACK="巡护";
    public static final String TASK_TYPE_SEND="下发";
    public static final String TASK_TYPE_FIRE="火情";
    /**
     * The existing comment implies the unit is seconds: 43200 / 3600 = 12.
     */
    public static final int TRACK_AUTO_END_TIME = 43200;//12个小时
    public static final String REFRESH_MSG = "refreshMsg";
    public static final String POST_INDEX_NEWS_LIST = SERVER + HOST2 +"/content/indexList";
    public static final String POST_INDEX_REPORT_TASK = SERVER + HOST +"/incompleteUploadEvents";
    public static final String POST_INDEX_REMIND_COUNT = SERVER + HOST2 +"/assignment/remindCont";
    /**
     * This is the same URL as HOST8 + "/indexTaskCount", written through HOST2. The next constant
     * is a different endpoint under that same HOST8 prefix.
     */
    public static final String POST_INDEX_TASK_COUNT = SERVER + HOST2 +"/fruit/indexTaskCount";
    public static final String POST_INDEX_TASK_COUNT2 = SERVER + HOST8 +"/currentTaskInfo";
    public static final String POST_UNDOTASK_COUNT = SERVER + HOST2 +"/tasksummary/undoTaskCount";
    public static final String POST_INDEX_TASK = SERVER + HOST2 +"/tasksummary/list";
    public static final String POST_INDEX_TASK_FINISH = SERVER + HOST2 +"/tasksummary/finishedList";
    public static final String POST_INDEX_SUPER = SERVER + HOST2 +"/assignment/indexSupervise";
    public static final String POST_MY_MESSAGE_LIST = SERVER + HOST2 +"/myMessageList";
    public static final String POST_EDPT_TASK_COUNT = SERVER + HOST +"/getDeptTaskCount";
    public static final String POST_EDPT_EVENTS_COUNT = SERVER + HOST +"/getDeptEventsCount";
    /**
     * Department-level event endpoints share the HOST prefix (/jz-api/app/api) with the upload and
     * audit calls.
     */
    public static final String POST_EDPT_EVENT_LIST = SERVER + HOST +"/getDeptEventsList";
    public static final String POST_AUDIT_EVENT = SERVER + HOST +"/auditEvents";
    public static final String POST_EVENT_DETAILS = SERVER + HOST +"/eventUploadDetail";
    public static final String POST_FINISH_REPORT_TASK = SERVER + HOST +"/myAuditedEvents";
    public static final String POST_MY_MESSAGE_DETAILS = SERVER + HOST2 +"/messageInfo";
    public static final String POST_MESSAGE_COUNT = SERVER + HOST2 +"/myMessageCount";
    public static final String POST_SPECIES_MYCOMMENT = SERVER + HOST10 +"/myCommentList";
    public static final String POST_SPECIES_MYIDENTIFY = SERVER + HOST10 +"/myCheckupList";
    public static final String POST_SPECIES_MYFOUND = SERVER + HOST10 +"/myFoundList";
    public static final String POST_SPECIES_COMMENT = SERVER + HOST10 +"/addComment";
    public static final String POST_SPECIES_REPLY = SERVER + HOST10 +"/addReply";
    public static final String POST_SPECIES_EXPERY = SERVER + HOST10 +"/expert";
    public static final String POST_SPECIES_COMMENT_DELETE = SERVER + HOST10 +"/deleteComment";
    public static final String POST_SPECIES_REPLY_DELETE = SERVER + HOST10 +"/deleteReplay";
    public static final String POST_SEND_TASK_LIST = SERVER + HOST7 +"/list";
    public static final String POST_SEND_TASK_DETAILS = SERVER + HOST7 +"/info";
    public static final String POST_FILE_TYPE = SERVER + HOST11 +"/documentTypeList";
    public static final String POST_FILE_TYPE_SON = SERVER + HOST11 +"/documentInfolist";
    public static final String POST_FILE_ADD_TYPE = SERVER + HOST11 +"/saveType";
    public static final String POST_FILE_UPDATE_TYPE = SERVER + HOST11 +"/updateType";
    public static final String POST_FILE_DELETE_DOC = SERVER + HOST11 +"/deleteDocument";
    public static final String POST_FILE_DELETE_TYPE = SERVER + HOST11 +"/deleteType";
    public static final String POST_UPLOAD = SERVER + HOST +"/uploadEvent";
    public static final String POST_REPORT_EVENT_LIST_STAFF = SERVER + HOST +"/eventList";
    public static final String POST_UPLOAD_FILE = SERVER + HOST11 +"/saveAttach";
    public static final String POST_GRID_PARENT_PEOPLE = SERVER + HOST13 +"/leaderList";
    public static final String POST_GRID_CHILD_PEOPLE = SERVER + HOST13 +"/childList";
    public static final String POST_GRID_RESOURCE = SERVER + HOST13 +"/myResource";
    public static final String POST_GRID_INFO = SERVER + HOST13 +"/myGridInfo";
    public static final String POST_GRID_INFO2 = SERVER + HOST13 +"/queryGridListByName";
    public static final String POST_SELECT_TAG = SERVER + HOST +"/selectTags";
    /**
     * Both assignment calls here are built on HOST7, the /jz-api/app/assignment prefix.
     */
    public static final String POST_FINISH_TASK__TEM = SERVER + HOST7 +"/finish";
    public static final String POST_TASK_LIST_TEM = SERVER + HOST7 +"/myAssignmentList";
    public static final String POST_NEWS_DETAILS = SERVER + HOST2 +"/content/info";
    public static final String POST_NEWS_LIST = SERVER + HOST2 +"/content/contentList";
    public static final String GET_NEWS_TYPE = SERVER + HOST2 +"/content/deptTypes";
    public static final String POST_INDEX_TASK_DETAILS = SERVER + HOST2 +"/tasksummary/info";
    public static final String POST_TASK_TRACK_DETAILS = SERVER + HOST2 +"/tasksummary/getDailyTaskDetail";
    public static final String POST_TASK_LIST_TRACK = SERVER + HOST2 +"/tasksummary/getDailyTaskList";
    /**
     * Sign-in and statistics endpoints all use HOST8 (/jz-api/app/fruit); the numbered variants
     * are separate endpoints, not aliases.
     */
    public static final String POST_MY_SIGN_IN_RECORD = SERVER + HOST8 +"/myCloclList";
    public static final String POST_SIGN_IN_RECORD = SERVER + HOST8 +"/cloclList";
    public static final String POST_REPORT_RECORD_ALL = SERVER + HOST8 +"/listEventInfo";
    public static final String POST_TRACK_RECORD_ALL = SERVER + HOST8 +"/listTaskInfo";
    public static final String POST_CLOCK_TASK = SERVER + HOST +"/clockTask";
    public static final String POST_TASK_STA_TOTAL = SERVER + HOST8 +"/taskStationStatics";
    public static final String POST_TASK_STA_TOP = SERVER + HOST8 +"/taskTop";
    public static final String POST_TASK_STA_CASE = SERVER + HOST8 +"/taskSummaryCount";
    public static final String POST_TASK_STA_TREND = SERVER + HOST8 +"/taskNumByMonth";
    public static final String POST_REPORT_STA_TAG = SERVER + HOST8 +"/eventTypeTagCount";
    public static final String POST_REPORT_STA_TOATAL = SERVER + HOST8 +"/eventCountByType";
    public static final String POST_TASK_STA_TOTAL2 = SERVER + HOST8 +"/taskCountByDate";
    public static final String POST_TASK_STA_TOP2 = SERVER + HOST8 +"/taskTopList";
    public static final String POST_TASK_STA_TOTAL3 = SERVER + HOST8 +"/taskByDate";
    public static final String POST_REPORT_STA_TOATAL2 = SERVER + HOST8 +"/eventCountByTypeAndDate";
    public static final String POST_REPORT_STA_TOATAL3 = SERVER + HOST8 +"/eventStatics";
    public static final String POST_REPORT_STA_TREND = SERVER + HOST8 +"/eventNumByMonth";
    /**
     * Resource list, detail and filter lookups are built under HOST2 + "/res".
     */
    public static final String POST_RES_LIST = SERVER + HOST2 +"/res/res";
    public static final String POST_RES_DETAILS = SERVER + HOST2 +"/res/resDetail";
    public static final String POST_RES_FILTE_GENUS = SERVER + HOST2 +"/res/getGenusList";
    public static final String POST_RES_FILTE_LEVE = SERVER + HOST2 +"/res/getLevelList";
    public static final String POST_RES_FILTE_KM = SERVER + HOST2 +"/res/getKmList";

    //基础服务
    public static final String POST_VOICE_SEND = SERVER + HOST2 +"/voiceSend";

    public static final String GET_NOTICE_LIST = SERVER + HOST2 +"/content/notifyContentType";

    /**
     * Written as full literal URLs on the SERVER2 origin instead of being composed from it; both
     * point at GeoJSON files.
     */
    public static final String GET_AREA = "https://static.patrolapp.example/jiaozuo/reserve_gcj02.geojson";

    public static final String GET_RES_AREA_INFO = "https://static.patrolapp.example/tiles/dabieshan/vector/reserve.geojson";
    /**
     * Only a path, with no origin joined to it anywhere in this class.
     */
    public static final String HOST5 = "/tiles/dabieshan/dom2";

    /**
     * Route path to screen class tables, filled by the static block below; both tables receive the
     * same two entries. They are ordinary HashMaps behind final references, so get returns null
     * for any path that was never put.
     */
    public static final Map<String, Class<? extends Activity>> PATH_MAP_LOCAL = new HashMap<>();
    public static final Map<String, Class<? extends Activity>> PATH_SERVER_MAP = new HashMap<>();
    public static final int animationType = 2;//UI显示状态
    /**
     * These are Boolean wrappers, not primitives, so they are not compile-time constants and are
     * assigned during class initialization in text order. isShowTile reads isOpenLoadAnimation,
     * which is already set because it is declared first, so switching the animation flag off also
     * switches off the map display.
     */
    public static final Boolean isOpenLoadAnimation = true;//开启切换动画
    public static final Boolean isFirstOnly = false;//只在第一次启动时开启切换动画
    public static final Boolean isShowTile = isOpenLoadAnimation;//显示地图
    public static final int MAP_FACTORY_PADDING = 200;
    public static final int MAP_INDEX = 99;
    public static final int MAP_INDEX_TILE = 0;


    /**
     * Route keys for both maps. Because each map registers the same strings to the same classes, a
     * path resolves to the same screen in either table.
     */
    public static final String NEWS_DETAILS_PATH = "/main/newsdetails";
    public static final String TASK_DETAILS_PATH = "/main/taskdetails";

    static {
        // This block must stay below the map declarations. Java runs static initializers in text
        // order and rejects a use of PATH_MAP_LOCAL or PATH_SERVER_MAP by simple name before the
        // point where it is declared.
        PATH_MAP_LOCAL.put(NEWS_DETAILS_PATH, NewsDetailsActivity.class);
        PATH_MAP_LOCAL.put(TASK_DETAILS_PATH, TaskDetails1Activity.class);

        PATH_SERVER_MAP.put(NEWS_DETAILS_PATH, NewsDetailsActivity.class);
        PATH_SERVER_MAP.put(TASK_DETAILS_PATH, TaskDetails1Activity.class);
    }


    /**
     * Each array is {longitude, latitude}, since the first values lie outside the valid latitude
     * range. Going from left-top to right-bottom, longitude grows (112.757258 to 113.3921638) and
     * latitude shrinks (35.495044 to 35.189748478), which fixes which corner is which.
     */
    public static final double[] LEFT_TOP_LOCATION = {112.757258, 35.495044};//区域左上角
    public static final double[] RIGHT_BOTTOM_LOCATION = {113.3921638, 35.189748478};//区域右下角

    /**
     * Unlike the surrounding constants this field is not final, so its value can be reassigned at
     * run time.
     */
    public static String ADMIN = "administrator";

    /**
     * The zoom range runs from MIN_ZOOM 5 up to MAX_ZOOM 15; MIN_ZOOM must stay below MAX_ZOOM.
     */
    public static final int MAX_ZOOM = 15;
    public static final int MIN_ZOOM = 5;
    public static final int BATTERY_WARNIG_LEVEEL = 3;//电量警告等级
    /**
     * Ends with "?", so parameters appended directly form the query string without an extra
     * separator.
     */
    public static final String SHARE_URL = "https://www.patrolapp.example/lksapp/task_share2.html?";//分享出来的任务详情
    public static final String REFRESH_MY_SIGN_IN_DATA = "refresh_my_sign_in_data";//刷新我的打卡记录
    public static final String REFRESH_REPORTED_DATA = "refresh_reported_record_data";//刷新已传数据
    public static final String REFRESH_INFRARED_DATA = "refresh_infrared_record_data";//刷新红外相机数据
    public static final String REFRESH_APPROVE_DATA = "refresh_approve_data";//刷新审批数据
    public static final String LOCK_SCREEN_TIME_DATA = "lock_screen_time_data";//锁屏巡护时长
    public static final String LOCK_SCREEN_MILEAGE_DATA = "lock_screen_mileage_data";//锁屏巡护里程
    public static final String REFRESH_RECEIVE_TASK = "refresh_receive_task";
    public static final String REFRESH_TOP_TRACK_DATA = "refresh_top_track_data";//刷新头部条巡护数字

    /**
     * The two offsets are separate values, 40 and 20, so different info windows can sit at
     * different heights.
     */
    public static final int INFO_WINDOW_OFF_SET_Y = 40;//infoWindow 向上偏移的距离
    public static final int INFO_WINDOW_OFF_SET_Y2 = 20;//infoWindow 向上偏移的距离
    public static final int ItemDecorationSpaces = 15;

    /**
     * Supervision lists and details are built on the assignment prefix HOST7.
     */
    public static final String POST_SUPER_DETAILS = SERVER + HOST7 +"/superviseDetail";
    public static final String POST_SUPER_TODAY_LIST = SERVER + HOST7 +"/superviseTodayList";
    public static final String POST_SUPER_OVER_LIST = SERVER + HOST7 +"/superviseList";
    /**
     * Water, weather and device calls share HOST6, the ecologyDevice prefix.
     */
    public static final String POST_HYDRO_DATA = SERVER + HOST6 +"/appWaterData";
    public static final String POST_WEATHER_DATA = SERVER + HOST6 +"/appMeteorologyData";
    public static final String POST_EC_DEVICE = SERVER + HOST6 +"/appDeviceList";

    public static final String POST_AIR_LAST_LOCATION = SERVER + HOST3 +"/lastLocation";
    public static final String POST_AIR_BASEINFO = SERVER + HOST3 +"/baseInfo";
    public static final String POST_AIR_COUNT_ALL = SERVER + HOST3 +"/airCountAll";
    public static final String POST_AIR_RECORD = SERVER + HOST3 +"/record";

    /**
     * Approval endpoints all use HOST9, the audit prefix.
     */
    public static final String POST_APPROVE_TYPE = SERVER + HOST9 +"/getAuditList";
    public static final String POST_APPROVE_LIST = SERVER + HOST9 +"/auditList";
    public static final String POST_APPROVE_MY_APPLY_LIST = SERVER + HOST9 +"/myApplyList";
    public static final String POST_APPROVE_DETAILS = SERVER + HOST9 +"/detail";
    public static final String POST_APPROVE_APPLY = SERVER + HOST9 +"/applyAudit";
    public static final String POST_APPROVE_SUBMIT = SERVER + HOST9 +"/auditSave";

    public static final String POST_ADD_SEND_TASK = SERVER + HOST7 +"/save";

    public static final String POST_TASK_DEPT = SERVER + HOST7 +"/selectDept";
    public static final String POST_TASK_DEPT_PERSON = SERVER + HOST7 +"/selectPerson";

    public static final String GET_CONTACTS_DEPT_PERSON = SERVER + HOST2 +"/org/queryUserBydeptId";


    public static final String POST_CONTACTS_DEPT = SERVER + HOST2 +"/org/deptList";

    /**
     * The two result codes differ from each other and from Android's RESULT_OK (-1) and
     * RESULT_CANCELED (0), so a receiving onActivityResult can tell which flow returned.
     */
    public static final int SELECT_PEOPLE_RESULTCODE = 200;
    public static final int UPLOAD_MAP_RESULTCODE = 300;



    /**
     * Origin of a separate messaging service; the online-status URL on the next line is built from
     * it rather than from SERVER.
     */
    public static final String TIM_SERVER = "https://console.tim.qq.com";
    public static final String TIM_ONLINE_STATUS = TIM_SERVER + "/v4/openim/query_online_status";

    //相机
    public static final String POST_CAMERA_TYPE = SERVER + HOST12 + "/queryCameraType";
    /**
     * This camera group is built on HOST12. The imaging group below uses HOST4, whose path is
     * /jz-api/app/camera.
     */
    public static final String POST_CAMERA_STRANGE_PEOPLE = SERVER + HOST12 + "/unknowSearch";
    public static final String POST_CAMERA_MATTER_PEOPLE = SERVER + HOST12 + "/zdrySearch";
    public static final String POST_CAMERA_CAR_TAKE = SERVER + HOST12 + "/getPicVehicleList";
    public static final String POST_CAMERA_TOTAL_INFO = SERVER + HOST12 + "/cameraAppCount";

    //影像
    public static final String POST_INF_ALL_TOTAL = SERVER + HOST4 + "/allTotal";
    public static final String POST_INF_DEQUI_STA = SERVER + HOST4 + "/cameraCount";//设备统计：0离线1在线
    public static final String POST_INF_CAMERA_COUNT = SERVER + HOST4 + "/irCameraCount";//在线离线离线数
    public static final String POST_INF_CAMERA_ANIMAL_COUNT = SERVER + HOST4 + "/animalCount";//动物统计
    public static final String POST_INF_CAMERA_ANIMAL_HOUR_ANALYSIS = SERVER + HOST4 + "/animalDiscoverHour";//个时段动物发现量统计
    public static final String POST_INF_CAMERA_ANIMAL_MONTH_ANALYSIS= SERVER + HOST4 + "/animalDiscoverMonth";
    public static final String POST_INF_MONTH_STA = SERVER + HOST4 + "/monthStatics";

    /**
     * Warning, audit, device and record lists share the HOST4 prefix with the statistics calls
     * above.
     */
    public static final String POST_INF_WARNING_LIST = SERVER + HOST4 + "/messageList";
    public static final String POST_INF_AUTH  = SERVER + HOST4 + "/auditPic";
    public static final String POST_INF_DEQUI_LIST = SERVER + HOST4 + "/irCameraList";
    public static final String POST_INF_RECORD_LIST = SERVER + HOST4 + "/listAllRecords";


    //系统日志
    public static final String GET_ERROR_LOG = SERVER + HOST2 +"/errLogUpload";


}
