/*
 * Drives MainActivity through its tab icons and menu items and checks the page lists that result.
 * Most tests start from three PDFs whose modified times give the default newest-first order beta,
 * gamma, alpha. Sort and search are pressed with Robolectric's menu clicks, and the main looper is
 * idled after each press so the list redraws before names are read. The splash test steps the
 * looper clock to either side of the 2 s delay. The last test follows Config.isFirstStartActivity
 * from opening a file to the main screen's resume.
 */
package app.tortetor.pdfreader.pdfviewer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmFavoritePdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmNearPdf;
import app.tortetor.pdfreader.pdfviewer.free.screens.DetailPdfActivity;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;
import app.tortetor.pdfreader.pdfviewer.free.screens.SplashActivity;
import app.tortetor.pdfreader.pdfviewer.free.utils.Config;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start, the tabs, sorting, searching and the interstitial of the main screen. */
@RunWith(AppTestRunner.class)
public class MainScreenTest extends AppTestBase {

    /**
     * Times of 1000 s, 3000 s and 2000 s: by date newest first this is beta, gamma, alpha; by name
     * it is alpha, beta, gamma.
     */
    private MainActivity startWithThreeFiles() throws Exception {
        makePdf(download("alpha.pdf"), "a").setLastModified(1000_000L);
        makePdf(download("beta.pdf"), "b").setLastModified(3000_000L);
        makePdf(download("gamma.pdf"), "c").setLastModified(2000_000L);
        grantStorage();
        return startApp();
    }

    @Test
    public void splashOpensMainAfterTwoSecondsAndFinishes() {
        // Only create has run, so the animations are set but nothing has been drawn.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // The splash delay is counted from this moment, when onCreate ran.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = controller.get();
        assertNotNull(splash.findViewById(R.id.imApp).getAnimation());
        assertNotNull(splash.findViewById(R.id.imLogo).getAnimation());
        // Showing the screen runs its animations, which moves the clock on.
        controller.start().resume().visible();
        // Idles up to 1900 ms after creation, whatever the animations already used; for example,
        // if 300 ms have passed, it idles 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1900 - SystemClock.uptimeMillis()));
        // At 1.9 s MainActivity has not been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The next 100 ms reach the 2 s mark, when the splash starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void tabsSwitchThePagerAndHighlightTheChosenTab() throws Exception {
        MainActivity main = startApp();
        assertEquals("PDF Reader", main.getSupportActionBar().getTitle());
        // The pager opens on page 1, the All tab.
        assertTab(main, 1, R.id.tvAll);
        // Each tab's icon shows whole, so each is as tall to tap.
        assertEquals(main.findViewById(R.id.imNear).getHeight(), main.findViewById(R.id.imFavorite).getHeight());
        main.findViewById(R.id.imFavorite).performClick();
        idle();
        assertTab(main, 2, R.id.tvFavorite);
        main.findViewById(R.id.imNear).performClick();
        idle();
        assertTab(main, 0, R.id.tvRecent);
    }

    /** Opens the toolbar's search bar and gives its text field. */
    private static EditText search(MainActivity main) {
        // The search item toggles: this click opens the bar, and the tests click the item again to
        // close it.
        shadowOf(main).clickMenuItem(R.id.actionSearch);
        // The text field lives in the action bar's custom view, not in the activity's content.
        return main.getSupportActionBar().getCustomView().findViewById(R.id.edt_search);
    }

