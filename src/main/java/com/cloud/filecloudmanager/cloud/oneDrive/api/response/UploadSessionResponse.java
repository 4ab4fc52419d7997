/*
 * Holds the session URL that the upload's PUT requests go to.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.response;

public class UploadSessionResponse {
    public String uploadUrl;
}
