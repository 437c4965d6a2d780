/*
 * Writes a small solid-colour PNG into the app's cache directory and returns it, so tests can
 * answer a photo pick with a real image file; a second call with the same name overwrites the
 * earlier file.
 */
package com.rallara.flfuture.write;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Small picture files on the device, as a user's album would hold them. */
final class TestImages {

    private TestImages() {
    }

    static File png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
