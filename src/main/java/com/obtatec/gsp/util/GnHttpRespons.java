package com.obtatec.gsp.util;

import java.util.Vector;

/**
 * http请求的返回内容
 */
public class GnHttpRespons {
	/**
	 * Fields are public and filled directly. The getters cover only some of them, so code and
	 * message are read as fields.
	 */
	public String urlString;
	public int defaultPort;
	public String file;
	public String host;
	public String path;
	public int port;
	public String protocol;
	public String query;
	public String ref;
	public String userInfo;
	public String contentEncoding;
	public String content;
	public String contentType;
	public int code;
	public String message;
	public String method;
	public int connectTimeout;
	public int readTimeout;
	public Vector<String> contentCollection;

	public String getUrlString() {
		return urlString;
	}

	public int getPort() {
		return port;
	}

	public String getHost() {
		return host;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getContentEncoding() {
		return contentEncoding;
	}

	public String getMethod() {
		return method;
	}

	public String getContent() {
		return content;
	}
}
