/*
 * Gson-mapped body for error or attempt-status responses; every field is nullable, so keys missing
 * from the JSON leave it null.
 */
package com.garvidor.barexamlibrary.data.model.response.errorMessage

import com.google.gson.annotations.SerializedName

class ResponseErrorMessageModel(
    @SerializedName("error")
    val error: Error? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("message_fa")
    val messageFa: String? = null,
    @SerializedName("attempt_id")
    val attemptId: Int? = null,
    @SerializedName("can_submit_result")
    val canSubmitResult: Boolean? = null,
    @SerializedName("max_attempts")
    val maxAttempts: Int? = null,
    @SerializedName("used_attempts")
    val usedAttempts: Int? = null,
    @SerializedName("remaining_attempts")
    val remainingAttempts: Int? = null,
) {
    /**
     * Returns the first non-blank text, checked in the order error.message, message, messageFa.
     * For example, a blank error message and a null message yield messageFa; if all three are
     * blank it returns null.
     */
    fun firstMessageOrNull(): String? = listOf(error?.message, message, messageFa)
        .firstOrNull { !it.isNullOrBlank() }
}
