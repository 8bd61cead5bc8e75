// Stand-in for the ad library's start-up status, which no registry here serves: it holds nothing.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the library's getAdapterStatusMap().
 */
public interface InitializationStatus {
}
