/*
 * Base for the list adapters. The constructor stores the context and the list, and builds an
 * inflater from that context for subclasses to use when they create rows. The item count always
 * comes from the held list.
 */
package app.tortetor.pdfreader.pdfviewer.free.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Adapter over a list, holding the list, an inflater and the context for its subclasses.
 */
public abstract class BaseRecyclerAdt<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> list;
    protected LayoutInflater layoutInflater;
    protected Context mContext;

    public BaseRecyclerAdt(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so items added through getList are counted once the
        // adapter is notified.
        return list.size();
    }

    public List<T> getList() {
        // Returns the held list itself, so callers who change it change the adapter's data.
        return list;
    }
}