    private void assertTab(MainActivity main, int page, int label) {
        // Pager pages 0, 1 and 2 are Recent, All and Favorite.
        assertEquals(page, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        int active = main.getResources().getColor(R.color.colorPDF);
        for (int id : new int[]{R.id.tvRecent, R.id.tvAll, R.id.tvFavorite}) {
            // Only the chosen label has the colorPDF color; each other label must have another
            // color.
            assertEquals(id == label, ((TextView) main.findViewById(id)).getCurrentTextColor() == active);
        }
    }

    @Test
    public void sortingFlipsItsDirectionOnEachPress() throws Exception {
        MainActivity main = startWithThreeFiles();
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), names(main, FrmAllPdf.class));
        // The first press on name sorts alphabetically ascending.
        shadowOf(main).clickMenuItem(R.id.sort_name);
        idle();
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), names(main, FrmAllPdf.class));
        // Pressing the same item again reverses the direction.
        shadowOf(main).clickMenuItem(R.id.sort_name);
        idle();
        assertEquals(Arrays.asList("gamma", "beta", "alpha"), names(main, FrmAllPdf.class));
        // The third press, on date, gives oldest first, and the fourth gives newest first.
        shadowOf(main).clickMenuItem(R.id.sort_date);
        idle();
        assertEquals(Arrays.asList("alpha", "gamma", "beta"), names(main, FrmAllPdf.class));
        shadowOf(main).clickMenuItem(R.id.sort_date);
        idle();
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), names(main, FrmAllPdf.class));
    }

    @Test
    public void sortingAndSearchActOnTheTabShown() throws Exception {
        MainActivity main = startWithThreeFiles();
        // Opened in this order, so Recent shows them reversed as beta, gamma, alpha.
        for (String name : new String[]{"alpha", "gamma", "beta"}) {
            openReader(main, FrmAllPdf.class, name).finish();
        }
        main.findViewById(R.id.imNear).performClick();
        idle();
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), names(main, FrmNearPdf.class));
        // With Recent shown, the sort changes only its list; All keeps its date order, as checked
        // below.
        shadowOf(main).clickMenuItem(R.id.sort_name);
        idle();
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), names(main, FrmNearPdf.class));
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), names(main, FrmAllPdf.class));
        // The filter applies to the shown Recent tab; only gamma contains "ga".
        search(main).setText("ga");
        idle();
        assertEquals(Arrays.asList("gamma"), names(main, FrmNearPdf.class));
        // Closing the search shows the whole Recent list in its opening order again, not the name
        // order set before the search.
        shadowOf(main).clickMenuItem(R.id.actionSearch);
        idle();
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), names(main, FrmNearPdf.class));
    }

    @Test
    public void searchFiltersByNameAndClosingShowsEveryFile() throws Exception {
        MainActivity main = startWithThreeFiles();
        EditText search = search(main);
        // Upper-case "AL" still finds alpha, so matching ignores case.
        search.setText("AL");
        idle();
        assertEquals(Arrays.asList("alpha"), names(main, FrmAllPdf.class));
        search.setText("zzz");
        idle();
        // With no match, the no-files view is shown.
        assertTrue(main.findViewById(R.id.loNofiles).isShown());
        shadowOf(main).clickMenuItem(R.id.actionSearch);
        idle();
        // Closing the bar brings all three back in the newest-first date order.
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), names(main, FrmAllPdf.class));
    }

    @Test
    public void sortAndSearchWorkOnTheFavoriteTab() throws Exception {
        MainActivity main = startWithThreeFiles();
        // gamma, then alpha, are opened and each is marked favorite from the reader's menu.
        for (String name : new String[]{"gamma", "alpha"}) {
            DetailPdfActivity reader = openReader(main, FrmAllPdf.class, name);
            shadowOf(reader).clickMenuItem(R.id.actionFavorite);
            reader.finish();
        }
        main.findViewById(R.id.imFavorite).performClick();
        idle();
        // This is not newest-first by date, which would put gamma before alpha.
        assertEquals(Arrays.asList("alpha", "gamma"), names(main, FrmFavoritePdf.class));
        // Two presses, ascending then descending, put gamma before alpha.
        shadowOf(main).clickMenuItem(R.id.sort_name);
        shadowOf(main).clickMenuItem(R.id.sort_name);
        idle();
        assertEquals(Arrays.asList("gamma", "alpha"), names(main, FrmFavoritePdf.class));
        // The date press now gives oldest first, alpha (1000 s) before gamma (2000 s).
        shadowOf(main).clickMenuItem(R.id.sort_date);
        idle();
        assertEquals(Arrays.asList("alpha", "gamma"), names(main, FrmFavoritePdf.class));
        search(main).setText("GA");
        idle();
        assertEquals(Arrays.asList("gamma"), names(main, FrmFavoritePdf.class));
        // Filtering the Favorite tab leaves the All tab's list untouched.
        assertEquals(Arrays.asList("beta", "gamma", "alpha"), names(main, FrmAllPdf.class));
        shadowOf(main).clickMenuItem(R.id.actionSearch);
        idle();
        // Closing the bar brings both favorites back.
        assertEquals(Arrays.asList("alpha", "gamma"), names(main, FrmFavoritePdf.class));
    }

    @Test
    public void returningFromTheReaderRunsTheInterstitialToItsAdMobFailure() throws Exception {
        MainActivity main = startWithThreeFiles();
        DetailPdfActivity reader = openReader(main, FrmAllPdf.class, "alpha");
        // Opening a file from a list set the flag before MainActivity resumes.
        assertTrue(Config.isFirstStartActivity);
        // The toolbar's home item finishes the reader.
        shadowOf(reader).clickMenuItem(android.R.id.home);
        assertTrue(reader.isFinishing());
        // Pausing and resuming MainActivity stands for coming back from the reader; the resume
        // reads and clears the flag.
        mainController.pause().resume();
        idle();
        assertFalse(Config.isFirstStartActivity);
        // Both full-screen ad fields are set by that resume.
        assertNotNull(field(main, "mAdsFacebookFull"));
        assertNotNull(field(main, "mAdsAdmobFull"));
    }
}
