// Resource ids of the privacy screens, forwarding to privacy.R.
package privacy;

/**
 * Layout ids of the privacy screens; several layouts can be reached under two field names.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int dm_details_frgament_layout = R.layout.dm_details_frgament_layout;
    public static final int fragment_data_sharing = R.layout.fragment_data_sharing;
    /**
     * This is the same layout as gdpr_legal_info_fragment below, under a second name.
     */
    public static final int fragment_legal_info = R.layout.gdpr_legal_info_fragment;
    public static final int gdpr_legal_info_fragment = R.layout.gdpr_legal_info_fragment;
    public static final int gdpr_privacy_device_management_common = R.layout.gdpr_privacy_device_management_common;
    public static final int gdpr_privacy_device_management_fragment = R.layout.gdpr_privacy_device_management_fragment;
    public static final int gdpr_privacy_main = R.layout.gdpr_privacy_main;
    public static final int gdpr_privacy_settings_list_item = R.layout.gdpr_privacy_settings_list_item;
    /**
     * ImageBinding.inflate inflates this layout.
     */
    public static final int img_pdf = R.layout.img_pdf;
    public static final int pdf_view_activity = R.layout.pdf_view_activity;
    /**
     * From here on, camelCase fields point at snake_case layouts; for example, privacyFragment is
     * R.layout.privacy_fragment.
     */
    public static final int privacyFragment = R.layout.privacy_fragment;
    public static final int privacyItem = R.layout.privacy_item;
    public static final int privacyListFragment = R.layout.privacy_list_fragment;
    public static final int privacyTabsFragment = R.layout.privacy_tabs_fragment;
    public static final int privacyWebFragment = R.layout.privacy_web_fragment;
    /**
     * Second name for gdpr_privacy_device_management_fragment; both fields hold the same id.
     */
    public static final int privacy_device_management_layout = R.layout.gdpr_privacy_device_management_fragment;
    /**
     * Second name for gdpr_privacy_main; both fields hold the same id.
     */
    public static final int privacy_legal_activity_layout = R.layout.gdpr_privacy_main;
}
