/*
 * Shows every PDF that FilesCommon finds, in a two-column grid that the host activity can search
 * and re-sort. onCreateView binds the views and wires pull-to-refresh, then checks storage
 * permissions. Only once those are held, or the API level is below 23, does initData build a fresh
 * adapter and start a background load. The loaded list is kept in the static listAll, which
 * searchFiles, sortByName and sortByDate read or rearrange before refilling the static filesAdt.
 * Each list that search or sort pushes to the adapter begins with a null entry.
 */
package app.tortetor.pdfreader.pdfviewer.free.frm;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.adapter.FilesAdt;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.entities.contentprovider.FilesCommon;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;
import app.tortetor.pdfreader.pdfviewer.free.utils.CRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FrmAllPdf extends Fragment {

    @BindView(R.id.lvFiles)
    CRecyclerView lvFiles;
    @BindView(R.id.loNofiles)
    View loNofiles;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced with a new empty adapter on every initData, so it only holds what the latest load,
     * search or sort put into it.
     */
    public static FilesAdt filesAdt;
    private MainActivity mainActivity;
    private LoadFileAsyncTask loadFileAsyncTask;
    /**
     * Stays null until the first background load finishes, which is why search and sort return
     * early while it is null.
     */
    public static ArrayList<PdfFiles> listAll;
    /**
     * Direction for the next name sort: true gives ascending order. It is flipped after each sort,
     * so repeated calls alternate between ascending and descending.
     */
    private boolean AToZ = true;
    /**
     * Direction for the next date sort: true puts the smallest getDate value first. It is flipped
     * after each sort.
     */
    private boolean minDate = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_all, container, false);
        // Views must be bound before initControl and askForPermission run, because both touch
        // swipeRefreshLayout or lvFiles, and askForPermission can call initData straight away.
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        initControl();
        askForPermission();
        return view;
    }

    public void initData() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Starting from an empty adapter keeps entries from an earlier load off screen while the
        // new load runs.
        filesAdt = new FilesAdt(getActivity(), new ArrayList<PdfFiles>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        lvFiles.setLayoutManager(gridLayoutManager);
        lvFiles.setAdapter(filesAdt);
        getData();
    }

    /**
     * Linear scan of listAll that returns the first index whose path equals the argument, or -1.
     * Nulls are skipped, so after a sort the leading null never matches and the first real file is
     * at index 1.
     */
    public static int getPositionItem(String path) {
        for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i) != null && listAll.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The match is a case-insensitive substring test done by upper-casing both sides. For example,
     * key "rep" matches "Report.pdf" because "REPORT.PDF" contains "REP". An empty key matches
     * every non-null entry, since indexOf("") is 0.
     */
    public void searchFiles(String key) {
        if (listAll == null) {
            return;
        }
        List<PdfFiles> list = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i) != null) {
                if (listAll.get(i).getName().toUpperCase().indexOf(key.toUpperCase()) != -1) {
                    list.add(listAll.get(i));
                }
            }
        }
        // The leading null is always present, so a size of exactly 1 means nothing matched and the
        // empty-state layout is shown.
        list.add(0, null);
        if (list.size() == 1) {
            loNofiles.setVisibility(View.VISIBLE);
            lvFiles.setVisibility(View.GONE);
        } else {
            loNofiles.setVisibility(View.GONE);
            lvFiles.setVisibility(View.VISIBLE);
        }
        filesAdt.clear();
        filesAdt.addAll(list);
    }

    /**
     * Deletes null entries from listAll in place, such as the placeholder that an earlier sort
     * inserted at index 0.
     */
    public void removeItemNull() {
        for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i) == null) {
                listAll.remove(i);
            }
        }

    }

    public void sortByName() {
        if (listAll == null) {
            return;
        }
        // Nulls are stripped first because the comparator calls getName on both arguments.
        removeItemNull();
        Collections.sort(listAll, new Comparator<PdfFiles>() {
            public int compare(PdfFiles obj1, PdfFiles obj2) {
                if (AToZ) {
                    // String.compareTo is case-sensitive and compares character codes, so "Zeta"
                    // sorts before "alpha" because uppercase letters come first.
                    return obj1.getName().compareTo(obj2.getName());
                } else {
                    return obj2.getName().compareTo(obj1.getName());
                }
            }


        });
        AToZ = !AToZ;
        // The placeholder goes into listAll itself, not a copy, and stays there until the next
        // removeItemNull.
        listAll.add(0, null);
        filesAdt.clear();
        filesAdt.addAll(listAll);
    }

    public void sortByDate() {
        if (listAll == null) {
            return;
        }
        removeItemNull();
        Collections.sort(listAll, new Comparator<PdfFiles>() {
            public int compare(PdfFiles obj1, PdfFiles obj2) {
                if (minDate) {
                    // Dates are compared as long values, so in the minDate case a file dated 100
                    // comes before one dated 200.
                    return Long.valueOf(obj1.getDate()).compareTo(Long.valueOf(obj2.getDate()));
                } else {
                    return Long.valueOf(obj2.getDate()).compareTo(Long.valueOf(obj1.getDate()));
                }
            }
        });
        minDate = !minDate;
        listAll.add(0, null);
        filesAdt.clear();
        filesAdt.addAll(listAll);
    }

    public void initControl() {
        // A pull gesture hides the spinner at once, resets the activity's search state, then runs
        // a full reload through initData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                mainActivity.formatSearch();
                initData();
            }
        });
    }

    /**
     * getData cancels any running load before starting a new one. AsyncTask does not call
     * onPostExecute on a cancelled task, so only the newest load fills the list.
     */
    public void getData() {
        filesAdt.clear();
        if (loadFileAsyncTask != null) {
            loadFileAsyncTask.cancel(true);
        }
        loadFileAsyncTask = new LoadFileAsyncTask(getActivity());
        loadFileAsyncTask.execute();
    }

    public void askForPermission() {
        // Runtime permission checks apply only from API 23. Older devices grant storage access at
        // install, so the files load directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initData();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The rationale dialog requests the permissions from its dismiss listener. That
                // way the request fires whether the user taps OK or dismisses the dialog in some
                // other way.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResources().getString(R.string.note));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setMessage(getResources().getString(R.string.ask_per));
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @TargetApi(23)
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Fragment.requestPermissions sends the answer to this fragment's
                        // onRequestPermissionsResult, matched by MY_PERMISSIONS_REQUEST_STORAGE.
                        requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, MainActivity.MY_PERMISSIONS_REQUEST_STORAGE);
                    }
                });
                builder.show();
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, MainActivity.MY_PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, the read permission, is checked. If it is denied, no load starts
        // and the grid stays as it was.
        if (requestCode == MainActivity.MY_PERMISSIONS_REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        }
    }

    /**
     * Queries the file list off the main thread in doInBackground, then updates the views on the
     * main thread in onPostExecute.
     */
    private class LoadFileAsyncTask extends AsyncTask<Void, Void, ArrayList<PdfFiles>> {
        private Context context;

        public LoadFileAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<PdfFiles> doInBackground(Void... voids) {
            return FilesCommon.getPdfFileList(context);
        }

        @Override
        protected void onPostExecute(ArrayList<PdfFiles> listPDFFiles) {
            super.onPostExecute(listPDFFiles);
            lvFiles.setVisibility(View.VISIBLE);
            // listAll is a new list holding the loaded entries, so later in-place sorts of listAll
            // don't reorder listPDFFiles itself. Unlike search and sort, no null placeholder is
            // added here.
            listAll = new ArrayList<>();
            listAll.addAll(listPDFFiles);
            filesAdt.clear();
            filesAdt.addAll(listPDFFiles);
            // An empty result swaps the grid for the no-files layout.
            if (listPDFFiles.size() == 0) {
                loNofiles.setVisibility(View.VISIBLE);
                lvFiles.setVisibility(View.GONE);
            } else {
                loNofiles.setVisibility(View.GONE);
                lvFiles.setVisibility(View.VISIBLE);
            }
        }
    }
}
