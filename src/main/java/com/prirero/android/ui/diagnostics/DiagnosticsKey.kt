package com.prirero.android.ui.diagnostics

/** The diagnostics settings' rows, by what each shows or sets (o.DiagnosticsSettings, o.DiagnosticsViewModel). */
enum class DiagnosticsKey {
    CreateDeviceStatusDoc, OverrideDsUrlEnabled, DsUrl,
    AppVersion, AppBranch, AppCommit, AppBranding, AppBuildDate, AppId, ShowScan, AdminMode, AppSettings,
    ReloadNotifications, AppLogs, DisableAppLock, EnableDebugging
}

/** Where a diagnostics action sends the user outside the app. */
enum class Destination { Settings }
