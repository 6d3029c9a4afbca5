package com.garvidor.barexamlibrary.data.model.response.set_quiz_question

import com.google.gson.annotations.SerializedName

/**
 * One answered question of a quiz's result: the question, the chosen answer and whether it was right.
 */
data class ResultAnswer(
    @SerializedName("question_title")
    val questionTitle: String? = null,
    @SerializedName("answer_title")
    val answerTitle: String? = null,
    @SerializedName("is_correct")
    val isCorrect: Boolean = false,
)
