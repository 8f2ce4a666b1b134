/*
 * Reads a profile bundled as an app asset, converts it to the format this device's API level
 * expects, and writes it to a file. Callers chain read(), transcodeIfNeeded(), then
 * writeProfile(). Each step passes its data to the next through profile and transcodedProfile, and
 * clears what it has consumed. Each step throws while deviceSupportsAot is false, and does nothing
 * further when the step before left no data. Failures become numeric result codes, sent through
 * diagnostics or, in writeProfile, posted on executor.
 */
package o

import android.content.res.AssetManager
import android.os.Build
import com.prirero.android.eventlist.EventListViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor

class ProfileWriter(
    private val assetManager: AssetManager,
    var executor: Executor,
    internal var diagnostics: ProfileInstall.ResultCallback,
    private val apkName: String,
    private val profileAssetPath: String,
    private val metadataAssetPath: String,
    var currentProfile: File
) {
    /**
     * Parsed profile, set by read and cleared by transcodeIfNeeded and writeProfile.
     */
    private var profile: Array<EventListViewModel.ProfileData>? = null
    /**
     * Bytes ready to write, in the desiredVersion format; only writeProfile clears them.
     */
    private var transcodedProfile: ByteArray? = null
    /**
     * Must be set to true before read, transcodeIfNeeded or writeProfile, or they throw.
     */
    var deviceSupportsAot = false

    // Profile format expected on this API level; null where no ahead-of-time profile is supported
    var desiredVersion: ByteArray? = if (Build.VERSION.SDK_INT >= 24) {
        // For example, API 29 maps to FOR_API_28, and API 32 or higher gives null, so read returns
        // without opening any asset.
        when (Build.VERSION.SDK_INT) {
            24, 25 -> ProfileVersions.FOR_API_24
            26 -> ProfileVersions.FOR_API_26
            27 -> ProfileVersions.FOR_API_27
            28, 29, 30 -> ProfileVersions.FOR_API_28
            31 -> ProfileVersions.FOR_API_31
            else -> null
        }
    } else {
        null
    }

    fun read(): ProfileWriter {
        if (!deviceSupportsAot) {
            throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
        }
        val version = desiredVersion ?: return this
        try {
            // The header is read from the same stream first, so readProfile continues right after
            // it.
            assetManager.openFd(profileAssetPath).use { descriptor ->
                descriptor.createInputStream().use { stream ->
                    profile = ProfileTranscoder.readProfile(
                        stream,
                        ProfileTranscoder.readHeader(stream, ProfileTranscoder.PROFILE_MAGIC),
                        apkName
                    )
                }
            }
        } catch (e: FileNotFoundException) {
            diagnostics.onResult(6, e)
        } catch (e: IOException) {
            diagnostics.onResult(7, e)
        } catch (e: IllegalStateException) {
            diagnostics.onResult(8, e)
        }
        // Any failure above leaves profile null, so the metadata step is skipped.
        val profileData = profile ?: return this
        // Only these API levels need the profile metadata merged in
        val needsMetadata = Build.VERSION.SDK_INT >= 24 && when (Build.VERSION.SDK_INT) {
            24, 25, 31 -> true
            else -> false
        }
        if (needsMetadata) {
            try {
                assetManager.openFd(metadataAssetPath).use { descriptor ->
                    descriptor.createInputStream().use { stream ->
                        profile = ProfileTranscoder.readMetadata(
                            stream,
                            ProfileTranscoder.readHeader(stream, ProfileTranscoder.METADATA_MAGIC),
                            version,
                            profileData
                        )
                    }
                }
            } catch (e: FileNotFoundException) {
                diagnostics.onResult(9, e)
            } catch (e: IOException) {
                diagnostics.onResult(7, e)
            } catch (e: IllegalStateException) {
                // A malformed metadata file drops the profile. A missing or unreadable one keeps
                // the profile already read, without metadata.
                profile = null
                diagnostics.onResult(8, e)
            }
        }
        return this
    }

    fun transcodeIfNeeded(): ProfileWriter {
        val profileData = profile
        val version = desiredVersion
        // With no profile or no version, the call changes nothing and leaves transcodedProfile as
        // it is.
        if (profileData != null && version != null) {
            if (!deviceSupportsAot) {
                throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
            }
            try {
                ByteArrayOutputStream().use { stream ->
                    ProfileTranscoder.writeHeader(stream, version)
                    if (!ProfileTranscoder.transcodeAndWriteBody(stream, version, profileData)) {
                        // Code 5 marks a failed transcode. The method returns before
                        // transcodedProfile is set, so writeProfile later returns false.
                        diagnostics.onResult(5, null)
                        profile = null
                        return this
                    }
                    transcodedProfile = stream.toByteArray()
                }
            } catch (e: IOException) {
                diagnostics.onResult(7, e)
            } catch (e: IllegalStateException) {
                diagnostics.onResult(8, e)
            }
            // Cleared even when an exception above left transcodedProfile unset.
            profile = null
        }
        return this
    }

    fun writeProfile(): Boolean {
        // Missing bytes give false before the support check, so this case never throws.
        val bytes = transcodedProfile ?: return false
        if (!deviceSupportsAot) {
            throw IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?")
        }
        try {
            ByteArrayInputStream(bytes).use { input ->
                FileOutputStream(currentProfile).use { output ->
                    Streams.copy(input, output)
                    // Success is posted only after the whole copy has finished without error.
                    executor.execute(ResultDispatcher.PostResult(this, 1, null))
                }
            }
            return true
        } catch (e: FileNotFoundException) {
            executor.execute(ResultDispatcher.PostResult(this, 6, e))
            return false
        } catch (e: IOException) {
            executor.execute(ResultDispatcher.PostResult(this, 7, e))
            return false
        } finally {
            // Both fields are cleared on success and on failure. A second writeProfile call
            // therefore returns false until read and transcodeIfNeeded run again.
            transcodedProfile = null
            profile = null
        }
    }
}
