/*
 * Collects the string error codes used by the network layer and UI, and maps a few of them to
 * messages or to yes/no tests. Each test calls equals on the constant, so a null code fails every
 * test instead of throwing.
 */
package com.network.networkmanager.network;

/**
* @ClassName: AIErrors 
* @Description: 错误类型
*/
public class AIErrors {
	// UI错误码
	public static final String SUCCESS = "00";// 请求成功
	public static final String ERROR_LOCAL_BEGIN = "10000";
	/** 网络不给力 */
	public static final String ERROR_NETWORK = "10001";
	/** 解析错误 */
	public static final String ERROR_RESPONSE_FORMAT = "10003";
	/** 无法下载文件 */
	public static final String ERROR_DOWNLOAD_FILE = "10007";
	/** 手机存储空间不足 */
	public static final String ERROR_STORAGE_NOT_ENOUGHT = "10005";
	/** 正在定位超时 */
	public static final String ERROR_LOCATING_TIMEOUT = "10009";
	/** 正在登录中 */
	public static final String ERROR_ALREADY_LOGIN = "10011";
	/** 登录取消 */
	public static final String ERROR_LOGIN_CANCELED = "10012";
	/** 没有登录无法操作 */
	public static final String ERROR_NOT_LOGIN = "10014";
	/**服务请求频繁*/
	public static final String ERROR_SERVICE_VISIT_TOO_MUCH = "10016";
	/** 重新发送 */
	public static final String ERROR_RESEND = "reSend";
	/** SM3解密错误 */
	public static String STR_SM3_ERROR = "解密错误";
	/** 支付失败（版本信息） */
	public static final String ERROR_PAY_FAIL = "30001";
	/** 支付用户主动取消 */
	public static final String ERROR_PAY_CANCEL = "30002";

	public static final String ERROR_AUTH_CROSS = "u1"; // 跨端登录

	// app error code
	private static final String ERROR_LOGIN_TIMEOUT = "+9x9+";
	private static final String ERROR_BLACK_LIST = "05";// 黑名单


	public static final String USER_FREEZE = "300609"; //用户锁定
	public static final String USER_PASSWORD_ERROR = "300608"; //用户名或密码错误
	public static final String USER_PASSWORDSET_ERROR = "WL01190"; //设置密码错误
	public static final String USER_FREEZESET_ERROR = "WL01120";
	/**一键注册，手机已注册，已转化为快捷登录。*/
	public static final String ERROR_MOBILE_HAS_BEEN_REGISTERED = "64";

	/** 获取本地错误信息 */
	public static String getLocalErrorMsg(String code){
		// Returns the code unchanged, so callers get the code itself as the message.
		return code;
	}
	/** 获取本地错误信息Id */
	public static String getLocalErrorMsgId(String code){
		// Only the network and response-format codes have their own text. Every other code,
		// including null, gets the generic unknown-error text; for example "10007" maps to it.
		if(ERROR_NETWORK.equals(code)){
			return "网络不给力";
		}else if(ERROR_RESPONSE_FORMAT.equals(code)){
			return "解析失败";
		}
		return "未知异常";
	}

	/**
	 * Compares against a private constant, so callers can test for a login timeout without knowing
	 * the code value.
	 */
	public static boolean isErrorLoginTimeout(String errorCode) {
		return ERROR_LOGIN_TIMEOUT.equals(errorCode);
	}
	public static boolean isErrorCrossAuth(String errorCode){
		return ERROR_AUTH_CROSS.equals(errorCode);
	}
	/**
	 * Like the login-timeout test, this keeps the blacklist code private and exposes only the
	 * comparison.
	 */
	public static boolean isErrorBlackList(String errorCode) {
		return ERROR_BLACK_LIST.equals(errorCode);
	}
}
