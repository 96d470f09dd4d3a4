// Attributes of the UI components, forwarding to res.R.
package res;

public final class Attrs {
    private Attrs() {
    }

    public static final int selectedTintColor = R.attr.selectedTintColor;
    public static final int singleTone = R.attr.singleTone;
}
