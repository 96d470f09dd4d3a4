package com.lanrilor.vmsend.intunebridge;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.intune.mam.client.content.MAMContentProvider;

import java.io.File;
import java.io.IOException;

import app.attachments.MimeTypeUtils;

/**
 * Read-only provider that serves attachment files stored in the app's files directory.
 */
public class AttachmentProvider extends MAMContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.lanrilor.vmsend.intunebridge.attachmentprovider");
    /**
     * Stays null until onCreate sets it. It ends with "/", so the prefix check cannot match a
     * sibling directory such as "fromOfficeX".
     */
    public static String attachmentDir;
    private String logTag = AttachmentProvider.class.getName();

    /**
     * Builds an Uri for a given file name.
     *
     * @param fileName the file name
     * @return the content Uri
     */
    public static Uri buildUri(String fileName) {
        // appendPath encodes the name, so a "/" inside it stays within a single segment.
        // getLastPathSegment decodes it back.
        return CONTENT_URI.buildUpon()
                .appendPath(fileName)
                .build();
    }

    /**
     * Returns a File in the attachments directory for a corresponding Uri.
     *
     * @param uri the content URI
     * @return the File
     * @throws IOException if a File for the URI could not be created
     */
    public static File getAttachmentFile(Uri uri) throws IOException {
        // Canonicalizing resolves ".." and symlinks before the prefix check. For example, "../x"
        // resolves to files/x, which then fails the check. The check runs only once attachmentDir
        // is set.
        File file = new File(attachmentDir, uri.getLastPathSegment()).getCanonicalFile();
        // Reject names that resolve outside the attachments directory
        if (attachmentDir != null && !file.getPath().startsWith(attachmentDir)) {
            throw new IOException("Attachment path is outside of the attachments directory");
        }
        return file;
    }

    /**
     * Resolves the MIME type for a given file path.
     *
     * @param filePath the file path
     * @param mimeTypeStr the system MIME type
     * @return the resolved MIME type, in lower case
     */
    private static String resolveMimeType(String filePath, String mimeTypeStr) {
        // Rules: a text/plain, octet-stream or empty input type is derived from the extension. If
        // no type is found for the extension, text/plain stays as it is, and any other input
        // becomes "application/<ext>" ("a.xyz" gives "application/xyz"). Without an extension, the
        // result is octet-stream, or text/plain if the input was plain.
        String fileExtension = MimeTypeUtils.getFileExtension(filePath);
        final String plainTextMimeType = "text/plain";
        Boolean isPlainMimeType = plainTextMimeType.equalsIgnoreCase(mimeTypeStr);

        // Retrieve the mimeType from the file extension if the given one is generic or missing
        if (isPlainMimeType || "application/octet-stream".equalsIgnoreCase(mimeTypeStr) ||
                android.text.TextUtils.isEmpty(mimeTypeStr)) {
            boolean hasFileExtension = !android.text.TextUtils.isEmpty(fileExtension);
            if (hasFileExtension) {
                mimeTypeStr = MimeTypeUtils.getMimeTypeFromExtension(fileExtension);
                boolean isMimeTypeResolved = !android.text.TextUtils.isEmpty(mimeTypeStr);
                if (!isMimeTypeResolved) {
                    // No mimeType resolved. Fall back to "application/<extension>"
                    if (!isPlainMimeType) {
                        mimeTypeStr = "application/" + fileExtension;
                    }
                }
            } else {
                // No extension,
                mimeTypeStr = null;
            }
        }

        // Get the final MimeType
        if (android.text.TextUtils.isEmpty(mimeTypeStr)) {
            // Also covers the branch above that set the type to null because the name had no
            // extension.
            mimeTypeStr = isPlainMimeType ? plainTextMimeType : "application/octet-stream";
        }

        // Always lower case, and never null at this point.
        mimeTypeStr = mimeTypeStr.toLowerCase();
        return mimeTypeStr;
    }

    @Override
    public boolean onCreate() {
        try {
            // If the canonical path cannot be built, the provider reports a failed start.
            attachmentDir = this.getContext().getFilesDir().getCanonicalPath() + "/fromOffice/";
        } catch (IOException e) {
            Log.e(logTag, "Fail to create cannoical path for file directory");
            return false;
        }

        return true;
    }

    /**
     * Opens a file as a ParcelFileDescriptor. This provider is read-only.
     *
     * @param uri  Uri for the file to be opened
     * @param mode this parameter is ignored as this provider is read-only
     * @return the ParcelFileDescriptor, or null if the file could not be opened
     */
    @Override
    public ParcelFileDescriptor openFileMAM(Uri uri, String mode) {
        // File access runs under this app's identity, not the caller's. The finally block restores
        // the caller's identity even when opening fails.
        long identity = Binder.clearCallingIdentity();

        try {
            File file = getAttachmentFile(uri);
            // always opened read-only
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

        } catch (IOException e) {
            Log.e(logTag, "Failed to get attachment file from URI or file not found.", e);
            // Both a missing file and a name outside the directory end here with null.
            return null;

        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    @Override
    public String getType(Uri uri) {
        long identity = Binder.clearCallingIdentity();

        try {
            String lastPathSegment = uri.getLastPathSegment();
            // Passing null forces the type to be derived from the name alone, so the file is never
            // opened.
            return resolveMimeType(lastPathSegment, null);

        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    @Override
    public Cursor queryMAM(Uri uri, String[] projection, String selection,
                           String[] selectionArgs, String sortOrder) {
        // Read-only: query returns no rows, and insert, delete and update change nothing.
        return null;
    }

    @Override
    public Uri insertMAM(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int deleteMAM(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int updateMAM(Uri uri, ContentValues values, String selection,
                         String[] selectionArgs) {
        return 0;
    }

}
