/*
 * Builds a String through chained calls, where each call appends one fixed character to private
 * state and returns the same instance. Letters, digits, common punctuation and symbols each have
 * their own method, and two aliases delegate to existing ones. The text is read through
 * toString(), which can be called at any point without ending the chain. Instances are mutable, so
 * sharing one between callers mixes their characters into a single value.
 */
package pt.synotor.walkmebase.managers.security

class ObfuscatedString {
    /**
     * Holds the accumulated text. It starts empty and only grows, since no method removes
     * characters or resets it.
     */
    private var _value = ""

    /**
     * Returns the text built so far. The object stays usable afterwards, so later calls keep
     * appending to the same value.
     */
    override fun toString(): String {
        return _value
    }

    fun a():ObfuscatedString {_value += "a"; return this}
    fun b():ObfuscatedString {_value += "b"; return this}
    fun c():ObfuscatedString {_value += "c"; return this}
    fun d():ObfuscatedString {_value += "d"; return this}
    fun e():ObfuscatedString {_value += "e"; return this}
    fun f():ObfuscatedString {_value += "f"; return this}
    fun g():ObfuscatedString {_value += "g"; return this}
    fun h():ObfuscatedString {_value += "h"; return this}
    fun i():ObfuscatedString {_value += "i"; return this}
    fun j():ObfuscatedString {_value += "j"; return this}
    fun k():ObfuscatedString {_value += "k"; return this}
    fun l():ObfuscatedString {_value += "l"; return this}
    fun m():ObfuscatedString {_value += "m"; return this}
    fun n():ObfuscatedString {_value += "n"; return this}
    fun o():ObfuscatedString {_value += "o"; return this}
    fun p():ObfuscatedString {_value += "p"; return this}
    fun q():ObfuscatedString {_value += "q"; return this}
    fun r():ObfuscatedString {_value += "r"; return this}
    fun s():ObfuscatedString {_value += "s"; return this}
    fun t():ObfuscatedString {_value += "t"; return this}
    fun u():ObfuscatedString {_value += "u"; return this}
    fun v():ObfuscatedString {_value += "v"; return this}
    fun w():ObfuscatedString {_value += "w"; return this}
    fun x():ObfuscatedString {_value += "x"; return this}
    fun y():ObfuscatedString {_value += "y"; return this}
    fun z():ObfuscatedString {_value += "z"; return this}

    /**
     * These are the upper-case counterparts. Kotlin names are case-sensitive, so A() and a() are
     * separate methods that append different characters.
     */
    fun A():ObfuscatedString {_value += "A"; return this}
    fun B():ObfuscatedString {_value += "B"; return this}
    fun C():ObfuscatedString {_value += "C"; return this}
    fun D():ObfuscatedString {_value += "D"; return this}
    fun E():ObfuscatedString {_value += "E"; return this}
    fun F():ObfuscatedString {_value += "F"; return this}
    fun G():ObfuscatedString {_value += "G"; return this}
    fun H():ObfuscatedString {_value += "H"; return this}
    fun I():ObfuscatedString {_value += "I"; return this}
    fun J():ObfuscatedString {_value += "J"; return this}
    fun K():ObfuscatedString {_value += "K"; return this}
    fun L():ObfuscatedString {_value += "L"; return this}
    fun M():ObfuscatedString {_value += "M"; return this}
    fun N():ObfuscatedString {_value += "N"; return this}
    fun O():ObfuscatedString {_value += "O"; return this}
    fun P():ObfuscatedString {_value += "P"; return this}
    fun Q():ObfuscatedString {_value += "Q"; return this}
    fun R():ObfuscatedString {_value += "R"; return this}
    fun S():ObfuscatedString {_value += "S"; return this}
    fun T():ObfuscatedString {_value += "T"; return this}
    fun U():ObfuscatedString {_value += "U"; return this}
    fun V():ObfuscatedString {_value += "V"; return this}
    fun W():ObfuscatedString {_value += "W"; return this}
    fun X():ObfuscatedString {_value += "X"; return this}
    fun Y():ObfuscatedString {_value += "Y"; return this}
    fun Z():ObfuscatedString {_value += "Z"; return this}

    /**
     * The digit methods have a leading underscore because a Kotlin identifier cannot start with a
     * digit.
     */
    fun _1():ObfuscatedString {_value += "1"; return this}
    fun _2():ObfuscatedString {_value += "2"; return this}
    fun _3():ObfuscatedString {_value += "3"; return this}
    fun _4():ObfuscatedString {_value += "4"; return this}
    fun _5():ObfuscatedString {_value += "5"; return this}
    fun _6():ObfuscatedString {_value += "6"; return this}
    fun _7():ObfuscatedString {_value += "7"; return this}
    fun _8():ObfuscatedString {_value += "8"; return this}
    fun _9():ObfuscatedString {_value += "9"; return this}
    fun _0():ObfuscatedString {_value += "0"; return this}

    /**
     * Each punctuation and symbol method is named after the character it appends.
     */
    fun space():ObfuscatedString {_value += " "; return this}
    fun point():ObfuscatedString {_value += "."; return this}
    fun dash():ObfuscatedString {_value += "-"; return this}
    fun comma():ObfuscatedString {_value += ","; return this}
    fun semicolon():ObfuscatedString {_value += ";"; return this}
    fun colon():ObfuscatedString {_value += ":"; return this}
    /**
     * The escaped quote appends a single double-quote character, not a backslash.
     */
    fun quotation():ObfuscatedString {_value+="\""; return this}

    fun plus():ObfuscatedString {_value += "+"; return this}
    /**
     * This method takes no argument, so it is an overload beside Any.equals(other) rather than an
     * override. It appends "=" and leaves equality comparison unchanged.
     */
    fun equals():ObfuscatedString {_value += "="; return this}
    fun paren_left():ObfuscatedString {_value += "("; return this}
    fun paren_right():ObfuscatedString {_value += ")"; return this}
    fun asterisk():ObfuscatedString {_value += "*"; return this}
    fun ampersand():ObfuscatedString {_value += "&"; return this}
    fun caret():ObfuscatedString {_value += "^"; return this}
    fun percent():ObfuscatedString {_value += "%"; return this}
    /**
     * A lone "$" is taken literally in a Kotlin string because no identifier or brace follows it.
     */
    fun dolar():ObfuscatedString {_value += "$"; return this}
    fun pound():ObfuscatedString {_value += "#"; return this}
    fun at():ObfuscatedString {_value += "@"; return this}
    fun exclamation():ObfuscatedString {_value += "!"; return this}
    /**
     * The escape yields one backslash character.
     */
    fun back_slash():ObfuscatedString {_value += "\\"; return this}
    fun forward_slash():ObfuscatedString {_value += "/"; return this}
    fun curly_left():ObfuscatedString {_value += "{"; return this}
    fun curly_right():ObfuscatedString {_value += "}"; return this}
    fun bracket_left():ObfuscatedString {_value += "["; return this}
    fun bracket_right():ObfuscatedString {_value += "]"; return this}
    fun bar():ObfuscatedString {_value += "|"; return this}
    fun less_than():ObfuscatedString {_value += "<"; return this}
    fun greater_than():ObfuscatedString {_value += ">"; return this}
    fun underscore():ObfuscatedString {_value += "_"; return this}

    //aliases
    fun ___s():ObfuscatedString {space(); return this}
    /**
     * Like ___s(), which calls space(), dot() only delegates, here to point(). It appends the same
     * "." and returns this.
     */
    fun dot():ObfuscatedString {point(); return this}
}
