/*
 * One row of the local file browser: a file, a folder, or the parent-folder entry.
 */
package com.cloud.filecloudmanager.activity.fileManager;

public class FileManagerModel {
    public String path;
    public String fileName;
    public long fileSize;
    public long timeCreate;
    public boolean isFolder;
    public boolean isHidden;
    public boolean isParentFolder;
    public int numberFileChild;

    public FileManagerModel() {
    }

    /** The parent entry is a folder row, opened like any other folder. */
    public FileManagerModel(String fileName, String path, boolean isParentFolder) {
        this.fileName = fileName;
        this.path = path;
        this.isParentFolder = isParentFolder;
        this.isFolder = true;
    }
}
