// The Material snackbar's own padding dimensions.
package widgetresources;

/**
 * Constants only, and the private constructor prevents instances. snackbar_padding takes the
 * two-line vertical padding and snackbar_padding_delta the single-line one.
 */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int snackbar_padding = com.google.android.material.R.dimen.design_snackbar_padding_vertical_2lines;
    public static final int snackbar_padding_delta = com.google.android.material.R.dimen.design_snackbar_padding_vertical;
}
