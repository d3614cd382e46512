/*
 * Runs one HTTP GET off the calling thread and passes the outcome back by writing it into the
 * HttpFetcher's responseBody field, which the fetcher polls until it changes. On success the body
 * is stored; on any failure the request is aborted and an empty string is stored, so the field
 * always leaves its waiting value.
 */
package com.galnoto.astrologytools.clickastro;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

final class FetchThread extends Thread {
  final HttpFetcher fetcher;
  
  final String url;
  final org.apache.http.client.HttpClient client;
  final org.apache.http.client.methods.HttpGet request;

  FetchThread (HttpFetcher fetcher, String url, org.apache.http.client.HttpClient httpClient, org.apache.http.client.methods.HttpGet httpRequest) {
    this.fetcher = fetcher;
    this.url = url;
    this.client = httpClient;
    this.request = httpRequest;
  }

  @Override
  public final void run () {
    try {
      Log.i("scme", "turl: " + this.url);
        InputStream inputStream = this.client.execute(this.request).getEntity().getContent();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder httpDataBuilder = new StringBuilder();
        String lineBuffer;
        // readLine drops line terminators, so a body of several lines is joined into one string
        // with no separators between them.
        while ((lineBuffer = reader.readLine()) != null)
          httpDataBuilder.append(lineBuffer);
        inputStream.close();
      Log.i("scme", "httpData: " + httpDataBuilder.toString());
      fetcher.responseBody = httpDataBuilder.toString();
      return;
    } catch (Exception err) {
      try {
        Log.i("scme", "Response Err: " + err.getMessage());
      } catch (Exception errIgn) {}
      request.abort();
      fetcher.responseBody = "";
    }
  }
}
