/*
 * Receives an asynchronous request's outcome: a body string, null for an error status, or an
 * exception.
 */
package com.norvidor.lite.magichome.http;

public interface HttpRequestCallBack {

	public void onCallBack(String result);
	public void onException(Exception e);
}
