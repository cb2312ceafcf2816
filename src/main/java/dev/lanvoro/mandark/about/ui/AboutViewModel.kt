/*
 * Backs the About screen. A cold flow turns HostSettings and the installed package's data into one
 * BuildState, and the URL helpers hand links to the system viewer. The update check runs one HTTP
 * request at a time on the IO dispatcher. Both checkForUpdates and clearUpdateState cancel the
 * running check before setting the state, so a cancelled check rethrows instead of writing its
 * result.
 */
package dev.lanvoro.mandark.about.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.lanvoro.mandark.HostSettings
import dev.lanvoro.mandark.about.data.BuildState
import dev.lanvoro.mandark.about.data.LatestReleaseState
import dev.lanvoro.mandark.internal.formatTime
import dev.lanvoro.mandark.internal.viewUrl
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@HiltViewModel
class AboutViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val settings: HostSettings,
) : ViewModel() {

    /**
     * This is a getter, so each read asks the package manager afresh; flags 0 still give
     * versionName and firstInstallTime.
     */
    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * The flow is cold, so each collector reruns the block and gets exactly one value; versionName
     * may be null, hence orEmpty.
     */
    val buildState: Flow<BuildState> = flow {
        val installed = packageInfo
        emit(
            BuildState(
                appName = settings.appName,
                appIconResource = settings.appIcon,
                developedBy = settings.developedBy,
                softwareLicense = settings.softwareLicense,
                versionInfo = installed.versionName.orEmpty(),
                gitId = settings.gitId,
                buildTimestamp = formatTime(settings.buildTime),
                installTimestamp = formatTime(installed.firstInstallTime),
            )
        )
    }

    private val mutableLatestReleaseState = MutableStateFlow<LatestReleaseState>(LatestReleaseState.Inactive)
    val latestReleaseState: StateFlow<LatestReleaseState> = mutableLatestReleaseState
    private var releaseCheck: Job? = null

    fun viewSourceCode() = context.viewUrl(settings.sourceCodeUrl)

    fun reportIssue() = context.viewUrl(settings.issuesUrl)

    fun viewLatestRelease(url: String) = context.viewUrl(url)

    /**
     * The state is set to Loading before the launch, so progress shows at once.
     */
    fun checkForUpdates() {
        releaseCheck?.cancel()
        mutableLatestReleaseState.value = LatestReleaseState.Loading
        releaseCheck = viewModelScope.launch {
            mutableLatestReleaseState.value = try {
                withContext(Dispatchers.IO) { fetchLatestRelease() }
            } catch (e: CancellationException) {
                // Cancellation is rethrown; otherwise the Exception branch below would turn a
                // cancelled check into a Failure.
                throw e
            } catch (e: Exception) {
                // Any other error becomes a Failure carrying its message, or the exception's text
                // when there is none. This covers a non-200 status, an IO error, or a tag_name or
                // html_url key missing from the JSON.
                LatestReleaseState.Failure(e.message ?: e.toString())
            }
        }
    }

    fun clearUpdateState() {
        releaseCheck?.cancel()
        mutableLatestReleaseState.value = LatestReleaseState.Inactive
    }

    private fun fetchLatestRelease(): LatestReleaseState {
        val connection = URL(settings.latestReleaseUrl).openConnection() as HttpURLConnection
        try {
            connection.setRequestProperty("Accept", "application/json")
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} ${connection.responseMessage}")
            }
            val release = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            val versionName = release.getString("tag_name")
            val currentVersion = packageInfo.versionName.orEmpty()
            // A tag that is equal or older yields Inactive, so the screen shows nothing for it.
            return if (isNewerVersion(versionName, currentVersion)) {
                LatestReleaseState.UpdateAvailable(currentVersion, versionName, release.getString("html_url"))
            } else {
                LatestReleaseState.Inactive
            }
        } finally {
            connection.disconnect()
        }
    }
}

/** Compares the numeric parts of two versions, such as "v1.10.2" and "1.9", a leading v ignored. */
internal fun isNewerVersion(candidate: String, current: String): Boolean {
    // Each dot-separated part keeps only its leading digits and counts as 0 when it has none, so
    // "2-rc1" reads as 2 and "beta" as 0.
    val parts = { version: String ->
        version.removePrefix("v").split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    }
    val newParts = parts(candidate)
    val oldParts = parts(current)
    // Missing trailing parts count as 0, and the first unequal part decides. For example,
    // "v1.10.2" against "1.9" gives [1,10,2] and [1,9]; the first parts are equal, then 10-9=1 is
    // positive, so the result is true.
    for (i in 0 until maxOf(newParts.size, oldParts.size)) {
        val difference = newParts.getOrElse(i) { 0 } - oldParts.getOrElse(i) { 0 }
        if (difference != 0) return difference > 0
    }
    return false
}
