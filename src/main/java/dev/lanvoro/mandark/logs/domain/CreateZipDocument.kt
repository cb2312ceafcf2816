package dev.lanvoro.mandark.logs.domain

import androidx.activity.result.contract.ActivityResultContracts

/** Asks the system picker for a new zip document, given a suggested file name; yields its Uri. */
class CreateZipDocument : ActivityResultContracts.CreateDocument("application/zip")
