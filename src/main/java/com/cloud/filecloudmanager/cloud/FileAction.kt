/*
 * Lists the pending clipboard operation for a selected file: copy, cut or none.
 */
package com.cloud.filecloudmanager.cloud

enum class FileAction {
    Copy,
    Cut,
    None
}
