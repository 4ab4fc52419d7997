/*
 * Callback with no arguments, run when some action has happened.
 */
package com.cloud.filecloudmanager.listener;

public interface ActionListener {
    void onListener();
}
