/*
 * Holds the server endpoint addresses the app requests, all built when the class loads from one
 * base address. Most entries end with the X_DEBUG query string, so they already carry a "?" and
 * any further parameters must be added with "&", as the agreement helpers do. THIRD_TOKEN and
 * THIRD_BINDING have no query part. Apart from SERVER, IMAGE_URL and X_DEBUG, the addresses are
 * public static fields that are not final, so any code can reassign them.
 */
package com.jallatec.duoduo.utils;

/**
 * Holds constants only; the shown code sends no requests from here.
 */
public class APIs {
    // The system property "duoduo.server" (set by the backend stand-in's start) overrides the address.
    public static final String SERVER = System.getProperty("duoduo.server", "http://api.example/");
    /**
     * Images use the same base as the API, so changing the server property moves both.
     */
    public static final String IMAGE_URL = SERVER;



    /**
     * Begins with "?" and is appended to most paths, which makes it the first query parameter of
     * each.
     */
    public static final String X_DEBUG = "?XDEBUG_SESSION_START=ECLIPSE_DBGP&KEY=16140790752081";
    //实名认证
    public static String AUTH= SERVER + "api/apply/auth.html"+X_DEBUG;
    //企业认证 GET 认证状态，POST 提交企业认证
    public static String AUTH_COMPANY = SERVER + "api/apply/company.html"+X_DEBUG;
    //第三方登录 校验token
    public static String THIRD_TOKEN = SERVER + "api/passport/checkAccessToken.html";
    //第三方登录 绑定
    public static String THIRD_BINDING = SERVER + "api/passport/binding.html";
    //手机验证码获取
    public static String SEND_MSG = SERVER + "api/passport/sendMsg.html"+X_DEBUG;
    //手机注册
    public static String REGISTER = SERVER + "api/passport/register.html"+X_DEBUG;
    //手机登陆
    public static String LOGIN = SERVER + "api/passport/login.html"+X_DEBUG;
    //忘记密码
    public static String FORGET = SERVER + "api/passport/forget.html"+X_DEBUG;

    //获取用户协议
    public static String AGREEMENT= SERVER + "api/index/agreement"+X_DEBUG;

    /**
     * AGREEMENT already ends with the X_DEBUG query, so "&type=user" adds a second parameter:
     * SERVER + "api/index/agreement" + X_DEBUG + "&type=user".
     */
    public static String userAgreement() {
        return AGREEMENT + "&type=user";

    }
    //获取企业协议
    public static String companyAgreement() {
        // Same pattern with type "company". The string is built on each call, so it reflects
        // AGREEMENT as it is at that moment.
        return AGREEMENT + "&type=company";

    }
    //获取队长协议
    public static String captainAgreement() {
        // The "captain" variant of the same pattern.
        return AGREEMENT + "&type=captain";

    }
    //关于我们
    public static String ABOUT_US= SERVER + "api/index/about.html"+X_DEBUG;
    //首页
    public static String HOME_INDEX= SERVER + "api/index/index.html"+X_DEBUG;

    /**
     * Like the other fields, this is computed once when the class loads, from the SERVER value at
     * that moment.
     */
    public static String GET_CATEGORY = SERVER + "api/index/category.html"+X_DEBUG;

    //获取FAQ列表
    public static String GET_FAQ= SERVER + "api/faq/index.html"+X_DEBUG;

    //问题反馈
    public static String FEEDBACK= SERVER + "api/feedback/report.html"+X_DEBUG;

    //用户中心 获取用户状态
    public static String CENTER_ISCOMPANY= SERVER + "api/center/index.html"+X_DEBUG;

    //用户中心 个人中心
    public static String WORKER_CENTER= SERVER + "api/center/user.html"+X_DEBUG;

    //用户中心 设置头像
    public static String CENTER_SET_AVATAR= SERVER + "api/center/setInfo.html"+X_DEBUG;

    //选择工种
    public static String WORK_TYPE= SERVER + "api/index/type.html"+X_DEBUG;


    //工人：设置上线 下线
    public static String  WORKER_STATUS_SET= SERVER + "api/center/setStatus.html"+X_DEBUG;


    //工人的余额明细
    public static String WORKER_ACCOUNT = SERVER + "api/account/user.html"+X_DEBUG;

    //工人的余额记录
    public static String WORKER_ACCOUNT_LOG = SERVER + "api/account/userLog.html"+X_DEBUG;

    //企业预存金
    public static String COMPANY_ACCOUNT = SERVER + "api/account/company.html"+X_DEBUG;

    //企业预存金记录
    public static String COMPANY_ACCOUNT_LOG = SERVER + "api/account/companyLog.html"+X_DEBUG;

    //队长账户信息
    public static String CAPTAIN_ACCOUNT = SERVER + "api/account/captain.html"+X_DEBUG;

    //队长账户信息记录
    public static String CAPTAIN_ACCOUNT_LOG = SERVER + "api/account/captainLog.html"+X_DEBUG;

    //工人的 我的订单
    public static String WORKER_ORDER = SERVER + "api/myOrder/index.html"+X_DEBUG;

