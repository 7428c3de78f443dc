/*
 * Stand-in for the Facebook SDK (com.facebook): routes activity results to login callbacks. The
 * stand-in sign-in opens no Facebook screen, so no activity result belongs to it and
 * onActivityResult reports false; LoginManager answers the callback itself.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
