/*
 * Drives the PDF reader screen end to end under Robolectric. Each test starts the app with one
 * four-page file, opens it from the all-files tab, then acts through clicks, menu items, dialogs
 * and synthetic touches. It checks the page counter, toolbar icons, toasts, saved preferences and
 * the stored record. Each acting helper below calls idle() before returning, so queued work has
 * run before the next assertion. State kept across reopenings (last page, bookmarks, view mode,
 * brightness) is checked by finishing the reader and opening the file again from the same main
 * activity.
 */
package app.tortetor.pdfreader.pdfviewer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmFavoritePdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmNearPdf;
import app.tortetor.pdfreader.pdfviewer.free.screens.DetailPdfActivity;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader: pages, favourite, bookmarks, view mode, brightness, controls and text search. */
@RunWith(AppTestRunner.class)
public class ReaderTest extends AppTestBase {
    /**
     * The fixture file; its path is the key record() uses to find the stored entry.
     */
    private File alpha;
    private MainActivity main;

    @Before
    public void startWithAFile() throws Exception {
        // One string per page, as the "1 / 4" counter bears out. Pages 2 and 4 hold the search
        // word in lower and upper case, and the search test expects both to match.
        alpha = makePdf(download("alpha.pdf"), "first page", "a needle here", "third page", "Needle again");
        grantStorage();
        main = startApp();
    }

    /**
     * Opens a fresh reader on the same file from the all-files tab. Tests finish the previous
     * reader first, to check what it saved.
     */
    private DetailPdfActivity open() throws Exception {
        return openReader(main, FrmAllPdf.class, "alpha");
    }

    /**
     * The counter reads "current / total", e.g. "1 / 4" on a first opening.
     */
    private static String counter(DetailPdfActivity reader) {
        return ((TextView) reader.findViewById(R.id.tvPageNumber)).getText().toString();
    }

    private static void click(View view) {
        // performClick runs the listener at once; idle() then lets posted work run, such as
        // PDFView's load report and page change.
        view.performClick();
        idle();
    }

    private static void menu(DetailPdfActivity reader, int id) {
        // Fires an options-menu item through the activity shadow, as a tap on it would.
        shadowOf(reader).clickMenuItem(id);
        idle();
    }

    /**
     * Returns the resource id the toolbar item's icon was created from, so icons are compared as
     * R.drawable or R.mipmap ids.
     */
    private static int icon(DetailPdfActivity reader, int id) {
        Toolbar toolbar = reader.findViewById(R.id.toolBar);
        return shadowOf(toolbar.getMenu().findItem(id).getIcon()).getCreatedFromResId();
    }

    private static void goToPage(DetailPdfActivity reader, String page) {
        click(reader.findViewById(R.id.loGotopage));
        // The go-to-page dialog is taken as the latest dialog shown, so nothing else may open
        // between the click and this lookup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtPage)).setText(page);
        click(dialog.findViewById(R.id.tvOk));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 10 ms apart at one point make PDFView's GestureDetector report a single
        // tap up, which goes to the tap listener. Coordinates are relative to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private PdfFiles record() {
        PdfFiles query = new PdfFiles();
        query.setPath(alpha.getPath());
        // Only the path is set on the query; the tests elsewhere expect null back when no record
        // has that path.
        return DataRealm.getInstance(main).getRMfilesByPath(query);
    }

    @Test
    public void opensWithTheNameAndCounterAtTheLastPageReadAndJoinsRecent() throws Exception {
        DetailPdfActivity reader = open();
        // The title is the file name without ".pdf", and a first opening starts at page 1.
        assertEquals("alpha", reader.getSupportActionBar().getTitle());
        assertEquals("1 / 4", counter(reader));
        // Opening alone puts the file on the recent tab.
        assertEquals(Arrays.asList("alpha"), names(main, FrmNearPdf.class));
        goToPage(reader, "2");
        // The page reached is saved by the time the reader finishes, so reopening resumes at 2 /
        // 4.
        reader.finish();
        assertEquals("2 / 4", counter(open()));
    }

