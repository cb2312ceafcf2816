/*
 * Reads the bundled libraries JSON into LibraryListModel values on the IO dispatcher, and opens an
 * entry's URL in the system viewer.
 */
package dev.lanvoro.mandark.libraries.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.internal.viewUrl
import dev.lanvoro.mandark.libraries.domain.model.LibraryListModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import org.json.JSONObject

@HiltViewModel
class LibrariesViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : ViewModel() {

    /** The entries of the app's `res/raw/libraries.json`, a JSON list of [LibraryListModel]s. */
    val libraries: Flow<List<LibraryListModel>> = flow {
        // Each collection rereads and reparses the raw resource; a malformed file makes JSONArray
        // throw to the collector.
        val text = context.resources.openRawResource(R.raw.libraries).bufferedReader().use { it.readText() }
        val entries = JSONArray(text)
        emit(List(entries.length()) { entries.getJSONObject(it).toLibrary() })
    }.flowOn(Dispatchers.IO)

    fun launchUrl(url: String) = context.viewUrl(url)
}

/**
 * Only project is required, since getString throws when it is missing; every other key becomes
 * null when it is absent or JSON null.
 */
private fun JSONObject.toLibrary() = LibraryListModel(
    project = getString("project"),
    authors = stringOrNull("authors"),
    license = stringOrNull("license"),
    artifact = stringOrNull("artifact"),
    version = stringOrNull("version"),
    description = stringOrNull("description"),
    url = stringOrNull("url"),
    artwork = stringOrNull("artwork"),
)

private fun JSONObject.stringOrNull(name: String) = if (isNull(name)) null else getString(name)
