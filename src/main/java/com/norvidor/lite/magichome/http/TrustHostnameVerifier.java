/*
 * Decides whether a TLS session's host name is accepted. When the list given to the constructor
 * has entries, the host must appear in it; when the list is null or empty, the platform's default
 * HttpsURLConnection verifier decides.
 */
package com.norvidor.lite.magichome.http;

import android.util.Log;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 
 * 自定义主机名验证：白名单，未设置白名单时使用默认验证
 *
 */
public class TrustHostnameVerifier implements HostnameVerifier{
	
	/**
	 * Protected so that subclasses can read or replace the list after construction.
	 */
	protected List<String> verifyHostList = null;
	
	public TrustHostnameVerifier(List<String> verifyHostList) {
		this.verifyHostList = verifyHostList;
	}
	
	@Override
    public boolean verify(String hostname, SSLSession ssl) {
		
		Log.d("HttpBase", "TrustHostnameVerifier verify:" + hostname);
		
		// The list check uses List.contains, which compares strings exactly, so "Api.host" does
		// not match an entry "api.host", and the session is not examined.
		if (verifyHostList != null && verifyHostList.size() > 0) {
			return verifyHostList.contains(hostname);
		} else {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, ssl);
		}
    }

}
