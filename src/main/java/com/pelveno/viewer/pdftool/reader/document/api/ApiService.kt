/*
 * Retrofit declaration that fetches one repository file's metadata and content at the main ref,
 * authenticated by a token header and addressed by project id and file path.
 */
package com.pelveno.viewer.pdftool.reader.document.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ApiService {
    @GET("projects/{project-id}/repository/files/{file-path}?ref=main")
    suspend fun getFileDownload(
        @Header("PRIVATE-TOKEN") token: String,
        @Path(value = "project-id") projectId: String,
        @Path(value = "file-path") filePath: String
    ): GitModel
}
