package app.ads;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dwi.lib.models.Application;
import com.dwi.lib.models.Category;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.adapters.AppGridAdapter;
import app.ads.adapters.AppListAdapter;
import app.ads.fragments.AdsFragment;
import app.ads.moreapps.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    MockWebServer server = new MockWebServer();
    FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("moreapps.base.url", server.url("/").toString());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static String apps(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            json.append(i > 0 ? "," : "").append("{\"appName\":\"App").append(i).append("\",\"appUrl\":\"https://apps.example/").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Hosts AdsFragment as a caller does, with the ad server's answer (none: server down), and waits for it. */
    View load(MockResponse response) throws Exception {
        if (response == null) {
            server.shutdown();
        } else {
            server.enqueue(response);
        }
        AdsFragment fragment = AdsFragment.newInstance(new Category("12", "Music"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        if (response != null) {
            assertEquals("/apps?cat_id=12&api_key=", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }
        ListView list = fragment.getView().findViewById(R.id.listApps);
        for (int i = 0; i < 80 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment.getView();
    }

    View load(String status, int count) throws Exception {
        return load(new MockResponse().setBody("{\"status\":\"" + status + "\",\"result\":" + apps(count) + "}"));
    }

    String openedUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void moreThanSevenAppsFillBannerGridAndList() throws Exception {
        View view = load("success", 10);
        assertEquals("App0", ((TextView) view.findViewById(R.id.txtAppName)).getText().toString());
        GridView grid = view.findViewById(R.id.moreAppGrid);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("App1", ((Application) grid.getAdapter().getItem(0)).getAppName());
        assertEquals(3, ((ListView) view.findViewById(R.id.listApps)).getAdapter().getCount());
        view.findViewById(R.id.btnInstall).performClick();
        assertEquals("https://apps.example/0", openedUrl());
    }

    @Test
    public void upToSevenAppsFillBannerAndListAndHideGrid() throws Exception {
        View view = load("success", 3);
        assertEquals("App0", ((TextView) view.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.moreAppGrid).getVisibility());
        ListView list = view.findViewById(R.id.listApps);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("https://apps.example/2", openedUrl());
    }

    @Test
    public void failureOrOtherStatusFillsNothing() throws Exception {
        for (View view : new View[]{load("error", 10), load(null)}) {
            assertEquals("", ((TextView) view.findViewById(R.id.txtAppName)).getText().toString());
            assertNull(((ListView) view.findViewById(R.id.listApps)).getAdapter());
        }
    }

    @Test
    public void adaptersShowSixAppsAndOpenTheTappedOne() {
        List<Application> apps = Arrays.asList(new Gson().fromJson(apps(8), Application[].class));
        for (BaseAdapter adapter : new BaseAdapter[]{new AppListAdapter(activity, new ArrayList<>(apps)), new AppGridAdapter(activity, new ArrayList<>(apps))}) {
            assertEquals(6, adapter.getCount());
            View tile = adapter.getView(5, null, new GridView(activity));
            assertEquals("App5", ((TextView) tile.findViewById(R.id.name)).getText().toString());
            tile.performClick();
            assertEquals("https://apps.example/5", openedUrl());
        }
    }
}
