/*
 * Worker thread for one blocking form POST: it holds the target URL and parameters and, when run,
 * calls sendPostHttp on the owning DiaoYanHttpPost.
 */
package com.norrebex.rp.socket;

import java.util.Map;

class SocketThread extends Thread {
	
	private String url;
	private Map<String, String> parmas;
	private DiaoYanHttpPost diaoyanHttpPost;
	
	
	public SocketThread(DiaoYanHttpPost diaoyanHttpPost , String url , Map<String, String> parmas )
	{
		this.diaoyanHttpPost = diaoyanHttpPost;
		
		this.url = url;
		this.parmas = parmas;
	}
	
	@Override 
	public void run() {
		diaoyanHttpPost.sendPostHttp(url , parmas);
	}
	
}
