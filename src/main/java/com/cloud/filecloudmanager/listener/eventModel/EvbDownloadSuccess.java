/*
 * Event object that holds one file path, readable by its field or its getter.
 */
package com.cloud.filecloudmanager.listener.eventModel;

public class EvbDownloadSuccess {
    public String path;

    public EvbDownloadSuccess(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
