/*
 * Derives short uppercase logo text from a title. Brackets, punctuation and whitespace become
 * spaces, then it tries initials of ASCII alphanumeric words, then the leading word, then the
 * first letters or digits. The result never has more than maxChars characters.
 */
@file:JvmName("LogoUtilsKt")

package com.dalvovex.wufang.core.util

fun generateLogoText(title: String, maxChars: Int = 1): String {
    if (title.isBlank() || maxChars <= 0) return ""

    val cleaned = title
        .replace(Regex("[《》\\[\\]【】()（）:：\\-—_\\s]+"), " ")
        .trim()

    if (cleaned.isEmpty()) return title.take(maxChars).uppercase()

    val words = Regex("[a-zA-Z0-9]+").findAll(cleaned).map { it.value }.toList()

    // Example: "Hello World" with maxChars 2 gives words [Hello, World], which yields initials H
    // and W, so the result is "HW".
    if (maxChars > 1 && words.size >= 2) {
        val initials = words.take(maxChars)
            .mapNotNull { word -> word.firstOrNull()?.uppercaseChar() }
        if (initials.size >= maxChars) {
            return initials.joinToString("")
        }
    }

    if (maxChars > 1 && words.size == 1 && words[0].length >= maxChars &&
        cleaned.startsWith(words[0])
    ) {
        return words[0].take(maxChars).uppercase()
    }

    val charsOnly = cleaned.filter { it.isLetterOrDigit() }
    if (charsOnly.length >= maxChars) {
        return charsOnly.take(maxChars).uppercase()
    }

    // If there are fewer letters or digits than maxChars, all of them are returned.
    if (charsOnly.isNotEmpty()) {
        return charsOnly.uppercase()
    }

    return cleaned.take(maxChars).uppercase()
}
