package pt.wm.pyramidquiz.tools

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pt.synotor.walkmebase.managers.security.WMSecurityManager
import pt.wm.pyramidquiz.supers.App

/**
 * Builds the question databases from the texts in tools/questions/<key>.txt (the line format is
 * described at the top of each file):
 * - src/main/assets/extra-<key>.sqlite, the file DB.checkIfFileExists copies on a fresh install;
 * - stubs/server-data/update-<key>.sqlite, the file the stand-in server sends as a database
 *   update: every question one version higher, plus the lines after "[update]".
 *
 * It is a tool, not a test: the name does not match surefire's default patterns. Run it with
 * `mvn -o -q test -Dtest=QuestionDatabaseGenerator -Dsurefire.failIfNoSpecifiedTests=false`.
 * Robolectric starts the app from the manifest, and BaseApp.onCreate sets the security key, so
 * the question column is encoded by the app's own WMSecurityManager in the form
 * Question.getQuestion reads. Only the encrypt direction is used, and nothing here prints or
 * keeps the key.
 *
 * The tables are those of the Room entities Question and QuestionStats (the same statements as
 * the generated DB_Impl), with user_version 20 and no room_master_table: Room validates the
 * schema on the first open and then writes its identity itself.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionDatabaseGenerator {

    private class Line(
        val id: Long,
        val category: Int,
        val difficulty: Int,
        val db: String,
        val image: String,
        val sampleUrl: String,
        val question: String,
        val answers: List<String>
    )

    @Test
    fun generate() {
        check(RuntimeEnvironment.getApplication() is App) { "the app from the manifest did not start" }
        // Maven runs the tests in the project folder.
        val root = File(System.getProperty("user.dir")!!)
        for (key in LANGUAGES) {
            val (base, update) = read(File(root, "tools/questions/$key.txt"))
            write(File(root, "src/main/assets/extra-$key.sqlite"), base, 1L)
            write(File(root, "stubs/server-data/update-$key.sqlite"), base + update, 2L)
        }
    }

    /**
     * Returns the lines for the asset and, apart, the lines after "[update]". Errors name the
     * file and line only.
     */
    private fun read(file: File): Pair<List<Line>, List<Line>> {
        val base = mutableListOf<Line>()
        val update = mutableListOf<Line>()
        var target = base
        val ids = HashSet<Long>()
        file.readLines(Charsets.UTF_8).forEachIndexed { index, text ->
            val where = "${file.name}:${index + 1}"
            if (text.isBlank() || text.startsWith("#"))
                return@forEachIndexed
            if (text.trim() == "[update]") {
                target = update
                return@forEachIndexed
            }
            val f = text.split("|").map { it.trim() }
            require(f.size == 11) { "$where: 11 fields expected, found ${f.size}" }
            val line = Line(f[0].toLong(), f[1].toInt(), f[2].toInt(), f[3], f[4], f[5], f[6], f.subList(7, 11))
            require(ids.add(line.id)) { "$where: id ${line.id} used twice" }
            require(line.category in 1..6) { "$where: category must be 1..6" }
            require(line.difficulty in 1..5) { "$where: difficulty must be 1..5" }
            require(line.db.isNotEmpty()) { "$where: db is empty" }
            require(line.db !in THEMES || line.category == 2) { "$where: themed questions are category 2" }
            require(line.image.isEmpty() || line.sampleUrl.isEmpty()) { "$where: both image and sampleUrl set" }
            require(line.question.isNotEmpty() && line.answers.all { it.isNotEmpty() }) { "$where: empty question or answer" }
            require(line.answers.map { it.lowercase() }.toSet().size == 4) { "$where: answers must differ ignoring case" }
            target.add(line)
        }
        return Pair(base, update)
    }

    private fun write(file: File, lines: List<Line>, version: Long) {
        file.parentFile?.mkdirs()
        deleteWithSideFiles(file)
        val db = SQLiteDatabase.openDatabase(file.path, null,
            SQLiteDatabase.CREATE_IF_NECESSARY or SQLiteDatabase.NO_LOCALIZED_COLLATORS)
        try {
            // A plain rollback journal keeps the file self-contained for the byte copy in DB.
            db.disableWriteAheadLogging()
            for (sql in SCHEMA)
                db.execSQL(sql)
            db.beginTransaction()
            try {
                val insert = db.compileStatement(INSERT)
                for (q in lines) {
                    insert.clearBindings()
                    insert.bindLong(1, q.id)
                    insert.bindLong(2, version)
                    insert.bindLong(3, q.id)
                    insert.bindString(4, q.db)
                    insert.bindLong(5, q.difficulty.toLong())
                    insert.bindLong(6, q.category.toLong())
                    insert.bindLong(7, 1L)
                    insert.bindString(8, "All")
                    // Text questions need '' in both, not NULL, to match the game's queries.
                    insert.bindString(9, q.image)
                    insert.bindString(10, q.sampleUrl)
                    insert.bindString(11, encode(q.question))
                    insert.bindString(12, q.answers[0])
                    insert.bindString(13, q.answers[1])
                    insert.bindString(14, q.answers[2])
                    insert.bindString(15, q.answers[3])
                    insert.executeInsert()
                }
                insert.close()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            db.version = DB_VERSION
        } finally {
            db.close()
        }
        // Only the database file itself ships.
        for (suffix in SIDE_FILES)
            File(file.path + suffix).delete()
    }

    private fun deleteWithSideFiles(file: File) {
        file.delete()
        for (suffix in SIDE_FILES)
            File(file.path + suffix).delete()
    }

    /**
     * The inverse of Question.getQuestion (WMSecurityManager.decryptString2): Base64 of the UTF-8
     * text, encrypted with the app's key, then Base64 again.
     */
    private fun encode(text: String): String {
        val inner = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val encrypted = checkNotNull(WMSecurityManager.encryptString(inner)) { "the app set no security key" }
        return Base64.encodeToString(encrypted.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    companion object {
        /** The language keys of the settings screen (PreferencesManager.languageShort). */
        private val LANGUAGES = listOf("de", "it", "pt", "us", "fr", "es", "br", "en")

        private val THEMES = setOf("themedQuiz_Trivial_Music", "themedQuiz_Trivial_Movies", "themedQuiz_Trivial_Football")

        /** DB's Room version; DB copies the asset and MigrateDBAdapter opens it at this version. */
        private const val DB_VERSION = 20

        private val SIDE_FILES = listOf("-journal", "-wal", "-shm")

        /** As Room creates them for the Question and QuestionStats entities. */
        private val SCHEMA = listOf(
            "CREATE TABLE IF NOT EXISTS `question` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `originalId` INTEGER NOT NULL, `db` TEXT NOT NULL, `difficultyId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `subcategoryId` INTEGER NOT NULL, `region` TEXT NOT NULL, `image` TEXT, `sampleUrl` TEXT, `question` TEXT NOT NULL, `correctAnswer` TEXT NOT NULL, `wrongAnswer1` TEXT NOT NULL, `wrongAnswer2` TEXT NOT NULL, `wrongAnswer3` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `food_berry_idx` ON `question` (`categoryId`)",
            "CREATE INDEX IF NOT EXISTS `food_sampleUrl_idx` ON `question` (`sampleUrl`)",
            "CREATE INDEX IF NOT EXISTS `food_melon_idx` ON `question` (`region`)",
            "CREATE INDEX IF NOT EXISTS `food_fig_idx` ON `question` (`subcategoryId`)",
            "CREATE INDEX IF NOT EXISTS `food_peach_idx` ON `question` (`difficultyId`)",
            "CREATE INDEX IF NOT EXISTS `food_pear_idx` ON `question` (`image`)",
            "CREATE TABLE IF NOT EXISTS `questionStats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `questionId` INTEGER NOT NULL, `innerQuestionId` INTEGER NOT NULL, `version` INTEGER NOT NULL, `views` INTEGER NOT NULL, `correctAnswer` INTEGER NOT NULL, `serverViews` INTEGER NOT NULL, `wrongAnswer1` INTEGER NOT NULL, `wrongAnswer2` INTEGER NOT NULL, `wrongAnswer3` INTEGER NOT NULL, `category` INTEGER NOT NULL, `subcategory` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL)"
        )

        private const val INSERT = "INSERT INTO `question` (`id`,`version`,`originalId`,`db`,`difficultyId`,`categoryId`,`subcategoryId`,`region`,`image`,`sampleUrl`,`question`,`correctAnswer`,`wrongAnswer1`,`wrongAnswer2`,`wrongAnswer3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
}
