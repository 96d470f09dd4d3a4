// Resource ids of the privacy screens, forwarding to privacy.R.
package privacy;

/**
 * String ids of the privacy screens; each field holds the privacy.R string of exactly its own
 * name. The simple name StringRes is shared with res.StringRes and resources.StringRes, so a file
 * that needs more than one of them must qualify the others by package.
 */
public final class StringRes {
    /**
     * Private, because the class exists only for its static ids.
     */
    private StringRes() {
    }

    /**
     * The aboutPrivacy strings pair a title with a description, and the same Title and Description
     * pairing recurs for appPermission, dataCollection and deviceManagement.
     */
    public static final int aboutPrivacyDescription = R.string.aboutPrivacyDescription;
    public static final int aboutPrivacyTitle = R.string.aboutPrivacyTitle;
    public static final int announcement = R.string.announcement;
    public static final int appDiagnosticsDetails = R.string.appDiagnosticsDetails;
    public static final int appDiagnosticsTitle = R.string.appDiagnosticsTitle;
    public static final int appInformationDetails = R.string.appInformationDetails;
    public static final int appInformationTitle = R.string.appInformationTitle;
    public static final int appPermissionDescription = R.string.appPermissionDescription;
    public static final int appPermissionTitle = R.string.appPermissionTitle;
    /**
     * App permission changes have four distinct strings: a single and a Multi variant for both
     * added and removed. dataCollection and deviceManagement below have only Added and Removed.
     */
    public static final int appPermissionsAdded = R.string.appPermissionsAdded;
    public static final int appPermissionsMultiAdded = R.string.appPermissionsMultiAdded;
    public static final int appPermissionsMultiRemoved = R.string.appPermissionsMultiRemoved;
    public static final int appPermissionsRemoved = R.string.appPermissionsRemoved;
    public static final int appPermissionsTitle = R.string.appPermissionsTitle;
    public static final int dataCollectionAdded = R.string.dataCollectionAdded;
    public static final int dataCollectionDescription = R.string.dataCollectionDescription;
    public static final int dataCollectionRemoved = R.string.dataCollectionRemoved;
    public static final int dataCollectionTitle = R.string.dataCollectionTitle;
    public static final int data_privacy_title = R.string.data_privacy_title;
    /**
     * The data_sharing strings cover a description format, a dialog with a title, two message
     * variants and positive and negative buttons, and a screen title.
     */
    public static final int data_sharing_description_format = R.string.data_sharing_description_format;
    public static final int data_sharing_dialog_message = R.string.data_sharing_dialog_message;
    /**
     * This is a separate string from data_sharing_dialog_message; swapping one id for the other
     * changes the text shown.
     */
    public static final int data_sharing_dialog_message_with_path = R.string.data_sharing_dialog_message_with_path;
    public static final int data_sharing_dialog_negative = R.string.data_sharing_dialog_negative;
    public static final int data_sharing_dialog_positive = R.string.data_sharing_dialog_positive;
    public static final int data_sharing_dialog_title = R.string.data_sharing_dialog_title;
    public static final int data_sharing_screen_title = R.string.data_sharing_screen_title;
    public static final int deviceHardwareDetails = R.string.deviceHardwareDetails;
    public static final int deviceHardwareTitle = R.string.deviceHardwareTitle;
    public static final int deviceManagementAdded = R.string.deviceManagementAdded;
    public static final int deviceManagementDescription = R.string.deviceManagementDescription;
    public static final int deviceManagementRemoved = R.string.deviceManagementRemoved;
    public static final int deviceManagementTitle = R.string.deviceManagementTitle;
    public static final int enterprisePolicyTitle = R.string.enterprisePolicyTitle;
    /**
     * The exit_setup strings are four texts: a title, a message, a confirm and a cancel.
     */
    public static final int exit_setup_cancel = R.string.exit_setup_cancel;
    public static final int exit_setup_confirm = R.string.exit_setup_confirm;
    public static final int exit_setup_message = R.string.exit_setup_message;
    public static final int exit_setup_title = R.string.exit_setup_title;
    public static final int how_we_protect_you_title = R.string.how_we_protect_you_title;
    public static final int legal_copyright = R.string.legal_copyright;
    public static final int legal_toolbar_title = R.string.legal_toolbar_title;
    /**
     * The legal_value fields are sorted by name (eight, five, four and so on), not from one to
     * nine, so pick each one by its name.
     */
    public static final int legal_value_eight = R.string.legal_value_eight;
    public static final int legal_value_five = R.string.legal_value_five;
    public static final int legal_value_four = R.string.legal_value_four;
    public static final int legal_value_nine = R.string.legal_value_nine;
    public static final int legal_value_one = R.string.legal_value_one;
    public static final int legal_value_seven = R.string.legal_value_seven;
    public static final int legal_value_six = R.string.legal_value_six;
    public static final int legal_value_three = R.string.legal_value_three;
    public static final int legal_value_two = R.string.legal_value_two;
    /**
     * previewToolbarTitle, legal_toolbar_title and toolbarTitle are three separate strings.
     */
    public static final int previewToolbarTitle = R.string.previewToolbarTitle;
    public static final int privacyDescription = R.string.privacyDescription;
    public static final int privacy_consent_button = R.string.privacy_consent_button;
    public static final int privacy_policy_what_we_can_see_por = R.string.privacy_policy_what_we_can_see_por;
    /**
     * This is a string id. IdRes.toolbarTitle has the same name but is a view id, so the two
     * cannot be used in place of each other.
     */
    public static final int toolbarTitle = R.string.toolbarTitle;
    public static final int userInformationDetails = R.string.userInformationDetails;
    public static final int userInformationTitle = R.string.userInformationTitle;
    public static final int webview_header = R.string.webview_header;
    /**
     * what_we_can_see_title and what_we_cannot_see_title differ by one word but are separate
     * strings.
     */
    public static final int what_we_can_see_title = R.string.what_we_can_see_title;
    public static final int what_we_cannot_see_title = R.string.what_we_cannot_see_title;
}
