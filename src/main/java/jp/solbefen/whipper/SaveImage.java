/*
 * Writes a bitmap, or raw JPEG bytes when no bitmap is given, into a folder on external storage,
 * then registers the file with the media store and returns its content URI. Any IO failure while
 * writing returns null and nothing is registered.
 */
package jp.solbefen.whipper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImage {
    private static final String TAG = "SaveImage";
 
    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
 
    private static final String APPLICATION_NAME = "whipper";
    /**
     * Computed once when the class loads.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().toString() + "/" + APPLICATION_NAME;
 
    public static Uri addImageAsApplication(ContentResolver cr, Bitmap bitmap) {
        long dateTaken = System.currentTimeMillis();
        // Name is the time to the millisecond on a 24-hour clock, so each save gets its own file.
        String name = createName(dateTaken) + ".jpg";
        // The same time-based name serves as both title and file name.
        return addImageAsApplication(cr, name, dateTaken, PATH, name, bitmap, null);
    }
 
    public static Uri addImageAsApplication(ContentResolver cr, String name,
        long dateTaken, String directory, String filename, Bitmap source, byte[] jpegData) {
 
        OutputStream outputStream = null;
        String filePath = directory + "/" + filename;
        try {
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
                Log.d(TAG, dir.toString() + " create");
            }
            File file = new File(directory, filename);
            // createNewFile returns false for an existing file; nothing is then written, yet the
            // entry is still inserted.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (source != null) {
                    // Quality 100 keeps the most detail in the JPEG.
                    source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } else {
                    outputStream.write(jpegData);
                }
            }
        } catch (FileNotFoundException ex) {
            Log.w(TAG, ex);
            return null;
        } catch (IOException ex) {
            Log.w(TAG, ex);
            return null;
        } finally {
            // Errors while closing are ignored and do not change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
        }
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);
        return cr.insert(IMAGE_URI, values);
    }
 
    private static String createName(long dateTaken) {
        // The milliseconds are zero-padded to three digits, e.g. 5 ms gives ".005".
        return DateFormat.format("yyyy-MM-dd_HH.mm.ss", dateTaken).toString() + String.format(".%03d", dateTaken % 1000);
    }

}
