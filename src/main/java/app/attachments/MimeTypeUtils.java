package app.attachments;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    /** The text after the last '.' of the file name, or "" when it has none. */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The MIME type registered for the extension, or null. */
    public static String getMimeTypeFromExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
