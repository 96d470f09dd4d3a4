// Resource ids of the privacy screens, forwarding to privacy.R.
package privacy;

/**
 * View ids of the privacy layouts. Every field except toolbar_title holds the privacy.R id of
 * exactly its own name, so camelCase and snake_case ids both appear as they are written in the
 * layouts.
 */
public final class IdRes {
    /**
     * The constructor is private because the class only holds static ids and is never
     * instantiated.
     */
    private IdRes() {
    }

    public static final int aboutDescription = R.id.aboutDescription;
    public static final int aboutTitle = R.id.aboutTitle;
    public static final int activate_button = R.id.activate_button;
    public static final int addedDivider = R.id.addedDivider;
    public static final int addedList = R.id.addedList;
    public static final int addedTitle = R.id.addedTitle;
    public static final int body = R.id.body;
    public static final int bottomContainer = R.id.bottomContainer;
    /**
     * bottomContainer and bottom_container are two distinct ids in privacy.R, so a view declared
     * with one is not found by the other.
     */
    public static final int bottom_container = R.id.bottom_container;
    public static final int buttonContainer = R.id.buttonContainer;
    public static final int continueButton = R.id.continueButton;
    public static final int data_sharing_button = R.id.data_sharing_button;
    public static final int data_sharing_description = R.id.data_sharing_description;
    public static final int data_sharing_title = R.id.data_sharing_title;
    public static final int divider = R.id.divider;
    public static final int dmScrollview = R.id.dmScrollview;
    public static final int dm_data_list = R.id.dm_data_list;
    public static final int fragment_container = R.id.fragment_container;
    public static final int headerText = R.id.headerText;
    /**
     * res.IdResources also has an icon field, but that one comes from res.R, a different R class.
     */
    public static final int icon = R.id.icon;
    public static final int landingButton = R.id.landingButton;
    public static final int privacyItems = R.id.privacyItems;
    public static final int privacyText = R.id.privacyText;
    public static final int privacy_toolbar = R.id.privacy_toolbar;
    public static final int progressBar = R.id.progressBar;
    public static final int removedDivider = R.id.removedDivider;
    public static final int removedList = R.id.removedList;
    public static final int removedTitle = R.id.removedTitle;
    public static final int scrollView = R.id.scrollView;
    public static final int tabLayout = R.id.tabLayout;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbarTitle;
    /**
     * Second name for toolbarTitle: both fields hold R.id.toolbarTitle, so code using
     * toolbar_title finds the view declared as toolbarTitle, and no R.id.toolbar_title is
     * involved.
     */
    public static final int toolbar_title = R.id.toolbarTitle;
    public static final int topContainer = R.id.topContainer;
    public static final int viewPager = R.id.viewPager;
    public static final int webView = R.id.webView;
}
