/*
 * Maps each ASCII digit to the Persian digit at that index and U+066B to U+060C, keeping every
 * other character, e.g. "12a" becomes "۱۲a".
 */
package com.garvidor.barexamlibrary.utils.extention

fun String.toPersianNumber(): String =
    this.fold("") { old, new ->
        when (new) {
            in '0'..'9' -> old + arrayOf(
                "۰",
                "۱",
                "۲",
                "۳",
                "۴",
                "۵",
                "۶",
                "۷",
                "۸",
                "۹"
            )[new.toString().toInt()]
            '\u066b' -> "$old\u060c"
            else -> "$old$new"
        }
    }
