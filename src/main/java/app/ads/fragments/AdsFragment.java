/*
 * Shows one category's promoted apps. newInstance stores the category id in the arguments.
 * onCreateView binds the views and calls loadApps, which queues an asynchronous Retrofit request
 * whose callback fills a banner, a grid and a list. The first result becomes the banner, and both
 * its layout and its install button open that app's URL. The remaining results go to GridAdapter
 * and ListAdapter, two inner classes that inflate their own rows and open each app's URL through
 * the fragment's startActivity. The view fields are shared between onCreateView and the callback,
 * so they must be bound before the request is queued.
 */
package app.ads.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.moreapps.R;

import com.dwi.lib.models.Application;
import com.dwi.lib.models.ApplicationList;
import com.dwi.lib.models.Category;
import com.dwi.lib.utils.ApiInterface;
import com.dwi.lib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsFragment extends Fragment
{
    /**
     * These view references are set in onCreateView and written later by the network callback in
     * loadApps.
     */
    ListView listApps;
    GridView moreAppGrid;
    ImageView imgBanner;
    TextView txtAppName;
    LinearLayout llBanner;
    Button btnInstall;

    /**
     * Holds the banner app's URL, which both banner listeners read when tapped. It stays empty
     * until a successful response sets it.
     */
    String bannerUrl = "";

    /**
     * Puts the category id and name into the arguments. onCreateView reads cat_id from them, so
     * the fragment must be built here for getArguments to hold it.
     */
    public static final AdsFragment newInstance(Category category)
    {
        AdsFragment f = new AdsFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString("cat_id", category.getAppCatId());
        bdl.putString("name", category.getCategoryName());
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the API service from ApiClient and queues the request for this category with the API
     * key. enqueue returns at once, and Retrofit on Android delivers onResponse on the main
     * thread, where it can touch views.
     */
    private void loadApps(String catId) {

        ApiInterface apiService = com.dwi.lib.utils.ApiClient.getClient().create(ApiInterface.class);
        Call<ApplicationList> call = apiService.getAppListByCatId(catId, com.dwi.lib.utils.AppUtils.API_KEY);
        call.enqueue(new Callback<ApplicationList>()
        {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response)
            {
                try
                {
                    // The views are filled only for a non-null body, HTTP 200 and a success
                    // status. Any other response leaves the layout as inflated.
                    if (response.body() != null && response.code() == 200 && response.body().getStatus().equals(AppUtils.STATUS_SUCCESS))
                    {
                        List<Application> list = new ArrayList<>();
                        List<Application> games = new ArrayList<>();
                        // size picks the layout. With 10 results, item 0 is the banner, 1–6 fill
                        // the grid and 7–9 fill the list. With exactly 7, the else branch runs
                        // instead, so 1–6 all go to the list and the grid is hidden.
                        int size = response.body().getResult().size();
                        // The first app is shown as the banner, the next six in the grid, the rest in the list
                        if (size > 7)
                        {
                            txtAppName.setText(response.body().getResult().get(0).getAppName());

                            com.bumptech.glide.Glide.with(getActivity())
                                    .load(response.body().getResult().get(0).getBanner())
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .skipMemoryCache(true)
                                    .into(imgBanner);

                            // The URL is kept in a field rather than captured, so both listeners
                            // below open whatever URL the latest response set.
                            bannerUrl = response.body().getResult().get(0).getAppUrl();

                            llBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // An empty URL is skipped, so no intent is built from an empty
                                    // Uri.
                                    if (!bannerUrl.equals("")) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });

                            btnInstall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!bannerUrl.equals("")) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });
                            // The loop starts at 1 because item 0 is the banner. The check i < 7
                            // sends indexes 1–6 into list, which feeds the grid, and every later
                            // index into games, which feeds the list.
                            for (int i = 1 ; i < response.body().getResult().size() ; i++)
                            {
                                if (i < 7)
                                {
                                    list.add(response.body().getResult().get(i));
                                }
                                else
                                {
                                    games.add(response.body().getResult().get(i));
                                }
                            }

                            // Each adapter is attached before its height helper runs, so the
                            // sizing call sees the new items.
                            GridAdapter gridAdapter = new GridAdapter(getActivity(),list);
                            moreAppGrid.setAdapter(gridAdapter);
                            AppUtils.setGridViewHeight(moreAppGrid);

                            ListAdapter listAdapter = new ListAdapter(getActivity(),games);
                            listApps.setAdapter(listAdapter);

                            AppUtils.setListViewHeight(listApps,getActivity());
                        }
                        else if (response.body().getResult().size() > 0)
                        {
                            // Copies every result and then drops the banner entry. With 4 results,
                            // the list gets items 1–3; with a single result, the list ends up
                            // empty.
                            list.addAll(response.body().getResult());
                            list.remove(0);

                            txtAppName.setText(response.body().getResult().get(0).getAppName());
                            com.bumptech.glide.Glide.with(getActivity().getApplicationContext())
                                    .load(response.body().getResult().get(0).getBanner())
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder)
                                    .skipMemoryCache(true)
                                    .into(imgBanner);

                            bannerUrl = response.body().getResult().get(0).getAppUrl();

                            llBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (!bannerUrl.equals("")) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });

                            btnInstall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (!bannerUrl.equals("")) {

                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                        startActivity(intent);
                                    }
                                }
                            });

                            // With seven or fewer results, all the non-banner apps go to the list,
                            // and GONE removes the grid from the layout entirely.
                            moreAppGrid.setVisibility(View.GONE);

                            ListAdapter listAdapter = new ListAdapter(getActivity(),list);
                            listApps.setAdapter(listAdapter);

                            AppUtils.setListViewHeight(listApps,getActivity());
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception while filling the views is printed and dropped, so views
                    // already set keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t)
            {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_appads, container, false);

        listApps = (ListView) rootView.findViewById(R.id.listApps);
        moreAppGrid = (GridView) rootView.findViewById(R.id.moreAppGrid);
        imgBanner = (ImageView) rootView.findViewById(R.id.imgBanner);
        txtAppName = (TextView) rootView.findViewById(R.id.txtAppName);
        llBanner = (LinearLayout) rootView.findViewById(R.id.llBanenr);
        btnInstall = (Button) rootView.findViewById(R.id.btnInstall);

        // This call comes after every view field is bound, because the response callback writes to
        // those fields.
        loadApps(getArguments().getString("cat_id"));

        return rootView;
    }

    /**
     * This is an inner (non-static) class, so it can use the fragment's getActivity() and
     * startActivity(). It shows the list it is given without trimming; loadApps passes at most six
     * items.
     */
    public class GridAdapter extends BaseAdapter
    {
        List<Application> apps;
        private Context context;

        public GridAdapter(Context context, List<Application> apps)
        {
            this.apps = apps;
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return apps.size();
        }

        @Override
        public Application getItem(int i)
        {
            return apps.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = convertView;
            // A row_appgrid cell is inflated only when no recycled view is supplied. All of its
            // content and listeners are rebound on every call.
            if (convertView == null)
            {
                v = inflater.inflate(R.layout.row_appgrid, parent, false);
            }
            ImageView imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
            TextView txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            Button btnInstall = (Button) v.findViewById(R.id.btnInstall);

            // Glide is bound to the fragment's activity rather than the stored context, and it
            // skips the memory cache.
            com.bumptech.glide.Glide.with(getActivity())
                .load(apps.get(position).getIcon())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(true)
                .into(imgIcon);

            txtAppName.setText(apps.get(position).getAppName());

            // The install button and the whole cell open the same URL, looked up by the captured
            // position when tapped.
            btnInstall.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });

            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });

            return v;
        }
    }

    /**
     * Works like GridAdapter but inflates row_applist, which adds the app's description. It
     * receives every result after the grid's six, or all non-banner results when the grid is
     * hidden.
     */
    public class ListAdapter extends BaseAdapter
    {
        List<Application> apps;
        private Context context;

        public ListAdapter(Context context, List<Application> apps)
        {
            this.context = context;
            this.apps = apps;
        }

        @Override
        public int getCount()
        {
            return apps.size();
        }

        @Override
        public Application getItem(int i)
        {
            return apps.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = convertView;
            if (convertView == null)
            {
                // Inflation happens only without a recycled row, and the icon, texts and listeners
                // are reset each time.
                v = inflater.inflate(R.layout.row_applist, parent, false);
            }
            ImageView imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
            TextView txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            TextView txtDescription = (TextView) v.findViewById(R.id.txtDescription);
            Button btnInstall = (Button) v.findViewById(R.id.btnInstall);

            com.bumptech.glide.Glide.with(getActivity())
                .load(apps.get(position).getIcon())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(true)
                .into(imgIcon);

            txtAppName.setText(apps.get(position).getAppName());
            txtDescription.setText(apps.get(position).getDescription());

            btnInstall.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });

            // A tap anywhere on the row does the same as the install button: it opens the app's
            // URL for this position.
            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                    startActivity(intent);
                }
            });

            return v;
        }
    }
}
