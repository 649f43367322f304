/*
 * Holds integer resource identifiers for card view dimensions as constants, with the inset shadow
 * value assigned in the static initializer.
 */
package android.support.v7.c;

public final class c
{
    public static final int cardview_compat_inset_shadow;
    public static final int cardview_default_elevation = 2131296340;
    public static final int cardview_default_radius = 2131296341;
    
    static
    {
        cardview_compat_inset_shadow = 2131296339;
    }
}
