package com.cloud.filecloudmanager.cloud.oneDrive.api.request;

/** A view link that anyone may open. */
public class ShareFileRequest {
    public String type = "view";
    public String scope = "anonymous";
}
