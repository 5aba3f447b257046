package app.ads.moreapps;

/**
 * The more-apps library's own layout resources.
 */
public final class LayoutRes {
    public static final int fragment_appads = R.layout.fragment_appads;
    public static final int row_ads = R.layout.row_ads;
    public static final int row_appgrid = R.layout.row_appgrid;
    public static final int row_applist = R.layout.row_applist;
}
