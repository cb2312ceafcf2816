/*
 * Wires a host app around the library's three screens. Hilt builds the application and the
 * activity, and the activity hosts a Compose navigation graph that starts at About. The module
 * supplies the single HostSettings that the screens' view models receive. Every screen registers
 * under its own route and gets the nav controller, so the screens can move between each other.
 */
package dev.lanvoro.mandark.example

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dev.lanvoro.mandark.HostSettings
import dev.lanvoro.mandark.about.ui.AboutNavScreen
import dev.lanvoro.mandark.about.ui.LibrariesNavScreen
import dev.lanvoro.mandark.about.ui.LogsNavScreen
import dev.lanvoro.mandark.compose.R
import dev.lanvoro.mandark.internal.ExampleTheme
import java.io.File

/** The example host app: the shortest app that shows the three screens. */
@HiltAndroidApp(Application::class)
class ExampleApp : Hilt_ExampleApp()

/**
 * The Hilt entry point is what lets each screen's hiltViewModel build view models from
 * ExampleModule's settings.
 */
@AndroidEntryPoint(ComponentActivity::class)
class ExampleActivity : Hilt_ExampleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ExampleTheme {
                Surface(Modifier.fillMaxSize()) {
                    val navController = rememberNavController()
                    // The start destination must be one of the routes registered below, or
                    // building the graph fails.
                    NavHost(navController, startDestination = AboutNavScreen.route) {
                        listOf(AboutNavScreen, LibrariesNavScreen, LogsNavScreen).forEach { screen ->
                            composable(screen.route) { screen.content(navController) }
                        }
                    }
                }
            }
        }
    }
}

/** The example's settings. The release URL is the system property `example.releases.url`. */
@Module
@InstallIn(SingletonComponent::class)
object ExampleModule {
    /**
     * The system property is read on each injection, so a test can point the update check at its
     * own server before the activity starts; otherwise the local default is used.
     */
    @Provides
    fun settings(@ApplicationContext context: Context) = HostSettings(
        appName = R.string.example_app_name,
        appIcon = R.drawable.example_app_icon,
        developedBy = "Developed by the example team",
        softwareLicense = "Apache 2.0",
        gitId = "3f2c9d1a7b4e",
        buildTime = 1_765_800_000_000,
        sourceCodeUrl = "https://example.com/example/example-host",
        issuesUrl = "https://example.com/example/example-host/issues",
        latestReleaseUrl = System.getProperty(
            "example.releases.url", "http://localhost:8765/repos/example/example-host/releases/latest",
        ),
        logFolder = File(context.filesDir, "logs"),
    )
}
