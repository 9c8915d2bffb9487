/*
 * Performs one blocking HTTP request for a Request. Its parameters are form-encoded and sent as
 * the body for POST, or appended to the url otherwise. A 200 response body is read fully into a
 * byte array. Both a non-200 status and I/O errors surface as ErrorResponse, and the connection is
 * disconnected in every case.
 */
package com.evvovio.adssdk.executor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Description : 执行一个请求的 HTTP 连接, 返回响应体
 */
public class HttpConnection {
	/**
	 * Applied separately to connecting and to reading, 20 000 ms each.
	 */
	private static final int TIMEOUT = 20 * 1000;

	/** 响应体 */
	public static class DataResponse {
		public final byte[] data;

		public DataResponse(byte[] data) {
			this.data = data;
		}
	}

	public DataResponse performRequest(Request<?> request) throws ErrorResponse {
		HttpURLConnection conn = null;
		try {
			String body = encodeParams(request.getParams());
			String url = request.getmUrl();
			// Any method value other than POST is sent as a plain GET.
			boolean post = request.getMethod() == Request.POST;
			if (!post && body.length() > 0) {
				// Example: url a?x=1 with params b="c d" becomes a?x=1&b=c+d; when the url has no
				// ? yet, the separator is ? instead of &.
				url = url + (url.indexOf('?') >= 0 ? "&" : "?") + body;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			if (post) {
				byte[] bytes = body.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", request.getBodyContentType());
				// Fixed length lets the body stream without buffering and sets Content-Length to
				// the UTF-8 byte count.
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			// Thrown inside the try, this is not an IOException, so it passes out unchanged
			// instead of being rewrapped below.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ErrorResponse("http status " + code);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				return new DataResponse(bos.toByteArray());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ErrorResponse("network error: " + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encodeParams(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Null values are sent as empty strings; keys and values are URL-encoded, with
				// spaces as +.
				String value = entry.getValue() != null ? entry.getValue() : "";
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return sb.toString();
	}
}
