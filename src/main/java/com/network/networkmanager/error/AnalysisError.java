/*
 * A Volley error for a response that cannot be parsed. It can carry a fixed triple of error code,
 * message and full message, which is attached after construction through setErrorInfo; until then
 * getAnalysisErrorInfo returns null.
 */
package com.network.networkmanager.error;

import com.android.volley.VolleyError;

/**
* @ClassName: AnalysisError 
* @Description: 返回结果解析异常
*/
public class AnalysisError extends VolleyError{
	private AnalysisErrorInfo mErrorInfo;
	public AnalysisErrorInfo getAnalysisErrorInfo(){
		return mErrorInfo;
	}
	public void setErrorInfo(AnalysisErrorInfo errorInfo){
		mErrorInfo = errorInfo;
	}
	
	public static class AnalysisErrorInfo{
		/**
		 * The three fields are final, so an info object cannot change after it is built.
		 */
		public AnalysisErrorInfo(String code, String msg, String allMsg) {
			this.mErrorCode = code;
			this.mErrorMsg = msg;
			this.mAllMsg = allMsg;
		}
		public final String mErrorCode;
		public final String mErrorMsg;
		public final String mAllMsg;
		
	}
}
