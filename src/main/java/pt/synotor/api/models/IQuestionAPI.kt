package pt.synotor.api.models

/**
 * The question fields the server needs to identify a stats or rating entry.
 */
interface IQuestionAPI {
    val id: Long
    val version: Long
    val db: String
}
