/*
 * Lists the favourite PDFs stored in DataRealm in a two-column grid, with search and toggling
 * sorts. initData copies the stored records in reverse order through mapObject, indexes them 0 to
 * n-1 in filesHashMap, and builds a new adapter over that list. onCreateView calls initData after
 * binding views, and pull-to-refresh calls it again. searchFiles, sortByName and sortByDate never
 * change filesHashMap: each builds a new list from it in index order, puts a null first, and
 * replaces the adapter's contents.
 */
package app.tortetor.pdfreader.pdfviewer.free.frm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.adapter.FilesAdt;
import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.screens.MainActivity;
import app.tortetor.pdfreader.pdfviewer.free.utils.CRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FrmFavoritePdf extends Fragment {

    @BindView(R.id.lvFiles)
    CRecyclerView lvFiles;
    @BindView(R.id.loNofiles)
    View loNofiles;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private FilesAdt filesAdt;
    /**
     * Keys run from 0 to size-1 in mapObject's output order, which lets the loops fetch entries by
     * index. It stays null until initData runs, so search and sort do nothing before then.
     */
    private HashMap<Integer, PdfFiles> filesHashMap;
    /**
     * The list the adapter is constructed with. It is rebuilt on each initData.
     */
    private ArrayList<PdfFiles> list;
    private MainActivity mainActivity;
    private boolean AToZ = true;
    private boolean minDate = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_favorite, container, false);
        ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        initView(view);
        // initData runs before initControl. Both need the views bound by ButterKnife just above.
        initData();
        initControl();
        return view;
    }

    public void searchFiles(String key) {
        if (filesHashMap == null) {
            return;
        }
        List<PdfFiles> list = new ArrayList<>();
        // The null placeholder goes first. Unlike initData, this method does not switch to the
        // empty-state layout, so zero matches leave a list holding only the null.
        list.add(0, null);
        for (int i = 0; i < filesHashMap.size(); i++) {
            // Case-insensitive substring test. For example, key "inv" matches "Invoice.pdf".
            if (filesHashMap.get(i).getName().toUpperCase().indexOf(key.toUpperCase()) != -1) {
                list.add(filesHashMap.get(i));
            }
        }
        filesAdt.clear();
        filesAdt.addAll(list);
    }

    public void sortByName() {
        if (filesHashMap == null) {
            return;
        }
        List<PdfFiles> list = new ArrayList<>();
        // Every sort starts again from the index order in filesHashMap, not from the previous
        // sort's result.
        for (int i = 0; i < filesHashMap.size(); i++) {
            list.add(filesHashMap.get(i));
        }
        Collections.sort(list, new Comparator<PdfFiles>() {
            public int compare(PdfFiles obj1, PdfFiles obj2) {
                if (AToZ) {
                    return obj1.getName().compareTo(obj2.getName());
                } else {
                    return obj2.getName().compareTo(obj1.getName());
                }
            }
        });
        // Flipping after each sort makes repeated calls alternate between A to Z and Z to A.
        AToZ = !AToZ;
        list.add(0, null);
        filesAdt.clear();
        filesAdt.addAll(list);
    }

    public void sortByDate() {
        if (filesHashMap == null) {
            return;
        }
        List<PdfFiles> arrayList = new ArrayList<>();
        for (int i = 0; i < filesHashMap.size(); i++) {
            arrayList.add(filesHashMap.get(i));
        }
        Collections.sort(arrayList, new Comparator<PdfFiles>() {
            public int compare(PdfFiles obj1, PdfFiles obj2) {
                if (minDate) {
                    // Compares getDate as long values: ascending while minDate is true, descending
                    // otherwise.
                    return Long.valueOf(obj1.getDate()).compareTo(Long.valueOf(obj2.getDate()));
                } else {
                    return Long.valueOf(obj2.getDate()).compareTo(Long.valueOf(obj1.getDate()));
                }
            }
        });
        minDate = !minDate;
        arrayList.add(0, null);
        filesAdt.clear();
        filesAdt.addAll(arrayList);
    }

    public void initData() {
        list = new ArrayList<>();
        // This assignment replaces the empty list created on the line above.
        list = mapObject(DataRealm.getInstance(getActivity()).getRMFilesFavorite());
        filesHashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            filesHashMap.put(i, list.get(i));
        }
        if (list.size() == 0) {
            loNofiles.setVisibility(View.VISIBLE);
            lvFiles.setVisibility(View.GONE);
        } else {
            loNofiles.setVisibility(View.GONE);
            lvFiles.setVisibility(View.VISIBLE);
        }

        // The adapter gets the list with no leading null, unlike the lists built by search and
        // sort.
        filesAdt = new FilesAdt(getActivity(), list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        lvFiles.setLayoutManager(gridLayoutManager);
        lvFiles.setAdapter(filesAdt);
    }

    private void initControl() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh hides the spinner, resets the activity's search state and
                // reloads from DataRealm.
                swipeRefreshLayout.setRefreshing(false);
                mainActivity.formatSearch();
                initData();
            }
        });
    }

    /**
     * Builds new PdfFiles copies while walking the input from last to first, so the order is
     * reversed. For example, input [a, b, c] becomes [c', b', a']. Size is stored as text by
     * concatenating getSizeDouble with "", so 1.5 becomes "1.5".
     */
    public ArrayList<PdfFiles> mapObject(List<PdfFiles> listInput) {
        ArrayList<PdfFiles> listResult = new ArrayList<>();
        if (listInput.size() == 0) {
            return listResult;
        }
        for (int i = listInput.size() - 1; i >= 0; i--) {

            PdfFiles pdfFiles = new PdfFiles();
            PdfFiles fileInput = listInput.get(i);
            pdfFiles.setDate(fileInput.getDate());
            pdfFiles.setName(fileInput.getName());
            pdfFiles.setTypeNear(fileInput.getTypeNear());
            pdfFiles.setPage(fileInput.getPage());
            pdfFiles.setPath(fileInput.getPath());
            pdfFiles.setSize(fileInput.getSizeDouble() + "");
            pdfFiles.setTimeAdd(fileInput.getTimeAdd());
            pdfFiles.setTypeFavorite(fileInput.getTypeFavorite());
            listResult.add(pdfFiles);
        }
        return listResult;
    }

    private void initView(View view) {
    }


}
