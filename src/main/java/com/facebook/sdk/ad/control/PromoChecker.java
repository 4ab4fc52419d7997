/*
 * Declares PromoChecker, an empty class with no members; MasterAds only holds a field of this
 * type.
 */
package com.facebook.sdk.ad.control;

public class PromoChecker {
}
