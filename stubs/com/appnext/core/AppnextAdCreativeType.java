// Stand-in for the AppNext native ads SDK (an ad network, not rebuilt): called members only. A load
// answers on the main looper: loaded when the placement id is non-empty, failed when it is empty.
package com.appnext.core;

public enum AppnextAdCreativeType { STATIC, VIDEO }
