package pt.synotor.api.interfaces

import pt.synotor.api.models.IQuestionAPI
import pt.synotor.api.models.IQuestionRating
import pt.synotor.api.models.IQuestionStatsAPI

interface APIProviderQuestions {
    fun questionStats(): List<IQuestionStatsAPI>
    fun questionRatings(): List<IQuestionRating>

    /**
     * The local question with this id, or null. Stats and ratings whose question is not found are
     * not sent.
     */
    fun question(id: Long): IQuestionAPI?
}
