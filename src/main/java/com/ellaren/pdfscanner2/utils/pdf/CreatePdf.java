/*
 * Writes a PDF from the page images of ImageToPDFOptions, one A4 page per image, on a background
 * thread: each image is JPEG-encoded at the options' quality, fitted to the page with its aspect
 * ratio kept, centred, on the page colour. The file is <folder><outFileName>.pdf; the listener
 * hears of the start at once and of the result on the main thread.
 */
package com.ellaren.pdfscanner2.utils.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ellaren.pdfscanner2.model.pdf.ImageToPDFOptions;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CreatePdf {
    private final ImageToPDFOptions options;
    private final String folderPath;
    /**
     * Also serves as the Context for content Uris in decode; if the listener is not a Context,
     * such images are skipped.
     */
    private final OnPDFCreatedInterface listener;

    public CreatePdf(ImageToPDFOptions options, String folderPath, OnPDFCreatedInterface listener) {
        this.options = options;
        this.folderPath = folderPath;
        this.listener = listener;
    }

    public void execute() {
        // Runs on the caller's thread before the worker starts, so it always comes before
        // onPDFCreated.
        listener.onPDFCreationStarted();
        new Thread(() -> {
            String path = null;
            try {
                path = write();
            } catch (Exception e) {
                // Any exception leaves path null, which is reported as success false with a null
                // path.
                e.printStackTrace();
            }
            // A final copy, since the posted lambda may only capture effectively final locals.
            String result = path;
            // Posting to the main looper delivers the result on the main thread, whatever thread
            // called execute.
            new Handler(Looper.getMainLooper()).post(() -> listener.onPDFCreated(result != null, result));
        }).start();
    }

    private String write() throws Exception {
        File folder = new File(folderPath);
        // The mkdirs result is not checked; if the folder can't be made, FileOutputStream throws
        // and the run is reported as failed.
        folder.mkdirs();
        File out = new File(folder, options.getOutFileName() + ".pdf");
        Rectangle page = new Rectangle(PageSize.A4);
        page.setBackgroundColor(new BaseColor(options.getPageColor()));
        // Zero margins let a scaled image reach the page edges.
        Document document = new Document(page, 0, 0, 0, 0);
        PdfWriter.getInstance(document, new FileOutputStream(out));
        document.open();
        // A non-numeric qualityString throws here and fails the whole run.
        int quality = Integer.parseInt(options.getQualityString());
        int pages = 0;
        for (String uri : options.getImagesUri()) {
            Bitmap bitmap = decode(uri);
            // An undecodable image is skipped, not fatal; pages counts only the images written.
            if (bitmap == null) continue;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            Image image = Image.getInstance(jpeg.toByteArray());
            if ("maintain_aspect_ratio".equals(options.getImageScaleType())) {
                // E.g. a 1000x500 image on A4 (595x842 pt) scales by 0.595 to 595x297.5 and is
                // placed (842-297.5)/2 = 272.25 pt above the bottom.
                image.scaleToFit(page.getWidth(), page.getHeight());
            } else {
                // Any other scale type stretches the image over the whole page, ignoring its
                // aspect ratio.
                image.scaleAbsolute(page.getWidth(), page.getHeight());
            }
            image.setAbsolutePosition((page.getWidth() - image.getScaledWidth()) / 2,
                    (page.getHeight() - image.getScaledHeight()) / 2);
            // iText ignores newPage while the current page is still empty, so the first image does
            // not leave a blank page before it.
            document.newPage();
            document.add(image);
            pages++;
        }
        // With no page written, the partial file is deleted and null is returned, which execute
        // reports as a failure.
        if (pages == 0) {
            try {
                document.close();
            } catch (Exception noPages) {
                // iText refuses to close a document without pages
            }
            out.delete();
            return null;
        }
        document.close();
        return out.getPath();
    }

    private Bitmap decode(String uriString) throws Exception {
        Uri uri = Uri.parse(uriString);
        // No scheme, or the file scheme, means a plain path that is read straight from disk.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        if (!(listener instanceof Context)) return null;
        // try-with-resources closes the stream even if decoding throws.
        try (InputStream in = ((Context) listener).getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
