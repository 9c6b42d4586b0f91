/*
 * Checks the All, Recent and Favorite pages against PDFs in Robolectric's external storage and
 * records in DataRealm. Each test writes files, grants or withholds storage, starts the app
 * through the splash, and reads back the names, sizes and dates the rows show. Permission answers
 * and pull-to-refresh are driven by calling the fragment's callback and the layout's refresh
 * listener directly, then waiting on the fragment's tasks.
 */
package app.tortetor.pdfreader.pdfviewer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmFavoritePdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmNearPdf;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** The All, Recent and Favorite tabs: what they list, the storage permission and refreshing. */
@RunWith(AppTestRunner.class)
public class ListsTest extends AppTestBase {

    /**
     * The order matters, because the requested array is compared with this list element by
     * element.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void allTabListsEveryPdfInStorageWithSizeAndDate() throws Exception {
        File alpha = makePdf(download("alpha.pdf"), "a");
        // 2000 s is newer than beta's 1000 s, which puts alpha first in the All tab.
        alpha.setLastModified(2000_000L);
        // Written to the storage root, not to Download, so the All tab must find PDFs outside the
        // Download folder.
        makePdf(new File(Environment.getExternalStorageDirectory(), "beta.pdf"), "b").setLastModified(1000_000L);
        // A non-PDF in the same folder, which the list must leave out.
        try (FileWriter notes = new FileWriter(download("notes.txt"))) {
            notes.write("not a pdf");
        }
        grantStorage();
        MainActivity main = startApp();

        // Names are shown without the .pdf extension.
        assertEquals(Arrays.asList("alpha", "beta"), names(main, FrmAllPdf.class));
        // A one-page PDF is under 1024 bytes, so getFileLength gives the raw count with " B" and
        // no decimal, e.g. "950 B".
        assertEquals(Collections.singletonList(alpha.length() + " B"),
                texts(row(main, FrmAllPdf.class, "alpha"), R.id.tvSize));
        // The expected date is formatted the same way as the row, from the file's last-modified
        // time.
        assertEquals(Collections.singletonList(new SimpleDateFormat("dd/MM/yyyy").format(new Date(2000_000L))),
                texts(row(main, FrmAllPdf.class, "alpha"), R.id.tvDate));
    }

    @Test
    public void allTabShowsTheNoFilesViewWhenStorageHasNone() throws Exception {
        grantStorage();
        MainActivity main = startApp();
        // The no-files view is shown and the list next to it is hidden.
        assertTrue(main.findViewById(R.id.loNofiles).isShown());
        assertFalse(page(main, FrmAllPdf.class).getView().findViewById(R.id.lvFiles).isShown());
    }

    @Test
    public void storageIsAskedForAndNothingLoadsWhenDenied() throws Exception {
        makePdf(download("alpha.pdf"), "a");
        MainActivity main = startApp();
        // Without grantStorage the app asks for both permissions at start.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        Fragment all = page(main, FrmAllPdf.class);
        // The denial is handed straight to the fragment, as the system would deliver it.
        all.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_STORAGE, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitTasks(all);
        // Still null, because nothing was loaded after the denial.
        assertNull(FrmAllPdf.listAll);

        grantStorage();
        // The request code must match MainActivity's constant for the fragment to act on the
        // answer.
        all.onRequestPermissionsResult(MainActivity.MY_PERMISSIONS_REQUEST_STORAGE, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitTasks(all);
        assertEquals(Arrays.asList("alpha"), names(main, FrmAllPdf.class));
    }

    @Test
    public void theRationaleIsShownFirstWhenTheSystemWantsOne() throws Exception {
        // Makes the system ask for an explanation before the read permission is requested.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        MainActivity main = startApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.ask_per), shadowOf(dialog).getMessage().toString());
        // No request has been made yet, because the dialog comes first.
        assertNull(shadowOf(main).getLastRequestedPermission());
        // Dismissing the dialog leads to the request once idle runs what the dismissal posted.
        dialog.dismiss();
        idle();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void pullToRefreshReloadsTheAllTab() throws Exception {
        makePdf(download("alpha.pdf"), "a");
        grantStorage();
        MainActivity main = startApp();
        // Time 0 makes beta older than alpha, so it appears after alpha after the refresh.
        makePdf(download("beta.pdf"), "b").setLastModified(0);
        refresh(main, FrmAllPdf.class);
        assertEquals(Arrays.asList("alpha", "beta"), names(main, FrmAllPdf.class));
    }

    @Test
    public void recentTabListsOpenedFilesLastFirst() throws Exception {
        makePdf(download("alpha.pdf"), "a");
        makePdf(download("beta.pdf"), "b");
        grantStorage();
        MainActivity main = startApp();
        // Recent lists only files opened in the reader, so it starts empty.
        assertTrue(names(main, FrmNearPdf.class).isEmpty());
        openReader(main, FrmAllPdf.class, "beta").finish();
        openReader(main, FrmAllPdf.class, "alpha").finish();
        // The last opened comes first: alpha was opened after beta.
        assertEquals(Arrays.asList("alpha", "beta"), names(main, FrmNearPdf.class));
        // Opening from the Recent tab itself moves beta back to the top.
        openReader(main, FrmNearPdf.class, "beta").finish();
        assertEquals(Arrays.asList("beta", "alpha"), names(main, FrmNearPdf.class));
    }

    @Test
    public void recentAndFavoriteTabsReloadFromTheStoreOnPull() throws Exception {
        grantStorage();
        MainActivity main = startApp();
        // The record is written straight to the store and marked both recent and favorite, so
        // those two tabs are checked as reading DataRealm.
        PdfFiles record = new PdfFiles();
        record.setTypeNear(1);
        record.setTypeFavorite(1);
        record.setPath(makePdf(download("alpha.pdf"), "a").getPath());
        record.setName("alpha");
        // The size is stored as the text of a byte count; the row formats it, which gives "100 B".
        record.setSize("100");
        DataRealm.getInstance(main).addItemPDF(record);

        // The refresh makes the page reload its list from the store.
        refresh(main, FrmNearPdf.class);
        assertEquals(Arrays.asList("alpha"), names(main, FrmNearPdf.class));
        refresh(main, FrmFavoritePdf.class);
        assertEquals(Arrays.asList("alpha"), names(main, FrmFavoritePdf.class));
        assertEquals(Arrays.asList("100 B"), texts(row(main, FrmFavoritePdf.class, "alpha"), R.id.tvSize));
    }

    private void refresh(MainActivity main, Class<? extends Fragment> type) throws Exception {
        Fragment page = page(main, type);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // imitates a pull without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener listener = field(page.getView().findViewById(R.id.swipeRefreshLayout), "mListener");
        listener.onRefresh();
        // Waits for the reload task that the refresh started, then idles so the rows are drawn.
        waitTasks(page);
    }
}
