// Stand-in for the image-chooser-library (com.kbeanie.imagechooser, not served): the image
// ImageChooserManager copied into its folder, and its small thumbnail.
package com.kbeanie.imagechooser.api;

import java.io.File;

public class ChosenImage {

    private String mFilePathOriginal;

    private String mFileThumbnailSmall;

    ChosenImage(String filePathOriginal, String fileThumbnailSmall) {
        mFilePathOriginal = filePathOriginal;
        mFileThumbnailSmall = fileThumbnailSmall;
    }

    public String getFilePathOriginal() {
        return mFilePathOriginal;
    }

    public String getFileThumbnailSmall() {
        return mFileThumbnailSmall;
    }

    public long getFileSize(String path) {
        return new File(path).length();
    }
}
