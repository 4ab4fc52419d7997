/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.pelveno.viewer.pdftool.reader.document.asynctask;

public class LoadPDFAsyncTask {
}
