/*
 * An immutable record of one catalogue app, read through its getters by the list adapter and the
 * details screen.
 */
package com.lanrilor.vmsend.uifeature;

import java.util.ArrayList;
import java.util.List;

/** One companion app of the launcher catalogue (assets/applist.json). */
public class AppItem {
    /**
     * The details screen receives this as its ordinal, so the order of the constants matters.
     */
    public enum InstallStatus {
        Installed,
        NotInstalled
    }

    private final String appName;
    private final String appPackage;
    private final InstallStatus installStatus;
    private final int iconId;
    private final ArrayList<String> tips;

    public AppItem(String appName, String appPackage, InstallStatus installStatus, int iconId, List<String> tips) {
        this.appName = appName;
        this.appPackage = appPackage;
        this.installStatus = installStatus;
        this.iconId = iconId;
        // Copied so later changes to the caller's list don't reach this item; a null list throws
        // here.
        this.tips = new ArrayList<>(tips);
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public InstallStatus getInstallStatus() {
        return installStatus;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this item.
     */
    public ArrayList<String> getTips() {
        return tips;
    }
}
