// Stand-in for the image-chooser-library (com.kbeanie.imagechooser, not served): the local file of
// an image URI: a "file://" URI gives its path; any other URI the file Universal-Image-Loader's disk
// cache keeps for it.
package com.kbeanie.imagechooser.api;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FileUtils {

    private static final String FILE_SCHEME = "file://";

    public static String getImagePathFromUrl(String url) {
        if (url.startsWith(FILE_SCHEME)) {
            return url.substring(FILE_SCHEME.length());
        }
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        return file == null ? null : file.getAbsolutePath();
    }
}
