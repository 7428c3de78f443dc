/*
 * Builds and stores one finished game as a Room row. createGame writes the results as JSON,
 * Base64-encodes that text, and hashes it with SHA-256. It then hashes userId, that hash and the
 * time in seconds again to make the token, which is the primary key. Any failure is printed and
 * dropped, so the caller gets no result or error.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import pt.synotor.api.models.IGame
import pt.synotor.walkmebase.extended.JSONArray
import pt.synotor.walkmebase.extended.JSONStringer
import pt.wm.pyramidquiz.supers.App
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

@Entity(tableName = "game")
class Game(override var timestamp: Long = 0,
		   @PrimaryKey override var token: String = "",
		   override var userId: Long = -1,
		   override var data: String = ""): IGame
{
	companion object
	{
		// Returns nothing; success shows only as a new row in the game table.
		fun createGame(userId: Long,
					   category: Long,
					   score: Long,
					   bestQuestionScore: Long,
					   bestSerie: Long,
					   totalStars: Long,
					   questions: JSONArray,
					   questionIds: List<Long>,
					   realQuestionsIds: List<Long>,
					   questionDBs: List<String>,
					   gameLevel: Long,
					   precision: Float,
					   correctQuestions: Long,
					   totalQuestions: Long)
		{
			try
			{
				val stringer = JSONStringer()
					.`object`()
					.key("category").value(category)
					.key("score").value(score)
					.key("bestQuestionScore").value(bestQuestionScore)
					.key("bestSerie").value(bestSerie)
					.key("totalStars").value(totalStars)
					.key("questions").value(questions)
					.key("questionsId").value(JSONArray(questionIds))
					.key("questionsDB").value(JSONArray(questionDBs))
					.key("realQuestionsId").value(JSONArray(realQuestionsIds))
					.key("gameLevel").value(gameLevel)
					.key("correctQuestions").value(correctQuestions)
					.key("totalQuestions").value(totalQuestions)
					.key("precision").value(precision)
					.endObject()
				
				// Seconds, not milliseconds; the same value is the row timestamp and part of the
				// token.
				val time = System.currentTimeMillis() / 1000
				
				val messageDigest = MessageDigest.getInstance("SHA-256")
				messageDigest.reset()
				val data = android.util.Base64.encode(stringer.toString().toByteArray(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP)
				val dataString = String(data, Charset.forName("UTF-8"))
				// The hash covers the Base64 bytes, not the raw JSON text.
				val digested = messageDigest.digest(data)
				// The width comes from the digest size: 32 bytes give "%064X", keeping leading
				// zeros so the hex is always 64 characters before lowercasing.
				val dataHash = String.format("%0" + digested.size * 2 + "X", BigInteger(1, digested)).lowercase(Locale.ENGLISH)
				
				messageDigest.reset()
				// For example, user 7 gives "7_<dataHash>_<seconds>", which is hashed again for
				// the key.
				val token = "${userId}_${dataHash}_${time}"
				val digestedToken = messageDigest.digest(token.toByteArray(Charset.forName("UTF-8")))
				val tokenHash = String.format("%0" + digestedToken.size * 2 + "X", BigInteger(1, digestedToken)).lowercase(Locale.ENGLISH)
				
				val game = Game(time, tokenHash, userId, dataString)
				
				// A second game with the same token breaks the key; the plain insert then throws,
				// and the catch below absorbs it.
				App.UserDB().gameDao().insert(game)
			}
			catch(e: Exception)
			{
				e.printStackTrace()
			}
		}
	}
}
