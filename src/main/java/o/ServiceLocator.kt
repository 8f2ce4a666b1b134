package o

import analytics.AnalyticsApi
import analytics.EventTracker
import analytics.PrireRoEventTracker
import android.content.Context
import android.net.ConnectivityManager
import core.ConnectionMonitor
import core.IntentBroadcaster
import core.NodeInfoApi
import android.content.SharedPreferences
import androidx.room.Room
import app.DefaultUrlProvider
import app.MainApplication
import app.RenewSessionHandler
import app.TraceApi
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import common.EspressoIdlingResource
import com.prirero.android.domain.db.PrireRoDB
import shared.provideAppScriptsExecutor
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import common.EncryptedPreferencesFactory
import com.prirero.android.helpers.ContrastModeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's one service locator. Each service is made on first use from the running application
 * and kept for the process.
 */
object ServiceLocator {

    /** The running application. */
    @JvmStatic
    fun context(): Context = MainApplication.currentInstance()

    /** This locator itself (ServiceLocator.instance, as the notification and back-end tasks write it). */
    @JvmStatic
    val instance: ServiceLocator get() = this

    /** This locator itself, as the branding request writes it (ServiceLocator.deviceInfo.config()). */
    @JvmStatic
    val deviceInfo: ServiceLocator get() = this

    /** The build's settings (brand, scheme, device id). */
    @JvmStatic
    fun config(): core.AppConfig = core.AppConfig.instance

    /** config() under the name the back-end tasks use (ServiceLocator.instance.settings()). */
    @JvmStatic
    fun settings(): core.AppConfig = core.AppConfig.instance

    /** The app's name (its launcher label). */
    @JvmStatic
    fun appName(): String = context().applicationInfo.loadLabel(context().packageManager).toString()

    /** The application context, the same as context(). */
    @JvmStatic
    fun getContext(): Context = context()

    /** The locator under the event loader's name (ServiceLocator.current()). */
    @JvmStatic
    fun current(): ServiceLocator = this

    /** The app's User-Agent for requests to the event's node. */
    val userAgent: String get() = MainApplication.currentInstance().userAgent

    /** A switch brought the event new navs: the screens that read them (eventChanges) read them again. */
    fun updateNavs(navs: Map<String, Any?>) = eventRepository().commands.postValue(true)

    /** True on a rooted device: a test-keys build or an su binary in one of the usual places. */
    @JvmStatic
    fun isJailbroken(): Boolean {
        if (android.os.Build.TAGS?.contains("test-keys") == true) return true
        return listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
            .any { java.io.File(it).exists() }
    }

    /** The scope of work that lives as long as the app. */
    @JvmStatic
    val applicationScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    @JvmStatic
    val appScope: CoroutineScope get() = applicationScope

    @JvmStatic
    val scope: CoroutineScope get() = applicationScope

    /** The application scope (main dispatcher), under the name the bottom bar and attachment blocks use. */
    val mainScope: CoroutineScope get() = applicationScope

