/*
 * The base dialog of the weldator dialogs is the cloud module's: one dimmed full-screen dialog whose
 * content is a subclass's view binding and whose texts, buttons and cancel behaviour come from its builder.
 */
package com.weldator.baseproject.dialog

typealias BaseDialog<BD, B> = com.cloud.filecloudmanager.dialog.BaseDialog<BD, B>
