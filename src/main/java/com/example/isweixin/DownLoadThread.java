/*
 * Fetches the dish list from the server's /rest/allCai endpoint on a background thread and turns
 * each JSON object into a CaiModle. The finished list goes to the handler as msg.obj. A message is
 * sent after every attempt, so a network error, a non-200 status or bad JSON yields a list that is
 * empty or only partly filled.
 */
package com.example.isweixin;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import json_tools.CaiModle;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadThread extends Thread{

    List<CaiModle> listCaiModle = new ArrayList<CaiModle>();
    JSONArray array = new JSONArray();
    JSONObject item = new JSONObject();
    protected Handler handler_one;
    List<CaiModle> clists = new ArrayList<CaiModle>();
    String getMyTasksUrl;
    int statusCode;
    HttpClient client = new HttpClient();
    // Each download keeps its own body. It stays empty when reading the body fails, so the parse
    // below fails and an empty list is sent.
    private byte[] resp = new byte[0];
    private String url;

    public DownLoadThread(Handler handler,String url) {
        this.handler_one = handler;
        this.url = url;
    }

    public void run() {
        getMyTasksUrl = "http://"+url+"/rest/allCai";
        GetMethod method = new GetMethod(getMyTasksUrl);
        method.getParams().setContentCharset("UTF-8");
        try {
            client.executeMethod(method);
            // If executeMethod throws, statusCode keeps its default 0, the 200 check below fails
            // and an empty list is sent.
            statusCode = method.getStatusCode();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("ttttttttttttttttttt" + statusCode);
        if (statusCode == HttpStatus.SC_OK) {
            System.out.println("99999999999");
            try {
                resp = method.getResponseBody();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println(resp.toString());

            try {
                // Expects a top-level JSON array whose objects each hold five string fields;
                // getString throws when one is missing.
                array = new JSONArray(new String(resp));
                for (int i = 0; i < array.length(); i++) {
                    item = array.getJSONObject(i);
                    CaiModle cai = new CaiModle();
                    cai.setCaiUuid(item.getString("caiUuid"));
                    cai.setCaiName(item.getString("caiName"));
                    cai.setComment(item.getString("comment"));
                    cai.setPrice(item.getString("price"));
                    cai.setIsSupply(item.getString("isSupply"));
                    // A JSONException ends the loop but keeps what was added: if the third object
                    // lacks "price", the list holds the first two.
                    clists.add(cai);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 释放联接
        method.releaseConnection();
        Message msg = new Message();
        msg.obj = clists;
        // The message has no what code, so the handler finds the result only in obj, on the
        // handler's own thread.
        handler_one.sendMessage(msg);
    }
}
