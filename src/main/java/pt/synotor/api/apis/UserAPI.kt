/*
 * Wraps the users endpoints of a remote service in blocking Retrofit calls: account sync, debug
 * simulation, profile edit, order sync, login, sign-up, password recovery, account deletion,
 * follows, user search and rankings. Each public method stamps a start time, builds a PostObject
 * from the language, app name and fields read off apiProvider, runs call.execute() on the calling
 * thread, and maps the response to a result. When anything fails or throws, it falls back to null,
 * false, INVALID_DATA or an empty list. Most calls also recompute the shared
 * GlobalAPI.isOnMaintenance flag, which the ranking queue reads before each request. Ranking
 * requests are not sent directly: listeners are queued in loadingPool and served one at a time
 * under the instance lock, and each completion starts the next.
 */
package pt.synotor.api.apis

import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.interfaces.APIProviderQuestions
import pt.synotor.api.interfaces.APIProviderUser
import pt.synotor.api.interfaces.APIProviderUserExtended
import pt.synotor.api.models.IOrder
import pt.synotor.api.nodes.edit.EditUserPost
import pt.synotor.api.nodes.follow.FollowUserObject
import pt.synotor.api.nodes.follow.FollowUserPostObject
import pt.synotor.api.nodes.follow.GetFollowsObject
import pt.synotor.api.nodes.follow.GetFollowsPostObject
import pt.synotor.api.nodes.login.LoginUserPost
import pt.synotor.api.nodes.podium.PodiumData
import pt.synotor.api.nodes.podium.PodiumObject
import pt.synotor.api.nodes.podium.PodiumPostObject
import pt.synotor.api.nodes.post.DevicePostObject
import pt.synotor.api.nodes.post.PostObject
import pt.synotor.api.nodes.post.UserPostObject
import pt.synotor.api.nodes.ranking.RankingDataObject
import pt.synotor.api.nodes.ranking.RankingObject
import pt.synotor.api.nodes.ranking.RankingPostObject
import pt.synotor.api.nodes.ranking.RankingSimpleUser
import pt.synotor.api.nodes.recoverpassword.RecoverObject
import pt.synotor.api.nodes.recoverpassword.RecoverPostObject
import pt.synotor.api.nodes.search.SearchUserObject
import pt.synotor.api.nodes.search.SearchUserPostObject
import pt.synotor.api.nodes.signup.SignUpUserPost
import pt.synotor.api.nodes.sync.SyncDataPostObject
import pt.synotor.api.nodes.sync.SyncObject
import pt.synotor.api.nodes.sync.SyncOrderPostObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Passes the endpoint path segment and the endpoint interface class to GlobalAPI; apiService()
 * later casts the superclass's API_SERVICE back to that same interface, so the class given here
 * and the cast there must stay in step.
 */
class UserAPI: GlobalAPI("users", APIEndPointInterface::class.java) {

    //region Constants
    companion object {
        /**
         * These values are compared against APIRankingLoadListener.rankingType in loadRanking.
         * LOAD_ALWAYS sends score rather than scoreWeek, LOAD_PODIUM_WEEK selects the podium call
         * and LOAD_RANKING_EVENT the event request. Every other value, LOAD_PODIUM_DAY included,
         * takes the generic ranking branch with scoreWeek.
         */
        const val LOAD_ALWAYS = 0
        const val LOAD_WEEK = 1
        const val LOAD_DAY = 2
        const val LOAD_PODIUM_WEEK = 3
        const val LOAD_PODIUM_DAY = 4
        const val LOAD_MONTH = 5
        const val LOAD_RANKING_EVENT = 9

        /**
         * Volatile, so a thread that reads a non-null instance in api() without taking the lock
         * sees the fully constructed object.
         */
        @Volatile
        private var instance: UserAPI? = null

        /**
         * Locks on the companion object and re-checks for null, so two threads racing through
         * api() still construct only one UserAPI.
         */
        @Synchronized
        private fun init() {
            if (instance == null) {
                instance = UserAPI()
            }
        }

        /**
         * The fast path reads instance without locking, and only the first callers fall into
         * init(). The !! holds because init() either leaves instance set or lets the constructor's
         * exception propagate.
         */
        fun api(): UserAPI {
            if (instance == null)
                init()
            return instance!!
        }
    }
    //endregion

