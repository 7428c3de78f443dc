/*
 * Stand-in for Meta Audience Network (com.facebook.ads): test devices. The stand-in serves the
 * same ads to every device, so the list is not kept.
 */
package com.facebook.ads;

import java.util.Collection;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
    }
}
