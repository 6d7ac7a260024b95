/*
 * Holds a response's parameters as one unparsed string, set through the constructor and read back
 * by getParams. The class is Serializable.
 */
package com.alsanix.resp;

import java.io.Serializable;

/**
* @ClassName: AIRespParamDeor 
* @Description: 返回参数解析类，保存未解析的返回参数数据
*/
public class AIRespParamDeor implements Serializable{

	private static final long serialVersionUID = -7683841974317754658L;
	
	private String mStrParams;
	
	/**
	 * The no-argument constructor leaves the params null, so getParams then returns null.
	 */
	public AIRespParamDeor() {
	}
	
	public AIRespParamDeor(String params) {
		mStrParams = params;
	}

	public String getParams(){
		return mStrParams;
	}
}
