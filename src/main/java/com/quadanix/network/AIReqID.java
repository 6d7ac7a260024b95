/*
 * Holds the integer ids that label each network request. A caller wraps one in an AIID when
 * sending, and the response callbacks compare the returned id with these constants to route the
 * reply, as the register screen does with REQUEST_REGISTER and REQUEST_REGISTER_SMSCODE. All ids
 * are BASE_REQUEST_ID plus 1 through 44, so they run from 2 to 45 with no duplicates. Because they
 * are static final ints set from constant expressions, callers hold the values inlined and must be
 * recompiled after any change.
 */
package com.quadanix.network;

public class AIReqID {
    /**
     * Offset for every id. Changing it shifts all ids together, which keeps them unique but
     * changes every value a caller compares against.
     */
    private static final int BASE_REQUEST_ID = 1;
    //注册
    public static final int REQUEST_REGISTER = BASE_REQUEST_ID + 1;
    //注册验证码发送
    public static final int REQUEST_REGISTER_SMSCODE = BASE_REQUEST_ID + 2;
    //登录验证码发送
    public static final int REQUEST_LOGIN_SMSCODE = BASE_REQUEST_ID + 3;
    //登录校验验证码
    public static final int REQUEST_LOGIN_VFYSMS = BASE_REQUEST_ID + 4;
    //登录校验密码
    public static final int REQUEST_LOGIN_VFYPWD = BASE_REQUEST_ID + 5;
    //忘记密码
    public static final int REQUEST_FORGET_SMS = BASE_REQUEST_ID + 6;
    /**
     * Commit step of the password reset, numbered right after its SMS-send id (7 then 8). Any new
     * id should take the next unused offset so the equality checks in the callbacks stay
     * unambiguous.
     */
    public static final int REQUEST_FORGET_PWD = BASE_REQUEST_ID + 7;
    //获取用户id
    public static final int REQUEST_GET_USER = BASE_REQUEST_ID + 8;
    //修改密码
    public static final int REQUEST_CHANGE_PWD_SMS = BASE_REQUEST_ID + 9;
    /**
     * Commit step for changing the password, paired with the SMS-send id just before it (10 then
     * 11).
     */
    public static final int REQUEST_CHANGE_PWD = BASE_REQUEST_ID + 10;
    //修改手机号
    public static final int REQUEST_CHANGE_MOBILE_SMS = BASE_REQUEST_ID + 11;
    /**
     * Commit step for changing the phone number, paired with its SMS-send id (12 then 13).
     */
    public static final int REQUEST_CHANGE_MOBILE = BASE_REQUEST_ID + 12;
    //注销账号
    public static final int REQUEST_USER_CANCEL = BASE_REQUEST_ID + 13;
    //国家信息
    public static final int REQUEST_CNTRYINFO = BASE_REQUEST_ID + 14;
    //入口配置
    public static final int REQUEST_GETENTRY_URL = BASE_REQUEST_ID + 15;
    //登出
    public static final int REQUEST_LOGOUT = BASE_REQUEST_ID + 16;
    //更新用户信息
    public static final int REQUEST_UPDATE_USERINFO = BASE_REQUEST_ID + 17;
    //订阅列表
    public static final int REQUEST_TOY_LIST = BASE_REQUEST_ID + 18;
    //订阅
    public static final int REQUEST_TOY_COMMIT = BASE_REQUEST_ID + 19;
    //创建玩具会话
    public static final int REQUEST_TOY_CREATE_CHAT = BASE_REQUEST_ID + 20;
    //创建会话
    public static final int REQUEST_TOY_CREATE_CONVERSATION = BASE_REQUEST_ID + 21;
    //会话列表
    public static final int REQUEST_TOY_LIST_MESSAGE = BASE_REQUEST_ID + 22;
    //聊天反馈
    public static final int REQUEST_TOY_FEED_BACK = BASE_REQUEST_ID + 23;
    //清除会话
    public static final int REQUEST_CLEAR_CONVERSATION = BASE_REQUEST_ID + 24;
    //主播推荐列表
    public static final int REQUEST_ANCHOR_LIST = BASE_REQUEST_ID + 25;
    //分享海报文本内容
    public static final int REQUEST_POSTER_TEXT = BASE_REQUEST_ID + 26;
    //获取app的信息
    public static final int REQUEST_GET_APP = BASE_REQUEST_ID + 27;
    //沙盒上报
    public static final int REQUEST_SANDBOX_REPORT = BASE_REQUEST_ID + 28;
    //创建新会话
    public static final int REQUEST_CREATE_CONVERSION_NEW = BASE_REQUEST_ID + 29;
    //会话列表
    public static final int REQUEST_CONVERSION_LIST = BASE_REQUEST_ID + 30;
    //会话重命名
    public static final int REQUEST_CONVERSION_RENAME = BASE_REQUEST_ID + 31;
    //会话删除
    public static final int REQUEST_CONVERSION_DEL = BASE_REQUEST_ID + 32;
    //会话排序
    public static final int REQUEST_CONVERSION_SORT = BASE_REQUEST_ID + 33;
    //初始化消息
    public static final int REQUEST_INIT = BASE_REQUEST_ID + 34;
    //版本更新
    public static final int REQUEST_VERSION_UPDATE = BASE_REQUEST_ID + 35;
    //会话搜索
    public static final int REQUEST_CONVERSATION_SEARCH = BASE_REQUEST_ID + 36;
    //聊天消息
    public static final int REQUEST_CHAT_MESSAGES = BASE_REQUEST_ID + 37;
    //聊天消息加载
    public static final int REQUEST_CHAT_INDEX = BASE_REQUEST_ID + 38;
    //系统参数
    public static final int REQUEST_SYS_PARAMs = BASE_REQUEST_ID + 39;
    //消息详情
    public static final int REQUEST_CHAT_MESSAGE_INFO = BASE_REQUEST_ID + 40;
    //消息收藏
    public static final int REQUEST_CHAT_MESSAGE_COLLECT = BASE_REQUEST_ID + 41;
    //收藏消息列表
    public static final int REQUEST_CHAT_MESSAGE_COLLECT_LIST = BASE_REQUEST_ID + 42;
    //取消消息收藏
    public static final int REQUEST_CHAT_MESSAGE_COLLECT_CANCEL = BASE_REQUEST_ID + 43;
    //收藏消息详情
    public static final int REQUEST_CHAT_MESSAGE_COLLECT_DETAIL = BASE_REQUEST_ID + 44;
}
