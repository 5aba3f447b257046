package app.ads.moreapps;

/**
 * The more-apps library's own color resources.
 */
public final class ColorRes {
    public static final int white = R.color.white;
}
