/*
 * Reports free and total bytes on the data partition and on external storage. Each value is the
 * StatFs block count multiplied by the block size, returned as a decimal string.
 */
package app.telemetry2;

import android.os.Environment;
import android.os.StatFs;

import java.math.BigInteger;

import org.jetbrains.annotations.NotNull;

public final class StorageInfo {
    @NotNull
    public static String getAvailableInternalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // BigInteger keeps the product exact even past the long range; for example, 1000000
        // available blocks of 4096 bytes give 4096000000.
        BigInteger availSize = BigInteger.valueOf(statFs.getAvailableBlocksLong())
                .multiply(BigInteger.valueOf(statFs.getBlockSizeLong()));

        return availSize.toString();
    }

    @NotNull
    public static String getTotalInternalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        BigInteger totalSize = BigInteger.valueOf(statFs.getBlockCountLong())
                .multiply(BigInteger.valueOf(statFs.getBlockSizeLong()));

        return totalSize.toString();
    }

    @NotNull
    public static String getAvailableExternalStorage() {
        // StatFs throws IllegalArgumentException if the external storage path cannot be queried,
        // and these methods do not catch it.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        BigInteger availSize = BigInteger.valueOf(statFs.getAvailableBlocksLong())
                .multiply(BigInteger.valueOf(statFs.getBlockSizeLong()));

        return availSize.toString();
    }

    @NotNull
    public static String getTotalExternalStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        BigInteger totalSize = BigInteger.valueOf(statFs.getBlockCountLong())
                .multiply(BigInteger.valueOf(statFs.getBlockSizeLong()));

        return totalSize.toString();
    }
}
