// Stand-in for the maker's standard kit SDK (not served): a blocking HTTP GET.
package com.standard.kit.net.http;

import android.content.Context;

import com.standard.kit.net.volley.VolleyConnectionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransaction {

    private Context mContext;
    private String mUrl;

    public HttpTransaction(Context aContext, String aUrl) {
        mContext = aContext;
        mUrl = aUrl;
    }

    /**
     * Downloads the URL on the calling thread (do not call it on the UI thread). Null when the
     * download fails, the status is not 200, or the Context's screen cancelled it.
     */
    public byte[] getData() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            VolleyConnectionManager.add(mContext, conn);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            in.close();
            return baos.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                VolleyConnectionManager.remove(mContext, conn);
                conn.disconnect();
            }
        }
    }
}
