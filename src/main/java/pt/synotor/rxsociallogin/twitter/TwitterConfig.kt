/*
 * Holds a Twitter consumer key and secret, both writable only from inside this class.
 */
package pt.synotor.rxsociallogin.twitter

import pt.synotor.rxsociallogin.intenal.model.SocialConfig

class TwitterConfig : SocialConfig() {

    companion object

    var consumerKey: String = ""
        private set
    var consumerSecret: String = ""
        private set
}
