/*
 * Encrypts and decrypts strings with a reversible XOR scheme, using one key shared by the whole
 * process and set through the companion. Encryption puts INC_LENGTH random characters on each side
 * of the text. It then XORs the low byte of each character with a cycling key and Base64-encodes
 * the UTF-8 bytes of the result. Decryption undoes these steps in reverse order. If an auth string
 * is given, the key is first XORed with it through KeyXOR. setSecurityKey must be called first,
 * because the internal methods return null while no key is set. The "2" path also unwraps an extra
 * Base64 layer before and after the XOR step.
 */
package pt.synotor.walkmebase.managers.security

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.SecureRandom
import kotlin.experimental.xor

class WMSecurityManager private constructor() {

    /**
     * Pads both ends before XOR, so "abc" becomes 5 random chars + "abc" + 5 random chars, 13
     * chars in all, before it is XORed and Base64-encoded.
     */
    private fun internalEncryptStringWithAuth(string: String, auth: String?): String? {
        val securityKey = this._securityKey ?: return null
        // KeyXOR gives a result as long as auth, so an auth key has auth's length. An empty auth
        // gives an empty key, and XOR then returns null.
        val key = if (auth == null) securityKey else KeyXOR(auth, securityKey)
        val randomString1 = randomStringWithLength(INC_LENGTH)
        val randomString2 = randomStringWithLength(INC_LENGTH)
        return XOR("$randomString1$string$randomString2", key)
    }

