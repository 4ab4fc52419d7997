/*
 * An empty class with no fields or methods.
 */
package com.facebook.sdk.ad.view;

public class LoadingView {
}
