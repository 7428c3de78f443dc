/*
 * Stand-in for the game's server (not the real service): the in-memory state behind
 * StandInGameServer. It keeps accounts, scores, orders and podiums, and computes every reply from
 * the requests it got. Codes are those of pt.synotor.api.enums.ErrorCode.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class StandInGameState {
    // pt.synotor.api.enums.ErrorCode
    static final int SUCCESS = 0;
    static final int GENERAL_ERROR = 1;
    static final int MAINTENANCE = 2;
    static final int INVALID_DATA = 3;
    static final int LOGIN_DATA_INVALID = 4;
    static final int ACCOUNT_EXISTS = 5;
    static final int FACEBOOK_RECOVER_PASSWORD = 6;

    // UserAPI ranking types
    static final int LOAD_ALWAYS = 0;
    static final int LOAD_WEEK = 1;
    static final int LOAD_DAY = 2;
    static final int LOAD_PODIUM_WEEK = 3;
    static final int LOAD_MONTH = 5;

    /** The weekly ranking restarts on Monday at midnight, Lisbon time, as the app's timer shows. */
    static final ZoneId ZONE = ZoneId.of("Europe/Lisbon");
    static final int PAGE_SIZE = 50;
    static final int PODIUM_WEEKS = 10;
    static final long AGGREGATE = -2;
    static final String[] STAT_FIELDS = {"score", "totalGames", "totalGamesPerfect", "bestGameScore",
            "bestQuestionScore", "bestSerie", "totalQuestions", "totalQuestionsCorrect", "totalStars",
            "totalWeekPodiumFirstPlace", "totalWeekPodiumSecondPlace", "totalWeekPodiumThirdPlace"};

    static final class GameEntry {
        final long timestamp; // seconds
        final long score;

        GameEntry(long timestamp, long score) {
            this.timestamp = timestamp;
            this.score = score;
        }
    }

    static final class Account {
        long id;
        String name = "";
        String email = "";
        String passwordHash = "";
        String authType = "simple";
        String authId = "";
        String authPicture = "";
        String facebookId = "";
        String photo = "";
        String country = "";
        String language = "";
        String premium = "no";
        long level = 1;
        long maxLevel = 1;
        long goldBars = 0;
        Set<Integer> themes = new TreeSet<>();
        Set<Integer> achievements = new TreeSet<>();
        final Map<Long, Map<String, Long>> stats = new LinkedHashMap<>();
        final List<GameEntry> games = new ArrayList<>();
        final Set<Long> follows = new LinkedHashSet<>();
        /** Week starts whose podium place was already reported by the version request. */
        final Set<Long> awardedWeeks = new HashSet<>();
    }

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Set<String> seenTokens = new HashSet<>();
    /** orderId -> {userId, sku, token, timestamp} */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, Integer> questionVersions = new HashMap<>();
    private List<Integer> pendingPodiums = new ArrayList<>();
    private long nextId = 1001;

    // region Test settings

    synchronized void setPendingPodiums(List<Integer> places) {
        pendingPodiums = new ArrayList<>(places);
    }

    synchronized void setQuestionVersion(String language, int version) {
        questionVersions.put(language, version);
    }

    synchronized Integer questionVersion(String language) {
        return questionVersions.get(language);
    }

    synchronized int orderCount() {
        return orders.size();
    }

    synchronized int accountCount() {
        return accounts.size();
    }

    // endregion

    // region Users

    /** sync and simulate-user: the user must exist; its data is merged and returned. */
    synchronized JsonObject sync(JsonObject data) {
        JsonObject user = obj(data, "user");
        Account account = accounts.get(longOr(user, "id", -1));
        if (account == null) return code(INVALID_DATA);
        applyUser(account, user);
        applySyncData(account, data);
        return reply(account);
    }

    synchronized JsonObject login(JsonObject data) {
        JsonObject user = obj(data, "user");
        String authType = str(user, "authType");
        Account account;
        if (authType.isEmpty() || authType.equals("simple")) {
            account = findByEmail(str(user, "username"));
            if (account == null || !account.passwordHash.equals(hash(str(user, "password"))))
                return code(LOGIN_DATA_INVALID);
        } else {
            // A social login finds the account made by an earlier login with the same platform id,
            // or makes it.
            String authId = str(user, "authId");
            if (authId.isEmpty()) return code(LOGIN_DATA_INVALID);
            account = null;
            for (Account a : accounts.values())
                if (a.authType.equals(authType) && a.authId.equals(authId)) account = a;
            if (account == null) {
                account = newAccount();
                account.authType = authType;
                account.authId = authId;
                account.email = str(user, "username");
                if (authType.equals("facebook")) account.facebookId = authId;
            }
            account.authPicture = str(user, "authPicture");
        }
        applyUser(account, user);
        applySyncData(account, data);
        return reply(account);
    }

    synchronized JsonObject createAccount(JsonObject data) {
        JsonObject user = obj(data, "user");
        String email = str(user, "username").trim();
        String password = str(user, "password");
        if (email.isEmpty() || !email.contains("@") || password.isEmpty()) return code(INVALID_DATA);
        if (findByEmail(email) != null) return code(ACCOUNT_EXISTS);
        Account account = newAccount();
        account.email = email;
        account.passwordHash = hash(password);
        applyUser(account, user);
        applySyncData(account, data);
        return reply(account);
    }

    synchronized JsonObject recoverPassword(JsonObject data) {
        Account account = findByEmail(str(data, "email"));
        if (account == null) return code(INVALID_DATA);
        // Accounts made by a social login have no password to recover; a stand-in sends no mail.
        if (account.passwordHash.isEmpty()) return code(FACEBOOK_RECOVER_PASSWORD);
        return code(SUCCESS);
    }

    synchronized JsonObject deleteAccount(JsonObject data) {
        Account account = accounts.remove(longOr(data, "id", -1));
        if (account == null) return code(INVALID_DATA);
        for (Account a : accounts.values()) a.follows.remove(account.id);
        return code(SUCCESS);
    }

    /** Confirms a store order once: the same order id may come again only with the same token. */
    synchronized JsonObject syncOrder(JsonObject data) {
        JsonObject order = obj(data, "order");
        String orderId = str(order, "orderId");
        String token = str(order, "token");
        if (orderId.isEmpty() || token.isEmpty() || str(order, "sku").isEmpty()) return code(INVALID_DATA);
        JsonObject known = orders.get(orderId);
        if (known != null && !str(known, "token").equals(token)) return code(INVALID_DATA);
        JsonObject record = new JsonObject();
        record.addProperty("userId", longOr(data, "id", -1));
        record.addProperty("sku", str(order, "sku"));
        record.addProperty("token", token);
        record.addProperty("timestamp", longOr(order, "timestamp", 0));
        orders.put(orderId, record);
        return code(SUCCESS);
    }

    synchronized JsonObject followUser(JsonObject data) {
        Account account = accounts.get(longOr(data, "id", -1));
        long followId = longOr(data, "followId", -1);
        if (account == null || !accounts.containsKey(followId) || followId == account.id) return code(INVALID_DATA);
        if (bool(data, "follow")) account.follows.add(followId);
        else account.follows.remove(followId);
        JsonArray friends = new JsonArray();
        for (long id : account.follows) friends.add(id);
        JsonObject d = new JsonObject();
        d.add("friends", friends);
        return success(d);
    }

    synchronized JsonObject getFollows(JsonObject data) {
        Account account = accounts.get(longOr(data, "id", -1));
        if (account == null) return code(INVALID_DATA);
        JsonArray friends = new JsonArray();
        for (long id : account.follows) {
            Account f = accounts.get(id);
            if (f != null) friends.add(rankingUser(f, null, stat(f, AGGREGATE).get("score")));
        }
        JsonObject d = new JsonObject();
        d.add("friends", friends);
        return success(d);
    }

    synchronized JsonObject searchUser(JsonObject data) {
        long self = longOr(data, "id", -1);
        String query = str(data, "query").trim().toLowerCase(Locale.ROOT);
        JsonArray users = new JsonArray();
        if (!query.isEmpty()) {
            for (Account a : accounts.values()) {
                if (a.id != self && a.name.toLowerCase(Locale.ROOT).contains(query) && users.size() < 20)
                    users.add(rankingUser(a, null, stat(a, AGGREGATE).get("score")));
            }
        }
        JsonObject d = new JsonObject();
        d.add("users", users);
        return success(d);
    }

    // endregion

    // region Ranking

    synchronized JsonObject ranking(JsonObject data) {
        int type = (int) longOr(data, "rankingType", LOAD_WEEK);
        if (type == LOAD_PODIUM_WEEK) return podium();

        long now = System.currentTimeMillis() / 1000;
        long requesterId = longOr(data, "id", -1);
        Account requester = accounts.get(requesterId);

        List<Object[]> entries = new ArrayList<>(); // {Account or null, score}
        for (Account a : accounts.values()) {
            long score = scoreFor(a, type, now);
            if (score > 0 || a == requester) entries.add(new Object[]{a, score});
        }
        // A guest sees itself with the score it sent, as an entry without id.
        if (requester == null) entries.add(new Object[]{null, Math.max(0, longOr(data, "score", 0))});
        entries.sort(Comparator.<Object[]>comparingLong(e -> -(long) e[1])
                .thenComparingLong(e -> e[0] == null ? Long.MAX_VALUE : ((Account) e[0]).id));

        int page = (int) Math.max(0, longOr(data, "page", 0));
        JsonObject global = rankingArray(entries, requester, page);

        List<Object[]> friendEntries = new ArrayList<>();
        if (requester != null) {
            for (Object[] e : entries) {
                Account a = (Account) e[0];
                if (a != null && (a == requester || requester.follows.contains(a.id))) friendEntries.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.add("global", global);
        d.add("friends", rankingArray(friendEntries, requester, 0));
        return success(d);
    }

    private JsonObject rankingArray(List<Object[]> entries, Account requester, int page) {
        int userIndex = -1;
        for (int i = 0; i < entries.size(); i++)
            if (entries.get(i)[0] == requester) userIndex = i;

        JsonArray top = new JsonArray();
        int from = Math.min(page * PAGE_SIZE, entries.size());
        int to = Math.min(from + PAGE_SIZE, entries.size());
        for (int i = from; i < to; i++) top.add(rankingUser((Account) entries.get(i)[0], (long) i + 1, (long) entries.get(i)[1]));

        // When the user is past the page, the rows around it follow as "rest".
        JsonArray rest = new JsonArray();
        if (userIndex >= to) {
            for (int i = Math.max(to, userIndex - 2); i <= Math.min(entries.size() - 1, userIndex + 2); i++)
                rest.add(rankingUser((Account) entries.get(i)[0], (long) i + 1, (long) entries.get(i)[1]));
        }
        JsonObject array = new JsonObject();
        array.addProperty("numberOfUsers", entries.size());
        if (userIndex >= 0) array.addProperty("userPosition", userIndex + 1);
        array.add("top", top);
        array.add("rest", rest);
        return array;
    }

    /** The finished weeks that have scores, newest first, with their first three users. */
    private JsonObject podium() {
        long thisWeek = weekStart(System.currentTimeMillis() / 1000);
        JsonArray podiums = new JsonArray();
        for (int back = 1; back <= PODIUM_WEEKS; back++) {
            long start = ZonedDateTime.ofInstant(Instant.ofEpochSecond(thisWeek), ZONE).minusWeeks(back).toEpochSecond();
            long end = ZonedDateTime.ofInstant(Instant.ofEpochSecond(start), ZONE).plusWeeks(1).toEpochSecond();
            List<Object[]> places = weekPlaces(start, end);
            if (places.isEmpty()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("startDate", start * 1000);
            item.addProperty("endDate", end * 1000);
            String[] keys = {"first", "second", "third"};
            for (int i = 0; i < places.size(); i++)
                item.add(keys[i], rankingUser((Account) places.get(i)[0], (long) i + 1, (long) places.get(i)[1]));
            podiums.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("podiums", podiums);
        return success(d);
    }

    /** The first three accounts by score in [start, end), seconds. */
    private List<Object[]> weekPlaces(long start, long end) {
        List<Object[]> entries = new ArrayList<>();
        for (Account a : accounts.values()) {
            long score = 0;
            for (GameEntry g : a.games) if (g.timestamp >= start && g.timestamp < end) score += g.score;
            if (score > 0) entries.add(new Object[]{a, score});
        }
        entries.sort(Comparator.<Object[]>comparingLong(e -> -(long) e[1]).thenComparingLong(e -> ((Account) e[0]).id));
        return entries.subList(0, Math.min(3, entries.size()));
    }

    private long scoreFor(Account a, int type, long now) {
        if (type == LOAD_ALWAYS) return stat(a, AGGREGATE).get("score");
        long from;
        ZonedDateTime t = ZonedDateTime.ofInstant(Instant.ofEpochSecond(now), ZONE);
        if (type == LOAD_DAY) from = t.toLocalDate().atStartOfDay(ZONE).toEpochSecond();
        else if (type == LOAD_MONTH) from = t.toLocalDate().withDayOfMonth(1).atStartOfDay(ZONE).toEpochSecond();
        else from = weekStart(now);
        long score = 0;
        for (GameEntry g : a.games) if (g.timestamp >= from) score += g.score;
        return score;
    }

    static long weekStart(long epochSecond) {
        LocalDate day = ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZONE).toLocalDate();
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(ZONE).toEpochSecond();
    }

    // endregion

    // region Questions

    /**
     * The podium places to report with a version reply: those set by a test first, then each
     * finished week (of the last few) where the user was in the first three and was not told yet.
     * Each reported place is counted in the user's podium totals.
     */
    synchronized List<Integer> takePodiums(long userId) {
        List<Integer> places = new ArrayList<>(pendingPodiums);
        pendingPodiums = new ArrayList<>();
        Account account = accounts.get(userId);
        if (account != null) {
            long thisWeek = weekStart(System.currentTimeMillis() / 1000);
            for (int back = PODIUM_WEEKS; back >= 1; back--) {
                long start = ZonedDateTime.ofInstant(Instant.ofEpochSecond(thisWeek), ZONE).minusWeeks(back).toEpochSecond();
                long end = ZonedDateTime.ofInstant(Instant.ofEpochSecond(start), ZONE).plusWeeks(1).toEpochSecond();
                if (account.awardedWeeks.contains(start)) continue;
                List<Object[]> week = weekPlaces(start, end);
                for (int i = 0; i < week.size(); i++) {
                    if (week.get(i)[0] == account) {
                        places.add(i + 1);
                        account.awardedWeeks.add(start);
                    }
                }
            }
            for (int place : places) {
                String field = place == 1 ? "totalWeekPodiumFirstPlace" : place == 2 ? "totalWeekPodiumSecondPlace" : "totalWeekPodiumThirdPlace";
                Map<String, Long> aggregate = stat(account, AGGREGATE);
                aggregate.put(field, aggregate.get(field) + 1);
            }
        }
        return places;
    }

    // endregion

    // region Sync data

    private Account newAccount() {
        Account account = new Account();
        account.id = nextId++;
        accounts.put(account.id, account);
        return account;
    }

    /** The account with this e-mail, preferring one that has a password. */
    private Account findByEmail(String email) {
        String e = email.trim();
        if (e.isEmpty()) return null;
        Account found = null;
        for (Account a : accounts.values())
            if (a.email.equalsIgnoreCase(e) && (found == null || !a.passwordHash.isEmpty())) found = a;
        return found;
    }

    private void applyUser(Account account, JsonObject user) {
        if (!str(user, "name").isEmpty()) account.name = str(user, "name");
        if (!str(user, "photo").isEmpty()) account.photo = str(user, "photo");
        if (!str(user, "country").isEmpty()) account.country = str(user, "country");
        if (str(user, "isPremium").equals("yes")) account.premium = "yes";
        long level = longOr(user, "level", account.level);
        account.level = Math.max(account.level, level);
        account.maxLevel = Math.max(account.maxLevel, account.level);
        JsonElement achievements = user.get("achievements");
        if (achievements != null && achievements.isJsonArray())
            for (JsonElement a : achievements.getAsJsonArray()) account.achievements.add(a.getAsInt());
    }

    /** Games add to the stats and scores, gold changes to the gold, each token only once. */
    private void applySyncData(Account account, JsonObject data) {
        if (!str(data, "language").isEmpty()) account.language = str(data, "language");
        for (JsonElement e : array(data, "games")) {
            JsonObject game = e.getAsJsonObject();
            if (!seenTokens.add("game:" + str(game, "token"))) continue;
            JsonObject summary = decode(str(game, "data"));
            if (summary == null) continue;
            long score = longOr(summary, "score", 0);
            long correct = longOr(summary, "correctQuestions", 0);
            long total = longOr(summary, "totalQuestions", 0);
            for (long category : new long[]{AGGREGATE, longOr(summary, "category", -1)}) {
                Map<String, Long> s = stat(account, category);
                s.put("score", s.get("score") + Math.max(0, score));
                s.put("totalGames", s.get("totalGames") + 1);
                if (correct == 10) s.put("totalGamesPerfect", s.get("totalGamesPerfect") + 1);
                s.put("bestGameScore", Math.max(s.get("bestGameScore"), score));
                s.put("bestQuestionScore", Math.max(s.get("bestQuestionScore"), longOr(summary, "bestQuestionScore", 0)));
                s.put("bestSerie", Math.max(s.get("bestSerie"), longOr(summary, "bestSerie", 0)));
                s.put("totalQuestions", s.get("totalQuestions") + total);
                s.put("totalQuestionsCorrect", s.get("totalQuestionsCorrect") + correct);
                s.put("totalStars", s.get("totalStars") + longOr(summary, "totalStars", 0));
            }
            account.games.add(new GameEntry(longOr(game, "timestamp", System.currentTimeMillis() / 1000), Math.max(0, score)));
        }
        for (JsonElement e : array(data, "history")) {
            JsonObject history = e.getAsJsonObject();
            if (!seenTokens.add("history:" + str(history, "token"))) continue;
            JsonObject change = decode(str(history, "data"));
            if (change != null) account.goldBars = Math.max(0, account.goldBars + longOr(change, "change", 0));
        }
        // The app sends {"unlocked":{"themes":[...]}}; themes are only ever added.
        String extra = str(data, "extra");
        if (!extra.isEmpty()) {
            try {
                JsonObject unlocked = obj(JsonParser.parseString(extra).getAsJsonObject(), "unlocked");
                for (JsonElement t : array(unlocked, "themes")) account.themes.add(t.getAsInt());
            } catch (RuntimeException ignored) {
            }
        }
    }

    private JsonObject reply(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("id", a.id);
        d.addProperty("name", a.name);
        d.addProperty("email", a.email);
        d.addProperty("authId", a.authId);
        d.addProperty("authType", a.authType);
        d.addProperty("authPicture", a.authPicture);
        d.addProperty("facebookId", a.facebookId);
        d.addProperty("isPremium", a.premium);
        d.addProperty("level", a.level);
        d.addProperty("maxLevel", a.maxLevel);
        d.addProperty("goldBars", a.goldBars);
        JsonObject unlocked = new JsonObject();
        JsonArray themes = new JsonArray();
        for (int t : a.themes) themes.add(t);
        unlocked.add("themes", themes);
        JsonObject extra = new JsonObject();
        extra.add("unlocked", unlocked);
        d.addProperty("extra", extra.toString());
        d.addProperty("photo", a.photo);
        d.addProperty("country", a.country);
        JsonArray stats = new JsonArray();
        stat(a, AGGREGATE);
        for (Map.Entry<Long, Map<String, Long>> e : a.stats.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("categoryId", e.getKey());
            for (String f : STAT_FIELDS) s.addProperty(f, e.getValue().get(f));
            stats.add(s);
        }
        d.add("stats", stats);
        d.add("progress", new JsonArray());
        JsonArray achievements = new JsonArray();
        for (int x : a.achievements) achievements.add(x);
        d.add("achievements", achievements);
        return success(d);
    }

    private JsonObject rankingUser(Account a, Long position, long score) {
        JsonObject u = new JsonObject();
        if (a != null) {
            u.addProperty("id", a.id);
            u.addProperty("name", a.name);
            u.addProperty("photo", a.photo);
            u.addProperty("country", a.country);
            u.addProperty("language", a.language);
            u.addProperty("authType", a.authType);
            u.addProperty("authPicture", a.authPicture);
            u.addProperty("facebookId", a.facebookId);
            u.addProperty("isPremium", a.premium);
            JsonArray achievements = new JsonArray();
            for (int x : a.achievements) achievements.add(x);
            u.add("achievements", achievements);
        }
        if (position != null) u.addProperty("position", position);
        u.addProperty("score", score);
        return u;
    }

    private static Map<String, Long> stat(Account a, long category) {
        return a.stats.computeIfAbsent(category, c -> {
            Map<String, Long> s = new LinkedHashMap<>();
            for (String f : STAT_FIELDS) s.put(f, 0L);
            return s;
        });
    }

    // endregion

    // region JSON helpers

    static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        return o;
    }

    /** A success reply carrying its data. */
    static JsonObject success(JsonObject data) {
        JsonObject o = code(SUCCESS);
        o.add("data", data);
        return o;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static long longOr(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e != null && e.isJsonPrimitive() ? e.getAsJsonPrimitive().getAsNumber().longValue() : fallback;
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    /** Base64 JSON as the app stores games and gold changes; null when it is not. */
    static JsonObject decode(String base64) {
        try {
            return JsonParser.parseString(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion
}
