package com.network.networkmanager.network;

/**
* @ClassName: AINWConstant
* @Description: 网络配置常用类
*/
public class AINWConstant {

	/**
	 * 钱包user Agent
	 */
	public static final String WALLET_USER_AGENT = "Android CHSP";
	/**
	 * 版本号,get 参数内字段
	 */
	public static final String KEY_VERSION = "version";
	/**
	 * 时间戳,get 参数内字段
	 */
	public static final String KEY_TIME_STAMP = "timestamp";
	/**
	 * 摘要,get 参数内字段
	 */
	public static final String KEY_DIGEST = "digest";

	/**
	 * 客户端版本,post json json外字段
	 */
	public static final String KEY_CLIENT_VERSION = "clientVersion";
	/**
	 * 执行命令,post json json外字段
	 */
	public static final String CMD_INIT = "test/app/sys/init";
	/**
	 * 当前密钥,post json json外字段
	 */
	public static final String KEY_CURRENT_KEY_NUMBER = "currentKeyNo";
	public static final String CMD_GET_KEY = "app/inApp/sys/getKey";
	/**
	 * 最新密钥,post json json外字段
	 */
	public static final String KEY_MAX_KEY_NO = "maxKeyNo";
	/**
	 * 未知信息,post json json外字段
	 */
	public static final String KEY_UNIDENTIFIER = "uniIdentifier";
	/**
	 * 系统名称,post json json外字段
	 */
	public static final String KEY_OS_NAME = "osName";
	/**
	 * 区域名称,post json json外字段
	 */
	public static final String KEY_LOCALE = "locale";
	/**
	 * KEY无效 ,post json json外字段
	 */
	public static final String KEY_NEED_UPDATE = "needUpdate";
	/**
	 * 最新密钥 ,post json json外字段
	 */
	public static final String KEY_UPDATE_INFO = "updateInfo";
	/**
	 * resp,post json json外字段
	 */
	public static final String KEY_RESP_CODE = "resp";
	/**
	 * msg,post json json外字段
	 */
	public static final String KEY_RESP_DESC = "msg";
	/**
	 * keyNo,post json json外字段
	 */
	public static final String KEY_SEC_KEY_INDEX = "keyNo";
	/**
	 * Note that the name says encrypt while the wire key is "decrypt".
	 */
	public static final String KEY_HTTP_ENCRYPT = "decrypt";
	/**
	 * 需更新,response json 默认加装参数json外字段
	 */
	public static final String KEY_DEFAULT_DC_INFO = "defaultDcInfos";
	/**
	 * 需更新,response json dc info的参数json外字段
	 */
	public static final String KEY_DC_INFO = "dcInfos";
	/**
	 * 需更新,response json dc id json外字段
	 */
	public static final String KEY_DC_IDS = "dcIds";
	/**
	 * 静态密钥更新地址,response json 静态密钥更新地址json外字段
	 */
	public static final String KEY_UPDATE_URL = "updateUrl";
	/**
	 * 需更新,response json sid json外字段
	 */
	public static final String KEY_SID = "sid";
	/**
	 * 用户加密KEY
	 */
	public static final String KEY_ENCRYPTED_CK = "encryptedCk";
	public static final String KEY_ENCRYPTED_VID = "encryptedVid";
	public static final String KEY_ENCRYPTED_TK = "encryptedTk";
	/**
	 * 需更新,request json json内字段
	 */
	public static final String KEY_PARAMS = "data";
	public static final String KEY_CMD = "cmd";
	/**
	 * 需更新?
	 */
	public static final String KEY_CONFIG_CURRENT_KEY_NO = "configCurrentKeyNo";
	/**
	 * 灰度标识,response json json外字段
	 */
	public static final String KEY_GRAY = "gray";
	public static final String KEY_FREEZE_TYPE = "freezeType";
	/**
	 * These are HTTP header names and must keep this exact spelling.
	 */
	public static final String KEY_USER_AGENT = "User-Agent";
	public static final String KEY_COOKIE = "Cookie";
	public static final String KEY_LAST_CHANGE_KEY_TIME = "lastChangeKeyTime";
	public static final String KEY_CHANGE_KEY_TIME = "changeKeyTime";
	public static final String KEY_ACCEPT = "Accept";
	public static final String KEY_DC_DOMAIN = "domain";
	/**
	 * 需更新,更新的标识
	 */
	public static final String KEY_DC_TAG = "dcTag";
	public static final String KEY_DESC = "desc";

	/**
	 * RESPONSE_ENCRYPT and RESPONSE_SWIP share 1001, so a comparison against one also matches the
	 * other.
	 */
	public static final int RESPONSE_ENCRYPT = 1001;
	public static final int RESPONSE_SWIP = 1001;
	/**
	 * Same value as AIErrors.SUCCESS.
	 */
	public static final String RESPONSE_SUCCESS = "00";
	public static final int KEY_NETWORK_SM3_ERROR = 423;// sm3解密错误

	public static final int REQUEST_ID_DC_INFO = 1;
	public static final String CMD_DC_INFO = "app/inApp/sys/getDcInfo";

	/**
	 * Receivers must register for exactly this action string to get the broadcast.
	 */
	public static final String ACTION_BROADCAST_FREEZED = "com.unionpay.FREEZED";
	/**
	 * Compared as an exact string, in the same way as the codes in AIErrors.
	 */
	public static final String CODE_ERROR_FREEZED = "+7x7+";
}
