package com.garvidor.barexamlibrary.utils.extention

fun String.toPersianNumber(): String =
    this.fold("") { old, new ->
        when (new) {
            in '0'..'9' -> old + arrayOf(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9"
            )[new.toString().toInt()]
            '\u066b' -> "$old\u060c"
            else -> "$old$new"
        }
    }
