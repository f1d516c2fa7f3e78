package ixvelio.app.remove

import android.app.Application
import android.content.Context
import app.network.ApiService
import app.network.AuthorizationAuthenticator
import app.network.AuthorizationInterceptor
import app.network.EnhanceTimeoutInterceptor
import app.network.HostRedirectInterceptor
import app.network.JwtTokenProvider
import app.remove.coroutines.BitmapHandler
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import ixvelio.app.remove.repository.AnimeRepository
import ixvelio.app.remove.repository.RemoveObjectRepository
import ixvelio.app.remove.repository.SubscriptionRepository
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import storage.TokenStorage
import timber.log.Timber

class IxveLioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModule)
        }
    }

    companion object {
        @get:JvmName("app")
        lateinit var instance: IxveLioApplication

        @JvmStatic
        fun getInstance(): IxveLioApplication = instance

        @JvmStatic
        fun getContext(): Context = instance
    }
}

/** What the app's classes are built from. */
val appModule = module {
    single { TokenStorage() }
    single { JwtTokenProvider(get(), androidApplication()) }
    single {
        OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(get(), androidApplication()))
            .addInterceptor(EnhanceTimeoutInterceptor())
            .addInterceptor(HostRedirectInterceptor(androidContext()))
            .authenticator(AuthorizationAuthenticator(get()))
            .build()
    }
    single {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_endpoint))
            .client(get())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }
    single { get<Retrofit>().create(ApiService::class.java) }
    single { BitmapHandler(androidContext()) }
    single { RemoveObjectRepository(get(), androidContext()) }
    single { AnimeRepository(get(), androidContext()) }
    single { SubscriptionRepository(androidContext(), get()) }
}
