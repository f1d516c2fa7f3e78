/*
 * Sets up the application at start: it stores the Application instance for static access, plants a
 * debug Timber tree and starts Koin with appModule. appModule wires the networking stack: token
 * storage, a JWT provider, an OkHttp client with interceptors and an authenticator, and Retrofit
 * with the ApiService built from it. It also registers the repositories and the screen view
 * models, whose constructor arguments Koin resolves by type through get().
 */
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
import app.remove.coroutines.UndoRedoController
import app.remove.editor.RemoveObjectViewModel
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import ixvelio.app.remove.repository.AnimeRepository
import ixvelio.app.remove.repository.RemoveObjectRepository
import ixvelio.app.remove.repository.SubscriptionRepository
import okhttp3.OkHttpClient
import base.BaseViewModel
import ixvelio.app.remove.screen.home.HomeViewModel
import ixvelio.app.remove.screen.anime.result.AnimeResultViewModel
import enhance.EnhanceViewModel
import ixvelio.app.remove.screen.restore.RestorationViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import editor.EditorViewModel
import app.remove.coroutines.RemoveBackgroundRepository
import app.removebg.editor.RemoveBackgroundEditorViewModel
import backgroundeditor.RemoveBackgroundViewModel
import images.ImageRepository
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoViewModel
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel
import premium.PremiumPlanViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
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
        // Set first in onCreate; instance is lateinit, so reading it before this assignment throws
        // UninitializedPropertyAccessException.
        instance = this
        // DebugTree is planted unconditionally, so Timber logs in every build.
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModule)
        }
    }

    companion object {
        @get:JvmName("app")
        lateinit var instance: IxveLioApplication

        /**
         * These three accessors return the same object; getContext exposes it typed as Context.
         */
        @JvmStatic
        fun getInstance(): IxveLioApplication = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun instance(): IxveLioApplication = instance
    }
}

/** What the app's classes are built from. */
val appModule = module {
    // A single definition is created once and shared. The factory for UndoRedoController gives a
    // new instance per request, and viewModel ties each instance to its owner's ViewModel
    // lifecycle.
    single { TokenStorage() }
    single { JwtTokenProvider(get(), androidApplication()) }
    single {
        // Interceptors run in the order added: authorization first, then the enhance timeout, then
        // the host redirect. OkHttp consults the authenticator only when a response asks for
        // authentication (401).
        OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(get(), androidApplication()))
            .addInterceptor(EnhanceTimeoutInterceptor())
            .addInterceptor(HostRedirectInterceptor(androidContext()))
            .authenticator(AuthorizationAuthenticator(get()))
            .build()
    }
    single {
        // Converters are tried in order, so the scalars converter takes String and primitive
        // bodies before Gson gets the rest. The base URL comes from a string resource.
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_endpoint))
            .client(get())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }
    // ApiService is one shared proxy built from the single Retrofit, so every repository and view
    // model uses the same OkHttp client.
    single { get<Retrofit>().create(ApiService::class.java) }
    single { BitmapHandler(androidContext()) }
    single { RemoveObjectRepository(get(), androidContext()) }
    factory { UndoRedoController() }
    // Each get() is resolved by type from the definitions in this module. A type with no
    // definition fails only when the view model is first requested.
    viewModel { RemoveObjectViewModel(get(), get(), androidContext(), get(), get(), get()) }
    single { AnimeRepository(get(), androidContext()) }
    single { SubscriptionRepository(androidContext(), get()) }
    single { ImageRepository(androidContext()) }
    single { RemoveBackgroundRepository(get(), get(), androidContext()) }
    viewModel { ImagePickerViewModel(get(), get(), get(), androidContext(), get()) }
    viewModel { ProfilePhotoViewModel(get(), get(), androidContext(), get()) }
    viewModel { RemoveBackgroundEditorViewModel(get(), get(), androidContext(), get(), get()) }
    viewModel { RemoveBackgroundViewModel(get(), get(), androidContext(), get(), get()) }
    viewModel { EditBackgroundViewModel(get(), get(), androidContext(), get(), get()) }
    viewModel { PremiumPlanViewModel(get()) }
    // BaseViewModel is registered itself, so it can be requested directly as well as through its
    // subclasses below.
    viewModel { BaseViewModel(androidContext(), get(), get(), get()) }
    viewModel { HomeViewModel(androidContext(), get(), get(), get()) }
    viewModel { AnimeResultViewModel(androidContext(), get(), get(), get()) }
    viewModel { EnhanceViewModel(androidContext(), get(), get(), get()) }
    viewModel { RestorationViewModel(androidContext(), get(), get(), get()) }
    viewModel { SkyWizardViewModel(androidContext(), get(), get(), get()) }
    viewModel { EditorViewModel(androidContext(), get(), get(), get()) }
}
