/*
 * Gson fills the private fields. The shareable URL is link.webUrl; both are null when the reply
 * lacks them.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.response;

public class ShareLinkResponse {
    private Link link;

    public Link getLink() {
        return link;
    }

    public static class Link {
        private String webUrl;

        public String getWebUrl() {
            return webUrl;
        }
    }
}
