// Stand-in for the maker's standard kit SDK (not served): files on the external storage (cache
// files and downloaded pictures).
package com.standard.kit.file;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    /** Root of the external storage, e.g. "/sdcard". */
    public static String getSavePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isEixstsFile(String aPath) {
        return new File(aPath).exists();
    }

    /** Writes aData to aDir/aName, creating aDir first; an existing file is replaced. */
    public static void createNewFile(String aDir, String aName, byte[] aData) {
        File dir = new File(aDir);
        dir.mkdirs();
        writeFile(new File(dir, aName), aData);
    }

    /** The whole file, or null when it is missing or unreadable. */
    public static byte[] getFileContent(String aPath) {
        File file = new File(aPath);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Where the picture of aUrl is kept under aDir: the file is named by the MD5 of the URL. */
    public static String getPhotoPath(String aDir, String aUrl) {
        return new File(aDir, md5(aUrl)).getPath();
    }

    public static boolean savePhotoToSDCard(byte[] aData, String aDir, String aUrl) {
        new File(aDir).mkdirs();
        return writeFile(new File(getPhotoPath(aDir, aUrl)), aData);
    }

    public static void deleteSDcardFile(String aDir, String aUrl) {
        new File(getPhotoPath(aDir, aUrl)).delete();
    }

    private static boolean writeFile(File aFile, byte[] aData) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(aFile);
            out.write(aData);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable aStream) {
        if (aStream != null) {
            try {
                aStream.close();
            } catch (IOException e) {
            }
        }
    }

    private static String md5(String aText) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(aText.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