    private fun internalDecryptStringWithAuth(string: String, auth: String?): String? {
        val securityKey = this._securityKey ?: return null
        val key = if (auth == null) securityKey else KeyXOR(auth, securityKey)
        val string = DXOR(string, key)
        var string1 = string
        try {
            // If DXOR returned null, or the text has fewer than 5 chars, the error is printed and
            // the unstripped value is returned. With 5 to 9 chars, the front is already cut when
            // the second substring throws, so only the front-stripped text comes back.
            string1 = string!!.substring(INC_LENGTH)
            string1 = string1.substring(0, string1.length - INC_LENGTH)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return string1
    }

    /**
     * Input has three layers: an outer Base64 layer, the layer DXOR decodes itself, and an inner
     * Base64 payload. Only UnsupportedEncodingException is caught around the outer decodes, so
     * malformed Base64 or a null s2 throws to the caller.
     */
    private fun internalDecryptStringWithAuth2(string: String, auth: String?): String? {
        if (this._securityKey == null) {
            return null
        }
        var s1: String? = string
        try {
            s1 = String(Base64.decode(string.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val key = if (auth == null) this._securityKey else KeyXOR(auth, this._securityKey)
        val decrypt = DXOR(s1, key)
        var s2 = decrypt
        try {
            // Uses the same stripping fallback as internalDecryptStringWithAuth. If it fails, s2
            // keeps the unstripped or partly stripped value.
            s2 = decrypt!!.substring(INC_LENGTH)
            s2 = s2.substring(0, s2.length - INC_LENGTH)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        s1 = s2
        try {
            s1 = String(Base64.decode(s2!!.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return s1
    }

    /**
     * XORs the low byte of each text char with the key char at i % key length, so a 3-char text
     * and a 2-char key use key indices 0, 1, 0. An empty key makes the modulo throw, and the
     * method then returns null.
     */
    private fun KeyXOR(text: String?, key: String?): String? {
        if (text == null || key == null) {
            return null
        }
        return try {
            val keyChars = key.toCharArray()
            val chars = text.toCharArray()
            val result = CharArray(chars.size)
            for (i in result.indices) {
                result[i] = (chars[i].code.toByte() xor keyChars[i % keyChars.size].code.toByte()).toChar()
            }
            String(result)
        } catch (e: Exception) {
            null
        }
    }

    private fun XOR(text: String?, key: String?): String? {
        if (text == null || key == null) {
            return null
        }
        return try {
            val keyChars = key.toCharArray()
            val chars = text.toCharArray()
            val result = CharArray(chars.size)
            for (i in result.indices) {
                result[i] = (chars[i].code.toByte() xor keyChars[i % keyChars.size].code.toByte()).toChar()
            }
            // The XORed chars are Base64-encoded as UTF-8 bytes. DXOR reverses this exactly,
            // because XOR with the same key is its own inverse.
            Base64.encodeToString(String(result).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    private fun DXOR(text: String?, key: String?): String? {
        if (text == null || key == null) {
            return null
        }
        return try {
            // Decodes the Base64 and UTF-8 layers that XOR added, before the same cycling XOR
            // restores the original chars.
            val text = String(Base64.decode(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charset.forName("UTF-8"))
            val keyChars = key.toCharArray()
            val chars = text.toCharArray()
            val result = CharArray(chars.size)
            for (i in result.indices) {
                result[i] = (chars[i].code.toByte() xor keyChars[i % keyChars.size].code.toByte()).toChar()
            }
            String(result)
        } catch (e: Exception) {
            null
        }
    }

    private fun randomStringWithLength(len: Int): String {
        // Picks each of len chars uniformly from _letters. An empty _letters would make nextInt(0)
        // throw.
        val random = SecureRandom()
        var randomString = ""
        for (i in 0 until len) {
            randomString += this._letters[random.nextInt(this._letters.length)]
        }
        return randomString
    }

    /**
     * Key shared by all companion calls. null disables every internal operation.
     */
    private var _securityKey: String? = null

    /**
     * Pool of characters the random padding is drawn from.
     */
    private val _letters: String = ObfuscatedString()
            .a()
            .b()
            .c()
            .d()
            .e()
            .f()
            .g()
            .h()
            .i()
            .j()
            .k()
            .l()
            .m()
            .n()
            .o()
            .p()
            .q()
            .r()
            .s()
            .t()
            .u()
            .v()
            .w()
            .x()
            .y()
            .z()
            .A()
            .B()
            .C()
            .D()
            .E()
            .F()
            .G()
            .H()
            .I()
            .J()
            .K()
            .L()
            .M()
            .N()
            .O()
            .P()
            .Q()
            .R()
            .S()
            .T()
            .U()
            .V()
            .W()
            .X()
            .Y()
            .Z()
            ._0()
            ._1()
            ._2()
            ._3()
            ._4()
            ._5()
            ._6()
            ._7()
            ._8()
            ._9()
            .___s()
            .dot()
            .dash()
            .comma()
            .semicolon()
            .colon()
            .quotation()
            .plus()
            .equals()
            .paren_left()
            .paren_right()
            .asterisk()
            .ampersand()
            .caret()
            .percent()
            .pound()
            .at()
            .exclamation()
            .back_slash()
            .forward_slash()
            .curly_left()
            .curly_right()
            .bracket_left()
            .bracket_right()
            .bar()
            .less_than()
            .greater_than()
            .underscore()
            .dolar()
            .toString()

    companion object {
        // Padding added to each side, so the XORed text is always 10 chars longer than the input.
        private const val INC_LENGTH = 5

        // Single instance that holds the key. Every companion function delegates to it.
        private val _instance = WMSecurityManager()

        fun encryptString(string: String): String? {
            return encryptStringWithAuth(string, null)
        }

        fun encryptStringWithAuth(string: String, auth: String?): String? {
            return _instance.internalEncryptStringWithAuth(string, auth)
        }

        fun decryptString(string: String): String? {
            return decryptStringWithAuth(string, null)
        }

        fun decryptString2(string: String): String {
            // Unlike the other entry points, this asserts non-null, so a missing key throws
            // instead of returning null. Newlines are then removed from the result.
            val s1 = _instance.internalDecryptStringWithAuth2(string, null)!!
            return s1.replace("\n", "")
        }

        fun decryptStringWithAuth(string: String, auth: String?): String? {
            return _instance.internalDecryptStringWithAuth(string, auth)
        }

        fun decryptStringWithAuth2(string: String, auth: String?): String? {
            return _instance.internalDecryptStringWithAuth2(string, auth)
        }

        fun setSecurityKey(securityKey: String?) {
            // Passing null clears the key.
            _instance._securityKey = securityKey
        }
    }

}
