package pt.synotor.rxsociallogin.intenal.model

/**
 * Base of the per-network settings (see TwitterConfig).
 */
open class SocialConfig
