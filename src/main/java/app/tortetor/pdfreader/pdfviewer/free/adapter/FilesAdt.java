/*
 * Shows a list of PdfFiles as RecyclerView rows, where a null entry in the list marks an ad row
 * instead of a file. getItemViewType picks the row type from that null check, onCreateViewHolder
 * inflates the matching layout, and only file rows are bound. A tapped file row opens
 * DetailPdfActivity, and its more button opens a popup for details, delete, share and rename.
 * Delete and rename change this adapter's list and also the static FrmAllPdf.listAll and
 * FrmAllPdf.filesAdt, so the two lists are kept in step by file path.
 */
package app.tortetor.pdfreader.pdfviewer.free.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.dialog.PropertiesDialog;
import app.tortetor.pdfreader.pdfviewer.free.dialog.RenameDialog;
import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.entities.OnLoadAdListenner;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfViewEvent;
import app.tortetor.pdfreader.pdfviewer.free.entities.contentprovider.FilesCommon;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.screens.DetailPdfActivity;
import app.tortetor.pdfreader.pdfviewer.free.utils.Config;
import app.tortetor.pdfreader.pdfviewer.free.utils.PublicPdfMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilesAdt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;

    /**
     * Holds its own ArrayList filled from the constructor's data, so adding or removing items
     * through this adapter does not change the caller's list object.
     */
    private ArrayList<PdfFiles> arr = new ArrayList<PdfFiles>();

    /**
     * View type ids returned by getItemViewType; a non-null entry gives TYPE_PDF_FILE and a null
     * entry gives TYPE_NATIVE_ADS.
     */
    private static final int TYPE_PDF_FILE = 0;
    private static final int TYPE_NATIVE_ADS = 1;

    /**
     * When an ad loads, a null placeholder is inserted at index 0, so the ad becomes the first row
     * and every file row shifts down by one; an ad error only logs.
     */
    private OnLoadAdListenner onLoadAdListenner = new OnLoadAdListenner() {
        @Override
        public void onAdLoaded() {
            add(0, null);
        }

        @Override
        public void onError() {
            Log.e("TAG", "onError: ");


        }
    };

    public FilesAdt(Context context, List<PdfFiles> data) {
        arr.clear();
        arr.addAll(data);

        mContext = context;

        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getItemCount() {
        return arr.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null for any viewType other than the two constants, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder holder = null;


        switch (viewType) {
            case TYPE_PDF_FILE:
                View view = layoutInflater.inflate(R.layout.item_files, parent, false);
                holder = new PDFViewHolder(view);

                break;
            case TYPE_NATIVE_ADS:
                // Ad rows use an anonymous ViewHolder with no fields, because nothing is bound
                // into them.
                holder = new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_ads, parent, false)) {
                };
                break;


        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only file rows get data; ad rows are shown exactly as inflated.
        switch (holder.getItemViewType()) {
            case TYPE_PDF_FILE:
                ((PDFViewHolder) holder).binData(arr.get(position), position);

                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element is the ad marker, so nulls here are expected and are not an error.
        PdfFiles pdfFiles = arr.get(position);
        if (pdfFiles != null) {
            return TYPE_PDF_FILE;
        } else {
            return TYPE_NATIVE_ADS;
        }
    }

    public class PDFViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, imMore;

        View loMain;

        private TextView tvName;
        private TextView tvDate;
        private TextView tvSize;

        public PDFViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imAvata);
            tvName = itemView.findViewById(R.id.tvNameFile);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvSize = itemView.findViewById(R.id.tvSize);
            loMain = itemView.findViewById(R.id.loMain);
            imMore = itemView.findViewById(R.id.imMore);


        }

        public void binData(final PdfFiles pdfFiles, final int position) {
            if (pdfFiles == null) {


            } else {
                // A null name or size leaves that TextView's text unchanged; the "" concatenation
                // turns the value into a String for setText.
                if (pdfFiles.getName() != null)
                    tvName.setText(pdfFiles.getName() + "");
                if (pdfFiles.getSize() != null)
                    tvSize.setText(pdfFiles.getSize() + "");
                // The stored date is passed through PublicPdfMethod.getTimeFromMiliSeconds to get
                // the display text.
                tvDate.setText(PublicPdfMethod.getTimeFromMiliSeconds(pdfFiles.getDate())+ "");

                loMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, DetailPdfActivity.class);
                        // The whole PdfFiles object travels to DetailPdfActivity under the "send
                        // files" extra key, and the static Config flag is set before the activity
                        // starts.
                        intent.putExtra("send files", pdfFiles);
                        Config.isFirstStartActivity = true;
                        mContext.startActivity(intent);

                    }
                });

                imMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is the one captured when this row was bound, and the delete
                        // and rename actions later use it to index arr.
                        showMenuItemDetails(view, pdfFiles, position);
                    }
                });


            }
        }
    }


    /**
     * Each menu action returns true, which marks the click as handled.
     */
    public void showMenuItemDetails(View view, final PdfFiles pdfFiles, final int position) {

        PopupMenu popupMenu = new PopupMenu(mContext, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_item_details, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_detail:
                        PropertiesDialog dialog = PropertiesDialog.newInstance(pdfFiles, mContext);
                        dialog.initData();
                        dialog.show();
                        return true;
                    case R.id.menu_delete:
                        new AlertDialog.Builder(mContext)
                                .setTitle(mContext.getString(R.string.app_name))
                                .setMessage(mContext.getString(R.string.request_delete, pdfFiles.getName()))
                                .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // The lists are updated only when the file is actually deleted
                                // from storage; otherwise a toast reports the failure and the
                                // dialog stays open.
                                if (pdfFiles.getFile().delete()) {
                                    arr.remove(position);
                                    notifyDataSetChanged();
                                    // The shared list is located by the file's path, and any
                                    // exception from that lookup or removal is swallowed so the
                                    // scan, Realm removal and event still run.
                                    try {
                                        FrmAllPdf.listAll.remove(FrmAllPdf.getPositionItem(pdfFiles.getPath()));
                                        FrmAllPdf.filesAdt.notifyDataSetChanged();
                                    } catch (Exception e) {

                                    }
                                    FilesCommon.scanFile(mContext, pdfFiles.getPath());
                                    DataRealm.getInstance(mContext).removeFile(pdfFiles);
                                    // Posting "update frm" on the EventBus tells subscribers to
                                    // refresh after the deletion.
                                    EventBus.getDefault().post(new PdfViewEvent("update frm", ""));
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, mContext.getString(R.string.delete_fail), Toast.LENGTH_LONG).show();
                                }
                            }
                        }).show();
                        return true;
                    case R.id.menu_share:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("application/pdf");
                        String name = pdfFiles.getFile().getName();
                        // The subject comes from the file name, so "my_report-2.pdf" becomes "my
                        // report 2"; the replace calls are case-sensitive, so ".PDF" would stay in
                        // the name.
                        name = name.replace(".pdf", "").replace("_", " ").replace("-", " ");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "mypdf");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFiles.getFile()));
                        // Exceptions from starting the chooser are printed and not rethrown, so
                        // the menu still returns true.
                        try {
                            mContext.startActivity(Intent.createChooser(shareIntent, "Share PDF"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.menu_rename:
                        // The path is read before the rename because FrmAllPdf.getPositionItem
                        // searches by path, and the callback only provides the new one.
                        final String oldPath = pdfFiles.getFile().getPath();
                        RenameDialog.newInstance(pdfFiles, mContext, new RenameDialog.OnResult() {
                            @Override
                            public void rename(PdfFiles files) {
                                // The renamed name and path are copied into this adapter's entry
                                // at the bound position.
                                arr.get(position).setName(files.getName());
                                arr.get(position).setPath(files.getPath());
                                notifyDataSetChanged();
                                try {
                                    // Both lookups search for oldPath, so the name is set first
                                    // and the path last; the row is found again on the second
                                    // lookup because its path has not changed yet.
                                    FrmAllPdf.listAll.get(FrmAllPdf.getPositionItem(oldPath)).setName(files.getName());
                                    FrmAllPdf.listAll.get(FrmAllPdf.getPositionItem(oldPath)).setPath(files.getPath());
                                    FrmAllPdf.filesAdt.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                        return true;
                    default:
                        return true;
                }
            }
        });
        popupMenu.show();
    }

    /**
     * Inserting at any index refreshes the whole list; the ad listener uses this to put a null ad
     * marker at the top.
     */
    public void add(int index, PdfFiles pdfFiles) {
        arr.add(index, pdfFiles);
        notifyDataSetChanged();

    }

    public void add(PdfFiles pdfFiles) {
        arr.add(pdfFiles);
        // The new item is last, so only that slot is announced; for example, after adding the
        // fifth item the size is 5 and index 4 is inserted.
        notifyItemInserted(arr.size() - 1);
    }

    /**
     * Removes files and ad markers alike, leaving an empty list.
     */
    public void clear() {
        arr.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<PdfFiles> data) {
        // The items are appended after the current ones, including any ad marker, and the whole
        // list is refreshed.
        arr.addAll(data);
        notifyDataSetChanged();
    }
}
