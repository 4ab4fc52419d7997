/*
 * A Graph driveItem: a folder has the folder facet, a file the file facet.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.model;

public class FileModel {
    public String id;
    public String name;
    public long size;
    public Object folder;
    public Object file;
    public ParentReference parentReference;

    public static class ParentReference {
        public String driveId;
        public String id;
        /** "/drive/root:" for the root, "/drive/root:/A" inside folder A. */
        public String path;
    }
}
