package pt.synotor.api.interfaces;

/**
 * The user and device data sent with every user request. Declared in Java so that Kotlin callers
 * can use both forms, userId and getUserId().
 */
public interface APIProviderUser {
    /**
     * True sends the question stats and ratings with a sync.
     */
    boolean getSyncAll();

    /**
     * -1 for a guest.
     */
    Long getUserId();

    String getUserName();

    String getPhoto();

    String getCountry();

    /**
     * "yes" or "no".
     */
    String getPremium();

    String getRegion();

    boolean isDebug();

    boolean getHasRoot();

    String getCheatPost();

    /**
     * Called after the server accepted a sync, login or sign-up.
     */
    void completedSync();
}
