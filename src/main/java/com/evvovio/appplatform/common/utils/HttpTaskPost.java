/*
 * Sends text fields and files to a URL as one UTF-8 multipart POST on a background thread, then
 * reports the outcome to a callback. execute calls onBegin and starts a PostThread. The thread
 * builds the parts, posts with a 50-second connect timeout, parses the body as JSON and sends a
 * message code. The Handler maps that code to onSucess, to onFailure with the decoded server
 * error, or to onFailure with a generic text. The Handler is created at construction, so the
 * object must be built on a thread with a Looper, normally the main thread.
 */
package com.evvovio.appplatform.common.utils;

import android.os.Handler;
import android.os.Message;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.dcxc.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * Post连接服务器的通用类
 * 可进行文件或由文件和文本混合提交，或单独的文本提交
 *
 */
public class HttpTaskPost {

	/**
	 * Receives every outcome; must be non-null, since the handler calls it without checks.
	 */
	private PostCallBackHandler postCallBackHandler = null;
	/**
	 * Maps message codes to callbacks: 0 is a connection failure shown with a fixed localized text
	 * (msg.obj is ignored), 1 is a server-reported error carried in msg.obj, and 2 is success.
	 */
	private final Handler handler = new Handler(){
		 @Override 
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				postCallBackHandler.onFailure(BaseApplication.getInstance().getmContext().getString(R.string.canot_connect));
				break;
			case 1:
				String error = (String)msg.obj;
				postCallBackHandler.onFailure(error);
				break;
			case 2:
				postCallBackHandler.onSucess();
				break;
			}
		} 
	};
	/**
	 * Kept so execute can reuse a thread that has not started yet, since a Thread can be started
	 * only once.
	 */
	private PostThread thread;
	
	public HttpTaskPost(PostCallBackHandler pHandler){
		this.postCallBackHandler = pHandler;
	}
	
	/**
	 * @param reqUrl 请求地址
	 * @param textParams 文本参数
	 * @param fileParams 文件参数
	 */
	public void execute(String reqUrl, Map<String, String> textParams, Map<String, File> fileParams){
		this.postCallBackHandler.onBegin();
		// Any thread that has already been started is replaced; only an unstarted one is reused,
		// and a reused thread keeps its original URL and parameters.
		if(thread == null || thread.getState() != Thread.State.NEW){
			thread = new PostThread(reqUrl, textParams, fileParams);
		}
		thread.start();
	}
	
	private class PostThread extends Thread{
		private final String reqUrl;
		private final Map<String, String> textParams;
		private final Map<String, File> fileParams;
		
		public PostThread(String reqUrl, Map<String, String> textParams, Map<String, File> fileParams){
			this.reqUrl = reqUrl;
			this.textParams = textParams;
			this.fileParams = fileParams;
		}
		
		/**
		 * Posts code 0, so the handler shows the generic connection text and the message carried
		 * in obj is not displayed.
		 */
		private void sendErrorMessage(String error){
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = error;
			handler.sendMessage(msg);
		}
		
		@Override
		public void run() {
			super.run();
			// UTF8PostMethod fixes the request charset to UTF-8 for the multipart body.
			PostMethod postMethod = new UTF8PostMethod(reqUrl);  
			
			try {
				List<Part> parts = new ArrayList<Part>();
				// File parts are added before text parts; a null or empty map adds nothing, so if
				// both maps are empty the body has no parts.
				if(fileParams != null && !fileParams.isEmpty()){				
					Iterator<String> iterator = fileParams.keySet().iterator();
					while(iterator.hasNext()){
						String name = iterator.next();
						File file = fileParams.get(name);
						parts.add(new FilePart(name, file)); 
					}
				}
				
				if(textParams != null && !textParams.isEmpty()){				
					Iterator<String> iterator = textParams.keySet().iterator();
					while(iterator.hasNext()){
						String name = iterator.next();
						String value = textParams.get(name);
						StringPart param = new StringPart(name, value);
						// Without this, non-ASCII values would be encoded in the part's default
						// charset.
						param.setCharSet("UTF-8");
						parts.add(param);
					}
				}
				
				Part[] partsArr = new Part[parts.size()];
				parts.toArray(partsArr);
				
				//用MultipartRequestEntity包装请求内容
				MultipartRequestEntity mre = new MultipartRequestEntity(partsArr, postMethod.getParams());  
				postMethod.setRequestEntity(mre); 
				
				HttpClient client = new HttpClient();  
				//设置连接超时时间
				client.getHttpConnectionManager().getParams().setConnectionTimeout(50000);
				
				//使用POST方法提交 
				int state = client.executeMethod(postMethod); 
				// Any status other than 200, including other 2xx codes, is reported as a
				// connection failure with code 0.
				if(state == 200){   
					//读取服务器响应内容
					InputStream is = postMethod.getResponseBodyAsStream();  
					// Each chunk is decoded with the platform default charset as it is read.
					byte b[] = new byte[1024];
					StringBuffer result = new StringBuffer();
					int len;
					while ((len = is.read(b)) > -1) { 
						result.append(new String(b, 0, len));
					}
					JSONObject resultJson = new JSONObject(result.toString());
					// optInt gives 0 when result is missing or not numeric, so only an explicit 1
					// counts as success; for example {"result":1} succeeds and {"result":0} fails.
					int flag = resultJson.optInt("result");
					if(1 == flag){
						Message msg = Message.obtain();
						msg.what = 2;
						handler.sendMessage(msg);
					}else{
						Message msg = Message.obtain();
						msg.what = 1;
						// The error text is URL-decoded as UTF-8, so "name%20taken" becomes "name
						// taken"; a missing error key gives an empty string.
						msg.obj = URLDecoder.decode(resultJson.optString("error"), "utf-8");
						handler.sendMessage(msg);
						new Exception("file upload errer:"+resultJson.optString("error"));
					}
					} else{
						Message msg = Message.obtain();
						msg.what = 0;
						handler.sendMessage(msg);
						new Exception(" file upload error state :"+state);
					}
				} catch (FileNotFoundException e) {
					sendErrorMessage(e.getMessage());
					e.printStackTrace();
				} catch (HttpException e) {
					sendErrorMessage(e.getMessage());
					e.printStackTrace();
				} catch (IOException e) {
					sendErrorMessage(e.getMessage());
					e.printStackTrace();
				} catch (JSONException e) {
					sendErrorMessage(e.getMessage());
					e.printStackTrace();
				} finally {
					// Runs on every path, so the connection is released after success, a server
					// error or an exception.
					postMethod.releaseConnection(); 
				}  
		}
	}
	
	/**
	 * Overriding getRequestCharSet makes the request encode text as UTF-8 whatever content type is
	 * set.
	 */
	public static class UTF8PostMethod extends PostMethod{   
	    public UTF8PostMethod(String url){   
	        super(url);   
	    }   
	      
	    @Override   
	    public String getRequestCharSet() {   
	        return "UTF-8";    
	    }   
	}   

	/**
	* 回调方法
	*
	*/
	public static interface PostCallBackHandler {
		 
		/**
		 * 上传文件出错
		 * @param error 错误信息
		 */
		public void onFailure(String error);
		
		/**
		 * 上传成功
		 */
		public void onSucess();
		
		/**
		 * 启动上传任务时触发
		 */
		public void onBegin();
	}
}
