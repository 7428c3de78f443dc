/*
 * Records one gold balance change per call as a Room row. create stores JSON holding the change,
 * both balances and any promo code, Base64-encoded, with a SHA-256 token built from userId, the
 * data hash and the time in seconds. It skips the write when the user's newest row holds the same
 * data and the same previous balance. Errors are printed and dropped.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import pt.synotor.api.models.IHistory
import pt.synotor.walkmebase.extended.JSONObject
import pt.synotor.walkmebase.extended.JSONStringer
import pt.wm.pyramidquiz.supers.App
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

@Entity(tableName = "goldHistory")
class GoldHistory(@PrimaryKey(autoGenerate = true) var id: Long = 0,
				  override var timestamp: Long = 0,
				  @ColumnInfo(name = "change") override var data: String = "",
				  override var userId: Long = -1,
				  override var token: String = ""): IHistory
{
	companion object
	{
		// For example, oldGold 100 and newGold 150 store change 50; promoCode defaults to empty.
		fun create(userId: Long, oldGold: Long, newGold: Long, promoCode: String = "")
		{
			try
			{
				val stringer = JSONStringer()
					.`object`()
					.key("change").value(newGold - oldGold)
					.key("userId").value(userId)
					.key("newGold").value(newGold)
					.key("previousGold").value(oldGold)
					.key("promoCode").value(promoCode)
					.endObject()
				
				val time = System.currentTimeMillis() / 1000
				
				val messageDigest = MessageDigest.getInstance("SHA-256")
				messageDigest.reset()
				val data = android.util.Base64.encode(stringer.toString().toByteArray(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP)
				val dataString = String(data, Charset.forName("UTF-8"))
				
				// Skip the entry when it repeats the last recorded change
				val previousHistory = App.UserDB().goldHistoryDao().getLast(userId)
				// The newest row may belong to this user or to the -1 placeholder, so a
				// placeholder row with equal data also stops the write.
				if(previousHistory != null && previousHistory.data == dataString)
				{
					val previousRemoteHistory = android.util.Base64.decode(previousHistory.data, android.util.Base64.NO_WRAP)
					val previousHistoryString = String(previousRemoteHistory, Charset.forName("UTF-8"))
					// A previousGold missing from the stored JSON reads as 0.
					if(oldGold == JSONObject(previousHistoryString).optLong("previousGold", 0))
						return
				}
				
				// Hashed only after the duplicate check, so a skipped call does no hashing.
				val digested = messageDigest.digest(data)
				val dataHash = String.format("%0" + digested.size * 2 + "X", BigInteger(1, digested)).lowercase(Locale.ENGLISH)
				
				messageDigest.reset()
				val token = "${userId}_${dataHash}_${time}"
				val digestedToken = messageDigest.digest(token.toByteArray(Charset.forName("UTF-8")))
				val tokenHash = String.format("%0" + digestedToken.size * 2 + "X", BigInteger(1, digestedToken)).lowercase(Locale.ENGLISH)
				
				// Id 0 lets Room generate the key; the data goes to the column named change.
				val history = GoldHistory(0, time, dataString, userId, tokenHash)
				
				// With the REPLACE strategy, a row clashing on its key overwrites the old one.
				App.UserDB().goldHistoryDao().insert(history)
			}
			catch(e: Exception)
			{
				e.printStackTrace()
			}
		}
	}
}
