/*
 * Builds a list of up to six promoted apps from row_ads rows, each showing the app's icon and
 * name. Tapping a row opens the app's URL through an ACTION_VIEW intent. Unlike the grid adapter,
 * it keeps Glide's memory cache and stores every image variant on disk.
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

public class AppListAdapter extends BaseAdapter
{
    private Context context;
    List<Application> apps;

    public AppListAdapter(Context context, List<Application> apps)
    {
        this.context = context;

        // Only the first six apps are shown
        if (apps.size() > 6)
        {
            // clear() on the subList view shortens the caller's own list. With ten apps, entries
            // 6–9 are removed there as well.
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
        // A row inflates only when no recycled view is offered. Icon, name and listener are
        // rebound each time so recycled rows match their position.
        View v = convertView;
        if (convertView == null)
        {
            v = inflater.inflate(R.layout.row_ads, parent, false);
        }
        ImageView imgFront = (ImageView) v.findViewById(R.id.imgFront);
        TextView name = (TextView) v.findViewById(R.id.name);


        // With the memory cache kept and DiskCacheStrategy.ALL storing both the source and the
        // resized image, revisiting a row can skip the network fetch.
        com.bumptech.glide.Glide.with(context.getApplicationContext())
                .load(apps.get(position).getIcon())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(imgFront);

        name.setText(apps.get(position).getAppName());

        // The final position is captured, and the URL is looked up in apps only when the row is
        // tapped.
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
