package testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.BackendServer
import ixvelio.app.remove.R
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * For each test: the back-end stand-in on the app's base endpoint, a connected network; after it,
 * the server stops and Koin (started by the Application) is stopped for the next test.
 */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        val port = app.getString(R.string.base_endpoint).toHttpUrl().port
        // Another test run on this machine may hold the port for a moment: wait for it.
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                server = BackendServer(app.getString(R.string.api_key)).start(port)
                break
            } catch (e: java.io.UncheckedIOException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(200)
            }
        }
        online(app)
    }

    override fun after() {
        server.stop()
        stopKoin()
    }
}

/** Gives the active network internet capability, which the app checks before calling the server. */
fun online(context: Context) {
    val manager = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Runs a call off the main thread while the main looper (Retrofit's callback thread) keeps going. */
@OptIn(DelicateCoroutinesApi::class)
fun <T> io(block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return runBlocking { result.await() }
}

/** Lets the main looper and background work run until [done] holds or [millis] pass. */
fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
