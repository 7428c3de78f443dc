package pt.synotor.api.nodes.recoverpassword

/**
 * A reply that carries only its code: recover-password, sync-order and delete-account.
 */
class RecoverObject {
    var errorCode: Int? = null
    var errorMessage: String? = null
}
