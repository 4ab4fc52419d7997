/*
 * Starts and stops UnlockDetectionService from a Context and logs each attempt. Any exception from
 * the start or stop call is caught and logged instead of propagating to the caller.
 */
package com.pelveno.viewer.pdftool.reader.document.notification

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

object UnlockDetectionManager {
    
    private const val TAG = "UnlockDetectionManager"
    
    fun startUnlockDetectionService(context: Context) {
        Log.d(TAG, "Starting UnlockDetectionService")
        
        val serviceIntent = Intent(context, UnlockDetectionService::class.java)
        try {
            // From API 26 the service must be started as a foreground service and must then call
            // startForeground within a few seconds. Older versions allow a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
            Log.d(TAG, "UnlockDetectionService started successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start UnlockDetectionService: ${e.message}")
        }
    }
    
    fun stopUnlockDetectionService(context: Context) {
        Log.d(TAG, "Stopping UnlockDetectionService")
        
        val serviceIntent = Intent(context, UnlockDetectionService::class.java)
        try {
            // stopService on a service that is not running just returns false, so calling this
            // twice has no further effect.
            context.stopService(serviceIntent)
            Log.d(TAG, "UnlockDetectionService stopped successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to stop UnlockDetectionService: ${e.message}")
        }
    }
    
    fun shouldStartAutomatically(context: Context): Boolean {
        // Always start the service
        return true
    }
}
