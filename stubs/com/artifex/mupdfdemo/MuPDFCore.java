// Stand-in for MuPDF's MuPDFCore (a native PDF renderer, not rebuilt here): opens the document with
// iText to give its real page count; pages themselves are not rendered.
package com.artifex.mupdfdemo;

import com.itextpdf.text.pdf.PdfReader;

public class MuPDFCore {
    private final String path;
    private final int pageCount;

    public MuPDFCore(String path) throws Exception {
        this.path = path;
        PdfReader reader = new PdfReader(path);
        try {
            pageCount = reader.getNumberOfPages();
        } finally {
            reader.close();
        }
    }

    public String getPath() {
        return path;
    }

    public int countPages() {
        return pageCount;
    }
}
