/*
 * Body of a rename: only the new name is sent.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.request;

public class RenameFileRequest {
    public String name;

    public RenameFileRequest(String name) {
        this.name = name;
    }
}
