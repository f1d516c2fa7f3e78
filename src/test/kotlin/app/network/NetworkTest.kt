/*
 * Robolectric tests of the network layer against the local backend from BackendRule, with native
 * graphics so that bitmaps really encode and decode. They cover token issuing, reuse and renewal;
 * how safeApiCall and safeApiCallRetriable turn failures into error codes; longer timeouts for
 * enhance calls; the transaction report's fields; object scanning with mask cut-outs; and file
 * download. Services come from the Koin graph. apiWith rebuilds the shared Retrofit around another
 * OkHttp client and, optionally, another base URL, so a test can inject DNS failure, a closed
 * port, short timeouts or rewritten responses.
 */
package app.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.provider.Settings
import app.remove.coroutines.AnimeVideoDownloader
import app.remove.coroutines.BitmapHandler
import app.remove.coroutines.ScanObjectsCoroutine
import app.remove.coroutines.SendTransactionRecordCoroutine
import com.sun.net.httpserver.HttpServer
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import preferences.PreferenceHelper
import testing.BackendRule
import testing.io
import retrofit2.Retrofit
import ixvelio.app.remove.repository.AnimeRepository
import ixvelio.app.remove.repository.RemoveObjectRepository
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetworkTest {
    @get:Rule
    val backend = BackendRule()
    /**
     * Getters, so each access reads the current rule, application and Koin graph.
     */
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val api get() = koin.get<ApiService>()
    /**
     * Path of the scan endpoint whose request count the tests check.
     */
    private val scanPath = "/api/object_removal/v7/auto_suggest"

    /**
     * A 200×100 white PNG with a 40×30 red rectangle at (20,10) and a 10×10 blue square at
     * (150,60). The scan test expects the red one as the first object, with box [20,10,60,40].
     */
    private fun photo(): ByteArray {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawRect(20f, 10f, 60f, 40f, Paint().apply { color = Color.RED })
        canvas.drawRect(150f, 60f, 160f, 70f, Paint().apply { color = Color.BLUE })
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun photoPart() = MultipartBody.Part.createFormData("image", "p.png", photo().toRequestBody("image/png".toMediaType()))

    /**
     * newBuilder keeps the shared converters and base URL unless base replaces the URL.
     */
    private fun apiWith(client: OkHttpClient, base: String? = null): ApiService {
        val builder = koin.get<Retrofit>().newBuilder().client(client)
        if (base != null) builder.baseUrl(base)
        return builder.build().create(ApiService::class.java)
    }

    /**
     * Throws if the result is not an Error, which fails the test.
     */
    private fun errorCode(result: CustomResult<*>) = (result as CustomResult.Error).errorCode

    @Test
    fun bearerTokenIsAcceptedAndReusedUntilAMinuteBeforeExpiry() {
        // The first call has no token and gets one valid for more than 4 minutes. The second
        // reuses the same header and expiry.
        val first = io { safeApiCall { api.scanObjects("en", null, photoPart()) } }
        val header = server.lastAuthorization()
        assertTrue(first is CustomResult.Success)
        assertTrue(header.startsWith("Bearer "))
        val expiry = PreferenceHelper.getLong(app, "ACCESS_TOKEN_EXPIRED_AT")
        assertTrue(expiry > System.currentTimeMillis() + 4 * 60_000)

        val sessionId = (first as CustomResult.Success).data.sessionId
        assertTrue(io { safeApiCall { api.scanObjects("en", sessionId, null) } } is CustomResult.Success)
        assertEquals(header, server.lastAuthorization())
        assertEquals(expiry, PreferenceHelper.getLong(app, "ACCESS_TOKEN_EXPIRED_AT"))

        // Moving the expiry to 30 s ahead, inside one minute, makes the next call fetch a new
        // token. Three scans in total show that no call was repeated.
        PreferenceHelper.putLong(System.currentTimeMillis() + 30_000, app, "ACCESS_TOKEN_EXPIRED_AT")
        assertTrue(io { safeApiCall { api.scanObjects("en", sessionId, null) } } is CustomResult.Success)
        assertTrue(PreferenceHelper.getLong(app, "ACCESS_TOKEN_EXPIRED_AT") > System.currentTimeMillis() + 4 * 60_000)
        assertEquals(3, server.requestCount(scanPath))
    }

    @Test
    fun rejectedTokenIsRenewedByTheAuthenticator() {
        // A bogus token with 10 minutes left is sent first and rejected. The retry carries a new
        // token, so the scan path is hit twice.
        PreferenceHelper.putString(app, "ACCESS_TOKEN", "not.a.token")
        PreferenceHelper.putLong(System.currentTimeMillis() + 600_000, app, "ACCESS_TOKEN_EXPIRED_AT")

        assertTrue(io { safeApiCall { api.scanObjects("en", null, photoPart()) } } is CustomResult.Success)
        assertEquals(2, server.requestCount(scanPath))
        assertNotEquals("not.a.token", PreferenceHelper.getString(app, "ACCESS_TOKEN"))
        assertEquals("Bearer " + PreferenceHelper.getString(app, "ACCESS_TOKEN"), server.lastAuthorization())
    }

    @Test
    fun retriableCallMapsFailuresToErrorCodes() {
        val client = koin.get<OkHttpClient>()
        // A failed DNS lookup maps to 1600 for the retriable call.
        val noDns = apiWith(client.newBuilder().dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> = throw UnknownHostException(hostname)
        }).build(), "http://api.invalid/")
        assertEquals(1600, errorCode(io { safeApiCallRetriable { noDns.scanObjects("en", "s", null) } }))

        // The port from a just-closed ServerSocket refuses connections. That gives 1500 from the
        // retriable call and 0 from the plain one.
        val closedPort = ServerSocket(0).use { it.localPort }
        val refused = apiWith(client, "http://127.0.0.1:$closedPort/")
        assertEquals(1500, errorCode(io { safeApiCallRetriable { refused.scanObjects("en", "s", null) } }))
        // The plain call reports a thrown failure as 0.
        assertEquals(0, errorCode(io { safeApiCall { refused.scanObjects("en", "s", null) } }))

        // With a 1 s read timeout, two 2.5 s delays make both attempts time out, so the result is
        // 1500 after 2 requests. With one delay, the second attempt succeeds, bringing the count
        // to 4.
        val slow = apiWith(client.newBuilder().readTimeout(1_000, TimeUnit.MILLISECONDS).build())
        server.delayNext(2, 2_500)
        assertEquals(1500, errorCode(io { safeApiCallRetriable { slow.scanObjects("en", null, photoPart()) } }))
        assertEquals(2, server.requestCount(scanPath))

        server.delayNext(1, 2_500)
        assertTrue(io { safeApiCallRetriable { slow.scanObjects("en", null, photoPart()) } } is CustomResult.Success)
        assertEquals(4, server.requestCount(scanPath))
    }

    @Test
    fun emptyAndFailedResponsesAreErrors() {
        // Local server: auto_suggest answers 204 with no body, and every other path answers 503
        // with Retry-After 7.
        val other = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                if (exchange.requestURI.path.endsWith("auto_suggest")) {
                    exchange.sendResponseHeaders(204, -1)
                } else {
                    exchange.responseHeaders.add("Retry-After", "7")
                    exchange.sendResponseHeaders(503, -1)
                }
                exchange.close()
            }
            start()
        }
        try {
            val base = "http://127.0.0.1:${other.address.port}/"
            val otherApi = apiWith(koin.get(), base)
            // The retriable call reports 204 as 1400 and a 503 as 1400, keeping httpCode 503 and
            // retryAfter 7. The plain call reports the raw status each time.
            assertEquals(1400, errorCode(io { safeApiCallRetriable { otherApi.scanObjects("en", "s", null) } }))
            assertEquals(204, errorCode(io { safeApiCall { otherApi.scanObjects("en", "s", null) } }))

            val failed = io { safeApiCallRetriable { otherApi.enhanceImage(photoPart(), null, null) } } as CustomResult.Error
            assertEquals(1400, failed.errorCode)
            assertEquals(503, failed.httpCode)
            assertEquals(7, failed.retryAfter)
            assertEquals(503, errorCode(io { safeApiCall { otherApi.enhanceImage(photoPart(), null, null) } }))
        } finally {
            other.stop(0)
        }
    }

    @Test
    fun enhanceCallsGetDoubleTimeouts() {
        // All timeouts are 1.5 s. An enhance call delayed 2 s still succeeds in one request,
        // reporting width 400 for the 200-pixel photo. A scan delayed twice by 2 s fails with
        // 1500.
        val client = koin.get<OkHttpClient>().newBuilder()
            .connectTimeout(1_500, TimeUnit.MILLISECONDS).readTimeout(1_500, TimeUnit.MILLISECONDS)
            .writeTimeout(1_500, TimeUnit.MILLISECONDS).build()
        val shortApi = apiWith(client)

        server.delayNext(1, 2_000)
        val enhanced = io { safeApiCallRetriable { shortApi.enhanceImage(photoPart(), null, null) } }
        assertEquals(400, (enhanced as CustomResult.Success).data.width)
        assertEquals(1, server.requestCount("/api/enhance/v2"))

        server.delayNext(2, 2_000)
        assertEquals(1500, errorCode(io { safeApiCallRetriable { shortApi.scanObjects("en", null, photoPart()) } }))
    }

    @Test
    fun transactionReportIsSignedAndAccepted() {
        // The stored country code and the device's ANDROID_ID are set first, so the single
        // recorded report can be checked for them with its fixed fields.
        app.getSharedPreferences("snap_edit", 0).edit().putString("COUNTRY_CODE", "VN").commit()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1d2c3b4e5f6071")

        io { SendTransactionRecordCoroutine(koin.get<SubscriptionRepository>(), "GPA.1234-5678").run() }

        val record = server.transactions().single()
        assertEquals("GPA.1234-5678", record["sub_id"])
        assertEquals("VN", record["country"])
        assertEquals("android", record["os"])
        assertEquals("4.4.0", record["version"])
        assertEquals("0", record["extend"])
        assertEquals("5a1d2c3b4e5f6071", record["deviceID"])
    }

    @Test
    fun scanFindsObjectsAndCutsOutEachOne() {
        // Puts the test photo in BitmapHandler's cache file and loads it before scanning.
        val handler = koin.get<BitmapHandler>()
        handler.cacheFile().writeBytes(photo())
        handler.getEditorBitmap()
        val repository = koin.get<RemoveObjectRepository>()

        val scan = (io { ScanObjectsCoroutine(null, repository)() } as CustomResult.Success).data
        assertEquals(2, scan.detectedObjects.size)
        // The red rectangle comes first and is the only suggestion. Its mask is 40×30, the box's
        // size, and the pixel at (20,15) is red.
        val big = scan.detectedObjects[0]
        assertEquals(listOf(20f, 10f, 60f, 40f), big.box)
        assertEquals(listOf(big.id), scan.suggestedObjectIds)
        fun maskOf(o: DetectObjectModel) = android.util.Base64.decode(o.maskImageBase64, 0).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val mask = maskOf(big)
        assertEquals(40, mask.width)
        assertEquals(30, mask.height)
        assertEquals(Color.RED, mask.getPixel(20, 15))

        // Scanning again with the session keeps the session id and returns the same boxes.
        val again = (io { ScanObjectsCoroutine(scan.sessionId, repository)() } as CustomResult.Success).data
        assertEquals(scan.sessionId, again.sessionId)
        assertEquals(scan.detectedObjects.map { it.box }, again.detectedObjects.map { it.box })

        // A box reaching a little past the photo's top-left corner is cut to the photo.
        val shifted = koin.get<OkHttpClient>().newBuilder().addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            // The rewritten box starts at (-3,-2). The mask is cut to 60×40 from the photo's
            // origin, so photo point (40,25) inside the red rectangle stays red.
            val json = response.body!!.string().replace("[20,10,60,40]", "[-3,-2,60,40]")
            response.newBuilder().body(json.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val cut = (io { ScanObjectsCoroutine(null, RemoveObjectRepository(apiWith(shifted), app))() } as CustomResult.Success).data
        val corner = maskOf(cut.detectedObjects[0])
        assertEquals(60 to 40, corner.width to corner.height)
        assertEquals(Color.RED, corner.getPixel(40, 25))
    }

    @Test
    fun scanErrorIsPassedOn() {
        val handler = koin.get<BitmapHandler>()
        handler.cacheFile().writeBytes(photo())
        handler.getEditorBitmap()
        // An unknown session gives error code 1400, carrying HTTP 404.
        val result = io { ScanObjectsCoroutine("no-such-session", koin.get<RemoveObjectRepository>())() }
        assertEquals(1400, (result as CustomResult.Error).errorCode)
        assertEquals(404, result.httpCode)
    }

    @Test
    fun downloaderSavesTheServedFile() {
        // A scan's session id names the file the downloader fetches. It is saved under
        // filesDir/videos and decodes as the 200-pixel-wide test photo, with blue at (155,65).
        val session = (io { safeApiCall { api.scanObjects("en", null, photoPart()) } } as CustomResult.Success).data.sessionId
        val url = "https://assets.example/files/$session.png"

        val path = io { AnimeVideoDownloader(koin.get<AnimeRepository>(), url)() }!!
        assertTrue(path.startsWith(File(app.filesDir, "videos").path))
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(200, saved.width)
        assertEquals(Color.BLUE, saved.getPixel(155, 65))
    }
}
