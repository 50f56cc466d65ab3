/*
 * Background thread that posts a multipart form to the content server and sends the reply body to
 * a Handler. The message code chosen in the constructor decides both the URL path and how the body
 * is read: the constructor sets 37, which posts to "uploadcrashlog" and reads the reply as text.
 * Each attachment goes in as a file part under its own name, and the handler gets a message with
 * the same code whether or not the request succeeded.
 */
package com.alnorex.weshare.app;

import android.os.Handler;
import android.os.Message;

import com.alnorex.weshare.constants.AppConfig;
import com.alnorex.weshare.net.FileParam;
import com.alnorex.weshare.net.NamedValue;

import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class UploadThread extends Thread {
	final UploadResult result;
	final int what;
	final NamedValue[] files = null;
	final FileParam[] attachments;
	final Handler handler;
	
	public UploadThread(UploadResult result, FileParam[] attachments, Handler handler) {
		this.result = result;
		this.what = 37;
		this.attachments = attachments;
		this.handler = handler;
	}
	
	@Override  
    public final void run() {
		String urlString = "http://" + AppConfig.HOST + ":" + AppConfig.CONTENT_PORT + "/";
		switch(what){
		case 37:
			urlString += "uploadcrashlog";
			break;
		case 1003:
			urlString += "user_feedback";
			break;
		}
		
		try {
			HttpPost httpPost = new HttpPost(urlString);
			MultipartEntity multipartEntity = new MultipartEntity();
			
			if(files != null) {
				for(NamedValue nv : files) {
					if(nv.value == null) continue;
					org.apache.http.entity.mime.content.StringBody sb = new org.apache.http.entity.mime.content.StringBody(nv.value.toString(), Charset.forName("UTF-8"));
					multipartEntity.addPart(nv.key, sb);
				}
			}
			
			if(attachments != null) {
				// Each attachment's file is added as a FileBody part under the parameter's name,
				// and the file name is printed to standard output.
				for(FileParam fp : attachments) {
					org.apache.http.entity.mime.content.FileBody fb = new org.apache.http.entity.mime.content.FileBody(fp.file);
					multipartEntity.addPart(fp.name, fb);
					System.out.println(fp.file.getName());
				}
			}
			
			httpPost.setEntity(multipartEntity);
			
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(org.apache.http.params.CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			
			try {
			HttpResponse response = httpClient.execute(httpPost);
			
			// Codes 2001, 2003 and 37 read the reply as a String, and any other code reads it as
			// raw bytes; MessageHandler relies on the text form for code 37.
			if(what != 2001 && what != 2003 && what != 37) {
				result.body = EntityUtils.toByteArray(response.getEntity());
			} else {
				result.body = EntityUtils.toString(response.getEntity());
			}
			} finally {
				// The connection manager is shut down in finally, so the client is closed even
				// when execute or reading the body throws.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = result.body;
		
		handler.sendMessage(msg);
    }
}
