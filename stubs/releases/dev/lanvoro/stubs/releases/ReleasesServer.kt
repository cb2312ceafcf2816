// Stand-in for the releases server that the update check calls: on a port of this machine it
// answers GET /repos/OWNER/REPO/releases/latest with the newest published release (by
// published_at, drafts and pre-releases left out) of the releases file it is given.
package dev.lanvoro.stubs.releases

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

class ReleasesServer(private val releasesFile: File, port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The URL of the latest release of [repository], "OWNER/REPO". */
    fun latestReleaseUrl(repository: String) =
        "http://localhost:${server.address.port}/repos/$repository/releases/latest"

    init {
        // Every repository in the path gets the release from the same one file, whereas a real
        // releases server answers 404 for a repository it lacks.
        server.createContext("/repos/") { exchange ->
            val latest = if (exchange.requestURI.path.endsWith("/releases/latest")) latestRelease() else null
            val body = (latest ?: JSONObject().put("message", "Not Found")).toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (latest == null) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    private fun latestRelease(): JSONObject? {
        val releases = JSONArray(releasesFile.readText())
        return List(releases.length()) { releases.getJSONObject(it) }
            .filter { !it.optBoolean("draft") && !it.optBoolean("prerelease") }
            .maxByOrNull { it.getString("published_at") }
    }

    override fun close() = server.stop(0)
}
