package com.network.networkmanager.network;

/**
* @ClassName: AIAnalysisResult 
* @Description: 解析返回参数实体类
*/
public class AIAnalysisResult {
	private Object mResponse;
	private String mStringResult;
	public AIAnalysisResult(Object response, String strResult) {
		this.mResponse = response;
		this.mStringResult = strResult;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getResult(Class<T>clazz){
		if(mResponse == null){
			return null;
		}
		// This returns null rather than throwing ClassCastException when the stored response is
		// not the requested type or a subtype. A null response also gives null, so the unchecked
		// cast is only reached after this check.
		return clazz.isAssignableFrom(mResponse.getClass()) ? (T) mResponse : null;
	}
	
	
	/**
	* @Title: getStringResult 
	* @Description: 返回原始返回的字符串
	* @return String    返回类型 
	* @throws
	*/
	public String getStringResult() {
		return mStringResult;
	}
	/**
	* @Title: setStringResult 
	* @Description: 设置原始返回的字符串
	* @param stringResult    原始返回的字符串 
	* @throws
	*/
	public void setStringResult(String stringResult) {
		this.mStringResult = stringResult;
	}
	
	
}
