/*
 * Holds four int constants named after card view styles; only CardView is assigned in the static
 * block.
 */
package android.support.v7.b;

public final class d {
    public static final int Base_CardView = 2131296459;
    public static final int CardView;
    public static final int CardView_Dark = 2131296502;
    public static final int CardView_Light = 2131296503;

    static {
        CardView = 2131296423;
    }
}
