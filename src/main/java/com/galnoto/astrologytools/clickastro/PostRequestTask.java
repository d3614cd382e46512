/*
 * Runnable that sends params as a form-encoded POST body to url and logs each line of the
 * response. Exceptions are printed and swallowed, and a connection that was opened is disconnected
 * in finally.
 */
package com.galnoto.astrologytools.clickastro;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

final class PostRequestTask implements Runnable {
	
	final String url;
	/**
	 * Each value is cast to String for encoding, so a non-String or null value throws inside the
	 * try and the request is abandoned.
	 */
	final Map params;
	
	PostRequestTask(String url,Map params) {
		this.url = url;
		this.params = params;
	}
	
	@Override
	public final void run() {
		HttpURLConnection con = null;
		try {
			URL url = new URL(this.url);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			DataOutputStream output = new DataOutputStream(con.getOutputStream());
			Iterator it = params.keySet().iterator();
			int i=0;
			String parmString = "";
			while(it.hasNext()) {
				Object key = it.next();
				if (i!=0) {
					parmString += "&";
				}
				// Only values are URL-encoded in UTF-8; keys are written as they are. Example:
				// {a="1 2", b="x&y"} gives a=1+2&b=x%26y, with pairs in the map's key iteration
				// order.
				parmString += key + "=" + URLEncoder.encode((String)params.get(key),"UTF-8");
				i++;
			}
			AppUtils.logDebug(parmString);
			output.writeBytes(parmString);
			output.flush();
			output.close();
			// The response is read to the end and only logged; an HTTP error status makes
			// getInputStream throw, which lands in the catch.
			BufferedReader  in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					AppUtils.logDebug(inputLine);
				}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) con.disconnect();
		}
		
	}

}
