/*
 * Stand-in for Meta Audience Network (com.facebook.ads): the ad interface WMMetaAdManager keeps.
 */
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();

    void destroy();
}
