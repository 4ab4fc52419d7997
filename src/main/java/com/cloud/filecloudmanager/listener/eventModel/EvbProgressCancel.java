package com.cloud.filecloudmanager.listener.eventModel;

/** Asks the running upload or download to stop. */
public class EvbProgressCancel {
}
