/*
 * Gson-mapped category detail response whose only field, details, may be null.
 */
package com.garvidor.barexamlibrary.data.model.response.get_category_detail

import com.google.gson.annotations.SerializedName

data class ResponseGetCategoryDetailModel(
    @SerializedName("details")
    val details: Details? = null,
)
