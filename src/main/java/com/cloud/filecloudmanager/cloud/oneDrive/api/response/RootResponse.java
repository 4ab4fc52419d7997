/*
 * The root folder's id and parent reference, used by copy and move as the fallback target.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.response;

import com.cloud.filecloudmanager.cloud.oneDrive.api.model.FileModel;

/** The drive's root folder. */
public class RootResponse {
    public String id;
    public FileModel.ParentReference parentReference;
}
