/*
 * Body of a folder creation; the empty map is sent as the folder facet.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.request;

import java.util.HashMap;

public class CreateFolderRequest {
    public String name;
    public Object folder = new HashMap<>();

    public CreateFolderRequest(String name) {
        this.name = name;
    }
}
