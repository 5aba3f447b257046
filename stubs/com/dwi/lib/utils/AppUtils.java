/*
 * Stand-in for the more-apps library's outside client (com.dwi.lib), which no registry serves:
 * the key sent to the ad server (system property "moreapps.api.key"), the status of a good answer,
 * and sizing of a grid or list inside a scrolling page so that all its rows show.
 */
package com.dwi.lib.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppUtils {
    public static final String API_KEY = System.getProperty("moreapps.api.key", "");
    public static final String STATUS_SUCCESS = "success";

    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        int columns = Math.max(1, gridView.getNumColumns()), height = 0;
        for (int i = 0; i < adapter.getCount(); i += columns) {
            height += measuredHeight(adapter.getView(i, null, gridView));
        }
        gridView.getLayoutParams().height = height;
        gridView.requestLayout();
    }

    public static void setListViewHeight(ListView listView, Context context) {
        ListAdapter adapter = listView.getAdapter();
        int height = listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        for (int i = 0; i < adapter.getCount(); i++) {
            height += measuredHeight(adapter.getView(i, null, listView));
        }
        listView.getLayoutParams().height = height;
        listView.requestLayout();
    }

    static int measuredHeight(View item) {
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return item.getMeasuredHeight();
    }
}
