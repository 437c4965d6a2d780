/*
 * Fields are public and changed in place by CustomGalleryActivity's grid.
 */
package com.rallara.flfuture.libs.imagepick;

/**
 * 相册里的一张图片和它是否被选中
 */
public class CustomGallery {

    /** 图片文件的路径 */
    public String sdcardPath;

    public boolean isSeleted = false;
}
