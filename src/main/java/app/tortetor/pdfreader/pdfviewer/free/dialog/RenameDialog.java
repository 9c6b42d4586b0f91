/*
 * Renames a PDF on disk and carries its stored record over to the new name. newInstance stores the
 * entry, context and callback, and calls initData itself to show the current name. OK with an
 * empty field shows a toast and leaves the dialog open. Otherwise it renames the file, rescans,
 * rebuilds the stored record under the new name and path, then notifies the callback and posts an
 * EventBus event before closing. Cancel, or a rename that FilesCommon reports as failed, closes
 * the dialog with no callback.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfViewEvent;
import app.tortetor.pdfreader.pdfviewer.free.entities.contentprovider.FilesCommon;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

public class RenameDialog extends Dialog {
    private Context context;
    private PdfFiles pdfFiles;
    @BindView(R.id.edtNewName)
    EditText edtNewName;
    @BindView(R.id.tvName)
    TextView tvName;
    private OnResult onResult;

    public RenameDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dl_rename);
        ButterKnife.bind(this);
    }

    public static RenameDialog newInstance(PdfFiles pdfFiles, Context context, OnResult onResult) {
        RenameDialog dialog = new RenameDialog(context, R.style.myThemeActivityNoBg);
        dialog.pdfFiles = pdfFiles;
        dialog.context = context;
        dialog.onResult = onResult;
        dialog.initData();

        return dialog;
    }

    public void initData() {
        if (pdfFiles != null) {
            tvName.setText(pdfFiles.getName().toString());
        }
    }

    @OnClick({R.id.tvOk, R.id.tvCancel})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:

                break;
            case R.id.tvOk:
                if ("".equals(edtNewName.getText().toString())) {
                    Toast.makeText(context, context.getString(R.string.enter_name), Toast.LENGTH_LONG).show();
                    return;
                }
                if (!FilesCommon.rename(context, pdfFiles.getFile(), edtNewName.getText().toString())) {
                    // A failed rename breaks out to dismiss, so the dialog closes with no toast
                    // and the entry is left as it was.
                    break;
                }
                // The scan is given the path the entry held before the updates below.
                FilesCommon.scanFile(context, pdfFiles.getPath());
                FilesCommon.getPdfFileList(context);

                // The lookup uses the unmodified pdfFiles. The new name and path are set whether
                // or not a record is found.
                PdfFiles itemPDF = DataRealm.getInstance(context).getRMfilesByPath(pdfFiles);
                pdfFiles.setName(edtNewName.getText().toString());
                // The path is built from the file's parent folder, the typed name and a .pdf
                // suffix. For example, a file in folder docs renamed to report gets
                // docs/report.pdf.
                pdfFiles.setPath(pdfFiles.getFile().getParent() + "/" + pdfFiles.getName() + ".pdf");
                if (itemPDF != null) {
                    pdfFiles.setDate(itemPDF.getDate());
                    // The size is stored as the text of the record's double, so 12.5 becomes
                    // "12.5".
                    pdfFiles.setSize("" + itemPDF.getSizeDouble());
                    pdfFiles.setPage(itemPDF.getPage());
                    pdfFiles.setTypeNear(itemPDF.getTypeNear());
                    pdfFiles.setTypeFavorite(itemPDF.getTypeFavorite());
                    pdfFiles.setTimeAdd(itemPDF.getTimeAdd());
                    pdfFiles.setBookMark(itemPDF.getBookMark());
                    pdfFiles.setImage(itemPDF.getImage());

                    // The old record is removed and the updated entry is added, so the store holds
                    // the new name and path in place of the old record.
                    DataRealm.getInstance(context).removeFile(itemPDF);
                    DataRealm.getInstance(context).addItemPDF(pdfFiles);
                }
                // The callback and the update event run only after the store has been changed.
                onResult.rename(pdfFiles);
                EventBus.getDefault().post(new PdfViewEvent("update frm", ""));
                break;
        }
        dismiss();
    }


    public interface OnResult {
        void rename(PdfFiles pdfFile);
    }
}
