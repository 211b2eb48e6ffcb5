/*
 * Sends an orders payload to a server's insertOrder endpoint on a background thread and reports
 * the result to a Handler. The constructor stores the Handler, the server address and the payload.
 * run then posts the payload as the UTF-8 form parameter orders, prints Yes or no, releases the
 * connection and sends the status code in a Message.
 */
package com.example.isweixin;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class UpLoadingThread extends Thread{
	
	int statusCode;
	private String user_name;
	private String user_phone;
	private String up_user_url;
	private Cursor cursor_order;
	String up_user_taskUrl;
	HttpClient up_user_client = new HttpClient();
	Gson gson = new Gson();
	protected Handler handler_two;
	private String up_order_url;
	private String up_s;
	public UpLoadingThread(Handler handler,String order_url,String s) {
		handler_two = handler;
		up_order_url = order_url;
		up_s = s;
	}
	@Override
	public void run() {
			String url = "http://"+up_order_url+"/rest/insertOrder";
			HttpClient client = new HttpClient();
			PostMethod post = new PostMethod(url);
			post.setParameter("orders", up_s);
			post.getParams().setContentCharset("UTF-8");
			
			// Network errors are only printed; a request that never completed leaves statusCode at
			// its default of 0, which is reported as a failure.
			try {
				client.executeMethod(post);
				statusCode = post.getStatusCode();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (statusCode==HttpStatus.SC_OK) {
				System.out.println("Yes");
			}else {
				System.out.println("no");
			}
			// Runs after both catch blocks, so the connection is released even when a caught
			// exception occurs.
			post.releaseConnection();
			
			//报告HTTP状态码给handler
			Message message = new Message();
			// The int is autoboxed to Integer, so the receiver reads msg.obj as an Integer: 200
			// for success, 0 when no response arrived.
			message.obj = statusCode;
			handler_two.sendMessage(message);
			
			
	}
}
