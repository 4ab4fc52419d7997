/*
 * The builder of the weldator dialogs is the cloud module's (see BaseDialog).
 */
package com.weldator.baseproject.dialog

typealias BuilderDialog = com.cloud.filecloudmanager.dialog.BuilderDialog
