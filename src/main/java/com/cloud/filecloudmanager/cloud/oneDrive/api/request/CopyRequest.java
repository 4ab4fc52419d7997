/*
 * Body of a Graph copy. The target folder id is dest's, else the root's, else the "root" alias;
 * the drive id comes from the same source's parent reference, or is null.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.request;

import com.cloud.filecloudmanager.cloud.oneDrive.api.model.FileModel;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.RootResponse;

/** Copies into dest, or into the root when dest is null. */
public class CopyRequest {
    public FileModel.ParentReference parentReference = new FileModel.ParentReference();

    public CopyRequest(FileModel dest, RootResponse root) {
        parentReference.id = dest != null ? dest.id : root != null ? root.id : "root";
        parentReference.driveId = dest != null && dest.parentReference != null ? dest.parentReference.driveId
                : root != null && root.parentReference != null ? root.parentReference.driveId : null;
    }
}