    @Test
    public void goToPageJumpsToTheTypedNumberAndRefusesOneThatIsNoPage() throws Exception {
        DetailPdfActivity reader = open();
        // An empty entry is refused with a toast and the dialog stays open, so the loop below
        // reuses it through getLatestDialog.
        goToPage(reader, "");
        assertEquals(reader.getString(R.string.enter_page), ShadowToast.getTextOfLatestToast());
        // "0" is below the first page, "5" is past the last of 4, and "99999999999" is too large
        // for an int. Each must give the same prompt, not a jump or a crash. The toast is reset
        // first so a stale toast can't pass the check.
        for (String noPage : new String[]{"0", "5", "99999999999"}) {
            ShadowToast.reset();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtPage)).setText(noPage);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
            assertEquals(noPage, reader.getString(R.string.enter_page), ShadowToast.getTextOfLatestToast());
        }
        // None of the refused entries moved the page.
        assertEquals("1 / 4", counter(reader));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtPage)).setText("3");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        assertEquals("3 / 4", counter(reader));
    }

    @Test
    public void theHeartTogglesTheFavouriteAndTheFavoriteTabFollows() throws Exception {
        DetailPdfActivity reader = open();
        // The icon switches between ic_heart and ic_heart_true to show the favourite state. The
        // toast texts are compared literally.
        assertEquals(R.drawable.ic_heart, icon(reader, R.id.actionFavorite));
        menu(reader, R.id.actionFavorite);
        assertEquals("PDF Was added to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart_true, icon(reader, R.id.actionFavorite));
        // The favourite tab lists the file straight after the toggle, without reopening anything.
        assertEquals(Arrays.asList("alpha"), names(main, FrmFavoritePdf.class));
        menu(reader, R.id.actionFavorite);
        assertEquals("PDF Was remove to favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_heart, icon(reader, R.id.actionFavorite));
        assertTrue(names(main, FrmFavoritePdf.class).isEmpty());
    }

    @Test
    public void theBookmarkItemAddsANamedBookmarkOrRemovesThePagesOne() throws Exception {
        DetailPdfActivity reader = open();
        // With no bookmark on the page, the item opens a naming dialog prefilled with "Page N" for
        // the current page.
        menu(reader, R.id.actionBookMark);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edtNewName);
        assertEquals("Page 1", name.getText().toString());
        // An empty name is refused with a toast, and the same dialog is then reused.
        name.setText("");
        click(dialog.findViewById(R.id.tvOK));
        assertEquals(reader.getString(R.string.enter_name_bookmark), ShadowToast.getTextOfLatestToast());
        name.setText("Intro");
        click(dialog.findViewById(R.id.tvOK));
        assertEquals(reader.getString(R.string.add_bookmark_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_bookmark_marked_24dp, icon(reader, R.id.actionBookMark));

        // On a page that has a bookmark, the same item removes it with no dialog, and the record's
        // bookmark text becomes "[]".
        menu(reader, R.id.actionBookMark);
        assertEquals(reader.getString(R.string.remove_bookmark), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_bookmark_24dp, icon(reader, R.id.actionBookMark));
        assertEquals("[]", record().getBookMark());
    }

    @Test
    public void theBookmarkListGoesToTheTappedBookmarksPage() throws Exception {
        DetailPdfActivity reader = open();
        // Before any bookmark exists, the list dialog shows its empty message.
        click(reader.findViewById(R.id.loList));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvNoBookmark).isShown());

        goToPage(reader, "3");
        menu(reader, R.id.actionBookMark);
        // Confirms the prefilled name, adding "Page 3". The reader is then reopened to show that
        // the bookmark was stored.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOK));
        reader.finish();
        reader = open();
        assertEquals(R.mipmap.ic_bookmark_marked_24dp, icon(reader, R.id.actionBookMark));
        // Moves away from page 3 so the jump made by the tap below is visible.
        goToPage(reader, "1");

        click(reader.findViewById(R.id.loList));
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView bookmarks = list.findViewById(R.id.lvBookmark);
        assertEquals(Arrays.asList("Page 3"), texts(bookmarks, R.id.tvNameBM));
        // The row's page label uses the same "Page 3" form as the default name.
        assertEquals(Arrays.asList("Page 3"), texts(bookmarks, R.id.tvPageBM));
        View row = bookmarks.getChildAt(0);
        // Taps one pixel inside the first row's top-left corner, in RecyclerView coordinates, so
        // the row gets the tap. The reader jumps and the list dialog closes.
        tap(bookmarks, row.getLeft() + 1, row.getTop() + 1);
        assertEquals("3 / 4", counter(reader));
        assertTrue(!list.isShowing());
    }

    @Test
    public void theViewModeIsSavedAndTheViewReloadsWithIt() throws Exception {
        DetailPdfActivity reader = open();
        click(reader.findViewById(R.id.loViewMode));
        assertTrue(reader.findViewById(R.id.loSelectViewMode).isShown());
        ((TextView) reader.findViewById(R.id.tvPageNumber)).setText("");
        click(reader.findViewById(R.id.tvUniquePage));
        // The mode is stored in the default shared preferences under "view mode"; the unique-page
        // option saves "horizontal".
        assertEquals("horizontal", PreferenceManager.getDefaultSharedPreferences(reader).getString("view mode", null));
        assertEquals("1 / 4", counter(reader));
        // The chosen option is marked by the colorPDF text colour, and reopening restores the mark
        // from the saved preference.
        int active = reader.getResources().getColor(R.color.colorPDF);
        assertEquals(active, ((TextView) reader.findViewById(R.id.tvUniquePage)).getCurrentTextColor());
        reader.finish();
        reader = open();
        assertEquals(active, ((TextView) reader.findViewById(R.id.tvUniquePage)).getCurrentTextColor());
        // Picking continuous moves the mark, so only one option is highlighted.
        click(reader.findViewById(R.id.tvContinue));
        assertEquals(active, ((TextView) reader.findViewById(R.id.tvContinue)).getCurrentTextColor());
        assertTrue(active != ((TextView) reader.findViewById(R.id.tvUniquePage)).getCurrentTextColor());
    }

    @Test
    public void theBrightnessStartsAt65AndTheSliderSavesItsLevel() throws Exception {
        DetailPdfActivity reader = open();
        // screenBrightness runs from 0 to 1. With no saved level the reader uses 0.65, shown as
        // "65%".
        assertEquals(0.65f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("65%", ((TextView) reader.findViewById(R.id.tvLevelLight)).getText().toString());
        ((SeekBar) reader.findViewById(R.id.sbLightness)).setProgress(30);
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        reader.finish();
        reader = open();
        // After reopening, both the slider and the window come back at level 30.
        assertEquals(30, ((SeekBar) reader.findViewById(R.id.sbLightness)).getProgress());
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void aTapTogglesTheControlsAndALaterPageChangeHidesThem() throws Exception {
        DetailPdfActivity reader = open();
        View pdf = reader.findViewById(R.id.pdf_partial_pdf_view);
        List<View> controls = Arrays.asList(reader.findViewById(R.id.toolBar),
                reader.findViewById(R.id.tvPageNumber), reader.findViewById(R.id.tabs));
        // The first tap hides the toolbar, counter and tabs as INVISIBLE, not GONE; a second tap
        // shows them again.
        tap(pdf, 1, 1);
        for (View control : controls) {
            assertEquals(View.INVISIBLE, control.getVisibility());
        }
        tap(pdf, 1, 1);
        for (View control : controls) {
            assertEquals(View.VISIBLE, control.getVisibility());
        }
        // A page change hides the controls even though they are visible at that moment.
        goToPage(reader, "2");
        for (View control : controls) {
            assertEquals(View.INVISIBLE, control.getVisibility());
        }
    }

    @Test
    public void findTextGoesToThePagesThatHoldItForwardAndBack() throws Exception {
        DetailPdfActivity reader = open();
        menu(reader, R.id.actionSearch);
        // In search mode the bookmark item becomes "next match" with the ic_next_search icon, and
        // the favourite item becomes "previous match". The query field lives in the action bar's
        // custom view.
        assertEquals(R.mipmap.ic_next_search_24dp, icon(reader, R.id.actionBookMark));
        EditText query = reader.getSupportActionBar().getCustomView().findViewById(R.id.edt_search);
        menu(reader, R.id.actionBookMark);
        // A search with an empty query gives a prompt instead.
        assertEquals(reader.getString(R.string.enter_txt_search), ShadowToast.getTextOfLatestToast());

        query.setText("needle");
        menu(reader, R.id.actionBookMark);
        // Each step is followed by waitTasks before the counter is read. From page 1, next goes to
        // 2, next again to 4 ("Needle"), and previous returns to 2.
        waitTasks(reader);
        assertEquals("2 / 4", counter(reader));
        menu(reader, R.id.actionBookMark);
        waitTasks(reader);
        assertEquals("4 / 4", counter(reader));
        menu(reader, R.id.actionFavorite);
        waitTasks(reader);
        assertEquals("2 / 4", counter(reader));

        menu(reader, R.id.actionSearch);
        // Leaving search brings the bookmark icon back.
        assertEquals(R.mipmap.ic_bookmark_24dp, icon(reader, R.id.actionBookMark));
    }

    @Test
    public void theFirstPagesImageIsStoredAndTheListsReload() throws Exception {
        // Keeps the list object held before opening, so assertNotSame can show that the all-files
        // list was replaced.
        List<PdfFiles> before = FrmAllPdf.listAll;
        open();
        // Waits on the main activity's tasks, where the stored image and the list reload are
        // checked.
        waitTasks(main);
        byte[] image = record().getImage();
        // The stored first-page image begins with the four PNG signature bytes.
        assertEquals(Arrays.asList((byte) 0x89, (byte) 'P', (byte) 'N', (byte) 'G'),
                Arrays.asList(image[0], image[1], image[2], image[3]));
        assertNotSame(before, FrmAllPdf.listAll);
        assertEquals(Collections.singletonList("alpha"), names(main, FrmAllPdf.class));
    }
}