    //region Private variables
    private var isLoadingRanking = false
    /**
     * FIFO queue of pending ranking listeners, guarded together with isLoadingRanking by the
     * instance monitor through the three synchronized ranking methods. The listener currently
     * being served has already been removed from it.
     */
    private val loadingPool = ArrayList<APIRankingLoadListener>()
    //endregion

    //region Private Provider
    private fun apiService() = API_SERVICE as APIEndPointInterface
    //endregion

    //region Public Provider Functions
    fun sync(): SyncObject? {
        // Any exception is printed and turns into a null result. This covers a ClassCastException
        // when apiProvider lacks APIProviderUser or APIProviderQuestions, a network failure, and a
        // null body reaching the !! below.
        try {
            // start is both the base for the Time logs and the first field of the PostObject sent
            // to the server, so Time1, logged right after, reads close to 0.
            val start = System.currentTimeMillis()
            log("Node: sync")
            log("Time1: ${System.currentTimeMillis() - start}")

            // Builds the full sync payload. Fields that only APIProviderUserExtended offers fall
            // back to empty lists, or to null for level and extraInfo, when the provider
            // implements just APIProviderUser. Questions go in as stats, ratings and a lookup
            // function, so question(id) runs on the provider whenever SyncDataPostObject invokes
            // that function, not here.
            val call: Call<SyncObject?> =
                    apiService().sync(
                            apiKey(),
                            PostObject(start, language(),
                                    SyncDataPostObject((apiProvider as APIProviderUser).syncAll, language(),
                                            UserPostObject((apiProvider as APIProviderUser).userId, (apiProvider as APIProviderUser).userName, (apiProvider as APIProviderUser).photo, (apiProvider as APIProviderUser).country,
                                                (apiProvider as APIProviderUser).premium,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).achievements else emptyList(),
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).level else null,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).inApps else emptyList()
                                            ),
                                            DevicePostObject.build(appPackage(), appVersion(), "Android", (apiProvider as APIProviderUser).region, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).isDebug, (apiProvider as APIProviderUser).hasRoot, (apiProvider as APIProviderUser).cheatPost),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).games else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).history else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).lifelines else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).orders else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).eventProgress else emptyList(),
                                            (apiProvider as APIProviderQuestions).questionStats(),
                                            (apiProvider as APIProviderQuestions).questionRatings(),
                                            { id -> (apiProvider as APIProviderQuestions).question(id) },
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).extraInfo else null
                                    ),
                                    appName()
                            )
                    )

            // Time2 covers payload construction. Time3, logged after execute(), adds the blocking
            // round trip, so Time3 minus Time2 is the network cost.
            log("Time2: ${System.currentTimeMillis() - start}")

            // execute() blocks the calling thread until the response or an error arrives; on
            // Android that keeps every method here off the main thread.
            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            // Only an HTTP success whose body carries ErrorCode.SUCCESS counts: completedSync() is
            // called before the body is returned. Any other errorCode yields null without touching
            // provider state; this method never writes isOnMaintenance.
            if (response.isSuccessful) {
                if (response.body()!!.errorCode == ErrorCode.SUCCESS.value()) {
                    (apiProvider as APIProviderUser).completedSync()

                    return response.body()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Sends the same payload as sync() to simulate-user and handles the result the same way,
     * completedSync() included.
     */
    fun simulateUser(): SyncObject? {
        try {
            // Checked before any logging or payload building, so a provider with isDebug false
            // causes no request at all.
            if (!(apiProvider as APIProviderUser).isDebug)
                return null

            val start = System.currentTimeMillis()
            log("Node: simulate-user")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<SyncObject?> =
                    apiService().simulateUser(
                            apiKey(),
                            PostObject(start, language(),
                                    SyncDataPostObject((apiProvider as APIProviderUser).syncAll, language(),
                                            UserPostObject((apiProvider as APIProviderUser).userId, (apiProvider as APIProviderUser).userName, (apiProvider as APIProviderUser).photo, (apiProvider as APIProviderUser).country,
                                                    (apiProvider as APIProviderUser).premium,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).achievements else emptyList(),
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).level else null,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).inApps else emptyList()
                                            ),
                                            DevicePostObject.build(appPackage(), appVersion(), "Android", (apiProvider as APIProviderUser).region, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).isDebug, (apiProvider as APIProviderUser).hasRoot, (apiProvider as APIProviderUser).cheatPost),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).games else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).history else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).lifelines else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).orders else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).eventProgress else emptyList(),
                                            (apiProvider as APIProviderQuestions).questionStats(),
                                            (apiProvider as APIProviderQuestions).questionRatings(),
                                            { id -> (apiProvider as APIProviderQuestions).question(id) },
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).extraInfo else null
                                    ),
                                    appName()
                            )
                    )

            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            if (response.isSuccessful) {
                if (response.body()!!.errorCode == ErrorCode.SUCCESS.value()) {
                    (apiProvider as APIProviderUser).completedSync()

                    return response.body()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Sends the sync payload with an EditUserPost in place of UserPostObject, carrying the new
     * name and the two optional info strings as given, nulls included. The request goes to the
     * sync endpoint, and the result is handled exactly as in sync().
     */
    fun edit(name: String, firstInfo: String?, secondInfo: String?): SyncObject? {
        try {
            val start = System.currentTimeMillis()
            log("Node: edit")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<SyncObject?> =
                    apiService().sync(
                            apiKey(),
                            PostObject(start, language(),
                                    SyncDataPostObject((apiProvider as APIProviderUser).syncAll, language(),
                                            EditUserPost((apiProvider as APIProviderUser).userId, name, (apiProvider as APIProviderUser).photo, firstInfo, secondInfo, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).premium,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).achievements else emptyList(),
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).level else null,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).inApps else emptyList()
                                            ),
                                            DevicePostObject.build(appPackage(), appVersion(), "Android", (apiProvider as APIProviderUser).region, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).isDebug, (apiProvider as APIProviderUser).hasRoot, (apiProvider as APIProviderUser).cheatPost),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).games else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).history else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).lifelines else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).orders else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).eventProgress else emptyList(),
                                            (apiProvider as APIProviderQuestions).questionStats(),
                                            (apiProvider as APIProviderQuestions).questionRatings(),
                                            { id -> (apiProvider as APIProviderQuestions).question(id) },
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).extraInfo else null
                                    ),
                                    appName()
                            )
                    )

            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            if (response.isSuccessful) {
                if (response.body()!!.errorCode == ErrorCode.SUCCESS.value()) {
                    (apiProvider as APIProviderUser).completedSync()

                    return response.body()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Posts a single order with the user id and device data. The response is parsed as a
     * RecoverObject and only its errorCode is read, so the result is true just for
     * ErrorCode.SUCCESS. HTTP failures, other codes and exceptions give false.
     */
    fun syncOrder(order: IOrder): Boolean {
        try {
            val start = System.currentTimeMillis()
            log("Node: sync-order")
            log("Time1: ${System.currentTimeMillis() - start}")

            // The IOrder is placed as is inside SyncOrderPostObject; unlike the sync-style calls,
            // no user profile, history or question data is sent.
            val call: Call<RecoverObject?> =
                    apiService().syncOrder(
                            apiKey(),
                            PostObject(start, language(),
                                    SyncOrderPostObject(language(), order, (apiProvider as APIProviderUser).userId,
                                            DevicePostObject.build(appPackage(), appVersion(), "Android", (apiProvider as APIProviderUser).region, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).isDebug, (apiProvider as APIProviderUser).hasRoot, (apiProvider as APIProviderUser).cheatPost)
                                    ),
                                    appName()
                            )
                    )

            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            if (response.isSuccessful) {
                if (response.body()!!.errorCode == ErrorCode.SUCCESS.value()) {
                    return true
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Sends the credentials, auth type and id, and the profile picture inside the full sync
     * payload, using the same provider fallbacks as sync(). The errorCode is not checked against
     * SUCCESS here, so callers must inspect it on the returned SyncObject.
     */
    fun login(name: String, username: String, password: String, authType: String, authId: String, profilePicture: String): SyncObject? {
        try {
            val start = System.currentTimeMillis()
            log("Node: login")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<SyncObject?> =
                    apiService().login(
                            apiKey(),
                            PostObject(start, language(),
                                    SyncDataPostObject((apiProvider as APIProviderUser).syncAll, language(),
                                            LoginUserPost((apiProvider as APIProviderUser).userId, name, username, password, authType, authId, profilePicture,
                                                    (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).premium,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).achievements else emptyList(),
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).level else null,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).inApps else emptyList()
                                            ),
                                            DevicePostObject.build(appPackage(), appVersion(), "Android", (apiProvider as APIProviderUser).region, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).isDebug, (apiProvider as APIProviderUser).hasRoot, (apiProvider as APIProviderUser).cheatPost),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).games else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).history else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).lifelines else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).orders else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).eventProgress else emptyList(),
                                            (apiProvider as APIProviderQuestions).questionStats(),
                                            (apiProvider as APIProviderQuestions).questionRatings(),
                                            { id -> (apiProvider as APIProviderQuestions).question(id) },
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).extraInfo else null
                                    ),
                                    appName()
                            )
                    )

            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            // Recomputed on every login response that arrives: true only for an HTTP success whose
            // body says MAINTENANCE. An HTTP error or any other code clears a previously set flag.
            // If execute() throws, this line is skipped and the flag keeps its old value. A null
            // body throws here and the method returns null.
            GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

            // Any HTTP success, a MAINTENANCE body included, marks the sync completed and is
            // returned. An HTTP error returns null.
            if (response.isSuccessful) {
                (apiProvider as APIProviderUser).completedSync()
                return response.body()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Same flow as login(), but with a SignUpUserPost, which carries the chosen name, username and
     * password and no user id.
     */
    fun signUp(name: String, username: String, password: String): SyncObject? {
        try {
            val start = System.currentTimeMillis()
            log("Node: signUp")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<SyncObject?> =
                    apiService().signUp(
                            apiKey(),
                            PostObject(start, language(),
                                    SyncDataPostObject((apiProvider as APIProviderUser).syncAll, language(),
                                            SignUpUserPost(name, username, password, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).premium,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).achievements else emptyList(),
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).level else null,
                                                    if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).inApps else emptyList()
                                            ),
                                            DevicePostObject.build(appPackage(), appVersion(), "Android", (apiProvider as APIProviderUser).region, (apiProvider as APIProviderUser).country, (apiProvider as APIProviderUser).isDebug, (apiProvider as APIProviderUser).hasRoot, (apiProvider as APIProviderUser).cheatPost),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).games else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).history else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).lifelines else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).orders else emptyList(),
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).eventProgress else emptyList(),
                                            (apiProvider as APIProviderQuestions).questionStats(),
                                            (apiProvider as APIProviderQuestions).questionRatings(),
                                            { id -> (apiProvider as APIProviderQuestions).question(id) },
                                            if (apiProvider is APIProviderUserExtended) (apiProvider as APIProviderUserExtended).extraInfo else null
                                    ),
                                    appName()
                            )
                    )

            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            // As in login(), any HTTP success below calls completedSync() whatever errorCode the
            // server sent back.
            GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

            if (response.isSuccessful) {
                (apiProvider as APIProviderUser).completedSync()
                return response.body()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Maps the server's errorCode to an ErrorCode through getType. An HTTP failure, a missing
     * errorCode and an exception all collapse into INVALID_DATA, so that value alone does not
     * separate a rejected email from a network error.
     */
    fun recoverPassword(email: String): ErrorCode {
        try {
            val start = System.currentTimeMillis()
            log("Node: version")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<RecoverObject?> = apiService().recoverPassword(apiKey(), PostObject(start, language(), RecoverPostObject(language(), email), appName()))
            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

            if (response.isSuccessful && response.body()?.errorCode != null) {
                return ErrorCode.getType(response.body()!!.errorCode!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ErrorCode.INVALID_DATA
    }

    /**
     * Identifies the account by wrapping the provider's userId in a GetFollowsPostObject. The
     * errorCode mapping and the INVALID_DATA fallback are the same as in recoverPassword().
     */
    fun deleteAccount(): ErrorCode {
        try {
            val start = System.currentTimeMillis()
            log("Node: delete-account")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<RecoverObject?> = apiService().deleteAccount(apiKey(), PostObject(start, language(), GetFollowsPostObject(language(), (apiProvider as APIProviderUser).userId), appName()))
            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

            // Reading errorCode once into a local lets the null check smart-cast it for getType,
            // without the double !! used in recoverPassword().
            val errorCode = response.body()?.errorCode
            if (response.isSuccessful && errorCode != null) {
                return ErrorCode.getType(errorCode)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ErrorCode.INVALID_DATA
    }

    /**
     * Posts a follow, or an unfollow when follow is false, of followId on behalf of the provider's
     * userId, and returns the friend id list from the response.
     */
    fun followUser(followId: Long, follow: Boolean): List<Long> {
        // Allocated before the try, so every exit path returns a list, never null. On any failure
        // that list is empty, so callers cannot tell an empty follow list from an error.
        val followsList = ArrayList<Long>()
        try {
            val start = System.currentTimeMillis()
            log("Node: follow-user")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<FollowUserObject?> = apiService().followUser(apiKey(), PostObject(start, language(), FollowUserPostObject(language(), (apiProvider as APIProviderUser).userId, followId, follow), appName()))
            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            // A null body throws here before the list is read, leaving the result empty.
            GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

            // Both the null check and the ?: emptyList() guard the same value, so addAll only ever
            // receives a non-null list. The errorCode is not checked: data from any HTTP success
            // is used.
            if (response.isSuccessful && response.body()?.data?.friends != null) {
                followsList.addAll(response.body()?.data?.friends ?: emptyList())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return followsList
    }

    /**
     * Requests the friend list for the provider's userId and copies it into a fresh list, which is
     * empty when the call fails, throws or returns no friends.
     */
    fun getFollows(id: Long): List<RankingSimpleUser> {
        val followsList = ArrayList<RankingSimpleUser>()
        try {
            val start = System.currentTimeMillis()
            log("Node: get-follows")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<GetFollowsObject?> = apiService().getFollows(apiKey(), PostObject(start, language(), GetFollowsPostObject(language(), (apiProvider as APIProviderUser).userId), appName()))
            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

            if (response.isSuccessful && response.body()?.data?.friends != null) {
                followsList.addAll(response.body()?.data?.friends ?: emptyList())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return followsList
    }

    /**
     * Sends query along with the provider's userId and copies the returned users into a fresh
     * list. The result is empty on any failure or when the body has no users.
     */
    fun searchUser(id: Long, query: String): List<RankingSimpleUser> {
        val searchList = ArrayList<RankingSimpleUser>()
        try {
            val start = System.currentTimeMillis()
            log("Node: search-user")
            log("Time1: ${System.currentTimeMillis() - start}")

            val call: Call<SearchUserObject?> = apiService().searchUser(apiKey(), PostObject(start, language(), SearchUserPostObject(language(), (apiProvider as APIProviderUser).userId, query), appName()))
            log("Time2: ${System.currentTimeMillis() - start}")

            val response = call.execute()

            log("Time3: ${System.currentTimeMillis() - start}")

            GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

            if (response.isSuccessful && response.body()?.data?.users != null) {
                searchList.addAll(response.body()?.data?.users ?: emptyList())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return searchList
    }

    /**
     * Queues a ranking request and starts serving the queue. A listener already queued is removed
     * and re-appended, so it appears once and moves to the back; equality is whatever the
     * listener's equals defines. If the queue update throws, the do/while prints the error and
     * retries, leaving after the first clean pass.
     */
    @Synchronized
    fun ranking(rankingLoadListener: APIRankingLoadListener) {
        do {
            try {
                if (loadingPool.contains(rankingLoadListener)) loadingPool.remove(rankingLoadListener)
                loadingPool.add(rankingLoadListener)
                break
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } while (true)
        // Runs on the caller's thread and holds the monitor throughout. A call that finds the
        // queue idle returns only after every queued request has finished, including requests its
        // own callbacks add. Concurrent callers block on the monitor until then.
        loadNextRanking()
    }

    /**
     * Takes the head of the queue only when no request is in flight. A listener callback that
     * calls ranking() while isLoadingRanking is still true therefore only enqueues, and its
     * request is picked up by the loadNextRanking() call that follows the callback. Each finished
     * request recurses back here, so the stack grows with the number of requests served in one
     * run.
     */
    @Synchronized
    private fun loadNextRanking() {
        try {
            if (!isLoadingRanking && loadingPool.size > 0) {
                isLoadingRanking = true
                val rankingLoadListener = loadingPool[0]
                loadingPool.removeAt(0)

                // While the shared maintenance flag is set, queued listeners are answered with
                // null and no request is sent. With A and B queued, A gets null, the recursive
                // call takes B and answers it, and the third call finds the pool empty and stops.
                if (isOnMaintenance) {
                    rankingLoadListener.onRankingLoadFinish(null)
                    isLoadingRanking = false
                    loadNextRanking()
                    return
                } else {
                    loadRanking(rankingLoadListener)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Synchronized
    private fun loadRanking(listener: APIRankingLoadListener) {
        // Marks the queue busy for the whole request. Each exit path below clears the flag again,
        // either before advancing to the next listener or before returning.
        isLoadingRanking = true
        try {
            val start = System.currentTimeMillis()
            log("Node: ranking")
            log("Time1: ${System.currentTimeMillis() - start}")

            // Branches on rankingType: only LOAD_PODIUM_WEEK (3) uses the podium call, which posts
            // to the same ranking URL but parses a PodiumObject. A LOAD_PODIUM_DAY listener (4)
            // falls to the final branch and is parsed as a RankingObject.
            if (listener.rankingType == LOAD_PODIUM_WEEK) {
                val call: Call<PodiumObject?> = apiService().podium(apiKey(), PostObject(start, language(), PodiumPostObject(listener.rankingType, listener.page, listener.extra), appName()))
                log("Time2: ${System.currentTimeMillis() - start}")

                val response = call.execute()

                log("Time3: ${System.currentTimeMillis() - start}")

                GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

                // On success the podium data goes to onPodiumLoadFinish and the queue advances.
                // Any other outcome falls through to the shared failure handling below, which
                // reports through onRankingLoadFinish(null), even for a podium listener.
                if (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.SUCCESS.value())) {
                    listener.onPodiumLoadFinish(response.body()!!.data)
                    isLoadingRanking = false
                    loadNextRanking()
                    return
                }
            } else if (listener.rankingType == LOAD_RANKING_EVENT) {
                // Event rankings send the all-time score plus eventId; the other two branches
                // build RankingPostObject without an eventId.
                val call: Call<RankingObject?> = apiService().ranking(apiKey(), PostObject(start, language(), RankingPostObject((apiProvider as APIProviderUser).userId, listener.rankingType, listener.score, listener.page, listener.extra, listener.eventId), appName()))
                log("Time2: ${System.currentTimeMillis() - start}")

                val response = call.execute()

                log("Time3: ${System.currentTimeMillis() - start}")

                GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

                if (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.SUCCESS.value())) {
                    listener.onRankingLoadFinish(response.body()!!.data)
                    isLoadingRanking = false
                    loadNextRanking()
                    return
                }
            } else {
                // Score choice: rankingType 0 (LOAD_ALWAYS) sends listener.score, and any other
                // type, for example 1 for LOAD_WEEK or 2 for LOAD_DAY, sends scoreWeek.
                val call: Call<RankingObject?> = apiService().ranking(apiKey(), PostObject(start, language(), RankingPostObject((apiProvider as APIProviderUser).userId, listener.rankingType, if (listener.rankingType == LOAD_ALWAYS) listener.score else listener.scoreWeek, listener.page, listener.extra), appName())
                )

                log("Time2: ${System.currentTimeMillis() - start}")

                val response = call.execute()

                log("Time3: ${System.currentTimeMillis() - start}")

                GlobalAPI.isOnMaintenance = (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.MAINTENANCE.value()))

                if (response.isSuccessful && (response.body()!!.errorCode == ErrorCode.SUCCESS.value())) {
                    listener.onRankingLoadFinish(response.body()!!.data)
                    isLoadingRanking = false
                    loadNextRanking()
                    return
                }
            }

            // Reached only when a request came back without SUCCESS. If that response set
            // isOnMaintenance, the listener is warned and answered with null, then every
            // still-queued listener is answered with null and dropped. The queue stops here
            // without calling loadNextRanking.
            if (isOnMaintenance) {
                listener.maintenanceWarning()
                listener.onRankingLoadFinish(null)

                // Removing through the iterator drains loadingPool in place while each entry is
                // answered, so the pool is empty when isLoadingRanking is cleared.
                val iter = loadingPool.iterator()
                while (iter.hasNext()) {
                    iter.next().onRankingLoadFinish(null)
                    iter.remove()
                }
                isLoadingRanking = false
                return
            }
        } catch (ex: Exception) {
            // Exceptions from the request and from a listener callback both land here. The
            // listener then receives onRankingLoadFinish(null) below, even if it had already been
            // called with data.
            ex.printStackTrace()
        }

        // Common failure exit, for non-SUCCESS responses outside maintenance and for exceptions:
        // the listener gets null, the busy flag is cleared and the next queued request starts.
        listener.onRankingLoadFinish(null)
        isLoadingRanking = false
        loadNextRanking()
    }
    //endregion

    //region Interface
    interface APIRankingLoadListener {
        /**
         * loadRanking calls onPodiumLoadFinish only for a successful LOAD_PODIUM_WEEK request.
         * Every other completion, success or failure, comes through onRankingLoadFinish, with null
         * on failure or maintenance.
         */
        fun onRankingLoadFinish(rankingDataObject: RankingDataObject?)
        fun onPodiumLoadFinish(podiumData: PodiumData?)
        /**
         * Called only from loadRanking, when a failed request leaves isOnMaintenance set, and
         * right before that listener's onRankingLoadFinish(null).
         */
        fun maintenanceWarning()
        /**
         * rankingType picks the request branch in loadRanking. The score and scoreWeek fields,
         * page, extra and eventId are read only while that request is built, and eventId only for
         * LOAD_RANKING_EVENT.
         */
        val rankingType: Int
        val score: Long
        val scoreWeek: Long
        val page: Int
        val extra: String
        val eventId: Long
    }
    //endregion

    //region End Points
    private interface APIEndPointInterface {
        //region Sync
        @POST("sync?platform=Android")
        fun sync(@Query("key") key: String, @Body postObject: PostObject): Call<SyncObject?>
        //endregion

        //region Login
        @POST("login?platform=Android")
        fun login(@Query("key") key: String, @Body postObject: PostObject): Call<SyncObject?>
        //endregion

        //region Signup
        @POST("create-account?platform=Android")
        fun signUp(@Query("key") key: String, @Body postObject: PostObject): Call<SyncObject?>
        //endregion

        //region Ranking
        @POST("ranking?platform=Android")
        fun ranking(@Query("key") key: String, @Body postObject: PostObject): Call<RankingObject?>
        //endregion

        //region Podium
        @POST("ranking?platform=Android")
        fun podium(@Query("key") key: String, @Body postObject: PostObject): Call<PodiumObject?>
        //endregion

        //region FollowUser
        @POST("follow-user?platform=Android")
        fun followUser(@Query("key") key: String, @Body postObject: PostObject): Call<FollowUserObject?>
        //endregion

        //region GetFollows
        @POST("get-follows?platform=Android")
        fun getFollows(@Query("key") key: String, @Body postObject: PostObject): Call<GetFollowsObject?>
        //endregion

        //region SearchUser
        @POST("search-user?platform=Android")
        fun searchUser(@Query("key") key: String, @Body postObject: PostObject): Call<SearchUserObject?>
        //endregion

        //region RecoverPassword
        @POST("recover-password?platform=Android")
        fun recoverPassword(@Query("key") key: String, @Body postObject: PostObject): Call<RecoverObject?>
        //endregion

        //region Sync Order
        @POST("sync-order?platform=Android")
        fun syncOrder(@Query("key") key: String, @Body postObject: PostObject): Call<RecoverObject?>
        //endregion

        //region Simulate User
        @POST("simulate-user?platform=Android")
        fun simulateUser(@Query("key") key: String, @Body postObject: PostObject): Call<SyncObject?>
        //endregion

        //region DeleteAccount
        @POST("delete-account?platform=Android")
        fun deleteAccount(@Query("key") key: String, @Body postObject: PostObject): Call<RecoverObject?>
        //endregion
    }
    //endregion
}
