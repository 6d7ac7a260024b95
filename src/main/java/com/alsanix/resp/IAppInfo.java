/*
 * Contract for objects that expose one string element through a getter and a setter.
 */
package com.alsanix.resp;

public interface IAppInfo {
	public String getFullElement();
	public void setFullElement(String element);
}
