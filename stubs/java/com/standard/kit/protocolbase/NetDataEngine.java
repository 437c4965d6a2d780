// Stand-in for the maker's standard kit SDK (not served): sends one FlRequestBase over HTTP and
// parses the reply into its FlResponseBase.
package com.standard.kit.protocolbase;

import android.content.Context;

import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.FlResponseBase;
import com.standard.kit.thread.ThreadPoolUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * connection() POSTs the request's body (getDataBytes(): {"act", "data", "uuid", "uid"}) to its URL
 * on a background thread and reads the reply {"code", "tips", "data"} into the response. The
 * callback runs on that background thread: code 0 gives onResult, another code onProtocolError,
 * no or unreadable reply onError.
 */
public class NetDataEngine {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;

    private NetDataCallBack mCallBack;
    private Context mContext;
    private FlRequestBase mRequest;
    private FlResponseBase mResponse;

    public NetDataEngine(NetDataCallBack aCallBack, Context aContext) {
        mCallBack = aCallBack;
        mContext = aContext;
    }

    public void setmRequest(FlRequestBase aRequest) {
        mRequest = aRequest;
    }

    public void setmResponse(FlResponseBase aResponse) {
        mResponse = aResponse;
    }

    public void connection() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                exchange();
            }
        });
    }

    private void exchange() {
        byte[] reply;
        try {
            reply = post(mRequest.getmUrl(), mRequest.getDataBytes());
        } catch (IOException e) {
            mCallBack.onError(new ResponseErrorInfo("网络连接失败，请检查网络设置"));
            return;
        }
        if (reply == null) {
            mCallBack.onError(new ResponseErrorInfo("服务器繁忙，请稍后再试"));
            return;
        }
        try {
            mResponse.parse(reply);
        } catch (Exception e) {
            mCallBack.onError(new ResponseErrorInfo("数据解析失败，请稍后再试"));
            return;
        }
        if (mResponse.code == 0) {
            mCallBack.onResult(mResponse);
        } else {
            mCallBack.onProtocolError(mResponse);
        }
    }

    /**
     * Returns the reply body, or null when the server answers with a status other than 200.
     */
    private byte[] post(String aUrl, byte[] aBody) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(aUrl).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // A body that is not a JSON object is the binary attachment form (AttachUploadRequest).
            if (aBody.length > 0 && aBody[0] == '{') {
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            } else {
                conn.setRequestProperty("Content-Type", "application/octet-stream");
            }
            conn.setFixedLengthStreamingMode(aBody.length);
            OutputStream out = conn.getOutputStream();
            out.write(aBody);
            out.close();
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
        } finally {
            conn.disconnect();
        }
    }
}
