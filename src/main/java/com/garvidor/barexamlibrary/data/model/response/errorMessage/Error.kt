/*
 * Gson-mapped holder for a nested error object's optional message text.
 */
package com.garvidor.barexamlibrary.data.model.response.errorMessage

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("message")
    val message: String? = null
)
