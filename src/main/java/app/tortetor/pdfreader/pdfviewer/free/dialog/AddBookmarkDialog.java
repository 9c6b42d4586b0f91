/*
 * Shows a one-field dialog that proposes a bookmark name for a page and hands the accepted name
 * back. newInstance builds the dialog and stores the context, page number and callback. initData
 * then fills the field with the localized page label plus the number, so it must run after
 * newInstance for the field to have text. OK passes the field's text to OnResult.add and closes
 * the dialog; Cancel just closes it.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.tortetor.pdfreader.pdfviewer.free.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AddBookmarkDialog extends Dialog {
    private Context context;
    @BindView(R.id.edtNewName)
    EditText edtNewName;
    private OnResult onResult;
    private int page;

    public AddBookmarkDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dl_input_name_bookmark);
        ButterKnife.bind(this);
    }

    public static AddBookmarkDialog newInstance(Context context, int page, OnResult result) {
        AddBookmarkDialog dialog = new AddBookmarkDialog(context, R.style.myThemeActivityNoBg);
        dialog.context = context;
        dialog.page = page;
        dialog.onResult = result;
        return dialog;
    }

    public void initData() {
        // If R.string.page resolves to Page and page is 12, the field reads "Page 12".
        edtNewName.setText(context.getString(R.string.page) + " " + page);
    }

    @OnClick({R.id.tvCancel, R.id.tvOK})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOK:
                // Only the exact empty string is refused, and its toast leaves the dialog open.
                // Any other text, including spaces, is passed on unchanged.
                if (edtNewName.getText().toString().equals("")) {
                    Toast.makeText(context,context.getString(R.string.enter_name_bookmark), Toast.LENGTH_LONG).show();
                } else {
                    onResult.add(edtNewName.getText().toString());
                    dismiss();
                }
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    public interface OnResult {
        void add(String newName);
    }


}
