/*
 * Fetches the template archive (Base64 content) through the file API.
 */
package com.pelveno.viewer.pdftool.reader.document.api

class ApiHelper(private val apiService: ApiService) {
    suspend fun getTemplate(token: String, projectId: String): GitModel =
        apiService.getFileDownload(token, projectId, TEMPLATE_FILE)

    companion object {
        const val TEMPLATE_FILE = "template.zip"
    }
}
