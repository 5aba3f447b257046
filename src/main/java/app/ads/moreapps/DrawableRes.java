package app.ads.moreapps;

/**
 * The more-apps library's own drawable resources.
 */
public final class DrawableRes {
    public static final int placeholder = R.drawable.placeholder;
}
