/*
 * Gson-mapped body of the file endpoint. Every field has a default, so a key missing from the JSON
 * keeps its empty or zero value instead of becoming null.
 */
package com.pelveno.viewer.pdftool.reader.document.api

import com.google.gson.annotations.SerializedName

data class GitModel(
    @SerializedName("file_name")
    var fileName: String = "",
    @SerializedName("file_path")
    var filePath: String = "",
    @SerializedName("size")
    var size: Long = 0,
    @SerializedName("encoding")
    var encoding: String = "",
    @SerializedName("content_sha256")
    var contentSha256: String = "",
    @SerializedName("ref")
    var ref: String = "",
    @SerializedName("content")
    var content: String = ""
)
