// Resource ids of the privacy screens, forwarding to privacy.R.
package privacy;

/**
 * Drawable ids for the privacy category icons. Each camelCase field holds the privacy.R drawable
 * with the matching snake_case name; for example, locationServices is
 * R.drawable.location_services.
 */
public final class PrivacyIcons {
    /**
     * Not instantiable; only the static ids are used.
     */
    private PrivacyIcons() {
    }

    /**
     * The fields are in alphabetical order, which carries no meaning because lookups go by name.
     */
    public static final int allFilesAccess = R.drawable.all_files_access;
    public static final int appInformation = R.drawable.app_information;
    public static final int audio = R.drawable.audio;
    public static final int calendar = R.drawable.calendar;
    public static final int camera = R.drawable.camera;
    public static final int contacts = R.drawable.contacts;
    /**
     * defaultCategory holds its own drawable, default_category, alongside the named categories.
     */
    public static final int defaultCategory = R.drawable.default_category;
    public static final int deviceHardware = R.drawable.device_hardware;
    public static final int diagnostics = R.drawable.diagnostics;
    public static final int fingerprint = R.drawable.fingerprint;
    public static final int history = R.drawable.history;
    public static final int locationServices = R.drawable.location_services;
    public static final int microphone = R.drawable.microphone;
    public static final int mobileThreatDefense = R.drawable.mobile_threat_defense;
    public static final int network = R.drawable.network;
    public static final int notification = R.drawable.notification;
    public static final int phone = R.drawable.phone;
    public static final int photoGallery = R.drawable.photo_gallery;
    /**
     * smishingContacts and smishingSms are two separate drawables, smishing_contacts and
     * smishing_sms.
     */
    public static final int smishingContacts = R.drawable.smishing_contacts;
    public static final int smishingSms = R.drawable.smishing_sms;
    public static final int storage = R.drawable.storage;
    public static final int userInformation = R.drawable.user_information;
}
