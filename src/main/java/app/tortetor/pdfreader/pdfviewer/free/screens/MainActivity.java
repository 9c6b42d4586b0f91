/*
 * Hosts three PDF lists (recent, all and favorite) in a pager, with a tab strip plus a sort menu
 * and search bar in the toolbar that act on whichever page is showing. initData creates the
 * fragments once and adds them in the order near, all, favorite. Every switch on
 * viewPager.getCurrentItem() relies on indices 0, 1 and 2 mapping to them in that order. Refresh
 * requests arrive as PdfViewEvent posts on the default EventBus, which is registered in onCreate
 * and unregistered in onDestroy. When Config.isFirstStartActivity is set on resume, the screen
 * tries to show a full-screen ad from Facebook, then from AdMob if that fails.
 */
package app.tortetor.pdfreader.pdfviewer.free.screens;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.adapter.CustomFrmPagerAdt;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfViewEvent;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmAllPdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmFavoritePdf;
import app.tortetor.pdfreader.pdfviewer.free.frm.FrmNearPdf;
import app.tortetor.pdfreader.pdfviewer.free.utils.Config;
import app.tortetor.pdfreader.pdfviewer.free.utils.NonViewPagerSwipeable;
import app.tortetor.pdfreader.pdfviewer.free.utils.PublicPdfMethod;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity {
    public static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;

    @BindView(R.id.toolBar)
    Toolbar toolbar;

    @BindView(R.id.viewpager)
    NonViewPagerSwipeable viewPager;


    @BindView(R.id.lineNear)
    View lineNear;

    @BindView(R.id.lineAll)
    View lineAll;

    @BindView(R.id.lineFavorite)
    View lineFavorite;

    @BindView(R.id.imNear)
    ImageView imNear;

    @BindView(R.id.imAll)
    ImageView imAll;

    @BindView(R.id.imFavorite)
    ImageView imFavorite;



    @BindView(R.id.tvRecent)
    TextView tvRecent;

    @BindView(R.id.tvAll)
    TextView tvAll;

    @BindView(R.id.tvFavorite)
    TextView tvFavorite;


    /**
     * onPrepareOptionsMenu assigns these menu items, so itemSearch is null until the menu has been
     * prepared. formatSearch and handleMenuSearch both change its icon.
     */
    private MenuItem itemSearch;

    private MenuItem  itemSortByName;
    private MenuItem itemSortByDate;
    /**
     * Null until the search bar is first opened. Each later opening replaces it with the edit text
     * of a newly set custom view.
     */
    private EditText edtSeach;
    /**
     * True while the toolbar shows the search bar instead of the title. handleMenuSearch reads it
     * to choose between opening and closing.
     */
    private boolean isSearchOpened = false;

    private CustomFrmPagerAdt customFrmPagerAdt;

    private FrmNearPdf frmNearPdf;
    private FrmAllPdf frmAllPdf;
    private FrmFavoritePdf frmFavoritePdf;

    private com.facebook.ads.InterstitialAd mAdsFacebookFull;
    private InterstitialAd mAdsAdmobFull;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atv_main);

        ButterKnife.bind(this);
        // Subscribes pageOnChanged to the default bus until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initView();
        initData();
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as onAdLoaded fires. onError falls back
     * to loadAdsAdmob.
     */
    private void loadAdsFace() {
        String placementId = "YOUR_FACEBOOK_PLACEMENT_ID";
        mAdsFacebookFull = new com.facebook.ads.InterstitialAd(MainActivity.this, placementId);
        mAdsFacebookFull.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                loadAdsAdmob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                mAdsFacebookFull.show();
            }
        });

        mAdsFacebookFull.loadAd();
    }

    private void loadAdsAdmob()
    {
        // Builds a new InterstitialAd on each call and shows it from onAdLoaded. A failed load is
        // only passed to the superclass, so nothing is retried.
        mAdsAdmobFull = new InterstitialAd(this);
        mAdsAdmobFull.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        mAdsAdmobFull.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();


            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdsAdmobFull.show();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdsAdmobFull.loadAd(adRequest);
    }


    /**
     * Reloads lists by event name. "update frm" reloads the recent and favorite pages, and "update
     * all" reloads all three. "rename", or any name not listed, changes nothing.
     */
    @Subscribe
    public void pageOnChanged(PdfViewEvent event) {
        switch (event.getName()) {
            case "update frm":
                frmNearPdf.initData();
                frmFavoritePdf.initData();
                break;
            case "update all":
                frmFavoritePdf.initData();
                frmNearPdf.initData();
                frmAllPdf.initData();
                break;
            case "rename":
                break;
        }
    }

    private void initView() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("PDF Reader");
        toolbar.setOverflowIcon(this.getDrawable(R.drawable.ic_sort));
    }

    private void initData() {
        frmFavoritePdf = new FrmFavoritePdf();
        frmNearPdf = new FrmNearPdf();
        frmAllPdf = new FrmAllPdf();

        customFrmPagerAdt = new CustomFrmPagerAdt(getSupportFragmentManager());
        customFrmPagerAdt.addFragment(frmNearPdf, "");
        customFrmPagerAdt.addFragment(frmAllPdf, "");
        customFrmPagerAdt.addFragment(frmFavoritePdf, "");

        viewPager.setAdapter(customFrmPagerAdt);
        // The limit equals the page count (3), so every page stays within range of the current one
        // and no fragment is dropped when the user switches tabs.
        viewPager.setOffscreenPageLimit(customFrmPagerAdt.getCount());
        // Starts on the All tab: imAll's id goes through onTagSelect to selectTag(1) and pager
        // page 1.
        onTagSelect(imAll);
    }
    /**
     * First resets all three tabs to the idle colours, then highlights only the one for id. For
     * example, selectTag(2) leaves recent and all in colorBlackTrans80 with colorbg lines, and
     * paints the favorite text, icon and line colorPDF. An id outside 0 to 2 leaves every tab
     * idle.
     */
    public void selectTag(int id) {
        tvRecent.setTextColor(getResources().getColor(R.color.colorBlackTrans80));
        tvAll.setTextColor(getResources().getColor(R.color.colorBlackTrans80));
        tvFavorite.setTextColor(getResources().getColor(R.color.colorBlackTrans80));

        imAll.setColorFilter(getResources().getColor(R.color.colorBlackTrans80));
        imNear.setColorFilter(getResources().getColor(R.color.colorBlackTrans80));
        imFavorite.setColorFilter(getResources().getColor(R.color.colorBlackTrans80));

        lineNear.setBackgroundColor(getResources().getColor(R.color.colorbg));
        lineAll.setBackgroundColor(getResources().getColor(R.color.colorbg));
        lineFavorite.setBackgroundColor(getResources().getColor(R.color.colorbg));
        switch (id) {

            case 0:
                tvRecent.setTextColor(getResources().getColor(R.color.colorPDF));
                imNear.setColorFilter(getResources().getColor(R.color.colorPDF));
                lineNear.setBackgroundColor(getResources().getColor(R.color.colorPDF));
                break;
            case 1:
                tvAll.setTextColor(getResources().getColor(R.color.colorPDF));
                imAll.setColorFilter(getResources().getColor(R.color.colorPDF));
                lineAll.setBackgroundColor(getResources().getColor(R.color.colorPDF));
                break;
            case 2:
                tvFavorite.setTextColor(getResources().getColor(R.color.colorPDF));
                imFavorite.setColorFilter(getResources().getColor(R.color.colorPDF));
                lineFavorite.setBackgroundColor(getResources().getColor(R.color.colorPDF));
                break;
                default:
                    break;
        }
    }
    @OnClick({R.id.imNear, R.id.imAll, R.id.imFavorite})
    void onTagSelect(View v) {
        switch (v.getId()) {
            case R.id.imNear:
                selectTag(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.imAll:
                selectTag(1);
                viewPager.setCurrentItem(1);
                break;

            case R.id.imFavorite:
                selectTag(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Looked up on each prepare, so the fields point at items of the menu currently shown.
        itemSearch = menu.findItem(R.id.actionSearch);

        itemSortByName = menu.findItem(R.id.sort_name);

        itemSortByDate = menu.findItem(R.id.sort_date);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set when a PDF was opened, so the interstitial comes on the return from the reader.
        if (Config.isFirstStartActivity) {
            // Cleared before loading, so later resumes do not start another ad until the flag is
            // set again.
            Config.isFirstStartActivity = false;
            loadAdsFace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sort items first close the search bar, then sort only the current page's fragment: index
        // 0 is near, 1 is all, and anything else is favorite. Every item, handled or not, is still
        // passed to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.sort_name:
                formatSearch();
                if (viewPager.getCurrentItem()==0) {   ///Near
                    frmNearPdf.sortByName();
                } else if (viewPager.getCurrentItem()==1) {
                    frmAllPdf.sortByName();
                } else {
                    frmFavoritePdf.sortByName();///Favorite
                }
                break;

            case R.id.sort_date:
                formatSearch();
                if (viewPager.getCurrentItem()==0) {   ///Near
                    frmNearPdf.sortByDate();
                } else if (viewPager.getCurrentItem()==1) {
                    frmAllPdf.sortByDate();
                } else {
                    frmFavoritePdf.sortByDate();
                }

                break;
            case R.id.actionSearch:
                handleMenuSearch();
                break;


        }
        return super.onOptionsItemSelected(item);
    }


    public void formatSearch() {
        // edtSeach is null until search has been opened once. Any exception from hiding the
        // keyboard is ignored, so the toolbar is still restored.
        try {
            PublicPdfMethod.hideSoftKeyboard(this, edtSeach);
        } catch (Exception e) {
        }
        // Restores only the title and the search icon and leaves the list filters as they are. A
        // caller that wants the filters cleared must do so itself, as handleMenuSearch does.
        ActionBar action = getSupportActionBar();

        action.setDisplayShowCustomEnabled(false);
        action.setDisplayShowTitleEnabled(true);
        itemSearch.setIcon(getResources().getDrawable(R.mipmap.ic_option_search_24dp));
        isSearchOpened = false;

    }

    public void handleMenuSearch() {
        ActionBar action = getSupportActionBar();
        // Closing also clears the filter on all three pages with an empty query, since typing may
        // have filtered whichever page was current at the time.
        if (isSearchOpened) {
            formatSearch();

            frmAllPdf.searchFiles("");
            frmFavoritePdf.searchFiles("");
            frmNearPdf.searchFiles("");

        }
        else {
            action.setDisplayShowCustomEnabled(true);
            // Each opening sets a new custom view, so it finds a new edit text and attaches a
            // fresh watcher to it.
            action.setCustomView(R.layout.search_bar);//add the custom view
            action.setDisplayShowTitleEnabled(false);
            edtSeach = action.getCustomView().findViewById(R.id.edt_search); //the text editor

            //filters the current page's files as the user types
            edtSeach.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change passes the whole current text, not just the edit, to the page
                    // showing at that moment. It uses the same index mapping as the sort items.
                    if (viewPager.getCurrentItem()==0) {   ///Near
                        frmNearPdf.searchFiles(s.toString());
                    } else if (viewPager.getCurrentItem()==1) {
                        frmAllPdf.searchFiles(s.toString());
                    } else {
                        frmFavoritePdf.searchFiles(s.toString());///Favorite
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Focus is requested before the keyboard is asked for, since showSoftInput acts on a
            // view that has focus.
            edtSeach.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);
            itemSearch.setIcon(getResources().getDrawable(R.mipmap.ic_close_24dp));
            isSearchOpened = true;
        }
    }

}
