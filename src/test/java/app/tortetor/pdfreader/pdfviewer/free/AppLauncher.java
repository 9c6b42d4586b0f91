package app.tortetor.pdfreader.pdfviewer.free;

import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The app's start on its host: copies the PDFs of the folder named by -Dpdfs into the storage's
 * Download folder, allows storage as a user would, starts the app and prints what the main
 * screen shows. Not part of the test run; the README gives its command.
 */
@RunWith(AppTestRunner.class)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        File[] files = new File(System.getProperty("pdfs", ".")).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().toLowerCase().endsWith(".pdf")) {
                download(file.getName()).getParentFile().mkdirs();
                Files.copy(file.toPath(), download(file.getName()).toPath());
            }
        }
        grantStorage();
        MainActivity main = startApp();

        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        int active = main.getResources().getColor(R.color.colorPDF);
        for (int id : new int[]{R.id.tvRecent, R.id.tvAll, R.id.tvFavorite}) {
            TextView tab = main.findViewById(id);
            if (tab.getCurrentTextColor() == active) {
                System.out.println("Tab: " + tab.getText());
            }
        }
        System.out.println("Files:");
        for (String name : names(main, FrmAllPdf.class)) {
            System.out.println("  " + name);
        }
    }
}
