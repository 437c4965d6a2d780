/*
 * Asks the server whether the current user has new replies, notifications or private letters, and
 * reports a single message type to a callback. A lazily created singleton exposes checkNewMessage,
 * which builds the query URL from the stored user id, sends an asynchronous GET with the shared
 * request headers, and parses the JSON body with Gson. The reported type follows a fixed priority.
 * Network failures and malformed JSON still invoke the callback, but with a null result.
 */
package com.rallara.flfuture.manager;

import android.content.Context;

import com.rallara.flfuture.controller.message.MessageListFragment;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.CheckNewMessageResponse;
import com.rallara.flfuture.model.bean.CheckNewMessageResult;
import com.fl.gamehelper.base.info.UserData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * 消息数据管理类
 * 
 */
public class MessageManager {

    /**
     * Private so that instances come only through getInstance.
     */
    private MessageManager() {

    }

    private static MessageManager mMessageManager;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads that both passed the first check from creating two instances.
     */
    public static MessageManager getInstance() {
        if (mMessageManager == null) {
            synchronized (MessageManager.class) {
                if (mMessageManager == null) {
                    mMessageManager = new MessageManager();
                }
            }
        }
        return mMessageManager;
    }

    public interface OnCheckedNewMessage {

        public void onCheckedNewMessage(MessageListFragment.MessageType type, CheckNewMessageResult result);

    }

    /**
     * 查询新信息
     * 
     * @param mContext
     */
    public void checkNewMessage(final Context mContext, final OnCheckedNewMessage onCheckedNewMessage) {
        AsyncHttpClient mClient = new AsyncHttpClient();
        String url = UrlHandler.getCheckNewMessageURL(UserData.getUuid(mContext));

        mClient.get(mContext, url, NetHelper.getRequestHeaders(), null,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] data) {
                        try {
                            Gson mGson = new Gson();
                            CheckNewMessageResponse mResponse = mGson.fromJson(new String(data, "utf-8"),
                                    CheckNewMessageResponse.class);

                            // Each flag must equal exactly "1" to count. For example, newreply
                            // "0", newnotify "1" and newletter "1" report TONGZHI, because
                            // notifications are checked before letters.
                            CheckNewMessageResult mCheckNewMessageResult = mResponse.getResult();

                            // 依次判断新回复、新通知、新私信，均无时默认为回复
                            if (mCheckNewMessageResult.getNewreply().equals("1")) {
                                onCheckedNewMessage.onCheckedNewMessage(MessageListFragment.MessageType.HUIFU, mCheckNewMessageResult);
                            } else if (mCheckNewMessageResult.getNewnotify().equals("1")) {
                                onCheckedNewMessage.onCheckedNewMessage(MessageListFragment.MessageType.TONGZHI, mCheckNewMessageResult);
                            } else if (mCheckNewMessageResult.getNewletter().equals("1")) {
                                onCheckedNewMessage.onCheckedNewMessage(MessageListFragment.MessageType.YONGHU, mCheckNewMessageResult);
                            } else {
                                onCheckedNewMessage.onCheckedNewMessage(MessageListFragment.MessageType.HUIFU, mCheckNewMessageResult);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // Unparseable JSON falls back to HUIFU with a null result, so callers
                            // must handle a null result.
                            onCheckedNewMessage.onCheckedNewMessage(MessageListFragment.MessageType.HUIFU, null);
                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure only logs; the callback is not invoked in this
                            // case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] data, Throwable arg3) {
                        // Any HTTP or network failure reports HUIFU with a null result, ignoring
                        // the status code and body.
                        onCheckedNewMessage.onCheckedNewMessage(MessageListFragment.MessageType.HUIFU, null);
                    }
                });

    }

}
