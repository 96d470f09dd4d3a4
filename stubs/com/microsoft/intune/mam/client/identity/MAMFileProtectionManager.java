/* Stand-in for the app-protection (MAM) SDK, which no registry serves: called members only, handing on to plain Android. */
package com.microsoft.intune.mam.client.identity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Records the identity each file is protected for (no encryption in this stand-in). */
public final class MAMFileProtectionManager {
    private static final Map<String, String> identities = new ConcurrentHashMap<>();

    private MAMFileProtectionManager() {
    }

    public static void protect(File file, String identity) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        identities.put(file.getCanonicalPath(), identity == null ? "" : identity);
    }

    public static MAMProtectionInfo getProtectionInfo(File file) throws IOException {
        final String identity = identities.get(file.getCanonicalPath());
        return identity == null ? null : () -> identity;
    }
}
