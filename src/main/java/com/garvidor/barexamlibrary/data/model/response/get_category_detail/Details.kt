package com.garvidor.barexamlibrary.data.model.response.get_category_detail

/**
 * The details of a quiz category, as the category reply carries them.
 */
class Details
