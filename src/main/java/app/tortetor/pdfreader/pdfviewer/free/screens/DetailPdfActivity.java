/*
 * Shows one PDF, passed in the launching intent under "send files", through the PdfTempate view,
 * and keeps its stored record in DataRealm up to date. PdfViewEvent messages on the EventBus drive
 * the screen: each "page changed" event saves the page, refreshes the page label and bookmark
 * icon, and hides the toolbar and tabs, while "tap view" toggles them. Bookmarks live in
 * arrBookMark and are saved as Gson JSON on the PdfFiles record, which is replaced by a remove
 * followed by an add. Opening search turns the favorite and bookmark menu items into previous and
 * next buttons that run SearchTextAsyncTask. A second task renders page 1 into a PNG thumbnail.
 */
package app.tortetor.pdfreader.pdfviewer.free.screens;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.dialog.AddBookmarkDialog;
import app.tortetor.pdfreader.pdfviewer.free.dialog.BookmarkDialog;
import app.tortetor.pdfreader.pdfviewer.free.dialog.GoPageDialog;
import app.tortetor.pdfreader.pdfviewer.free.entities.BookMark;
import app.tortetor.pdfreader.pdfviewer.free.entities.DataRealm;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfTempate;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfViewEvent;
import app.tortetor.pdfreader.pdfviewer.free.utils.PublicPdfMethod;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import net.sf.andpdf.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife fills the fields below in onCreate, after setContentView, so no bound view may be
 * used before that point.
 */
