/*
 * Stand-in for Meta Audience Network (com.facebook.ads): test device registry.
 */
package com.facebook.ads;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static synchronized void addTestDevices(Collection<String> deviceIdHashes) {
        if (deviceIdHashes != null) testDevices.addAll(deviceIdHashes);
    }
}