    /**
     * The HTTP client of every server call: JSON and the app's user agent by default
     * (HeaderInterceptor); on a 401 it renews the session once and replays the request.
     */
    @JvmStatic
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).authenticator(BackgroundTask.SessionAuthenticator()).build()
    }

    /** okHttpClient as the web page's photo upload calls it. */
    fun okHttpClient(): OkHttpClient = okHttpClient

    /** The app database. */
    @JvmStatic
    val database: PrireRoDB by lazy {
        Room.databaseBuilder(context(), PrireRoDB::class.java, DATABASE_NAME).build()
    }

    /** The Retrofit interface of the servers; every call names its full URL. */
    @JvmStatic
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(DefaultUrlProvider.defaultUrl())
            .client(okHttpClient)
            .addConverterFactory(EventRepository.converterFactory)
            .build()
            .create(ApiService::class.java)
    }

    /** The Retrofit interface of the live-stream endpoints (full URLs, on the node). */
    @JvmStatic
    val liveStreamApi: LiveStreamApi by lazy {
        Retrofit.Builder()
            .baseUrl(DefaultUrlProvider.defaultUrl())
            .client(okHttpClient)
            .addConverterFactory(EventRepository.converterFactory)
            .build()
            .create(LiveStreamApi::class.java)
    }

    private val eventRepositoryInstance: EventRepository by lazy { EventRepository(apiService, database) }

    /** The node client, which holds the current event. */
    @JvmStatic
    fun eventRepository(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun defaultRepository(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun getApiClient(): EventRepository = eventRepositoryInstance

    /** The node client holding the current event's session (the push registrar's name). */
    @JvmStatic
    fun session(): EventRepository = eventRepositoryInstance

    private val translatorInstance: Translator by lazy { TranslationResolver() }

    /** The app's texts, by key, in the user's language. */
    @JvmStatic
    fun translator(): Translator = translatorInstance

    /** translator() under the agenda's name. */
    @JvmStatic
    fun translations(): Translator = translatorInstance

    @JvmStatic
    fun getTranslator(): Translator = translatorInstance

    /** translator() under the rebranding screen's name. */
    @JvmStatic
    fun localization(): Translator = translatorInstance

    /** translator() under the loading screen's name. */
    @JvmStatic
    fun strings(): Translator = translatorInstance

    /** The session of the current event (the node client holds it). */
    @JvmStatic
    fun eventSession(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun getEventHolder(): EventRepository = eventRepositoryInstance

    /** getEventHolder and okHttpClient under PdfDownloader's names. */
    @JvmStatic
    fun eventHolder(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun httpClient(): OkHttpClient = okHttpClient

    @JvmStatic
    fun eventContext(): EventRepository = eventRepositoryInstance

    private val analyticsApiInstance: AnalyticsApi by lazy {
        Retrofit.Builder()
            .baseUrl(DefaultUrlProvider.defaultUrl())
            .client(okHttpClient)
            .addConverterFactory(EventRepository.converterFactory)
            .build()
            .create(AnalyticsApi::class.java)
    }

    @JvmStatic
    fun analyticsApi(): AnalyticsApi = analyticsApiInstance

    /** Analytics events that could not reach the node, kept in the database per event. */
    @JvmStatic
    fun offlineEventStore(): RecordStore = PrireRoDbRecordStore(database)

    private val analyticsWriterInstance: EventTracker by lazy { PrireRoEventTracker() }

    /** Sends the app's own analytics events to the event node. */
    @JvmStatic
    fun getAnalyticsWriter(): EventTracker = analyticsWriterInstance

    /** The node client, under the names H's files use. */
    @JvmStatic
    fun repository(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun trHelper(): Translator = translatorInstance

    private val featureConfigInstance: FeatureConfig by lazy { RemoteFeatureFlags() }

    /** The features the current event's configuration turns on. */
    @JvmStatic
    fun configurationManager(): FeatureConfig = featureConfigInstance

    /** The feature switches of the current event (configurationManager() under H's name). */
    @JvmStatic
    fun featureConfig(): FeatureConfig = featureConfigInstance

    private val sharedContrastModeHelper: ContrastModeHelper by lazy { ContrastModeHelper() }

    /** The contrast-mode colours of the app (one instance). */
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = sharedContrastModeHelper

    @JvmStatic
    fun pictureInPictureManager(): PictureInPictureManager = PictureInPictureManager

    @JvmStatic
    fun getContrastModeHelper(): ContrastModeHelper = sharedContrastModeHelper

    /** A contrast-mode helper of its own. */
    @JvmStatic
    fun newContrastModeHelper(): ContrastModeHelper = ContrastModeHelper()

    @JvmStatic
    fun createContrastModeHelper(): ContrastModeHelper = ContrastModeHelper()

    private val broadcasterInstance: IntentBroadcaster by lazy { IntentBroadcaster(context()) }

    /** Local broadcasts to the app's own receivers. */
    @JvmStatic
    fun broadcastManager(): IntentBroadcaster = broadcasterInstance

    /** broadcastManager() under the agenda's name. */
    @JvmStatic
    fun broadcaster(): IntentBroadcaster = broadcasterInstance

    @JvmStatic
    fun intentDispatcher(): IntentBroadcaster = broadcasterInstance

    private val connectionMonitorInstance: ConnectionMonitor by lazy {
        ConnectionMonitor(
            context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            eventRepositoryInstance,
            Retrofit.Builder()
                .baseUrl(DefaultUrlProvider.defaultUrl())
                .client(okHttpClient)
                .addConverterFactory(EventRepository.converterFactory)
                .build()
                .create(NodeInfoApi::class.java),
            broadcasterInstance,
            applicationScope
        )
    }

    /** The network and node health of the current event. */
    @JvmStatic
    fun connectionMonitor(): ConnectionMonitor = connectionMonitorInstance

    private val eventHandlerInstance: PrireRoEventHandler by lazy {
        RenewSessionHandler(
            eventRepositoryInstance,
            Retrofit.Builder()
                .baseUrl(DefaultUrlProvider.defaultUrl())
                .client(OkHttpClient())
                .addConverterFactory(EventRepository.converterFactory)
                .build()
                .create(TraceApi::class.java),
            broadcasterInstance
        )
    }

    /** Renews the current event's session. */
    @JvmStatic
    fun eventHandler(): PrireRoEventHandler = eventHandlerInstance

    /** The app's one app-script executor (H's). */
    @JvmStatic
    fun appScriptsExecutor(): AppScriptsExecutor = provideAppScriptsExecutor()

    @JvmStatic
    val appScriptsExecutor: AppScriptsExecutor
        get() = provideAppScriptsExecutor()

    /** The node client (holder of the current event), under the local notification scheduler's name. */
    @JvmStatic
    val eventLog: EventRepository get() = eventRepositoryInstance

    /** Whether the current event's notifications are scheduled from the node (local notification sync). */
    @JvmStatic
    val vitalMonitors: app.VitalMonitors by lazy { app.VitalMonitors() }

    @JvmStatic
    fun getScriptRunner(): AppScriptsExecutor = provideAppScriptsExecutor()

    @JvmStatic
    fun provideAppScriptsExecutor(): AppScriptsExecutor = shared.provideAppScriptsExecutor()

    /** The local part of the app-script executor (scripts the app runs itself). */
    @JvmStatic
    fun localAppScriptExecutor(): LocalAppScriptsExecutor = provideAppScriptsExecutor().localAppScriptsExecutor

    private val idlingResourceInstance: EspressoIdlingResource by lazy { EspressoIdlingResource() }

    /** The one counter of loads in flight (data sources) that UI tests wait on. */
    @JvmStatic
    fun idlingResource(): EspressoIdlingResource = idlingResourceInstance

    /** idlingResource under the name the bottom bar uses. */
    @JvmStatic
    fun espressoIdlingResource(): EspressoIdlingResource = idlingResourceInstance

    /** The app-level callbacks handed to the repositories. */
    @JvmStatic
    fun callbacks(): AppCallbacks = AppCallbacks.None

    // ---- locks and legal requirements

    /** Preferences of the app by name (plain). */
    @JvmStatic
    fun sharedPreferences(name: String): SharedPreferences = context().getSharedPreferences(name, Context.MODE_PRIVATE)

    private val secure = HashMap<String, SharedPreferences>()

    /** Preferences whose keys and values are encrypted with a key of the Android key store. */
    @JvmStatic
    fun securePreferences(name: String): SharedPreferences = synchronized(secure) {
        secure.getOrPut(name) { EncryptedPreferencesFactory.createEncryptedSharedPreferences(name) }
    }

    private val lockRepository: LockRepository by lazy { LockRepository(securePreferences(LockRepository.PREFERENCES_NAME)) }

    /** The app lock's properties and code. */
    @JvmStatic
    fun lockRepository(): LockRepository = lockRepository

    // ---- offline

    private val offlineModeInstance: OfflineModeSetting by lazy { OfflineModeSetting() }

    /** The user's choice to keep using the event offline (the offline dialog's "Use offline"). */
    @JvmStatic
    fun offlineMode(): OfflineModeSetting = offlineModeInstance

    private val cachedLegalDocuments: CachedLegalDocumentsStoreManager by lazy {
        CachedLegalDocumentsStoreManager(sharedPreferences(CachedLegalDocumentsStoreManager.PREFERENCES_NAME))
    }

    @JvmStatic
    fun cachedLegalDocumentsStoreManager(): CachedLegalDocumentsStoreManager = cachedLegalDocuments

    private val legalRequirements: LegalRequirementsManagerImpl by lazy {
        LegalRequirementsManagerImpl(cachedStoreManager = cachedLegalDocuments)
    }

    /** Legal requirements and documents of the brand and its events. */
    @JvmStatic
    fun legalRequirementsManager(): LegalRequirementsManager = legalRequirements

    /** Names the cached legal PDFs (the legal requirements manager). */
    @JvmStatic
    fun pdfNameGenerator(): LegalRequirementsManagerImpl = legalRequirements

    // ---- the video player, the scanner

    private val playerControllerInstance: core.VideoPlayerController by lazy {
        core.VideoPlayerController(context(), applicationScope, okHttpClient)
    }

    /** The app's one video player controller (the full-screen player and the streams share it). */
    @JvmStatic
    fun getPlayerController(): core.VideoPlayerController = playerControllerInstance


    /** The scanner's settings (whose badge "My code" shows). */
    @JvmStatic
    fun scannerConfig(): app.ScannerConfig = app.ScannerConfig(eventRepositoryInstance)

    /** Where the scanner's codes come from (the device camera). */
    @JvmStatic
    fun scannerSource(): app.ScannerSource = app.ScannerSource(context())

    /** The saved activation-info address (ActivationLoader). */
    @JvmStatic
    fun getUrlStore(): UrlStore = UrlStore(sharedPreferences(UrlStore.PREFERENCES))

    /** The node client, under the name the email PIN login uses (requestEmailLogin). */
    @JvmStatic
    fun network(): EventRepository = eventRepositoryInstance

    /** The branding a universal app's user chose (activation presenters). */
    @JvmStatic
    fun createSessionProvider(): SessionProvider = SessionProvider(sharedPreferences(SessionProvider.PREFERENCES))

    /** What happens to an event whose lock ran out of attempts (EventLockPresenter). */
    fun lockedEventHandler(): LockedEventHandler = LockedEventHandler(eventRepository())

    /** The universal app's brand choice (RebrandingPresenter). */
    fun brandDataSource(): BrandDataSource = BrandDataSource(createSessionProvider())
    private val videoCallManagerInstance: VideoCallManager by lazy { VideoCallManager() }

    /** The video call (hang-up dialog: callController().reset()). */
    fun callController(): VideoCallManager = videoCallManagerInstance

    /** callController() under the names the call screen's classes use. */
    fun videoCallManager(): VideoCallManager = videoCallManagerInstance

    fun videoCallCoordinator(): VideoCallManager = videoCallManagerInstance

    /** eventRepository() under the web page screen's name (its nav repository). */
    @JvmStatic
    fun navRepository(): EventRepository = eventRepositoryInstance

    private val webSocketManagerInstance by lazy { shared.WebSocketManager(eventRepositoryInstance) }

    /** The app's one WebSocket to the current event's node. */
    @JvmStatic
    fun webSocketManager(): shared.WebSocketManager = webSocketManagerInstance

    /** The app's local broadcasts (LocalBroadcastManager). */
    @JvmStatic
    fun localBroadcaster(): androidx.localbroadcastmanager.content.LocalBroadcastManager =
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context())

    private val deepLinksInstance = shared.DeepLinks()

    /** The picture-in-picture screens the app has opened (the web page's video call). */
    @JvmStatic
    fun deepLinks(): shared.DeepLinks = deepLinksInstance

    private val offlineSessionInstance by lazy { shared.OfflineSession(eventRepositoryInstance) }

    /** The open event's offline state (the tab bar stores its offline menu there). */
    @JvmStatic
    fun offlineSession(): shared.OfflineSession = offlineSessionInstance

    /** The local broadcasts the tab bar registers its receivers with. */
    @JvmStatic
    fun receiverRegistry(): androidx.localbroadcastmanager.content.LocalBroadcastManager = localBroadcaster()

    private val connectivityMonitorInstance by lazy { shared.ConnectivityMonitor(connectionMonitorInstance) }

    /** The connection monitor's states as the tab bar reads them. */
    @JvmStatic
    fun connectivityMonitor(): shared.ConnectivityMonitor = connectivityMonitorInstance

    /** Which tabs work offline. */
    @JvmStatic
    fun offlineFilter(): OfflineActionFilter = OfflineActionFilter()

    /** The offline filter's switch (the event's offline-mode feature) and its node API. */
    val offlineModeState: FeatureConfig get() = featureConfigInstance
    val offlineDataService: ApiService get() = apiService

    private val tabSelectionEventsInstance = shared.TabSelectionEvents()

    /** The app's tab selection requests. */
    @JvmStatic
    fun tabSelectionEvents(): shared.TabSelectionEvents = tabSelectionEventsInstance

    /** Where the app's navigation stands. */
    @JvmStatic
    fun navigationState(): shared.NavigationState = shared.NavigationState(eventRepositoryInstance)

    /** The translator under the side menu's and the connection receiver's name. */
    @JvmStatic
    fun localizer(): Translator = translatorInstance

    private val syncManagerInstance by lazy { app.SyncManager() }

    /** The app's one sync state (the side menu's sync row). */
    @JvmStatic
    fun syncManager(): app.SyncManager = syncManagerInstance

    private val itemRowBadgesInstance by lazy { app.ItemRowBadgeProvider() }

    /** The side menu's item badges. */
    @JvmStatic
    fun itemRowBadges(): app.ItemRowBadgeProvider = itemRowBadgesInstance

    // ---- the app functions

    /** The scope of app-long background (IO) work. */
    @JvmStatic
    val IO: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /** The application scope, under the name the logout function uses. */
    @JvmStatic
    val defaultScope: CoroutineScope get() = applicationScope

    /** The node client, which keeps the accounts and looks up their invitations. */
    @JvmStatic
    fun accountRepository(): EventRepository = eventRepositoryInstance

    /** The languages the user chose for the app. */
    @JvmStatic
    fun localePreferences(): LocalePreferences = LocalePreferences

    /** The event's local navigation (tabs keep their own back stacks while it is on). */
    @JvmStatic
    fun navigationFeature(): NavigationFeature = NavigationFeature { featureConfigInstance.isLocalNavigationEnabled() }

    private val pageEventManagerInstance by lazy { common.PageEventManager() }

    /** The page events the app's functions post. */
    @JvmStatic
    fun pageEventManager(): common.PageEventManager = pageEventManagerInstance

    private val activeEventManagerInstance by lazy { app.ActiveEventManager(eventRepositoryInstance) }

    /** The active event's records, and the listeners waiting for an event to become the active one. */
    @JvmStatic
    fun activeEventManager(): app.ActiveEventManager = activeEventManagerInstance

    /** Whether a pushed message may call its event's scripts. */
    @JvmStatic
    fun messagingAccess(): MessagingAccess = MessagingAccess(eventRepositoryInstance)

    private const val DATABASE_NAME = "prirero.db"
}
