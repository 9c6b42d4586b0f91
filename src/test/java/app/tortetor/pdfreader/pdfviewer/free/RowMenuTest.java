/*
 * Exercises the overflow menu on each file row. Every test starts with two PDFs: alpha with two
 * pages and beta with one. It opens a row's popup, picks an item by menu id, and checks the
 * resulting dialog or chooser, toast, files on disk, list rows and stored record. Some tests first
 * open and finish alpha in the reader, so a stored record and a recent-tab row exist that rename
 * or delete must then move or remove.
 */
package app.tortetor.pdfreader.pdfviewer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmNearPdf;
import app.tortetor.pdfreader.pdfviewer.free.screens.DetailPdfActivity;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The row menu: properties, rename, delete and share. */
@RunWith(AppTestRunner.class)
public class RowMenuTest extends AppTestBase {
    private File alpha;
    private File beta;
    private MainActivity main;

    @Before
    public void startWithTwoFiles() throws Exception {
        alpha = makePdf(download("alpha.pdf"), "a", "b");
        beta = makePdf(download("beta.pdf"), "b");
        // beta gets modification time 0; the tests expect alpha listed before beta, and gamma
        // before beta after the rename.
        beta.setLastModified(0);
        grantStorage();
        main = startApp();
    }

    /** Opens the row's menu and picks the item. */
    private void rowMenu(Class<? extends android.support.v4.app.Fragment> page, String name, int itemId) {
        // Clicks the row's more button, then picks the popup entry by MenuItem id. It throws
        // AssertionError if no entry has that id, so a missing item fails the test instead of
        // doing nothing.
        row(main, page, name).findViewById(R.id.imMore).performClick();
        idle();
        // The popup's content view may wrap the list, so listIn searches it depth-first.
        ListView list = listIn(shadowOf(app()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks by adapter position, and returns after the first match.
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * Returns the first ListView found depth-first, or null. The instanceof test sits in the loop
     * condition, so a plain View ends the loop before any cast.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Fills the latest dialog's name field and presses OK. The dialog is returned so a test can
     * check it stayed open after a refusal.
     */
    private Dialog rename(String newName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtNewName)).setText(newName);
        dialog.findViewById(R.id.tvOk).performClick();
        idle();
        return dialog;
    }

    @Test
    public void propertiesShowNamePathSizeAndLastModified() {
        rowMenu(FrmAllPdf.class, "alpha", R.id.menu_detail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("alpha", text(dialog, R.id.tvFileName));
        assertEquals(alpha.getPath(), text(dialog, R.id.tvPath));
        // Size is bytes/1024 with at most one decimal: 2150 bytes → 2.0996 → "2.1 KB". The date is
        // formatted in the default time zone.
        assertEquals(new DecimalFormat("#.#").format(alpha.length() / 1024.0) + " KB", text(dialog, R.id.tvSize));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(alpha.lastModified()), text(dialog, R.id.tvLastModified));
    }

    @Test
    public void renameRefusesAnEmptyOrExistingName() {
        rowMenu(FrmAllPdf.class, "alpha", R.id.menu_rename);
        Dialog dialog = rename("");
        assertEquals(main.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        // An empty name keeps the dialog open.
        assertTrue(dialog.isShowing());
        // Another file's name is refused, and neither the disk nor the list changes.
        rename("beta");
        assertEquals(main.getString(R.string.toast_file_exists), ShadowToast.getTextOfLatestToast());
        assertTrue(alpha.exists());
        assertEquals(Arrays.asList("alpha", "beta"), names(main, FrmAllPdf.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void renamingANeverOpenedFileRenamesItOnDiskAndItsRowOpensIt() throws Exception {
        rowMenu(FrmAllPdf.class, "alpha", R.id.menu_rename);
        // The dialog is wide enough to show its OK.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.tvOk);
        // A positive width shows OK was laid out, and a right edge within its parent shows it is
        // not clipped on a 360dp-wide screen.
        assertTrue(ok.getWidth() > 0 && ok.getRight() <= ((View) ok.getParent()).getWidth());
        rename("gamma");
        assertEquals(main.getString(R.string.toast_file_rename_success), ShadowToast.getTextOfLatestToast());
        // The file itself is renamed to gamma.pdf in the same folder, and its row keeps its place
        // before beta.
        assertFalse(alpha.exists());
        assertTrue(download("gamma.pdf").exists());
        assertEquals(Arrays.asList("gamma", "beta"), names(main, FrmAllPdf.class));
        DetailPdfActivity reader = openReader(main, FrmAllPdf.class, "gamma");
        // The renamed row opens the new file: "1 / 2" matches alpha's two pages.
        assertEquals("1 / 2", ((TextView) reader.findViewById(R.id.tvPageNumber)).getText().toString());
    }

    @Test
    public void renamingAnOpenedFileMovesItsStoredRecord() throws Exception {
        // Opening and finishing alpha creates its record and its recent-tab row before the rename.
        openReader(main, FrmAllPdf.class, "alpha").finish();
        rowMenu(FrmNearPdf.class, "alpha", R.id.menu_rename);
        rename("gamma");
        PdfFiles old = new PdfFiles();
        old.setPath(alpha.getPath());
        // The record under the old path is gone, and one under the new path carries the new name.
        assertNull(DataRealm.getInstance(main).getRMfilesByPath(old));
        PdfFiles renamed = new PdfFiles();
        renamed.setPath(download("gamma.pdf").getPath());
        assertEquals("gamma", DataRealm.getInstance(main).getRMfilesByPath(renamed).getName());
        assertEquals(Arrays.asList("gamma"), names(main, FrmNearPdf.class));
        assertEquals(Arrays.asList("gamma", "beta"), names(main, FrmAllPdf.class));
    }

    @Test
    public void deleteAsksThenRemovesTheFileItsRowAndItsRecord() throws Exception {
        // Opening first gives alpha a record and a recent row, both of which the delete must
        // clear.
        openReader(main, FrmAllPdf.class, "alpha").finish();
        rowMenu(FrmAllPdf.class, "alpha", R.id.menu_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message is request_delete formatted with the file name.
        assertEquals(main.getString(R.string.request_delete, "alpha"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alpha.exists());
        assertEquals(Arrays.asList("beta"), names(main, FrmAllPdf.class));
        PdfFiles record = new PdfFiles();
        record.setPath(alpha.getPath());
        assertNull(DataRealm.getInstance(main).getRMfilesByPath(record));
        assertTrue(names(main, FrmNearPdf.class).isEmpty());
    }

    @Test
    public void aFailedDeleteShowsAToastAndKeepsTheRow() {
        // Removing the file first makes the menu's delete fail: a toast appears and both rows
        // remain.
        assertTrue(alpha.delete());
        rowMenu(FrmAllPdf.class, "alpha", R.id.menu_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(main.getString(R.string.delete_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("alpha", "beta"), names(main, FrmAllPdf.class));
    }

    @Test
    public void shareOffersAChooserWithThePdfAsTheStream() {
        rowMenu(FrmAllPdf.class, "alpha", R.id.menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The inner intent has type application/pdf and a file Uri of alpha as EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals(Uri.fromFile(alpha), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
