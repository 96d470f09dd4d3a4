package app.telemetry2;

import android.content.Context;

import java.io.File;

/**
 * This class plays the role of managing a dedicated directory (named with the {@code folderName}
 * parameter) where event queues will store files.
 */
public final class StorageDirectory {

    public final Context context;
    public final String folderName;
    public File directory;

    public StorageDirectory(Context context, String folderName) {
        this.context = context;
        this.folderName = folderName;
    }

    /**
     * The cached path is rebuilt when it is null or has been deleted from disk. A failed mkdirs is
     * ignored, so the returned File may not exist.
     */
    public final File getDirectory() {
        File dir;
        if (directory == null || !directory.exists()) {
            dir = new File(context.getFilesDir() + "/com.crittercism/" + folderName);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            directory = dir;
        } else {
            dir = directory;
        }
        return dir;
    }

}
