/*
 * Reports a completed order to the backend with device, country and build details. The report is
 * signed by an MD5 hash of those same fields. Exceptions thrown here are logged rather than
 * rethrown.
 */
package app.remove.coroutines

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.network.safeApiCall
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.SubscriptionRepository
import timber.log.Timber

class SendTransactionRecordCoroutine(
    private val repository: SubscriptionRepository,
    private val orderId: String,
) {

    suspend fun run() {
        try {
            val deviceID = Settings.Secure.getString(
                repository.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // A stored country code wins. The default locale's country is used only when none is
            // saved.
            val country = IxveLioApplication.getInstance()
                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .getString("COUNTRY_CODE", null)
                ?: Locale.getDefault().country
            // The timestamp is in seconds since the epoch, not milliseconds.
            val timestamp = System.currentTimeMillis() / 1000
            val phone = Build.MODEL
            val os = Build.VERSION.RELEASE
            val app = "4.4.0"

            // The fields are joined with '|' in the same order they are sent, so the hash covers
            // exactly the values passed to sendTransaction.
            val secret = listOf(
                deviceID,
                "android",
                orderId,
                country,
                timestamp,
                phone,
                os,
                app
            ).joinToString("|")
            val md5 = MessageDigest.getInstance("MD5").digest(secret.toByteArray())
            // The digest is read as a positive number and hex-encoded. padStart restores leading
            // zeros, so a digest starting with byte 0x0a gives "0a…" rather than "a…", always 32
            // characters.
            val hash = BigInteger(1, md5).toString(16).padStart(32, '0')

            // The result of the call is not inspected here.
            safeApiCall {
                repository.apiService.sendTransaction(
                    deviceID,
                    "android",
                    orderId,
                    country,
                    timestamp,
                    phone,
                    os,
                    app,
                    0,
                    hash
                )
            }
        } catch (e: Exception) {
            Timber.tag("LogService")
            Timber.e(e, "Unable to submit acknowledgePurchase")
            Timber.e(e)
        }
    }

}
