/*
 * Posts a UTF-8 form to the rank server and returns the response body as text, or "" if anything
 * fails. The base URL comes from the "rank.server" system property, with a built-in default, and
 * act is appended to it.
 */
package com.solmerio.game.net;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public final class HttpRequester {
  public static String postForm(final String act, final List params) {
    return executePost(act, params);
  }

  private static String executePost(String act, List params) {
    String result = "";
    HttpClient client = HttpClientFactory.createClient();
    // A null act posts to the base URL itself.
    if (act == null) {
      act = "";
    }
    String url = System.getProperty("rank.server", "http://203.0.113.57:888/") + act;
    HttpPost post = new HttpPost(url);

    try {
      if (params != null) {
        // Each element must be a NameValuePair; anything else throws here, and the call then
        // returns "".
        for (Object o : params) {
          NameValuePair param = (NameValuePair) o;
          Log.d("HConnect", "paramparam:" + param.getName() + " = " + param.getValue() + ";");
        }
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
      } else {
        // A null list still sends an empty form body.
        post.setEntity(new UrlEncodedFormEntity(new ArrayList(), "UTF-8"));
      }
      HttpResponse response = client.execute(post);
      HttpEntity entity = response.getEntity();
      result = EntityUtils.toString(entity, "UTF-8");
      Log.d("HConnect", "result=" + result);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs on success and on failure, closing the client created for this call.
      client.getConnectionManager().shutdown();
    }

    return result;
  }
}
