/*
 * Sends form-encoded POST requests and classifies their replies. doPostHttp starts one
 * SocketThread per call, and that thread runs sendPostHttp. The reply body is read into a string
 * and then either broadcast raw through SendReceiver, parsed as a JSON object for doReceDataO, or
 * parsed as a JSON array for doReceDataA on the event given at construction. Connection and read
 * timeouts are reported through SendReceiver.broadcastNetWork; every other failure is only
 * printed, and no callback follows.
 */
package com.norrebex.rp.socket;

import com.norrebex.receive.SendReceiver;
import com.norrebex.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaoYanHttpPost {
	public static String Tag = "DiaoYanHttpPost";
	
	/**
	 * Zeroed by DiaoYanClientHttp on every reply while its heartbeat flag is set.
	 */
	public int connectID = 0;
	/**
	 * Updated only after an object reply has been dispatched without throwing; array replies and
	 * raw broadcasts leave it unchanged.
	 */
	public long lastSuccessTime = 0;
	
	private DiaoYanHttpPostEvent diaoyanHttpPostEvent;
	
	public DiaoYanHttpPost(DiaoYanHttpPostEvent diaoyanHttpPostEvent)
	{
		this.diaoyanHttpPostEvent = diaoyanHttpPostEvent;
	}
	
	// 非阻塞发送
	public void doPostHttp(String url , Map<String, String> parmas )
	{
		// A new thread for each request, so this call never blocks, and replies to concurrent
		// requests come back in no fixed order.
		SocketThread socketThread = new SocketThread(this, url, parmas);
		socketThread.start();
	}
	
	//post 发送
	public void sendPostHttp(String url , Map<String, String> parmas )
	{

		try 
		{
			// Each request gets a fresh client with a 10 s connect timeout and a 60 s read
			// timeout; exceeding either lands in the broadcastNetWork catches below.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			//设置超时
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 60 * 1000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpClient.setParams(httpParameters);
			HttpPost httpPost = new HttpPost(url);
		
			
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			
			// A null map sends an empty form body rather than failing; otherwise each entry
			// becomes one name-value pair, encoded as UTF-8 below.
			if (parmas != null) 
			{
                Set<String> keys = parmas.keySet();    
                Iterator<String> i = keys.iterator();    
                while (i.hasNext()) 
                {    
                        String key = i.next();      
                        pairs.add(new BasicNameValuePair(key, parmas.get(key)));
                }
                
			}

			UrlEncodedFormEntity p_entity= new UrlEncodedFormEntity(pairs,"utf-8"); 
			httpPost.setEntity(p_entity);
			HttpContext localContext = new BasicHttpContext(); 
			HttpResponse response  = httpClient.execute(httpPost,localContext);
			InputStream in = response.getEntity().getContent();
			
			// convertStreamToString drops line breaks, so the checks below work on one joined
			// string.
			String jsonStr = convertStreamToString(in);
			Util.SystemOut("----返回数据----" + jsonStr);
			
			// Replies are classified by substring, not by parsing. A body without ID is passed on
			// raw, with the channel chosen by the request URL. A body with ID and data is treated
			// as an object reply, and one with ID but no data as an array reply.
			if(!Util.containsAny(jsonStr, "ID")){
				if(Util.containsAny(url, "PointMod")){
					SendReceiver.broadcastPointsDetails(jsonStr);
				}else if(Util.containsAny(url, "exchangeList")){
					SendReceiver.broadcastPointsDetails(jsonStr);
				}else
				{
					SendReceiver.broadcastRedeem(jsonStr);
				}
			}else if (Util.containsAny(jsonStr, "data") ) 
			{
				// Skips any prefix before the first brace. If there is no brace, indexOf gives -1,
				// Math.max turns it into 0, and the whole string is parsed, throwing JSONException
				// if it is not an object.
				jsonStr = jsonStr.substring(Math.max(0, jsonStr.indexOf("{")), jsonStr.length());
				JSONObject jsonObject = new JSONObject(jsonStr);
				diaoyanHttpPostEvent.doReceDataO(jsonObject);
				lastSuccessTime = System.currentTimeMillis();
			}
			else {
				// Same trimming, to the first bracket, for array replies.
				jsonStr = jsonStr.substring(Math.max(0, jsonStr.indexOf("[")), jsonStr.length());
				JSONArray jsonArray = new JSONArray(jsonStr);
				diaoyanHttpPostEvent.doReceDataA(jsonArray);
			}
			
			
		} 
		catch (ConnectTimeoutException e )
		{
			SendReceiver.broadcastNetWork();
		}
		catch (SocketTimeoutException e ) 
		{
			SendReceiver.broadcastNetWork();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	
	// 获取服务器数据
	private String convertStreamToString(InputStream is) 
    {     
            // Decodes with the platform default charset and reads line by line. A read error keeps
            // whatever was read so far, and the stream is closed in every case.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));     
            StringBuilder sb = new StringBuilder();     
            String line = null;     
            try
            {     
                    while ((line = reader.readLine()) != null) 
                    {     
                            sb.append(line);     
                    }     
            }
            catch (IOException e)
            {
                    e.printStackTrace();     
            }
            finally 
            {     
                    try 
                    {     
                            is.close();     
                    } 
                    catch (IOException e) 
                    {     
                            e.printStackTrace();     
                    }     
            }     
            return sb.toString();     
    }
}
