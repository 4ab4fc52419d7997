/*
 * Process-wide holder for the token and project id. The nested Holder object creates the single
 * instance on first getInstance call.
 */
package com.pelveno.viewer.pdftool.reader.document.api

import kotlin.jvm.JvmStatic

class SingleData private constructor() {
    var privateToken: String=""
    var projectId: Long=0L

    companion object {
        @JvmStatic
        fun getInstance(): SingleData = Holder.instance
    }

    private object Holder {
        val instance = SingleData()
    }
}
