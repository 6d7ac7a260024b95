/*
 * Collects the server endpoint addresses as string constants, each made by appending a path to one
 * shared base. A screen passes one of these both into its AIRequest and as the target of
 * sendPostMessage; registration uses REGISTER that way. Many flows come as pairs, a sendSms
 * endpoint and a commit endpoint under the same path prefix. Every field here is a compile-time
 * constant, so its value is inlined into the classes that use it.
 */
package com.quadanix.network;


public class AIServiceInterface {
    /**
     * Ends with a slash, and every appended path starts without one, so each join yields exactly
     * one separator, for example base plus "app/register/commit". Changing the base moves every
     * endpoint built from it.
     */
    private static final String BASE_SERVICE = "https://www.service.example/";
    //注册接口
    public static final String REGISTER = BASE_SERVICE + "app/register/commit";
    //注册验证码发送接口
    public static final String REGISTER_SMS_CODE = BASE_SERVICE + "app/register/sendSms";
    //登录验证码发送接口
    public static final String LOGIN_SMS_CODE = BASE_SERVICE + "app/login/sendSms";
    //登录校验验证码接口
    public static final String LOGIN_VFYSMS = BASE_SERVICE + "app/login/vfySms";
    //登录校验密码
    public static final String LOGIN_VFYPWD = BASE_SERVICE + "app/login/vfyPwd";
    //忘记密码短信验证码接口
    public static final String FORGET_PWD_SMS = BASE_SERVICE + "app/resetPwd/sendSms";
    /**
     * Commit half of the password-reset pair; it shares the "app/resetPwd/" prefix with
     * FORGET_PWD_SMS and differs only in the last segment.
     */
    public static final String FORGET_PWD = BASE_SERVICE + "app/resetPwd/commit";
    //获取用户信息
    public static final String GET_USERID = BASE_SERVICE + "app/user/getUserInfo";
    //修改密码短信验证码接口
    public static final String CHANGE_PWD_SMS = BASE_SERVICE + "app/changePwd/sendSms";
    /**
     * Commit half of the password-change pair; it uses the same "app/changePwd/" prefix as
     * CHANGE_PWD_SMS.
     */
    public static final String CHANGE_PWD = BASE_SERVICE + "app/changePwd/commit";
    //修改手机号短信验证码接口
    public static final String CHANGE_MOBILE_SMS = BASE_SERVICE + "app/changeMobile/sendSms";
    /**
     * Commit half of the phone-change pair; it uses the same "app/changeMobile/" prefix as
     * CHANGE_MOBILE_SMS.
     */
    public static final String CHANGE_MOBILE = BASE_SERVICE + "app/changeMobile/commit";
    //账号注销
    public static final String USER_CANCEL = BASE_SERVICE + "app/user/cancel";
    //国家信息
    public static final String CNTRY_INFOS = BASE_SERVICE + "app/sys/cntryInfo";
    //入口配置
    public static final String GET_ENTRY_URL = BASE_SERVICE + "app/sys/getParam";
    //登出
    public static final String LOGOUT = BASE_SERVICE + "app/user/logout";
    //更新用户信息
    public static final String UPDATE_USERINFO = BASE_SERVICE + "app/user/updateUserInfo";
    //订阅列表
    public static final String TOY_LIST = BASE_SERVICE + "app/toy/list";
    //订阅
    public static final String TOY_COMMIT = BASE_SERVICE + "app/toy/commit";
    //会话列表
    public static final String TOY_CHAT_LISTMESSAGE = BASE_SERVICE + "app/chat/listMessage";
    //创建会话
    public static final String TOY_CREATE_CONVERSATION = BASE_SERVICE + "app/chat/createConversation";
    //创建会话（进入Chat）
    public static final String TOY_CREATE_CHAT = BASE_SERVICE + "app/chat/createChat";
    //消息信息
    public static final String TOY_CHAT_MESSAGE_INFO = BASE_SERVICE + "app/chat/messageInfo";
    //创建练习会话
    public static final String TOY_CREATE_DRILL_CHAT = BASE_SERVICE + "app/sandBox/practice";
    //聊天反馈
    public static final String TOY_FEED_BACK = BASE_SERVICE + "app/chat/feedback";
    //清除会话
    public static final String CLEAR_CONVERSATIONID = BASE_SERVICE + "app/chat/clearConversation";
    //主播推荐列表
    public static final String ANCHOR_LIST = BASE_SERVICE + "app/recommend/anchorList";
    //获取分享海报文案信息
    public static final String POSTER_TEXT = BASE_SERVICE + "app/recommend/posterText";
    //获取APP信息
    public static final String GET_APP = BASE_SERVICE + "app/sys/getApps";
    //沙盒上报
    public static final String SANDBOX_REPORT = BASE_SERVICE + "app/sandBox/report";
    //上报事件
    public static final String SENSOR_PROJECT = "https://www.service.example/clklog/receiver/api/gp?project=demoapp&token=YOUR_TOKEN";
    //创建会话-新
    public static final String CREAT_CONVERSATION_NEW = BASE_SERVICE + "app/conversation/create";
    //会话列表
    public static final String CONVERSATION_LIST = BASE_SERVICE + "app/conversation/list";
    //会话重命名
    public static final String CONVERSATION_RENAME = BASE_SERVICE + "app/conversation/rename";
    //会话删除
    public static final String CONVERSATION_DEL = BASE_SERVICE + "app/conversation/delete";
    //会话排序
    public static final String CONVERSATION_SORT = BASE_SERVICE + "app/conversation/sort";
    //版本更新
    public static final String VERSION_UPDATE = BASE_SERVICE + "app/sys/update";
    // 会话内搜索
    public static final String CHAT_SEARCH = BASE_SERVICE + "app/chat/search";
    // 聊天消息加载
    public static final String CHAT_INDEX = BASE_SERVICE + "app/chat/index";
    // 系统参数
    public static final String SYS_PARAM = BASE_SERVICE + "app/sys/param";
    // 聊天消息
    public static final String CHAT_MESSAGES = BASE_SERVICE + "app/chat/messages";
    // 消息收藏
    public static final String CHAT_MESSAGE_COLLECT = BASE_SERVICE + "app/chat/messageCollect";
    // 收藏消息列表
    public static final String CHAT_MESSAGE_COLLECT_LIST = BASE_SERVICE + "app/chat/messageCollectList";
    // 取消消息收藏
    public static final String CHAT_MESSAGE_COLLECT_CANCEL = BASE_SERVICE + "app/chat/messageCollectCancel";
    // 收藏消息详情
    public static final String CHAT_MESSAGE_COLLECT_DETAIL = BASE_SERVICE + "app/chat/messageCollectDetail";
}
