/*
 * Groups four dimension resource id values as compile-time int constants that other code can
 * reference.
 */
package app.ids;

/**
 * Dimension resource id constants.
 */
public final class UiDimenIds {

    public static final int DIMEN_1 = 2131165418;

    public static final int DIMEN_2 = 2131165419;

    public static final int DIMEN_3 = 2131165420;

    public static final int DIMEN_4 = 2131165442;

}
