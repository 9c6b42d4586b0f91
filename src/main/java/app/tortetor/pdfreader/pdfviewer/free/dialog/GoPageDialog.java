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

public class GoPageDialog extends Dialog {
    private Context context;
    private OnResult onResult;
    @BindView(R.id.edtPage)
    EditText edtPage;
    private int pageCount;

    public GoPageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dl_go_page);
        ButterKnife.bind(this);
        initControl();
    }

    public static GoPageDialog newInstance(int pageCount, Context context, OnResult onResult) {
        GoPageDialog dialog = new GoPageDialog(context, R.style.myThemeActivityNoBg);
        dialog.onResult = onResult;
        dialog.pageCount = pageCount;
        dialog.context = context;
        return dialog;
    }

    /**
     * Cancel reaches the shared dismiss with no callback. OK with text that is no page from 1 to
     * pageCount (empty, zero, too large or too long) shows a toast and returns early, keeping the
     * dialog open.
     */
    @OnClick({R.id.tvOk, R.id.tvCancel})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:

                break;
            case R.id.tvOk:
                String text = edtPage.getText().toString();
                int page = text.matches("\\d{1,9}") ? Integer.parseInt(text) : 0;
                if (page < 1 || page > pageCount) {
                    Toast.makeText(context, context.getString(R.string.enter_page), Toast.LENGTH_LONG).show();
                    return;
                }
                // The page is handed to ok() before dismiss, so the callback runs while the
                // dialog is still showing.
                onResult.ok(page);
                break;
        }
        dismiss();
    }

    private void initControl() {
    }


    public interface OnResult {
        void ok(int page);
    }
}
