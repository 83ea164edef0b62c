/*
 * Holds process-wide values and shared key strings. Mutable static fields keep the session token
 * and the last known location in memory. The final strings name preference keys and the extras
 * passed between screens, and the int constants encode role and login status values.
 */
package com.jallatec.duoduo.utils;

/**
 * SP常量
 */
public class Constant {

    /**
     * This is a plain mutable static. token, openId and type start as null, while adcode, lat and
     * lng start as empty strings, so the test for an unset value differs between them.
     */
    public static String token;

    /**
     * Coordinates and the area code are kept as strings, not numbers.
     */
    public static String adcode = ""; // 地区
    public static String lat = ""; // 纬度
    public static String lng = ""; // 经度

    public static String openId;
    public static String type;

    // 常量
    public static final String IS_LOGIN = "login"; // 判断是否登录
    public static final String SIGN_USER = "user_sign"; // 人员签名
    public static final String SIGN_CAPTAIN = "captain_sign"; // 队长签名
    public static final String SIGN_COMPANY = "company_sign"; // 企业管家签名
    public static final String IS_AUTH_WORKER = "auth_worker"; // 是否实名认证
    public static final String IS_AUTH_CAPTAIN = "auth_captain"; // 个人中心 - 认证队长
    public static final String IS_AUTH_COMPANY = "auth_company"; // 识别身份弹窗展示
    public static final String KEY_AUTH_COMPANY = "auth_company"; // 企业认证
    public static final String AVATAR_URL = "avatar"; // 头像地址
    public static final String TOKEN = "token"; // TOKEN
    public static final String USER_ID = "user_id"; // 用户id
    public static final String LOGIN_STATUS = "login_status"; // 用户登录状态

    // 值常量
    public static final int VAL_ROLE_WORKER = 0; // 角色 - 工人
    public static final int VAL_ROLE_ENTERPRISE = 1; // 角色 - 企业
    public static final int VAL_ROLE_LEADER = 2; // 角色 - 队长
    public static final int STATUS_NONE = 0; // 登录状态
    public static final int STATUS_LOGIN = 1; // 登录状态
    public static final int STATUS_CHECK = 2; // 登录状态

    // key常量
    public static final String VAL_ACTIVITY_SOURCE = "activity_source"; // 详情页面传递的内容
    public static final String KEY_ORDER_NO = "order_no"; // 详情页面传递的订单No
    public static final String KEY_EMPLOYEE_ID = "order_id"; // 详情页面传递的订单ID
    public static final String KEY_ID = "id"; // 订单详情
    public static final String KEY_SIGN_IMG = "sign_img"; // 订单详情 签名图片
    public static final String KEY_STATUS = "status"; // 详情页面传递的状态标识
    public static final String KEY_ROLE = "role_type";
    public static final String KEY_TITLE = "title"; // UI数据
    public static final String KEY_URL = "url"; // H5地址
    public static final String KEY_INDEX = "index";
    public static final String KEY_VIEW = "view";
    public static final String KEY_TYPE = "type"; // UI数据
    public static final String KEY_PARAMS = "params";
    public static final String KEY_DATA = "data";
    public static final String KEY_STATUS1 = "status1";
    public static final String KEY_LATITUDE = "latitude"; // 纬度
    public static final String KEY_LONGITUDE = "longitude"; // 经度
    public static final String KEY_LOCATION_NAME = "location_name"; // 位置名称

}
