/*
 * A Runnable that writes true to six flags in the owning recorder's settings: crash, user flow,
 * breadcrumb, network, app load and handled-exception. It writes them one after another.
 */
package app.telemetry2;

public final class FlagResetTask implements Runnable {
    public final BreadcrumbRecorder owner;

    public FlagResetTask(BreadcrumbRecorder breadcrumbRecorder) {
        owner = breadcrumbRecorder;
    }

    @Override
    public final void run() {
        owner.settings.setPreference(SettingsProvider.CRASH_FLAG, true);
        owner.settings.setPreference(SettingsProvider.USERFLOW_FLAG, true);
        owner.settings.setPreference(SettingsProvider.BREADCRUMB_FLAG, true);
        owner.settings.setPreference(SettingsProvider.NETWORK_FLAG, true);
        owner.settings.setPreference(SettingsProvider.APP_LOAD_FLAG, true);
        owner.settings.setPreference(SettingsProvider.HANDLED_EXCEPTION_FLAG, true);
    }
}
