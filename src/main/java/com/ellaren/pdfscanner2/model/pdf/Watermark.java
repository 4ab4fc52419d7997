/*
 * Settings of a text watermark stamped on PDF pages.
 */
package com.ellaren.pdfscanner2.model.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;

/**
 * Plain mutable holder with no defaults or checks: until set, the text, font family and colour are
 * null, and the style, angle and size are 0.
 */
public class Watermark {
    private String watermarkText;
    private int fontStyle;
    /**
     * Font.FontFamily and BaseColor are iText types, so these settings are kept in iText's own
     * terms rather than Android fonts and colours.
     */
    private Font.FontFamily fontFamily;
    private int rotationAngle;
    private int textSize;
    private BaseColor textColor;

    public String getWatermarkText() { return watermarkText; }
    public void setWatermarkText(String watermarkText) { this.watermarkText = watermarkText; }
    public int getFontStyle() { return fontStyle; }
    public void setFontStyle(int fontStyle) { this.fontStyle = fontStyle; }
    public Font.FontFamily getFontFamily() { return fontFamily; }
    public void setFontFamily(Font.FontFamily fontFamily) { this.fontFamily = fontFamily; }
    public int getRotationAngle() { return rotationAngle; }
    public void setRotationAngle(int rotationAngle) { this.rotationAngle = rotationAngle; }
    public int getTextSize() { return textSize; }
    public void setTextSize(int textSize) { this.textSize = textSize; }
    public BaseColor getTextColor() { return textColor; }
    public void setTextColor(BaseColor textColor) { this.textColor = textColor; }
}
