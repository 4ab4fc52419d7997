/*
 * Event object that holds one file path, readable by its public field or getter.
 */
package com.cloud.filecloudmanager.listener.eventModel;

public class EvbOpenFile {
    public String path;

    public EvbOpenFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
