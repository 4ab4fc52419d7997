/*
 * One PDF file of the scanner's lists, stored as a row of file_table: name without extension,
 * path (the key), size in bytes as text, date, favourite and recent marks. isAds marks the list's
 * ad row and is not stored.
 */
package com.ellaren.pdfscanner2.model;


import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class FileModel {
    private String name;
    private String path;
    private String size;
    private long date;
    private boolean isFavorite;
    private long isRecent;
    private boolean isAds;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public boolean isFavorite() { return isFavorite; }
    public void setFavorite(boolean favorite) { isFavorite = favorite; }
    public long getIsRecent() { return isRecent; }
    public void setIsRecent(long isRecent) { this.isRecent = isRecent; }
    public boolean isAds() { return isAds; }
    public void setAds(boolean ads) { isAds = ads; }

    public File getFile() {
        return new File(path);
    }

    /** Size in a readable form, e.g. "12 kB". */
    public String getSizeString() {
        long bytes = 0;
        try {
            bytes = Long.parseLong(size);
        } catch (Exception ignored) {
        }
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return (bytes / 1024) + " kB";
        return String.format(java.util.Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }

    /** The file's properties, one per line. */
    public String getInfoDetail() {
        return "Name: " + name + "\nPath: " + path + "\nSize: " + getSizeString()
                + "\nDate: " + DateFormat.getDateTimeInstance().format(new Date(date));
    }
}
