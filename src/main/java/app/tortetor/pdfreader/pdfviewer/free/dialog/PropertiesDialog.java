/*
 * Shows read-only details of one PDF entry: its name, path, size and last-modified time.
 * newInstance stores the entry and the context, and initData copies the values into the text
 * views. The values appear only after initData is called. The OK button only closes the dialog.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.text.SimpleDateFormat;

public class PropertiesDialog extends Dialog {
    private PdfFiles pdfFiles;
    private Context context;

    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.tvLastModified)
    TextView tvLastModified;
    @BindView(R.id.tvSize)
    TextView tvSize;

    public PropertiesDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dl_properties);
        ButterKnife.bind(this);
    }

    public static PropertiesDialog newInstance(PdfFiles pdfFiles, Context context) {
        PropertiesDialog dialog = new PropertiesDialog(context, R.style.myThemeActivityNoBg);
        dialog.pdfFiles = pdfFiles;
        dialog.context = context;

        return dialog;
    }

    public void initData() {
        if (pdfFiles == null) {
            // With no entry, the text views keep whatever the layout gives them.
            return;
        }
        tvFileName.setText(pdfFiles.getName().toString());
        tvPath.setText(pdfFiles.getPath().toString());
        tvSize.setText(pdfFiles.getSize().toString());

        File file = pdfFiles.getFile();

        // The pattern prints month, day, four-digit year and 24-hour time in the default time
        // zone. format receives the long from lastModified boxed as a Long and reads it as
        // milliseconds since the epoch.
        SimpleDateFormat jdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        tvLastModified.setText(jdf.format(file.lastModified()));
    }

    @OnClick(R.id.tvOK)
    void onClick() {
        dismiss();
    }
}
