/*
 * Plays the phone's part for the tests under Robolectric and drives the app as a user would.
 * resetAppState clears the app's static state before each test and registers the media provider.
 * Helpers write PDFs into external storage, grant the storage permissions and start the app
 * through its splash. waitTasks and idle then settle background AsyncTasks and the main looper, so
 * the lists are finished before anything is read. The remaining helpers search a page's view tree
 * by id for rows and texts, and use reflection to read private fields or reset statics.
 */
package app.tortetor.pdfreader.pdfviewer.free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.screens.DetailPdfActivity;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;
import app.tortetor.pdfreader.pdfviewer.free.screens.SplashActivity;
import app.tortetor.pdfreader.pdfviewer.free.utils.Config;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the phone's part for the tests and the launcher: the media store, files in storage, the
 * permission answer, and starting the app from its splash screen.
 */
public abstract class AppTestBase {
    /**
     * Set by startApp so a test can later pause and resume MainActivity.
     */
    protected ActivityController<MainActivity> mainController;
    @Before
    public void resetAppState() throws Exception {
        // The app keeps these in statics, which outlive one test's application.
        setStatic(DataRealm.class, "mDataRealm", null);
        // With the default instance cleared, the next EventBus.getDefault builds a fresh bus, so
        // subscribers from an earlier test get no events.
        setStatic(EventBus.class, "defaultInstance", null);
        // Clears the All tab's static list so a test starts without another test's files;
        // ListsTest expects it to stay null when storage is denied.
        FrmAllPdf.listAll = null;
        Config.isFirstStartActivity = false;
        // Registered under MediaStore's "media" authority so that the app's queries there resolve
        // in each test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantStorage() {
        // Read and write are granted together, the same pair the app requests at start.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static File download(String name) {
        // Resolves under Robolectric's external storage root; for example, download("alpha.pdf")
        // is <storage>/Download/alpha.pdf, and that folder may not exist yet.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + name);
    }

    /** Writes a PDF with one page for each text. */
    protected static File makePdf(File file, String... pages) throws Exception {
        // Creates missing folders, so writing into a fresh Download folder works.
        file.getParentFile().mkdirs();
        Document document = new Document();
        // The writer must be attached before open; document.close at the end finishes the file.
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages.length; i++) {
            if (i > 0) {
                // A new page only between texts, so three texts give exactly three pages with no
                // empty trailing page.
                document.newPage();
            }
            document.add(new Paragraph(pages[i]));
        }
        document.close();
        return file;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible; idle then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the splash screen, lets its 2 s pass and starts the activity it asked for. */
    protected MainActivity startApp() throws Exception {
        SplashActivity splash = start(SplashActivity.class, null);
        // Moves the main looper on by 2 s so that the splash's delayed start of the next activity
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric only records the intent the splash started, so MainActivity is built and set
        // up from that intent here.
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        // Waits for the fragments' loading tasks, so the lists are filled when this returns.
        waitTasks(main);
        return main;
    }

    /** Waits for the background tasks the screen's fragments and the activity started. */
    protected static void waitTasks(Object... owners) throws Exception {
        for (Object owner : owners) {
            // An activity is expanded into its fragments, and each fragment's task fields are
            // awaited in turn.
            if (owner instanceof MainActivity) {
                for (Fragment fragment : ((MainActivity) owner).getSupportFragmentManager().getFragments()) {
                    waitTasks(fragment);
                }
                continue;
            }
            // getDeclaredFields sees only the owner's own class, so AsyncTask fields inherited
            // from a superclass are not awaited.
            for (Field field : owner.getClass().getDeclaredFields()) {
                if (AsyncTask.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field.get(owner);
                    if (task != null && !task.isCancelled()) {
                        // get blocks until doInBackground ends and rethrows its failure as an
                        // ExecutionException; the results are posted to the main looper, which the
                        // idle below runs.
                        task.get();
                    }
                }
            }
        }
        idle();
    }

    /** Runs what is due on the main thread, screen frames included. */
    protected static void idle() {
        // 100 ms of looper time runs what is already due and posts delayed by less; longer delays,
        // such as the splash's 2 s, need their own idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The names the list of this page shows. */
    protected static List<String> names(MainActivity main, Class<? extends Fragment> type) {
        // Only shown views count, so a hidden list yields an empty list of names.
        return texts(page(main, type).getView(), R.id.tvNameFile);
    }

    /** The row of the file with this name on the page. */
    protected static View row(MainActivity main, Class<? extends Fragment> type, String name) {
        for (View view : views(page(main, type).getView(), R.id.tvNameFile)) {
            if (((TextView) view).getText().toString().equals(name)) {
                // Climbs from the name text to the nearest ancestor with the id loMain, which is
                // the row that takes clicks.
                while (view.getId() != R.id.loMain) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // Thrown as an AssertionError so that a missing row fails the test like an assert.
        throw new AssertionError("no row " + name);
    }

    /** Taps the row of the file and opens the reader the tap asked for. */
    protected DetailPdfActivity openReader(MainActivity main, Class<? extends Fragment> type, String name) throws Exception {
        row(main, type, name).performClick();
        // The click only records the reader's intent; the reader is started here and its tasks are
        // awaited.
        DetailPdfActivity reader = start(DetailPdfActivity.class, shadowOf(main).getNextStartedActivity());
        waitTasks(reader);
        return reader;
    }

    protected static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Returns the first fragment of the type in the manager's list.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The texts of the shown views with this id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    protected static List<View> views(View root, int id) {
        List<View> views = new ArrayList<>();
        // isShown needs the view and each of its ancestors to be visible, so views inside a GONE
        // list are skipped. Visiting the parent before its children gives layout order.
        if (root.getId() == id && root.isShown()) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return views;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // Only the owner's own class is searched, so a field declared in a superclass throws
        // NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver makes this a static assignment; the name must belong to a static
        // field.
        field.set(null, value);
    }
}
