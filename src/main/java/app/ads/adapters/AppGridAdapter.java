/*
 * Builds a grid of up to six promoted apps. Each cell inflates row_ads and shows the app's icon
 * and its name in white. Tapping a cell opens the app's URL with an ACTION_VIEW intent. The
 * constructor trims the list it is given, and getView reads from that list by position.
 */
package app.ads.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.moreapps.R;

import com.dwi.lib.models.Application;

import java.util.List;

public class AppGridAdapter extends BaseAdapter
{
    private Context context;
    List<Application> apps;

    public AppGridAdapter(Context context, List<Application> apps)
    {
        this.context = context;

        // Only the first six apps are shown
        if (apps.size() > 6)
        {
            // subList is a view on the caller's list, so clear() removes entries from that list
            // itself. With nine apps, indexes 6–8 are dropped and the caller is left holding six.
            apps.subList(6,apps.size()).clear();
        }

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
        // A recycled cell is reused when the grid passes one, and row_ads is inflated only when
        // convertView is null. The icon, name and listener are reset on every call, so a reused
        // cell never shows an earlier app.
        View v = convertView;
        if (convertView == null)
        {
            v = inflater.inflate(R.layout.row_ads, parent, false);
        }
        ImageView imgFront = (ImageView) v.findViewById(R.id.imgFront);
        TextView name = (TextView) v.findViewById(R.id.name);

        com.bumptech.glide.Glide.with(context.getApplicationContext())
                .load(apps.get(position).getIcon())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(true)
                .into(imgFront);

        name.setTextColor(context.getResources().getColor(R.color.white));
        name.setText(apps.get(position).getAppName());

        // position is final so the listener can capture it. The URL is read from apps when the
        // cell is tapped.
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl()));
                context.startActivity(intent);

            }
        });


        return v;
    }
}
