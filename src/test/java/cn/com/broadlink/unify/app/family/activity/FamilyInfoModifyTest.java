/*
 * Exercises the family settings screens against the family data manager, a local cloud server and
 * a cloud store. setUp seeds the store with one family whose place starts at country 2, province
 * 2-1, city 2-1-2. Every test except the country one signs in through familyIntent, which
 * downloads the family list so that cached() can read the local family table, and then opens a
 * screen with that family as INTENT_FAMILY. Screens are driven by clicks: tapRow finds list rows
 * by their text, and rename fills in the name field and presses the title bar's right button.
 * Assertions compare the cloud store's family with the local table's copy.
 */
package cn.com.broadlink.unify.app.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * The family settings' name and address screens, and the DST switch, over FamilyInfoModifyPresenter,
 * the family data manager and the stand-in cloud: the change reaches the cloud and the local family table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class FamilyInfoModifyTest {

    /**
     * Holds the weather file, which is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CloudServer server;
    private CloudStore store;
    /**
     * The family's owner; member accounts are created inside the tests that need them.
     */
    private CloudStore.Account master;
    private CloudStore.Family family;
    private BLFamilyDataManager manager;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The weather of Los Angeles is known; Germany has none.
        File weather = tmp.newFile("weather.txt");
        // One weather entry, for city code 2-1-1, which the address test reaches by picking Los
        // Angeles.
        Files.write(weather.toPath(), "2, 2-1, 2-1-1, 800, Clear, 24, 40\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.weather", weather.getPath());
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLAccountCacheHelper.clean();
        // Clears any current family left over from an earlier test.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        store = CloudStore.get();
        master = account("master@example.com");
        family = store.createFamily(master.userid, "My Home");
        // The family starts in city 2-1-2, so picking 2-1-1 later is a visible change.
        family.country = "2";
        family.province = "2-1";
        family.city = "2-1-2";
        manager = new BLFamilyDataManager();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        System.clearProperty("standin.weather");
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private CloudStore.Account account(String email) {
        // Returns a registered account that is not yet signed in; familyIntent signs it in.
        return store.register(email, "secret1", store.sendCode(email), null, email, null);
    }

    /** Signs in and downloads the families: the one the settings screen hands on as INTENT_FAMILY. */
    private Intent familyIntent(CloudStore.Account account, Class<? extends Activity> screen) {
        // Signs the account in by caching its user id and a freshly opened session.
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
        // Downloads the family list into the local table, which cached() reads.
        assertTrue(manager.familyList().blockingFirst().isSuccess());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Passes the cached copy of the family, as the settings screen passes it on.
        intent.putExtra("INTENT_FAMILY", cached());
        return intent;
    }

    private BLFamilyInfo cached() {
        // Reads the family from the local table by id, so it reflects whatever the last download
        // or save wrote.
        return manager.getFamilyDBHelper().getFamily(family.familyId);
    }

    private FamilyNameModifyActivity rename(Intent intent, String name) {
        FamilyNameModifyActivity screen = Robolectric.buildActivity(FamilyNameModifyActivity.class, intent).setup().get();
        screen.mItvFamilyName.setText(name);
        ((ViewGroup) screen.findViewById(R.id.title_bar_right)).getChildAt(0).performClick();
        return screen;
    }

    /** Taps the list row showing text, as the user picks a country, a state or a city. */
    private static void tapRow(Activity screen, String text) throws InterruptedException {
        // Tries for up to 10 seconds. Each pass idles the main looper so that loaded rows are
        // drawn, then looks for the row, and waits 20 ms if it is missing.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            View row = row(screen.getWindow().getDecorView(), text);
            if (row != null) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                // Clicks through the AdapterView with the row's position and item id, as a touch
                // would, then idles so the click's work has run before returning.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
            Thread.sleep(20);
        }
        // If no row with that text appears before the deadline, the test fails.
        throw new AssertionError("no row " + text);
    }

    private static View row(View view, String text) {
        // contentEquals compares the shown text exactly, whatever CharSequence type the TextView
        // holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Climbs from the matched TextView to the view just below the AdapterView, which is
            // the row the list knows a position for.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            // A matching TextView outside any list, such as a title, gives null, and the search
            // carries on.
            return row.getParent() instanceof AdapterView ? row : null;
        }
        if (view instanceof ViewGroup) {
            // Searches the children depth-first; the first matching row found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h1000dp") // the whole country list on the screen
    public void nameAddressAndDstReachTheCloudAndTheFamilyTable() throws Exception {
        // The owner renames the family; the new name reaches the cloud store and the local table,
        // and the screen closes.
        FamilyNameModifyActivity nameScreen = rename(familyIntent(master, FamilyNameModifyActivity.class), "Main House");
        assertEquals("Main House", store.family(family.familyId).name);
        assertEquals("Main House", cached().getName());
        assertTrue(nameScreen.isFinishing());

        // A fresh intent carrying the renamed family, so the address screen starts from current
        // data.
        Intent toAddress = new Intent(RuntimeEnvironment.getApplication(), FamilyAddressModifyActivity.class);
        toAddress.putExtra("INTENT_FAMILY", cached());
        FamilyAddressModifyActivity addressScreen = Robolectric.buildActivity(FamilyAddressModifyActivity.class, toAddress)
                .setup().get();
        // Three taps walk the pickers from country to state to city; tapRow can only find rows
        // that are laid out, which is why the screen is tall.
        tapRow(addressScreen, "United States");
        tapRow(addressScreen, "California");
        tapRow(addressScreen, "Los Angeles");
        // City and province are saved together, and the name set just before is kept.
        assertEquals("2-1-1", store.family(family.familyId).city);
        assertEquals("2-1", store.family(family.familyId).province);
        assertEquals("Main House", store.family(family.familyId).name);
        assertEquals("2-1-1", cached().getCityCode());
        // The city code is also stored as the weather city in the family's extend info.
        assertEquals("2-1-1", cached().getExtendInfo().getWeather().getCity());
        assertEquals(Activity.RESULT_OK, shadowOf(addressScreen).getResultCode());
        assertTrue(addressScreen.isFinishing());

        // The DST switch (the automation settings' button) through the same presenter.
        FamilyInfoModifyPresenter presenter = new FamilyInfoModifyPresenter(new BLFamilyDataManager(), new BLWeatherManager());
        // A one-element array, so the anonymous view can count successes.
        int[] successes = {0};
        // The presenter holds its view weakly, so the test keeps it, as a screen keeps itself.
        IFamilyInfoModifyMvpView view = new IFamilyInfoModifyMvpView() {
            @Override
            public void onModifySuccess() {
                successes[0]++;
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public BLProgressDialog progressDialog() {
                return null;
            }
        };
        presenter.attachView(view);
        // Switches DST on for the cached family; with trampoline schedulers, onModifySuccess has
        // already run by the next line.
        presenter.editDST(true, cached());
        assertEquals(1, successes[0]);
        // Using view after editDST keeps it reachable until that call has finished.
        assertNotNull(view);
        // Read back from the cloud.
        assertTrue(manager.familyList().blockingFirst().isSuccess());
        assertTrue(cached().getExtendInfo().isDst());
        assertEquals("2-1-1", cached().getCityCode());
        assertEquals("Main House", cached().getName());
    }

    /** The country pickers file each country under the first letter of its shown name. */
    @Test
    public void countriesAreFiledUnderTheirNamesLetter() throws Exception {
        List<HashMap<String, ArrayList<CountryInfo>>> loaded = new ArrayList<>();
        // initData loads the country data and calls onLoadSuccess once the data is ready.
        CountryContentProvider.getInstance().initData(new CountryContentProvider.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {
            }

            @Override
            public void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> countryInfos) {
                loaded.add(countryInfos);
            }
        });
        // Waits up to 10 seconds, sleeping 20 ms and then idling the main looper, until the data
        // has arrived.
        for (long end = System.currentTimeMillis() + 10000; loaded.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Germany heads the list filed under "G".
        assertEquals("Germany", loaded.get(0).get("G").get(0).getCountry());
        // Each key must equal the first character of every country name filed under it.
        for (String letter : loaded.get(0).keySet()) {
            for (CountryInfo country : loaded.get(0).get(letter)) {
                assertEquals(letter, country.getCountry().substring(0, 1));
            }
        }
    }

    /** A member of the members list opens the member's screen, which names the member (not the user id). */
    @Test
    public void aMembersScreenShowsTheMembersName() {
        Intent intent = familyIntent(master, FamilyMemberManagementActivity.class);
        // localLogin must report success before the member screens are opened.
        assertTrue(new BLAccountService().localLogin());
        FamilyMemberManagementActivity members = Robolectric.buildActivity(FamilyMemberManagementActivity.class, intent)
                .setup().get();
        // Measuring and laying out the list makes it bind its first rows, so position 0 has a view
        // holder to click.
        members.mRcvMemberList.measure(0, 0);
        members.mRcvMemberList.layout(0, 0, 1000, 2000);
        // Position 0 is the owner, who is the family's only member.
        members.mRcvMemberList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opens the member screen from the intent the members screen started, as the system would.
        FamilyMemberSetActivity member = Robolectric.buildActivity(FamilyMemberSetActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
        assertEquals(master.nickname, member.mTvUserName.getText().toString());
    }

    @Test
    public void placeWithoutWeatherNeedsConfirmAndAMemberMayNotChangeTheFamily() throws Exception {
        FamilyAddressModifyActivity addressScreen = Robolectric.buildActivity(FamilyAddressModifyActivity.class,
                familyIntent(master, FamilyAddressModifyActivity.class)).setup().get();
        // Germany has no weather entry, so the screen asks for confirmation before saving.
        tapRow(addressScreen, "Germany");
        // Nothing is saved until the user accepts a home without weather.
        assertEquals("2", store.family(family.familyId).country);
        assertFalse(addressScreen.isFinishing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        // Accepting saves country 4 with no province.
        alert.findViewById(R.id.dialog_yes).performClick();
        assertEquals("4", store.family(family.familyId).country);
        assertNull(store.family(family.familyId).province);
        assertEquals("4", cached().getCountryCode());
        assertTrue(addressScreen.isFinishing());

        // A member is refused: the cloud and the table keep the name, and the screen stays open.
        CloudStore.Account member = account("member@example.com");
        // The member joins using an invite code the owner created.
        store.joinFamily(member.userid, store.inviteCode(master.userid, family.familyId));
        // Signs the member in and opens the name screen for the same family.
        FamilyNameModifyActivity nameScreen = rename(familyIntent(member, FamilyNameModifyActivity.class), "Taken over");
        assertEquals("My Home", store.family(family.familyId).name);
        assertEquals("My Home", cached().getName());
        assertFalse(nameScreen.isFinishing());
    }

    /** A pull-down on the home list while the cloud cannot be reached keeps the list as it was. */
    @Test
    public void aFailedRefreshOfTheHomeListKeepsIt() {
        FamilyListActivity homes = Robolectric.buildActivity(FamilyListActivity.class,
                familyIntent(master, FamilyListActivity.class)).setup().get();
        assertEquals(1, homes.mFamilyList.size());
        // Stopping the server makes the next refresh fail.
        server.stop();
        // A load helper created on the screen refreshes the list as a pull-down would, with a null
        // argument.
        homes.new FamilyListLoadHelper(homes.mFamilyDataManager).loadFamilyDataList(null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, homes.mFamilyList.size());
        assertFalse(homes.isFinishing());
    }
}
