/*
 * Binds BookMark entries to RecyclerView rows inflated from item_bookmark, each row showing a page
 * label with the bookmark's page number and the bookmark's name.
 */
package app.tortetor.pdfreader.pdfviewer.free.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.entities.BookMark;

import java.util.List;

public class BookmarkAdt extends BaseRecyclerAdt<BookMark, BookmarkAdt.ViewHolder> {

    /**
     * The list, layoutInflater and mContext used below are not declared in this class; they come
     * from BaseRecyclerAdt, which receives the context and list here.
     */
    public BookmarkAdt(Context context, List<BookMark> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        View v = layoutInflater.inflate(R.layout.item_bookmark, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPageBM,tvNameBM;


        public ViewHolder(View itemView) {
            super(itemView);

            tvPageBM = itemView.findViewById(R.id.tvPageBM);
            tvNameBM = itemView.findViewById(R.id.tvNameBM);

        }

        public void binData(BookMark bookMark, int position) {

            // The text is the localized page label, a single space, then the page number, so page
            // 12 shows the label followed by " 12".
            tvPageBM.setText(mContext.getString(R.string.page) + " " + bookMark.getPage());
            tvNameBM.setText(bookMark.getName());
        }


    }

}
