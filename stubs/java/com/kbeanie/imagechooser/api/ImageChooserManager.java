// Stand-in for the image-chooser-library (com.kbeanie.imagechooser, not served): picks an image
// from the gallery (type ChooserType.REQUEST_PICK_PICTURE 291) or takes one with the camera
// (REQUEST_CAPTURE_PICTURE 294), the type being the request code too.
// - choose() starts Intent.ACTION_PICK (type "image/*") or MediaStore.ACTION_IMAGE_CAPTURE (with
//   EXTRA_OUTPUT a new file in the folder) by startActivityForResult on the activity; for the camera
//   it returns that file's path, which reinitialize(path) gives back to a new manager.
// - submit(requestCode, data), on a worker thread: for a pick it copies the image at data.getData()
//   (a "content://" or "file://" uri) into the folder (<external storage>/<folder name>); for the
//   camera it takes the file the camera wrote. With thumbnails on it writes a small JPEG thumbnail
//   (longest side under THUMBNAIL_SMALL_SIZE) next to it, then calls onImageChosen, or onError when
//   there is no image.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

    public static final int THUMBNAIL_SMALL_SIZE = 640;

    private Activity mActivity;

    private int mType;

    private String mFolderName;

    private boolean mShouldCreateThumbnails;

    private String mFilePathOriginal;

    private ImageChooserListener mListener;

    public ImageChooserManager(Activity activity, int type, String folderName, boolean shouldCreateThumbnails) {
        mActivity = activity;
        mType = type;
        mFolderName = folderName;
        mShouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        mListener = listener;
    }

    public String choose() throws Exception {
        Intent intent;
        switch (mType) {
        case ChooserType.REQUEST_PICK_PICTURE:
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            mActivity.startActivityForResult(intent, mType);
            return null;
        case ChooserType.REQUEST_CAPTURE_PICTURE:
            File file = new File(getFolder(), "capture_" + System.currentTimeMillis() + ".jpg");
            mFilePathOriginal = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            mActivity.startActivityForResult(intent, mType);
            return mFilePathOriginal;
        default:
            throw new IllegalArgumentException("Cannot choose an image for type " + mType);
        }
    }

    public void reinitialize(String path) {
        mFilePathOriginal = path;
    }

    public void submit(final int requestCode, final Intent data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestCode != mType) {
                    mListener.onError("Request code " + requestCode + " is not the chooser type " + mType);
                    return;
                }
                try {
                    String original;
                    if (mType == ChooserType.REQUEST_PICK_PICTURE) {
                        if (data == null || data.getData() == null) {
                            mListener.onError("No image was chosen");
                            return;
                        }
                        original = copyToFolder(data.getData());
                    } else {
                        original = mFilePathOriginal;
                        if (original == null || !new File(original).exists()) {
                            mListener.onError("No picture was taken");
                            return;
                        }
                    }
                    // With thumbnails on, this stub writes only the small thumbnail, whereas the
                    // library's manager also writes a larger one, which
                    // ChosenImage.getFileThumbnail returns there.
                    String thumbnailSmall = mShouldCreateThumbnails ? createThumbnailSmall(original) : null;
                    mListener.onImageChosen(new ChosenImage(original, thumbnailSmall));
                } catch (IOException e) {
                    mListener.onError(e.getMessage());
                }
            }
        }).start();
    }

    private File getFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), mFolderName);
        folder.mkdirs();
        return folder;
    }

    private String copyToFolder(Uri uri) throws IOException {
        ContentResolver resolver = mActivity.getContentResolver();
        File file = new File(getFolder(), "pick_" + System.currentTimeMillis() + "." + extensionOf(uri, resolver));
        InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private String extensionOf(Uri uri, ContentResolver resolver) {
        String name = uri.getLastPathSegment();
        if (name != null && name.lastIndexOf('.') > 0) {
            return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        }
        String type = resolver.getType(uri);
        if (type != null && type.startsWith("image/")) {
            return type.substring("image/".length());
        }
        return "jpg";
    }

    private String createThumbnailSmall(String original) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + original);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize >= THUMBNAIL_SMALL_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(original, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + original);
        }
        String name = new File(original).getName();
        int dot = name.lastIndexOf('.');
        File file = new File(getFolder(), (dot > 0 ? name.substring(0, dot) : name) + "_thumbnail_small.jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
