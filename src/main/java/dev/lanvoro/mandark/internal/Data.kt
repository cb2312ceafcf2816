package dev.lanvoro.mandark.internal

import dev.lanvoro.mandark.libraries.domain.model.LibraryListModel

/**
 * Sample library entry for previews. Its artifact uses a group:artifact form.
 */
val ExampleLibraryItem = LibraryListModel(
  artifact = "org.example.library:mylibrary",
  project = "project",
  description = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. " +
    "Nulla in aliquet justo. Donec tincidunt, leo imperdiet pretium posuere, " +
    "sapien leo auctor mi, ac scelerisque diam leo vel sapien. " +
    "Morbi lobortis, sem sed molestie fermentum.",
  version = "1.2.3",
  authors = "Tom, Dick, Harry",
  url = "http://www.example.com",
  license = "license",
  artwork = null
)
