package com.obtatec.account.core;

import static com.obtatec.account.core.AccountTesting.view;
import static com.obtatec.account.core.SDKPersonalDataActivityTest.row;
import static com.obtatec.account.core.SDKPersonalDataActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import com.obtatec.account.sdk.core.activity.SDKPersonalDataActivity;
import com.obtatec.account.sdk.core.area.SDKCityActivity;
import com.obtatec.account.sdk.core.area.SDKProviceActivity;
import com.obtatec.test.Device;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/**
 * Picking the area of the personal data screen through the province and city lists and through
 * their search.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();
    private ActivityController<SDKPersonalDataActivity> profile;

    @Before
    public void loggedIn() {
        AccountTesting.freshDevice();
        AccountTesting.loggedIn();
    }

    @After
    public void close() {
        AccountTesting.close(profile);
    }

    /** Opens the profile, taps the area row and starts the province list it asks for. */
    private SDKProviceActivity openProvinces() throws Exception {
        profile = Robolectric.buildActivity(SDKPersonalDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDKPersonalDataActivity.class).putExtra("app_id", "game1"));
        // Row 5 is the area row, and the same index is read back after the pick.
        tapRow(profile.setup().get(), 5);
        Intent started = shadowOf(profile.get()).getNextStartedActivity();
        SDKProviceActivity provinces = Robolectric.buildActivity(SDKProviceActivity.class, started).setup().get();
        // The province list fills in the background, so wait until it shows its 5 entries.
        assertTrue(Device.waitFor(() -> list(provinces).getCount() == 5));
        return provinces;
    }

    private static ListView list(Activity activity) {
        return view(activity, "mts_service_outlets_city_layout_list");
    }

    private static int position(ListView list, String hanzi) {
        for (int i = 0; i < list.getCount(); i++) {
            // The match is a prefix match, so an entry whose name carries more text still matches.
            if (((Map<?, ?>) list.getAdapter().getItem(i)).get("hanzi").toString().startsWith(hanzi)) {
                return i;
            }
        }
        throw new AssertionError(hanzi);
    }

    private static void tap(ListView list, String hanzi) {
        int i = position(list, hanzi);
        // The found index serves as both position and id. No item view is needed.
        list.performItemClick(null, i, i);
    }

    /** Types the query again until the search list (built in the background) shows one city. */
    private static void searchOne(Activity screen, String query) throws Exception {
        SearchView search = view(screen, "mts_service_outlets_city_layout_city");
        assertTrue(Device.waitFor(() -> {
            // Clearing first makes every poll set a changed query, so the search runs again each
            // time.
            search.setQuery("", false);
            search.setQuery(query, false);
            return list(screen).getCount() == 1;
        }));
    }

    /** Picks in the city list of 广东 (or in its search when query is set) and hands the result back. */
    private void pickInGuangdong(SDKProviceActivity provinces, String query, String city) throws Exception {
        tap(list(provinces), "广东");
        Intent cityIntent = shadowOf(provinces).getNextStartedActivityForResult().intent;
        assertEquals(SDKCityActivity.class.getName(), cityIntent.getComponent().getClassName());
        SDKCityActivity cities = Robolectric.buildActivity(SDKCityActivity.class, cityIntent).setup().get();
        // The 广东 city list fills in the background and holds 3 entries once loaded.
        assertTrue(Device.waitFor(() -> list(cities).getCount() == 3));
        if (query != null) {
            searchOne(cities, query);
        }
        tap(list(cities), city);

        assertTrue(cities.isFinishing());
        // Robolectric does not pass results between separately built activities, so the city
        // screen's result is handed to the province screen here.
        shadowOf(provinces).receiveResult(cityIntent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        // The area row updates after the lists finish, so it is polled.
        assertTrue(Device.waitFor(() -> city.equals(row(profile.get(), 5))));
    }

    @Test
    public void provinceThenCitySetsTheArea() throws Exception {
        pickInGuangdong(openProvinces(), null, "深圳");
    }

    @Test
    public void aCityFoundBySearchInTheCityListSetsTheAreaToo() throws Exception {
        // The search matches pinyin initials, so "CD" finds 成都 from the 广东 city list too.
        pickInGuangdong(openProvinces(), "CD", "成都");
    }

    @Test
    public void searchFindsACityByItsShortPinyin() throws Exception {
        SDKProviceActivity provinces = openProvinces();
        searchOne(provinces, "CD");
        tap(list(provinces), "成都");

        assertTrue(provinces.isFinishing());
        assertTrue(Device.waitFor(() -> "成都".equals(row(profile.get(), 5))));
    }
}
