/*
 * Builds the data used for sharing. getThreadShareInfoToWX fills a ShareResourceInfo for a forum
 * thread and derives its share URL from fid, tid and the coop and share ids. getThumbBitmap
 * chooses a thumbnail from a cache file on disk, or falls back to the bundled share icon. A cached
 * image goes through drawBgBitmap, so it is returned over a white background.
 */
package com.rallara.flfuture.model.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.rallara.flfuture.R;
import com.rallara.flfuture.model.UrlHandler;
import com.rallara.flfuture.model.bean.ThreadListItemDetail;
import com.rallara.flfuture.utils.FileNameGenerator;
import com.standard.kit.file.FileUtil;

/**
 * 获取分享信息
 * 
 */
public class ShareInfoProvider {
	
	/**
	 * 获取论坛Feed分享信息
	 */
	public static ShareResourceInfo getThreadShareInfoToWX(ThreadListItemDetail aThreadListItemDetail, String description, String subject, Bitmap icon,String gameName,String subCoopId,String shareId) {
		ShareResourceInfo shareResourceInfo = new ShareResourceInfo();
		shareResourceInfo.description = description;
		shareResourceInfo.name = subject;
		shareResourceInfo.icon = icon;
		shareResourceInfo.gameName = gameName;
		shareResourceInfo.shareType = "thread";

		// With a null detail, fid and tid keep their empty-string defaults, and those empty values
		// go into the share URL.
		if (aThreadListItemDetail != null) {
			shareResourceInfo.fid = aThreadListItemDetail.getFid();
			shareResourceInfo.tid = aThreadListItemDetail.getTid();
		}
		shareResourceInfo.webpageUrl = UrlHandler.getShareUrl(shareResourceInfo.fid, shareResourceInfo.tid, subCoopId,shareId);
		return shareResourceInfo;
	}
	
	/**
	 * Uses the cached file named by FileNameGenerator plus ".0" when it exists and decodes. With an
	 * empty url, or no cached file or one that does not decode, it falls back to the bundled share
	 * icon.
	 */
	public static Bitmap getThumbBitmap(Context aContext, String fileDir, String url) {
		
		Bitmap aBitmap = null;
		
		if ( TextUtils.isEmpty(url) ) {
			
			aBitmap = BitmapFactory.decodeResource(aContext.getResources(), R.drawable.fl_forum_share_icon);
			
		} else {
			String urlPath = fileDir + FileNameGenerator.generate(url) + ".0";
			// The assignment inside the condition decodes only when the file exists. A decode that
			// returns null leaves aBitmap null and drops to the fallback branch.
			if ( FileUtil.isEixstsFile(urlPath) && (aBitmap = BitmapFactory.decodeFile(urlPath)) != null ) {
				return drawBgBitmap(Color.WHITE ,aBitmap);
			} else {
				aBitmap = BitmapFactory.decodeResource( aContext.getResources(), R.drawable.fl_forum_share_icon);
			}
		}
		
		return aBitmap;
	}
	
	public static Bitmap drawBgBitmap(int aColor, Bitmap mBitmap) {
		
		Paint mPaint = new Paint();
		
		mPaint.setColor(aColor);
		
		// The new bitmap has the same width, height and config as the source.
		Bitmap aBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
		
		Canvas mCanvas = new Canvas(aBitmap);
		
		// The canvas is filled with aColor first and the source is drawn over it, so any
		// transparent pixels in the source come out as aColor.
		mCanvas.drawRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mPaint);
		
		mCanvas.drawBitmap(mBitmap, 0, 0, mPaint);
		
		return aBitmap;
		
	}
}
