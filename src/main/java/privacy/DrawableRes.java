// Resource ids of the privacy screens, forwarding to privacy.R.
package privacy;

/**
 * Drawable ids of the privacy screens; each field holds the privacy.R drawable of the same name,
 * in snake_case where the field name is camelCase.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int appPermissionIcon = R.drawable.app_permission_icon;
    public static final int dataCollectedIcon = R.drawable.data_collected_icon;
    public static final int deviceManagementIcon = R.drawable.device_management_icon;
    public static final int enterpriseIcon = R.drawable.enterprise_icon;
    public static final int pdf_page_divider = R.drawable.pdf_page_divider;
}
