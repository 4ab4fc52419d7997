/*
 * Options for building a PDF from page images: the images (Uri strings), output name, JPEG
 * quality, page size, how an image is placed on its page, and the page colour.
 */
package com.ellaren.pdfscanner2.model.pdf;

import java.util.ArrayList;

public class ImageToPDFOptions {
    private ArrayList<String> imagesUri = new ArrayList<>();
    private String outFileName;
    private String qualityString = "100";
    private String pageSize = "A4";
    private String imageScaleType = "maintain_aspect_ratio";
    private int pageColor = 0xFFFFFFFF;

    public ArrayList<String> getImagesUri() { return imagesUri; }
    public void setImagesUri(ArrayList<String> imagesUri) { this.imagesUri = imagesUri; }
    public String getOutFileName() { return outFileName; }
    public void setOutFileName(String outFileName) { this.outFileName = outFileName; }
    public String getQualityString() { return qualityString; }
    public void setQualityString(String qualityString) { this.qualityString = qualityString; }
    public String getPageSize() { return pageSize; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public String getImageScaleType() { return imageScaleType; }
    public void setImageScaleType(String imageScaleType) { this.imageScaleType = imageScaleType; }
    public int getPageColor() { return pageColor; }
    public void setPageColor(int pageColor) { this.pageColor = pageColor; }
}
