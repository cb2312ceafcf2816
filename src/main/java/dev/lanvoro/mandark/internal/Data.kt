package dev.lanvoro.mandark.internal

import dev.lanvoro.mandark.libraries.domain.model.LibraryListModel

/**
 * Sample library entry for previews. Its uniqueId uses a group:artifact form, and libraryTypeId 1
 * is paired with the name project.
 */
val ExampleLibraryItem = LibraryListModel(
  uniqueId = "org.example.library:mylibrary",
  libraryTypeId = 1,
  libraryTypeName = "project",
  overview = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. " +
    "Nulla in aliquet justo. Donec tincidunt, leo imperdiet pretium posuere, " +
    "sapien leo auctor mi, ac scelerisque diam leo vel sapien. " +
    "Morbi lobortis, sem sed molestie fermentum.",
  version = "1.2.3",
  developers = "Tom, Dick, Harry",
  website = "http://www.example.com",
  licenseKey = "license"
)
