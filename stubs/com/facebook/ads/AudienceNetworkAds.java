/*
 * Stand-in for Meta Audience Network (com.facebook.ads): SDK initialisation. The stand-in needs
 * no set-up; initialize does nothing, and ads load either way.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static final class InitSettingsBuilder {
        private InitSettingsBuilder() {
        }

        public void initialize() {
        }
    }
}
