/*
 * Parses the payment SDK's result string by finding each tag and cutting up to its closing brace,
 * and turns status codes into messages.
 */
package com.evvovio.appplatform.pay;

/**
 * 解析支付宝的返回结果: resultStatus={状态码};memo={说明};result={结果}
 */
public class Result {

	private String resultCode = "";
	private String memo = "";
	private String result = "";

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Worked case: "resultStatus={9000};memo={};result={ok}" gives code 9000, an empty memo
		// and the result ok.
		resultCode = valueOf(rawResult, "resultStatus={", -1);
		memo = valueOf(rawResult, "memo={", -1);
		// 结果中可能含有 "}",取到最后一个
		result = valueOf(rawResult, "result={", rawResult.lastIndexOf('}'));
	}

	/** 取出 tag 之后到 end(-1 为下一个 "}")之间的内容 */
	private static String valueOf(String raw, String tag, int end) {
		int start = raw.indexOf(tag);
		if (start < 0) {
			return "";
		}
		start += tag.length();
		if (end < 0) {
			end = raw.indexOf('}', start);
		}
		// If no closing brace follows the tag, end is -1 and the value is empty.
		return end < start ? "" : raw.substring(start, end);
	}

	/** 状态码, 9000 为支付成功 */
	public String getResultCode() {
		return resultCode;
	}

	/** 状态说明 */
	public String getResultStatus() {
		// A memo from the SDK takes priority; the fixed texts are used only when it is empty.
		if (memo.length() > 0) {
			return memo;
		}
		if ("9000".equals(resultCode)) {
			return "支付成功";
		} else if ("8000".equals(resultCode)) {
			return "正在处理中";
		} else if ("6001".equals(resultCode)) {
			return "支付已取消";
		} else if ("6002".equals(resultCode)) {
			return "网络连接出错";
		}
		// Any other code, including an empty one, counts as failure.
		return "支付失败";
	}

	/** 支付结果内容 */
	public String getResult() {
		return result;
	}
}
