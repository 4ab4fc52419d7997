/*
 * Shared string keys for intent extras and preference flags, plus a banner placement id.
 */
package com.pelveno.viewer.pdftool.reader.document.x_utils;

public class Const {
    /* KEY CONTANS */
    public static final String KEY_PDF_INFO = "key_pdf_info";
    public static final String KEY_FAVORITE_PDF = "KEY_FAVORITE_PDF_";

    /**
     * The reader's options menu reads this flag to title its item "Vertical mode" or "Horizontal
     * mode".
     */
    public static final String KEY_ENABLE_VERTICAL_MODE = "KEY_ENABLE_VERTICAL_MODE"; // dọc cuộn ko
    /**
     * Read by the same menu to choose the night-mode item's title.
     */
    public static final String KEY_ENABLE_NIGHT_MODE = "KEY_ENABLE_NIGHT_MODE";



    // Banner id
    public static final String BANNER_ADS_ID = "YOUR_BANNER_PLACEMENT_ID";

    public static final String KEY_SHOW_WELCOME = "show_welcome";


}