public class DetailPdfActivity extends AppCompatActivity {
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.PDFPartial)
    PdfTempate pdfTempate;
    @BindView(R.id.tvPageNumber)
    TextView tvPageNumber;
    @BindView(R.id.tabs)
    View tabs;
    @BindView(R.id.sbLightness)
    SeekBar sbLightness;
    @BindView(R.id.tvLevelLight)
    TextView tvLevelLight;
    @BindView(R.id.tvUniquePage)
    TextView tvUniquePage;
    @BindView(R.id.tvContinue)
    TextView tvContinue;

    @BindView(R.id.loSelectViewMode)
    View loSelectViewMode;
    @BindView(R.id.loViewMode)
    View loViewMode;

    @BindView(R.id.loSelectLightness)
    View loSelectLightness;
    @BindView(R.id.loLightness)
    View loLightness;

    @BindView(R.id.loList)
    View loList;

    @BindView(R.id.loGotopage)
    View loGotopage;

    @BindView(R.id.loMask)
    View loMask;
    @BindView(R.id.loMain)
    View loMain;
    /**
     * When true, the favorite and bookmark menu actions run previous and next searches instead,
     * and page changes leave the bookmark icon alone.
     */
    private boolean isSearchOpened = false;

    /**
     * Holds the last flag passed to visiableView, whichever view it was for, so it tracks whether
     * the toolbar, page label and tabs were last shown or hidden.
     */
    private boolean isShow = true;

    private AsyncTaskgetImage asyncTaskgetImage;
    /**
     * Lets the first "page changed" event, from the initial display, pass without hiding the
     * toolbar and tabs.
     */
    private boolean first = true;
    private PdfFiles pdfFiles;

    private EditText edtSeach;

    /**
     * Last number in the page label of the latest "page changed" event; it is 0 until one arrives
     * and is used by the go-to-page dialog and by search.
     */
    private int pageCount = 0;
    /**
     * Whether the current page has a bookmark, kept so the right icon can be restored when search
     * closes.
     */
    private boolean isBookmark = false;
    /**
     * Set from the store in onCreateOptionsMenu and read only when search closes, to restore the
     * heart icon.
     */
    private boolean isFavorite = false;

    private MenuItem itemFavorite, itemBookMark;
    /**
     * Page from which the next search starts. A value of 0 makes a "next" search begin at page 1
     * and makes a "previous" search check no pages.
     */
    private int positionSearch = 0;
    private SearchTextAsyncTask searchTextAsyncTask;

    /**
     * Created only in initData after the null check on pdfFiles. Each change is written back as
     * JSON on pdfFiles.
     */
    private ArrayList<BookMark> arrBookMark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atv_show);
        // The extra may be null; initData then returns early and no document is shown.
        pdfFiles = (PdfFiles) getIntent().getSerializableExtra("send files");
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so pageOnChanged gets events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);


        // initView installs the toolbar as action bar before initData sets its title, and
        // initLightness sets the seek bar before initControl adds its listener, so the stored
        // level is not saved again on start.
        initView();
        initData();
        initControl();
    }

    /**
     * Handles the two event names the viewer posts; any other name is ignored.
     */
    @Subscribe
    public void pageOnChanged(PdfViewEvent pdfViewEvent) {
        switch (pdfViewEvent.getName()) {
            case "page changed":
                if (pdfFiles!=null){
                    // PdfTempate.pageNumber is a static field shared with the viewer. The record
                    // is removed and added again so the stored copy gets the new page and a time
                    // in seconds.
                    pdfFiles.setPage(PdfTempate.pageNumber);
                    pdfFiles.setTimeAdd(System.currentTimeMillis()/1000);
                    DataRealm.getInstance(this).removeFile(pdfFiles);
                    DataRealm.getInstance(this).addItemPDF(pdfFiles);
                }
                EventBus.getDefault().post(new PdfViewEvent("update frm", ""));
                tvPageNumber.setText(pdfViewEvent.getValues());
                // Takes the text after the last space, so a label "3 / 12" gives 12. A label with
                // no space is parsed whole, and text that is not a number makes parseInt throw.
                String numberStr = pdfViewEvent.getValues().substring(pdfViewEvent.getValues().lastIndexOf(" ") + 1);
                pageCount = Integer.parseInt(numberStr);
                // While search is open, the bookmark item shows the next-search icon, so it must
                // not be overwritten here.
                if (!isSearchOpened) {
                    if (checkPageBookMark(PdfTempate.pageNumber)) {
                        itemBookMark.setIcon(R.mipmap.ic_bookmark_marked_24dp);
                        isBookmark = true;
                    } else {
                        isBookmark = false;
                        itemBookMark.setIcon(R.mipmap.ic_bookmark);
                    }
                }

                // Chrome hides only when a later page change happens while it is shown. The two
                // sub-panels are collapsed with it.
                if (first) {
                    first = false;
                } else {
                    if (isShow) {

                        visiableView(toolBar, false);
                        visiableView(tvPageNumber, false);
                        visiableView(tabs, false);
                        visiableLoViewMode(false);
                        visiableLoLightNess(false);
                    }
                }
                break;
            case "tap view":
                showDetail();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sets full brightness (1). initData then calls initLightness, which replaces this with the
     * stored level.
     */
    public void setLightness() {
        WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
        layoutpars.screenBrightness = 1;
        getWindow().setAttributes(layoutpars);
    }

    private void initView() {
        setLightness();
        setSupportActionBar(toolBar);
        toolBar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolBar.setNavigationIcon(R.drawable.ic_back);
        // Only the stored value "horizontal" highlights the single-page option. Null or any other
        // value highlights the continuous option.
        if (PublicPdfMethod.getSetting(this, "view mode") != null && PublicPdfMethod.getSetting(this, "view mode").equals("horizontal")) {
            tvUniquePage.setTextColor(getResources().getColor(R.color.colorPDF));
        } else {
            tvContinue.setTextColor(getResources().getColor(R.color.colorPDF));
        }
    }

    /**
     * Sets isShow before matching the id, so a view with another id only changes the flag. The
     * animation is attached before the visibility change. INVISIBLE keeps the view's layout space,
     * so nothing reflows.
     */
    public void visiableView(View view, boolean isV) {
        this.isShow = isV;
        switch (view.getId()) {
            case R.id.tvPageNumber:
                if (isV) {
                    Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.anim_zoom_in);
                    tvPageNumber.setAnimation(animationIn);
                    tvPageNumber.setVisibility(View.VISIBLE);
                } else {
                    Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.anim_zoom_out);
                    tvPageNumber.setAnimation(animationIn);
                    tvPageNumber.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.toolBar:
                if (isV) {
                    Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.anim_translate_downtop);
                    toolBar.setAnimation(animationIn);
                    toolBar.setVisibility(View.VISIBLE);
                } else {
                    Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.anim_translate_uptop);
                    toolBar.setAnimation(animationOut);
                    toolBar.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tabs:
                if (isV) {
                    Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.anim_translate_upbottom);
                    tabs.setAnimation(animationIn);
                    tabs.setVisibility(View.VISIBLE);
                } else {
                    Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.anim_translate_downbottom);
                    tabs.setAnimation(animationOut);
                    tabs.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Called on a background thread by AsyncTaskgetImage. Any exception is only printed, so the
     * record keeps its old image, and the caller still posts its update event.
     */
    public void imageFirstPage(PdfFiles pdfFiles) {
        try {
            File file = new File(pdfFiles.getPath());
            // read the whole file into memory for the pdf renderer
            FileInputStream fis = new FileInputStream(file);
            // The array is sized to the file length, so the whole file is held in memory. The loop
            // repeats because read may return fewer bytes than asked, and it stops early if read
            // returns -1.
            byte[] buffer = new byte[(int) file.length()];

            int offset = 0;
            int numRead = 0;
            while (offset < buffer.length
                    && (numRead = fis.read(buffer, offset, buffer.length - offset)) >= 0) {
                offset += numRead;
            }
            fis.close();
            ByteBuffer bb = ByteBuffer.NEW(buffer);

            PDFFile pdffile = new PDFFile(bb);
            // Pages count from 1 here, so this is the first page.
            PDFPage page = pdffile.getPage(1, true);
            // The bitmap is as large as the page's bounding box, in page units, with fractions
            // truncated.
            RectF rect = new RectF(0, 0, (int) page.getBBox().width(),
                    (int) page.getBBox().height());
            // This is the PDF page rendered as an Image.
            Bitmap pdfPageAsBitmap = page.getImage((int) rect.width(), (int) rect.height(),
                    rect);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect.
            pdfPageAsBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            pdfFiles.setImage(byteArray);
            // Replaces the stored record so it carries the new image bytes.
            DataRealm.getInstance(this).removeFile(pdfFiles);
            DataRealm.getInstance(this).addItemPDF(pdfFiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding also collapses the view-mode and lightness panels. Showing brings back only the
     * toolbar, page label and tabs.
     */
    public void showDetail() {
        if (isShow) {
            visiableView(toolBar, false);
            visiableView(tvPageNumber, false);
            visiableView(tabs, false);
            visiableLoViewMode(false);
            visiableLoLightNess(false);
        } else {
            visiableView(toolBar, true);
            visiableView(tvPageNumber, true);
            visiableView(tabs, true);
        }
    }

    private void initData() {
        // Brightness is applied even when no file was passed, before the early return.
        initLightness();
        if (pdfFiles == null) {
            return;
        }

        getSupportActionBar().setTitle(pdfFiles.getName().toString());
        arrBookMark=new ArrayList<>();
        if (pdfFiles!=null){
            // The stored page goes into the shared static field before showPDFView is called.
            PdfTempate.pageNumber = DataRealm.getInstance(this).getPage(pdfFiles);
            pdfFiles.setTimeAdd(System.currentTimeMillis()/1000);
            pdfFiles.setTypeNear(1);
            pdfFiles.setPage(PdfTempate.pageNumber);
            // The favorite flag is read back from the store so that adding the record below keeps
            // it.
            boolean checkFavorite=DataRealm.getInstance(this).checkFavoritePDF(pdfFiles);
            int typeFavorite=checkFavorite?1:0;
            pdfFiles.setTypeFavorite(typeFavorite);
            String bookmark=DataRealm.getInstance(this).getBookMark(pdfFiles);
            // An empty string means no bookmarks, and the list stays empty. Otherwise the JSON is
            // parsed into a list of BookMark.
            if (!bookmark.equals("")){
                arrBookMark= new Gson().fromJson(bookmark, new TypeToken<List<BookMark>>() {}.getType());
            }
            pdfFiles.setBookMark(bookmark);
            DataRealm.getInstance(this).addItemPDF(pdfFiles);
            pdfTempate.showPDFView(pdfFiles);
            // The thumbnail is rendered off the main thread after the viewer is started.
            asyncTaskgetImage = new AsyncTaskgetImage(this, pdfFiles);
            asyncTaskgetImage.execute();
        }

    }

    /**
     * Linear scan; returns true if any bookmark has this page number.
     */
    public boolean checkPageBookMark(int page){
        if (arrBookMark.size()==0){
            return false;
        }else {
            for (int i=0;i<arrBookMark.size();i++){
                if (arrBookMark.get(i).getPage()==page){
                    return true;
                }
            }
            return false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initLightness() {
        // Default level 65. A stored "40" gives progress 40, a label "40%" and window brightness
        // 0.4.
        float lightnessLv = 65f;
        if (PublicPdfMethod.getSetting(this, "lightness") != null && (!PublicPdfMethod.getSetting(this, "lightness").equals(""))) {
            lightnessLv = Float.parseFloat(PublicPdfMethod.getSetting(this, "lightness"));
        }
        sbLightness.setProgress((int) lightnessLv);
        tvLevelLight.setText((int) lightnessLv + "%");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = lightnessLv / 100f;

        getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initControl() {
        // Every progress change saves the setting and applies brightness progress/100, so 80 gives
        // 0.8.
        sbLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvLevelLight.setText(progress + "%");
                PublicPdfMethod.saveSettings(DetailPdfActivity.this, "lightness", progress + "");
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.screenBrightness = progress / 100f;
                getWindow().setAttributes(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The view-mode and lightness panels exclude each other: each tab closes the other and then
     * toggles its own. The list and go-to-page tabs close both before opening a dialog.
     */
    @OnClick({R.id.loList, R.id.loViewMode, R.id.loLightness, R.id.loGotopage})
    void onTagsSelect(View view) {
        switch (view.getId()) {
            case R.id.loViewMode:
                visiableLoLightNess(false);
                // isShown is false if this view or any ancestor is not visible, so a panel inside
                // hidden tabs counts as closed.
                if (loSelectViewMode.isShown()) {
                    visiableLoViewMode(false);
                } else {
                    visiableLoViewMode(true);
                }
                break;
            case R.id.loLightness:
                visiableLoViewMode(false);
                if (loSelectLightness.isShown()) {
                    visiableLoLightNess(false);
                } else {
                    visiableLoLightNess(true);
                }
                break;
            case R.id.loList:

                visiableLoLightNess(false);
                visiableLoViewMode(false);
                // The dialog gets the live bookmark list. Choosing an entry moves the viewer to
                // that bookmark's page.
                final BookmarkDialog bookmarkDialog = BookmarkDialog.newInstance(this, pdfFiles.getName(), arrBookMark, new BookmarkDialog.OnResult() {
                    @Override
                    public void selectBookmar(BookMark bookMark) {
                        pdfTempate.goToPage(bookMark.getPage());
                    }
                });
                bookmarkDialog.show();
                bookmarkDialog.initData();
                break;
            case R.id.loGotopage:

                visiableLoViewMode(false);
                visiableLoLightNess(false);
                // The dialog gets pageCount from the page label. It is 0 if no page event has
                // arrived yet.
                final GoPageDialog goPageDialog = GoPageDialog.newInstance(pageCount, this, new GoPageDialog.OnResult() {
                    @Override
                    public void ok(int page) {
                        pdfTempate.goToPage(page);
                    }
                });
                goPageDialog.show();
                break;
        }
    }

    /**
     * GONE removes the panel from the layout. It is not just hidden.
     */
    public void visiableLoViewMode(boolean isVisiable) {
        if (isVisiable) {
            loSelectViewMode.setVisibility(View.VISIBLE);
        } else {
            loSelectViewMode.setVisibility(View.GONE);
        }
    }

    public void visiableLoLightNess(boolean isVisiable) {
        if (isVisiable) {
            loSelectLightness.setVisibility(View.VISIBLE);
        } else {
            loSelectLightness.setVisibility(View.GONE);
        }
    }

    /**
     * Both options are reset to the dim color, and then the chosen one is highlighted. The saved
     * strings are exactly what initView compares, and only "horizontal" is tested there.
     */
    @OnClick({R.id.tvUniquePage, R.id.tvContinue})
    public void setSelectViewMode(View view) {

        tvContinue.setTextColor(getResources().getColor(R.color.colorBlackTrans80));
        tvUniquePage.setTextColor(getResources().getColor(R.color.colorBlackTrans80));
        switch (view.getId()) {
            case R.id.tvUniquePage:
                PublicPdfMethod.saveSettings(this, "view mode", "horizontal");
                tvUniquePage.setTextColor(getResources().getColor(R.color.colorPDF));
                break;
            case R.id.tvContinue:
                PublicPdfMethod.saveSettings(this, "view mode", "vetical");
                tvContinue.setTextColor(getResources().getColor(R.color.colorPDF));
                break;

        }


        // Asks the viewer to display the document again after the mode setting is saved.
        pdfTempate.displayPDF();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_show, menu);

        if (pdfFiles != null) {
            // Reads favorite state from the store and sets the heart icon to match. pdfFiles is
            // updated so a later save keeps it.
            isFavorite = DataRealm.getInstance(this).checkFavoritePDF(pdfFiles);
            itemFavorite = menu.findItem(R.id.actionFavorite);
            itemFavorite.setIcon(isFavorite ?
                    R.drawable.ic_heart_true : R.drawable.ic_heart);
            pdfFiles.setTypeFavorite(isFavorite?1:0);
        }
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu references are fetched again each time the menu is prepared. itemBookMark is set
        // only here, so it is null until the menu has been prepared.
        itemFavorite = menu.findItem(R.id.actionFavorite);
        itemBookMark = menu.findItem(R.id.actionBookMark);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionFavorite:
                // In search mode this item means "previous", type 2, to match the icon set in
                // handleMenuSearch.
                if (isSearchOpened) {
                    startSearch(2);
                } else {
                    // Toggles from the stored state, not from the isFavorite field. The record is
                    // then replaced and other listeners are told through "update frm".
                    if (!DataRealm.getInstance(this).checkFavoritePDF(pdfFiles)) {
                        itemFavorite.setIcon(R.drawable.ic_heart_true);
                        pdfFiles.setTypeFavorite(1);
                        pdfFiles.setTimeAdd(System.currentTimeMillis() / 1000);
                        Toast.makeText(this, "PDF Was added to favorite", Toast.LENGTH_SHORT).show();
                    } else {
                        itemFavorite.setIcon(R.drawable.ic_heart);
                        pdfFiles.setTypeFavorite(0);
                        pdfFiles.setTimeAdd(System.currentTimeMillis() / 1000);
                        Toast.makeText(this, "PDF Was remove to favorite", Toast.LENGTH_SHORT).show();
                    }
                    DataRealm.getInstance(this).removeFile(pdfFiles);
                    DataRealm.getInstance(this).addItemPDF(pdfFiles);
                    EventBus.getDefault().post(new PdfViewEvent("update frm", ""));
                }
                break;
            case R.id.actionBookMark:

                // In search mode this item means "next", type 1.
                if (isSearchOpened) {
                    startSearch(1);
                } else {
                    // removeItemBookMark both tests and removes. A page that has a bookmark loses
                    // it; otherwise the add dialog opens.
                    if (removeItemBookMark(PdfTempate.pageNumber)) {
                        isBookmark = false;
                        itemBookMark.setIcon(R.mipmap.ic_bookmark_24dp);
                        Toast.makeText(this, getResources().getString(R.string.remove_bookmark), Toast.LENGTH_LONG).show();
                        pdfFiles.setBookMark(new Gson().toJson(arrBookMark));
                        DataRealm.getInstance(this).removeFile(pdfFiles);
                        DataRealm.getInstance(this).addItemPDF(pdfFiles);
                    } else {
                        final AddBookmarkDialog addBookmarkDialog = AddBookmarkDialog.newInstance(this, PdfTempate.pageNumber, new AddBookmarkDialog.OnResult() {
                            @Override
                            public void add(String name) {
                                isBookmark = true;
                                Toast.makeText(DetailPdfActivity.this, getResources().getString(R.string.add_bookmark_sucess), Toast.LENGTH_LONG).show();
                                // Reads the shared page number when the name is confirmed, which
                                // is after the dialog was opened with it.
                                arrBookMark.add(new BookMark(name, PdfTempate.pageNumber));
                                itemBookMark.setIcon(R.mipmap.ic_bookmark_marked_24dp);
                                pdfFiles.setBookMark(new Gson().toJson(arrBookMark));
                                DataRealm.getInstance(DetailPdfActivity.this).removeFile(pdfFiles);
                                DataRealm.getInstance(DetailPdfActivity.this).addItemPDF(pdfFiles);
                            }
                        });
                        addBookmarkDialog.show();
                        addBookmarkDialog.initData();
                    }
                }
                break;
            case R.id.actionSearch:
                handleMenuSearch();
                break;
            case android.R.id.home:
                onBackPressed();

                break;

        }
        // The switch never consumes the event; the superclass result is always returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes only the first bookmark on that page and returns true. It returns false if there is
     * none.
     */
    public boolean removeItemBookMark(int page) {
        for (int i = 0; i < arrBookMark.size(); i++) {
            if (arrBookMark.get(i).getPage() == page) {
                arrBookMark.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles search mode on the action bar. Closing it restores the title and icons; opening it
     * installs the search field.
     */
    public void handleMenuSearch() {

        ActionBar action = getSupportActionBar(); //get the actionbar

        if (isSearchOpened) { //test if the search is open

            action.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            action.setDisplayShowTitleEnabled(true); //show the title in the action bar

            //hides the keyboard
            PublicPdfMethod.hideSoftKeyboard(this, edtSeach);

            // Icons come back from the cached flags, since they were replaced by search arrows
            // while search was open.
            if (isBookmark) {
                itemBookMark.setIcon(this.getResources().getDrawable(R.mipmap.ic_bookmark_marked_24dp));
            } else {
                itemBookMark.setIcon(this.getResources().getDrawable(R.mipmap.ic_bookmark_24dp));
            }

            if (isFavorite) {
                itemFavorite.setIcon(this.getResources().getDrawable(R.drawable.ic_heart_true));
            } else {
                itemFavorite.setIcon(this.getResources().getDrawable(R.drawable.ic_heart));
            }
            isSearchOpened = false;
            // Resetting the start point makes the next session's first "next" search begin at page
            // 1.
            positionSearch = 0;
        } else { //open the search entry

            action.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false); //hide the title

            // The custom view is set again on each open, so the field reference is fetched again
            // each time.
            edtSeach = action.getCustomView().findViewById(R.id.edt_search); //the text editor

            edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // The keyboard's Done action runs a "next" search. Returning false leaves
                    // default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        startSearch(1);
                    }
                    return false;
                }
            });

            edtSeach.requestFocus();

            //open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);

            //menu items become next/previous search buttons
            itemBookMark.setIcon(this.getResources().getDrawable(R.mipmap.ic_next_search_24dp));
            itemFavorite.setIcon(this.getResources().getDrawable(R.mipmap.ic_previous_search_24dp));
            isSearchOpened = true;
        }
    }

    public void startSearch(int type) {
        PublicPdfMethod.hideSoftKeyboard(this, edtSeach);
        // An empty query only shows a message and starts no task.
        if (edtSeach.getText().toString().equals("")) {
            Toast.makeText(this, this.getString(R.string.enter_txt_search), Toast.LENGTH_LONG).show();
            return;
        }
        // A cancelled AsyncTask does not run onPostExecute, so an earlier search cannot move the
        // viewer after this one starts.
        if (searchTextAsyncTask != null)
            searchTextAsyncTask.cancel(true);
        searchTextAsyncTask = new SearchTextAsyncTask(DetailPdfActivity.this, pdfFiles.getPath(), edtSeach.getText().toString(), type);
        searchTextAsyncTask.execute();
    }

    /**
     * Searches the file's extracted text page by page with iText. Query and page text are both
     * lower-cased, so matching ignores case.
     */
    private class SearchTextAsyncTask extends AsyncTask<Void, Void, Integer> {

        private ProgressDialog progressDialog;
        private String path, textSearch;
        private int typeSearch;
        private Context context;

        public SearchTextAsyncTask(Context context, String paht, String text, int type) {
            this.context = context;
            this.path = paht;
            this.textSearch = text;
            this.typeSearch = type;
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            try {
                PdfReader reader = new PdfReader(path);
                int n = reader.getNumberOfPages();
                // The offset is the reader's page total minus pageCount. If both are 12 the offset
                // is 0 and a match on page 5 returns 5; if pageCount were 10, the same match would
                // return 3. The loops treat positionSearch as a reader page number.
                int padding = n - pageCount;
                String query = textSearch.toLowerCase();
                switch (typeSearch) {
                    case 1:
                        // next
                        for (int i = positionSearch + 1; i <= n; i++) {
                            String page = PdfTextExtractor.getTextFromPage(reader, i).toLowerCase();
                            if (page.contains(query)) {
                                reader.close();
                                return (i - padding);
                            }
                        }
                        break;
                    case 2:
                        // previous
                        for (int i = positionSearch - 1; i > 0; i--) {
                            String page = PdfTextExtractor.getTextFromPage(reader, i).toLowerCase();
                            if (page.contains(query)) {
                                reader.close();
                                return (i - padding);
                            }
                        }
                        break;
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 0 means no match or an exception.
            return 0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread; the dialog cannot be dismissed by the user and closes in
            // onPostExecute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Waiting....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Integer position) {
            super.onPostExecute(position);
            // position counts from 1, as goToPage does. The result is stored as the start point
            // for the next search, so a result of 0 makes the next "next" search begin at page 1.
            pdfTempate.goToPage(position);
            positionSearch = position;
            progressDialog.cancel();
        }
    }

    /**
     * Runs the outer imageFirstPage off the main thread, for the PdfFiles it was given.
     */
    public class AsyncTaskgetImage extends AsyncTask<Void, Void, Void> {
        private PdfFiles pdfFiles;
        private Context context;

        public AsyncTaskgetImage(Context context, PdfFiles pdfFiles) {
            this.context = context;
            this.pdfFiles = pdfFiles;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            imageFirstPage(pdfFiles);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Posted after the render attempt whether or not it produced an image.
            EventBus.getDefault().post(new PdfViewEvent("update all", ""));


        }

    }
}
