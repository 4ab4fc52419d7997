/*
 * The Microsoft Graph drive calls of the OneDrive browser.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api;

import com.cloud.filecloudmanager.cloud.oneDrive.api.model.FileModel;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.CopyRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.CreateFolderRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.MoveRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.RenameFileRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.ShareFileRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.BaseResponse;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.RootResponse;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.ShareLinkResponse;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.UploadSessionResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each call returns a cold Observable of the full Retrofit Response, so an HTTP error status
 * arrives as a Response with that code; only transport failures reach onError. Paths are relative
 * to the base URL given to RetrofitUtils.create.
 */
public interface OneDriveRequest {
    @GET("me/drive/root")
    Observable<Response<RootResponse>> getRootFolder();

    /**
     * BaseResponse unwraps the items from Graph's "value" array.
     */
    @GET("me/drive/root/children")
    Observable<Response<BaseResponse<List<FileModel>>>> getListFileRoot();

    @GET("me/drive/items/{id}/children")
    Observable<Response<BaseResponse<List<FileModel>>>> getListFileInFolder(@Path("id") String id);

    @Streaming
    @GET("me/drive/items/{id}/content")
    Observable<Response<ResponseBody>> downloadFile(@Path("id") String id);

    /**
     * The path is inserted unencoded, so the caller passes it already encoded and starting with
     * "/". For example, "/Docs/a.pdf" gives "me/drive/root:/Docs/a.pdf:/createUploadSession".
     */
    @POST("me/drive/root:{path}:/createUploadSession")
    Observable<Response<UploadSessionResponse>> createSessionUpload(@Path(value = "path", encoded = true) String path);

    /**
     * Takes the absolute uploadUrl from UploadSessionResponse, which replaces the base URL.
     */
    @PUT
    Observable<Response<FileModel>> uploadFileLarge(@Url String url, @Body RequestBody body);

    @DELETE("up/session")
    Observable<Response<Void>> deleteSessionUpload();

    @POST("me/drive/items/{id}/children")
    Observable<Response<FileModel>> createFolder(@Path("id") String id, @Body CreateFolderRequest body);

    @PATCH("me/drive/items/{id}")
    Observable<Response<FileModel>> renameFile(@Path("id") String id, @Body RenameFileRequest body);

    @DELETE("me/drive/items/{id}")
    Observable<Response<Void>> deleteFile(@Path("id") String id);

    @POST("me/drive/items/{id}/createLink")
    Observable<Response<ShareLinkResponse>> getLinkShareFile(@Path("id") String id, @Body ShareFileRequest body);

    /**
     * Graph copies in the background, so the reply carries no item; the new copy appears in the
     * target folder later.
     */
    @POST("me/drive/items/{id}/copy")
    Observable<Response<Void>> copyFile(@Path("id") String id, @Body CopyRequest body);

    /**
     * Same endpoint as renameFile; a body with a parentReference moves the item instead of
     * renaming it.
     */
    @PATCH("me/drive/items/{id}")
    Observable<Response<FileModel>> moveFile(@Path("id") String id, @Body MoveRequest body);
}
