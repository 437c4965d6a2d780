/*
 * Uploads a list of local files one at a time as multipart POSTs and gathers the image URL that
 * each response returns. upload starts the chain at mCurrentIndex. Each successful response is
 * parsed, its URL is stored, and startUploadOneByOne is called for the next file. Once the index
 * passes the end of the list, onUploadSuccess fires. A failure is reported once and ends the
 * chain, because nothing then schedules the next file. Set the listener before calling upload to
 * receive progress.
 */
package com.rallara.flfuture.model.task;

import com.rallara.flfuture.app.FutureApp;
import com.rallara.flfuture.libs.http.AsyncHttpClient;
import com.rallara.flfuture.libs.http.AsyncHttpResponseHandler;
import com.rallara.flfuture.libs.http.RequestParams;
import com.rallara.flfuture.libs.http.ResponseHandlerInterface;
import com.rallara.flfuture.libs.log.Log;
import com.rallara.flfuture.model.NetHelper;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.UploadImageResponse;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

public class FilesUploadTask {
	ArrayList<String> mFilePaths;
	AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	UploadProgress mUploadProgress;
	private int mCurrentIndex = 0;
	ArrayList<String> mUploadPaths = new ArrayList<String>();

	public FilesUploadTask(ArrayList<String> aFilePaths) {
		mFilePaths = aFilePaths;
	}

	/**
	 * Appends a separator after every URL, trailing one included: uploads a and b give "a|b|", and
	 * no uploads give an empty string.
	 */
	public String getUploadSuccess() {
		StringBuilder sb = new StringBuilder();
		for (String aStr : mUploadPaths) {
			sb.append(aStr);
			sb.append("|");
		}
		return sb.toString();
	}

	public interface UploadProgress {
		void onUploadFailure(int statusCode, Throwable e);

		void onUploadSuccess(FilesUploadTask aFilesUploadTask);

		void onUploading(int CurrentIndex);
	}

	public void upload() {
		// An empty list returns at once without any callback, not even onUploadSuccess.
		if (!mFilePaths.isEmpty()) {
			startUploadOneByOne();
		}

	}

	private void startUploadOneByOne() {
		// Reached only after the last response has been handled. With three paths, the fourth call
		// sees index 3 and reports success.
		if (mCurrentIndex >= mFilePaths.size()) {
			if (mUploadProgress != null) {
				mUploadProgress.onUploadSuccess(this);
			}
			return;
		}

		try {
			RequestParams params = new RequestParams();
			File aFile = new File(mFilePaths.get(mCurrentIndex));
			params.put("images", aFile);
			mAsyncHttpClient.post(FutureApp.getInstance().getActivity(),
					getUrl(), NetHelper.getRequestHeaders(), params, null,
					getResponseHandler());
		} catch (Exception e) {
			e.printStackTrace();
			// A file that cannot be posted, e.g. a missing one, fails the batch as a failed
			// request does.
			if (mUploadProgress != null) {
				mUploadProgress.onUploadFailure(0, e);
			}
			return;
		}
		// The index advances right after the post is queued, so onUploading reports how many files
		// have been sent so far: 1 after the first post.
		mCurrentIndex = mCurrentIndex + 1;
		if (mUploadProgress != null) {
			mUploadProgress.onUploading(mCurrentIndex);
		}
	}

	public ResponseHandlerInterface getResponseHandler() {
		return new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				try {
					Log.e("res", "" + new String(response));
					UploadImageResponse aUploadImageResponse = new Gson()
							.fromJson(
									new String(response, "utf-8"),
									UploadImageResponse.class);

					// Storing the URL before moving on keeps mUploadPaths in the same order as
					// mFilePaths.
					dealUploadSuccess(aUploadImageResponse);
					startUploadOneByOne();
				} catch (Exception ea) {
					ea.printStackTrace();
					// Unparseable JSON, or a result without the expected fields, lands here and
					// reports the HTTP status with no throwable.
					mUploadProgress.onUploadFailure(statusCode, null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable e) {
				if (errorResponse != null) {
					Log.e("onFailure", new String(errorResponse));
				}
				if (mUploadProgress != null) {
					mUploadProgress.onUploadFailure(statusCode, e);
				}
			}

		};
	}

	private void dealUploadSuccess(UploadImageResponse aUploadImageResponse) {
		// If getResult returns null, the NullPointerException is caught in onSuccess and turned
		// into a failure.
		mUploadPaths.add(aUploadImageResponse.getResult().getImageurl());
	}

	private String getUrl() {
		return UrlHandler.getUrlUpload();
	}

	public void cancel() {

	}

	public void setUploadListener(UploadProgress aUploadProgress) {
		mUploadProgress = aUploadProgress;
	}
}
