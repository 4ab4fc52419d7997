/*
 * Describes one PDF file as a stored record. It holds the file's path, base name, size in bytes as
 * text and last-modified time. It also holds a type marking it recent or favorite, and the time it
 * was added. getInstanceFromUrl builds a record from a filesystem path, and setType derives key
 * from the path and type.
 */
package com.pelveno.viewer.pdftool.reader.document.model;

import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;

import unnamed.RealmObject;

/*
The model class that handle the pdf file
*/

public class FileInfo extends RealmObject implements Serializable {

    /**
     * Type codes used in RealmManager's queries; one path can hold one record of each type.
     */
    public static int TYPE_RECENT = 0;
    public static int TYPE_FAVORITE = 1;
    /**
     * Written only by setType as the path followed by the type; "/a.pdf" with type 1 gives
     * "/a.pdf1".
     */
    public String key;
    /**
     * Seconds since the epoch when RealmManager stamps it, whereas date holds milliseconds from
     * lastModified.
     */
    public long timeAdd;
    public int type;
    public String Name;
    public String Path;
    /**
     * Byte count kept as a decimal string. getSize and getSizeDouble parse it and throw if it is
     * null or not a number.
     */
    public String Size;
    public int image;
    public long date;
    public String time;

    public long getTimeAdd() {
        return timeAdd;
    }

    public void setTimeAdd(long timeAdd) {
        this.timeAdd = timeAdd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Call setPath before setType; otherwise the key starts with "null", as in "null1".
        key = getPath() + type;
    }

    /**
     * Picks the largest unit that stays under 1024 and rounds half up to two places. For example,
     * 500 gives "500.0 bytes", 1536 gives "1.50 kb" and 3145728 gives "3.00 mb".
     */
    public static String getFileLength(double bytes) {

        double kb = bytes / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;


        if (bytes < 1024) {
            return bytes+" bytes";
        } else if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " kb";

        } else if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " mb";

        } else {
            return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " gb";
        }
    }

    public long getDate() {
        return date;
    }

    public String getName() {
        return Name;
    }

    public String getPath() {
        return Path;
    }

    public String getSize() {
        return getFileLength(Double.parseDouble(Size)) ;
    }
    public double getSizeDouble() {
        return Double.parseDouble(Size) ;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPath(String path) {
        Path = path;
    }

    public void setSize(String size) {
        Size = size;
    }

    public File getFile() {
        return new File(getPath());
    }

    public static FileInfo getInstanceFromUrl(String url) {
        Log.e("XXXX", "getInstanceFromUrl: " + url);
        FileInfo info = new FileInfo();
        File file = new File(url);
        info.setPath(url);
        // A file name with no dot is kept whole. A missing file
        // gets size and date 0. Type stays 0 and key stays unset.
        int dot = file.getName().lastIndexOf(".");
        info.setName(dot < 0 ? file.getName() : file.getName().substring(0, dot));
        info.setSize(file.length() + "");
        info.setDate(file.lastModified());
        return info;
    }

}
