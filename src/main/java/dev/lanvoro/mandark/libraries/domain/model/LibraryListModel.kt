package dev.lanvoro.mandark.libraries.domain.model

/** One entry of the libraries data file; a null field hides its row on the card. */
data class LibraryListModel(
    val project: String,
    val authors: String?,
    val license: String?,
    val artifact: String?,
    val version: String?,
    val description: String?,
    val url: String?,
    val artwork: String?,
)
