/*
 * Turns an image URL into a Drawable, using a cache directory on external storage.
 * loadImageFromUrl decodes the cached file when one exists. Otherwise it downloads the bytes,
 * saves them and decodes them from memory. All methods are static and no state is kept.
 */
package com.rallara.flfuture.utils.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.standard.kit.file.FileUtil;
import com.standard.kit.graphic.BitmapUtils;
import com.standard.kit.net.http.HttpTransaction;

public class LocalImageLoader {

    /**
     * 加载图片：本地缓存存在时直接读取，否则从网络拉取并缓存到sdcard
     *
     * @param fileDir   缓存图片的目录
     * @param imgUrl    图片的地址
     * @return          返回得到的Drawable对象
     */
    public static Drawable loadImageFromUrl(Context aContext, String fileDir, String imgUrl) {
        // A null URL returns null before any path is built or any request is made.
        if (imgUrl == null) {
            return null;
        }
        Drawable drawable = null;
        String filePath = FileUtil.getPhotoPath(fileDir,imgUrl);
        boolean isFileExit = FileUtil.isEixstsFile(filePath);
        // A cached file is decoded as it is; if decoding fails the result is null and no download
        // is tried.
        if(isFileExit){
            drawable = getLocalDrawable(filePath);
        } else {
            drawable = getNetWorkDrawable(aContext, fileDir,imgUrl);
        }
        return drawable;
    }

    /**
     * 功能：加载网络图片
     * @param aContext   上下文
     * @param fileDir  缓存图片的路径
     * @param imgUrl    图片url
     * @return 返回Drawable对象
     */
    public static Drawable getNetWorkDrawable(Context aContext, String fileDir,String imgUrl) {
        BitmapDrawable drawable = null;
        HttpTransaction trans = new HttpTransaction(aContext, imgUrl);
        byte[] data = trans.getData();
        // Null or empty bytes skip both saving and decoding, so a failed download returns null.
        if (null != data && data.length != 0) {
            boolean isSaveSuccess = FileUtil.savePhotoToSDCard( data, fileDir, imgUrl);
            // If saving fails, the file for this directory and URL is deleted; the image is still
            // decoded from the in-memory bytes and returned.
            if (!isSaveSuccess) {
                FileUtil.deleteSDcardFile(fileDir, imgUrl);
            }
            drawable = BitmapUtils.byteToDrawable(data);
        }
        return drawable;
    }

    /**
     * 从本地的缓存目录下加载图片
     * @param filePath  图片路径
     * @return  返回图片Drawable对象
     */
    public static Drawable getLocalDrawable(String filePath){
        return Drawable.createFromPath(filePath);
    }

}
