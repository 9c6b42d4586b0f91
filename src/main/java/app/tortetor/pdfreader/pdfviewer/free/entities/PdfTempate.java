/*
 * Custom LinearLayout that inflates a layout holding a PDFView and shows one PdfFiles document in
 * it. Page changes and taps are posted as PdfViewEvent objects on the default EventBus instead of
 * going to direct listeners. The opening page comes from the static pageNumber, which all
 * instances share and which onPageChanged overwrites. showPDFView must set the document before
 * displayPDF runs, because displayPDF reads its file.
 */
package app.tortetor.pdfreader.pdfviewer.free.entities;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.utils.PublicPdfMethod;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;

import org.greenrobot.eventbus.EventBus;

public class PdfTempate extends LinearLayout implements OnPageChangeListener,OnTapListener {

	private PdfFiles pdfFiles;
	private PDFView pdfView;
	/**
	 * Static and shared by every instance. It is written only in onPageChanged and read as the
	 * default page in displayPDF.
	 */
	public static int pageNumber = 1;
	private Context context;

	@Override
	public void onPageChanged(int page, int pageCount) {
		pageNumber = page;
		// The event text is "page / count"; for example, page 3 of 10 gives "3 / 10".
		EventBus.getDefault().post(new PdfViewEvent("page changed", page + " / " + pageCount));
	}

    @Override
    public boolean onTap(MotionEvent e) {
        // Sends the MotionEvent action code as text, for example "0" for a down action.
        EventBus.getDefault().post(new PdfViewEvent("tap view", e.getAction() + ""));
        return true;
    }

    public PdfTempate(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflation must come before initViews, which looks the PDFView up among the inflated
		// children.
		inflater.inflate(R.layout.layout_view_pdf, this);
		initViews();
	}


	public PdfTempate(Context context) {
		super(context);
		this.context = context;
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_view_pdf, this);
		initViews();
	}

	public void showPDFView(PdfFiles pdfFiles) {
		this.pdfFiles = pdfFiles;
		displayPDF();
	}

	/**
	 * Forwards to PDFView.jumpTo. pageNumber itself changes only when the view calls
	 * onPageChanged.
	 */
	public void goToPage(int pageNumber) {
		pdfView.jumpTo(pageNumber);
	}


	private void initViews() {
		pdfView = findViewById(R.id.pdf_partial_pdf_view);
	}

	public void displayPDF() {
		String state = PublicPdfMethod.getSetting(context, "view mode");
		// Any setting other than "horizontal", null included, gives vertical scrolling.
		boolean isHorizontal = state != null && state.equals("horizontal");
		// Reloads the whole document from its file on every call, opening at the shared pageNumber
		// with 30 spacing between pages.
		pdfView.fromFile(pdfFiles.getFile())
				.defaultPage(pageNumber)
				.enableDoubletap(true)
				.swipeHorizontal(isHorizontal)
				.enableSwipe(true)
                .onTap(this)
				.enableAntialiasing(true)
				.spacing(30)
				.onPageChange(this)
				.onLoad(new OnLoadCompleteListener() {
					@Override
					public void loadComplete(int nbPages) {
					}
				})
				.load();
	}
}
