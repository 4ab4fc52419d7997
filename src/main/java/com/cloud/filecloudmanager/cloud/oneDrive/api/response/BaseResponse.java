/*
 * Wraps a Graph collection reply, whose items Gson reads from the "value" key. It also declares
 * two callback interfaces.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("value")
    public T result;

    public interface OnAuthListener {
        void success(int code);

        void error(String message);
    }

    public interface OnAuthErrorListener {
        void error(String message);
    }
}
