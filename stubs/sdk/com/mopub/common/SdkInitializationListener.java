/* Stand-in for the MoPub SDK, which cannot be had here: it only records the calls made to it. */
package com.mopub.common;

/**
 * Lacks MoPub's onInitializationFinished callback.
 */
public interface SdkInitializationListener {
}
