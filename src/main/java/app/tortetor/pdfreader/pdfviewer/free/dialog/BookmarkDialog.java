/*
 * Lists a document's bookmarks in a dialog and reports the one tapped. newInstance stores the
 * callback, context, list and document name. initData then shows the name, chooses between the
 * list and an empty message, and attaches a BookmarkAdt over the list. Tapping a row passes that
 * row's BookMark to OnResult.selectBookmar and closes the dialog; the back icon closes it with no
 * callback.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.adapter.BookmarkAdt;
import app.tortetor.pdfreader.pdfviewer.free.entities.BookMark;
import app.tortetor.pdfreader.pdfviewer.free.utils.CRecyclerView;
import app.tortetor.pdfreader.pdfviewer.free.utils.RcvItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class BookmarkDialog extends Dialog {
    private ArrayList<BookMark> bookMarks;
    private Context context;
    private String name;
    private OnResult onResult;
    @BindView(R.id.imBack)
    ImageView imBack;
    @BindView(R.id.lvBookmark)
    CRecyclerView lvBookmark;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNoBookmark)
    TextView tvNoBookmark;
    private BookmarkAdt bookmarkAdapter;

    public BookmarkDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dl_list_bookmark);
        ButterKnife.bind(this);
        // initControl runs inside the constructor, before newInstance assigns the callback and the
        // list. The listeners only read those fields when a tap happens.
        initControl();
    }

    public static BookmarkDialog newInstance(Context context, String name, ArrayList<BookMark> bookMarks, OnResult result) {
        BookmarkDialog dialog = new BookmarkDialog(context, R.style.myThemeActivityNoBg);
        dialog.onResult = result;
        dialog.context = context;
        dialog.bookMarks = bookMarks;
        dialog.name = name;
        return dialog;
    }

    public void initData() {
        if (name != null) {
            tvName.setText(name.toString());
        }
        // With an empty list the recycler is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout while the message shows.
        if (bookMarks.size() == 0) {
            tvNoBookmark.setVisibility(View.VISIBLE);
            lvBookmark.setVisibility(View.INVISIBLE);
        } else {
            tvNoBookmark.setVisibility(View.INVISIBLE);
            lvBookmark.setVisibility(View.VISIBLE);
        }
        bookmarkAdapter = new BookmarkAdt(context, bookMarks);
        lvBookmark.setAdapter(bookmarkAdapter);

    }

    private void initControl() {
        lvBookmark.addOnItemTouchListener(new RcvItemClickListener(context, new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is read from the adapter's list at the tapped position, so initData must
                // have created bookmarkAdapter before any tap.
                onResult.selectBookmar(bookmarkAdapter.getList().get(position));
                dismiss();
            }
        }));
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnResult {
        void selectBookmar(BookMark bookMark);
    }
}