    //工人的 订单详情
    public static String WORKER_ORDER_DETAIL = SERVER +"api/myOrder/detail.html"+X_DEBUG;


    //公共-任务列表
    public static String COMPANY_LIST = SERVER + "api/index/company.html"+X_DEBUG;

    //公共上传
    public static String UPLOADER = SERVER + "api/uploader/index.html"+X_DEBUG;

    //通知
    public static String COMPANY_TO_PUBLIC = SERVER + "api/index/notice.html"+X_DEBUG;

    //队长 我的任务
    public static String CAPTAIN_ORDER = SERVER + "api/captain/index.html"+X_DEBUG;

    //队长 接单
    public static String CAPTAIN_RECEIVE = SERVER +"api/captain/receive.html"+X_DEBUG;

    //队长 请假
    public static String CAPTAIN_LEAVE = SERVER +"api/captain/leave.html"+X_DEBUG;

    //公共：打卡签到
    public static String ATTENDANCE_INDEX = SERVER +"api/attendance/index.html"+X_DEBUG;

    //公共：打卡签到主页数据
    public static String ATTENDANCE_DAY = SERVER +"api/attendance/getData.html"+X_DEBUG;


    //一键打卡按钮
    public static String ATTENDANCE_CLOCK = SERVER +"api/attendance/clock.html"+X_DEBUG;

    //请假申请
    public static String ATTENDANCE_LEAVE = SERVER +"api/attendance/leave.html"+X_DEBUG;

    //请假记录
    public static String ATTENDANCE_LEAVE_LOG = SERVER +"api/attendance/log.html"+X_DEBUG;

    //保险列表
    public static String WORKER_INSURANCE = SERVER +"api/insurance/index.html"+X_DEBUG;

    //工作记录
    public static String CAPTAIN_WORKLOG = SERVER +"api/captain/workLog.html"+X_DEBUG;

    //队长 添加队员
    public static String CAPTAIN_EMPLOYEE_ADD = SERVER + "api/captain/addEmployee.html"+X_DEBUG;

    //队长 队员列表
    public static String CAPTAIN_EMPLOYEE_LIST = SERVER + "api/captain/employeeList.html"+X_DEBUG;

    //队长 队员管理
    public static String CAPTAIN_EMPLOYEE_HEAD = SERVER + "api/captain/employee.html"+X_DEBUG;

    //队长 获取详情
    public static String CAPTAIN_DETAIL = SERVER + "api/captain/detail.html"+X_DEBUG;
    //队长 匹配工人
    public static String CAPTAIN_MATCHING = SERVER + "api/captain/matching.html"+X_DEBUG;
    //队长——编辑队员信息
    public static String CAPTAIN_EMPLOYEE_EDIT = SERVER + "api/captain/editEmployee.html"+X_DEBUG;
    //队长——删除队员信息
    public static String CAPTAIN_EMPLOYEE_DELETE = SERVER + "api/captain/deleteEmployee.html"+X_DEBUG;

    //队长 签到
    public static String CAPTAIN_SIGN = SERVER + "api/captain/sign.html"+X_DEBUG;

    //队长 考勤
    public static String CAPTAIN_ATTENDANCE = SERVER + "api/captain/attendance.html"+X_DEBUG;

    //企业中心
    public static String COMPANY_CENTER = SERVER + "api/center/company.html"+X_DEBUG;
    //发布一个招聘帖子
    public static String POST_COMPANY = SERVER + "api/company/post.html"+X_DEBUG;
    //确认
    public static String COMPANY_CONFIRM = SERVER + "api/company/confirm.html"+X_DEBUG;
    //取消
    public static String COMPANY_CANCEL = SERVER + "api/company/cancel.html"+X_DEBUG;
    //删除
    public static String COMPANY_DELETE = SERVER + "api/company/delete.html"+X_DEBUG;
    //缴纳保证金
    public static String COMPANY_DEPOSIT = SERVER + "api/company/deposit.html"+X_DEBUG;
    //招聘结束
    public static String COMPANY_ENDWORK = SERVER + "api/company/finished.html"+X_DEBUG;
    //异常
    public static String COMPANY_UNUSUAL = SERVER + "api/company/unusual.html"+X_DEBUG;
    //快速结束
    public static String COMPANY_QUICK_FINISHED = SERVER + "api/company/quickFinished.html"+X_DEBUG;
    //vip状态
    public static String COMPANY_VIP = SERVER + "api/company/vip.html"+X_DEBUG;
    //企业的订单
    public static String COMPANY_ORDER = SERVER + "api/company/myOrder.html"+X_DEBUG;
    //企业订单详情
    public static String COMPANY_DETAIL = SERVER + "api/company/detail.html"+X_DEBUG;
    //企业考勤
    public static String COMPANY_ATTENDANCE = SERVER + "api/company/attendance.html"+X_DEBUG;
    //工地日志
    public static String COMPANY_WORKLOG = SERVER + "api/company/workLog.html"+X_DEBUG;
    //企业按天数据
    public static String COMPANY_DAY = SERVER + "api/company/day.html"+X_DEBUG;


}
