package belvetec.videocompressorconvertor.utilsx;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri a chooser returns into a file path: a file Uri gives its path, a media document
 * ("video:ID") the MediaStore video row with that id, any other content Uri its _data column.
 */
public class RealPathUtil {

    public static String getRealPath(Context context, Uri uri) {
        // A file Uri already holds the path, so no query is made.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The document id looks like "video:42"; the part after the colon is the row id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            return getDataColumn(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?", new String[]{split[1]});
        }
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        // A provider that cannot answer gives a null cursor. A null cursor and an empty result
        // both return null.
        if (cursor == null) {
            return null;
        }
        // The cursor is closed on every path, including when the column lookup throws.
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
