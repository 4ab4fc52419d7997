package com.cloud.filecloudmanager.cloud.oneDrive.api.request;

import com.cloud.filecloudmanager.cloud.oneDrive.api.model.FileModel;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.RootResponse;

/** Moves into dest, or into the root when dest is null, keeping the name. */
public class MoveRequest {
    public String name;
    public FileModel.ParentReference parentReference = new FileModel.ParentReference();

    public MoveRequest(String name, FileModel dest, RootResponse root) {
        this.name = name;
        parentReference.id = dest != null ? dest.id : root != null ? root.id : "root";
    }
}
