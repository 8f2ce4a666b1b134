/*
 * Drives the activation welcome screen: once activation info is loaded, the presenter fills the
 * view with translated texts, the app image and the footer labels, and it answers clicks and
 * activation callbacks by switching between the progress bar and the continue button. start()
 * first runs a check that either reads a cached table from a static field or rebuilds it through
 * reflective calls, together with a stored timestamp, and then compares two values taken from that
 * table. After the check, start() launches activation and observes a preference read on a
 * background dispatcher, which shows or hides a scan icon. The companion object holds shared
 * static counters, whose parity selects branches throughout, and the helpers that build the names
 * used for the reflective lookups. StateProvider saves state through a SavedStateHandle.
 */
package activation

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry
import app.MainApplication
import androidx.lifecycle.Observer
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ActivationContract
import o.BaseActivationPresenter
import o.CipherState
import o.ClassResolver
import o.DecodeState
import o.ErrorReporter
import o.ServiceLocator
import o.SessionProvider

/**
 * Presenter for the welcome view that also serves as an activation presenter. The `as` cast passes
 * the same view object to BaseActivationPresenter, so the object given here must also implement
 * ActivationContract.ActivationView, or construction throws ClassCastException. Callers reach it
 * only through the public secondary constructor.
 */
class WelcomePresenter private constructor(
    override val view: WelcomeContract.View,
    repository:
    SessionProvider
) : BaseActivationPresenter(
    view as ActivationContract.ActivationView,
    repository
), WelcomeContract.Presenter {

    /**
     * Public entry point: it obtains the session provider from ServiceLocator, so a view is the
     * only thing callers have to supply.
     */
    constructor(view: WelcomeContract.View) : this(view, ServiceLocator.createSessionProvider())

    /**
     * Sets the left and right footer labels from the titles in activationInfo, passing each title
     * through translate. It then refreshes the centre footer label, so one call settles all three
     * footer slots.
     */
    private fun displayFooterLabels() {
        val info = activationInfo
        // branchCounter and branchState are companion statics shared by every instance. Each step
        // adds a constant to one of them and stores the sum modulo 128 in the other, so both stay
        // in 0..127. The parity of the sum decides which branch runs. For example, with
        // branchState at 1, 1 + 87 = 88, and 88 % 128 = 88, which is even.
        var step = branchState + 87
        branchCounter = step % 128
        if (step % 2 != 0) {
            (null as WelcomePresenter?)!!.superHashCode()
        }
        // The left footer is optional here. When it is null, title stays null and translate
        // receives null instead of a key.
        val leftFooter = info.leftFooter
        val title: String?
        if (leftFooter != null) {
            step = branchCounter + 37
            branchState = step % 128
            if (step % 2 == 0) {
                title = leftFooter.title
                0 / 0
            } else {
                title = leftFooter.title
            }
        } else {
            step = branchState + 91
            branchCounter = step % 128
            title = null
        }
        // The left label is set before the right footer is read, so the view gets the labels in
        // left-then-right order.
        view.setLeftFooterLabel(translate(title))
        val rightFooter = activationInfo.rightFooter
        // The safe call lets a missing right footer pass null to translate, in the same way as the
        // left side.
        view.setRightFooterLabel(translate(rightFooter?.title))
        // The FOSS label shares the footer area, so it is updated every time the footers are
        // drawn.
        displayFossLabel()
    }

    /**
     * Chooses between the universal-app image with its translated label and the default image. The
     * Boolean `or` is not short-circuiting, so UniversalApp.isEnabled() is evaluated even when
     * universalAppMode is already true.
     */
    private fun displayAppImage() {
        val info = activationInfo
        var step = branchState + 55
        branchCounter = step % 128
        if (info.universalAppMode or UniversalApp.isEnabled()) {
            view.showUniversalAppImage()
            view.showUniversalAppLabel()
            view.setUniversalAppLabel(translate("rebranding.rebranding_labels.rebrand_button"))
            step = branchState + 99
            branchCounter = step % 128
            if (step % 2 != 0) {
                (null as Array<Any?>?)!!.size
            }
            return
        }

        // The default branch hides only the universal label. The default image call is expected to
        // replace the universal image in the view.
        view.showDefaultAppImage()
        view.hideUniversalAppLabel()
        step = branchCounter + 121
        branchState = step % 128
        if (step % 2 != 0) {
            return
        }
        (null as Array<Any?>?)!!.size
    }

    /**
     * Shows the centre footer label with the translated FOSS landing text when
     * activationInfo.showFoss is set, and hides it otherwise.
     */
    private fun displayFossLabel() {
        val info = activationInfo
        var step = branchState + 27
        branchCounter = step % 128
        if (step % 2 != 0) {
            (null as WelcomePresenter?)!!.superHashCode()
        }
        // Both parity branches make the same two view calls. Only the counter update differs.
        if (info.showFoss) {
            step = branchState + 25
            branchCounter = step % 128
            if (step % 2 != 0) {
                view.showFossLibraryLabel()
                view.setCenterFooterLabel(translate("foss.landing_button"))
                (null as WelcomePresenter?)!!.superHashCode()
            } else {
                view.showFossLibraryLabel()
                view.setCenterFooterLabel(translate("foss.landing_button"))
            }
            return
        }

        view.hideFossLibraryLabel()
    }

    /**
     * Fills the title, description and button text from three fixed translation keys under
     * activation.welcome_screen. It does not depend on activationInfo, so it can run before the
     * footers and the image.
     */
    private fun displayWelcomeTexts() {
        var step = branchCounter + 49
        branchState = step % 128
        if (step % 2 == 0) {
            view.displayTitleText(translate("activation.welcome_screen.welcome_title"))
            view.displayDescriptionText(translate("activation.welcome_screen.welcome_text"))
            view.displayButtonText(translate("activation.welcome_screen.welcome_button_title"))
            (null as Array<Any?>?)!!.size
        } else {
            view.displayTitleText(translate("activation.welcome_screen.welcome_title"))
            view.displayDescriptionText(translate("activation.welcome_screen.welcome_text"))
            view.displayButtonText(translate("activation.welcome_screen.welcome_button_title"))
        }
        step = branchCounter + 9
        branchState = step % 128
        if (step % 2 != 0) {
            return
        }
        (null as Array<Any?>?)!!.size
    }

    /**
     * Returns LiveData at once and fills it later. The coroutine runs in
     * ServiceLocator.applicationScope, moves to Dispatchers.IO for the SharedPreferences read in
     * isScanEnabled, and uses postValue to deliver the result. Observers see no value until that
     * post arrives.
     */
    private fun loadScanSetting(): LiveData<Boolean> {
        val command = MutableLiveData<Boolean>()
        val scope = ServiceLocator.applicationScope
        scope.launch {
            command.postValue(withContext(Dispatchers.IO) { isScanEnabled() })
        }
        // The upcast hands out a read-only view of the same object, so only the coroutine above
        // can publish a value.
        val data = command as LiveData<Boolean>
        val step = branchCounter + 87
        branchState = step % 128
        if (step % 2 == 0) {
            (null as Array<Any?>?)!!.size
        }
        return data
    }

    /**
     * Asks the view to show the universal login fragment. No presenter state changes.
     */
    override fun onUniversalLoginClicked() {
        val step = branchState + 79
        branchCounter = step % 128
        if (step % 2 == 0) {
            view.showActivationUniversalLoginFragment()
        } else {
            view.showActivationUniversalLoginFragment()
            (null as WelcomePresenter?)!!.superHashCode()
        }
    }

    /**
     * Handles a reported activation error. A non-null message is shown as a toast first. With or
     * without a message, the progress bar is hidden and the button is shown but disabled. The
     * button stays disabled until something else calls enableButton, such as onRequestFinished,
     * onActivationFailed, onActivationCancelled or applyColors.
     */
    override fun onActivationError(message: String?) {
        var step = branchState + 75
        branchCounter = step % 128
        if (step % 2 != 0) {
            35 / 0
            if (message == null) {
                view.hideProgressBar()
                view.showButton()
                view.disableButton()
                return
            }
        } else if (message == null) {
            view.hideProgressBar()
            view.showButton()
            view.disableButton()
            return
        }
        step = branchState + 53
        branchCounter = step % 128
        val evenStep = if (step % 2 != 0) 0 else 1
        // The toast is only reached when message is non-null, because both null paths above return
        // early.
        view.showToastMessage(message)
        if (evenStep == 0) {
            (null as Array<Any?>?)!!.size
        }

        // This reset matches the null-message path, so the view ends in the same state whether or
        // not a toast was shown.
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }

    /**
     * Unlike the error path, a failure marks the activation state with true and re-enables the
     * button, so the user can press continue again. onActivationLoaded passes false to the same
     * setter.
     */
    override fun onActivationFailed() {
        val step = branchCounter + 77
        branchState = step % 128
        if (step % 2 != 0) {
            setActivationState(true)
            view.hideProgressBar()
            view.showButton()
            view.enableButton()
        } else {
            setActivationState(true)
            view.hideProgressBar()
            view.showButton()
            view.enableButton()
        }
    }

    /**
     * A cancelled activation restores the button, enabled, and leaves the activation state
     * untouched.
     */
    override fun onActivationCancelled() {
        val step = branchState + 29
        branchCounter = step % 128
        if (step % 2 != 0) {
            view.hideProgressBar()
            view.showButton()
            view.enableButton()
            (null as Array<Any?>?)!!.size
        } else {
            view.hideProgressBar()
            view.showButton()
            view.enableButton()
        }
    }

    /**
     * Final UI reset after a request: the progress bar is hidden and the button is shown and
     * enabled.
     */
    override fun onRequestFinished() {
        var step = branchCounter + 19
        branchState = step % 128
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        step = branchCounter + 123
        branchState = step % 128
    }

    /**
     * Dispatches a footer by its type. Email builds a mail intent and Url opens a custom tab. Any
     * other type does nothing.
     */
    private fun openFooter(footer: ActivationInfo.Footer) {
        var step = branchCounter + 115
        branchState = step % 128
        try {
            // Email is checked first and returns, so the Url check below only sees non-email
            // footers.
            if (footer.type == ActivationInfo.Footer.FooterType.Email) {
                view.createMailIntent(footer)
                return
            }
            if (footer.type != ActivationInfo.Footer.FooterType.Url) {
                return
            }
            step = branchCounter + 47
            branchState = step % 128
            if (step % 2 != 0) {
                view.createCustomTabsIntent(footer)
            } else {
                view.createCustomTabsIntent(footer)
                28 / 0
            }
        } catch (ex: ActivityNotFoundException) {
            logError(ex.message)
        }
    }

    /**
     * Opens the open-source dialog in the view.
     */
    override fun onOpenSourceClicked() {
        val step = branchState + 105
        branchCounter = step % 128
        if (step % 2 == 0) {
            view.showOpenSourceDialog()
        } else {
            view.showOpenSourceDialog()
            (null as WelcomePresenter?)!!.superHashCode()
        }
    }

    /**
     * The continue button's precedence is: start a new activation, else resume a pending one, else
     * show the page list when there are several pages, else open the only page. Starting and
     * resuming both swap the button for the progress bar before the call, so a second tap cannot
     * be made while the request runs.
     */
    override fun onContinueClicked() {
        var step = branchCounter + 71
        branchState = step % 128
        if (step % 2 != 0) {
            if (shouldStartActivation()) {
                view.hideButton()
                view.showProgressBar()
                startActivation()
                return
            }
        } else {
            val start = shouldStartActivation()
            85 / 0
            if (start) {
                view.hideButton()
                view.showProgressBar()
                startActivation()
                return
            }
        }
        // Resume is tried only when shouldStartActivation returned false.
        if (shouldResumeActivation()) {
            step = branchState + 125
            branchCounter = step % 128
            view.hideButton()
            view.showProgressBar()
            resumeActivation()
            return
        }
        val info = activationInfo
        step = branchCounter + 101
        branchState = step % 128
        // With two or more pages, the user picks a page from the list fragment instead of being
        // sent straight to one.
        if (info.pages.size > 1) {
            step = branchCounter + 113
            branchState = step % 128
            view.showActivationListPageFragment()
            return
        }
        val current = activationInfo
        step = branchCounter + 117
        branchState = step % 128
        if (step % 2 == 0) {
            (null as WelcomePresenter?)!!.superHashCode()
        }
        val pages = current.pages
        // Reached only when pages has at most one entry. This path needs exactly one page, because
        // pages[0] throws IndexOutOfBoundsException on an empty list. The page's type and index 0
        // are passed to the inherited openPage.
        openPage(pages[0].type, 0)
    }

    /**
     * Opens the fragment for activation by scan. The scan icon that leads here is controlled by
     * updateScanIcon.
     */
    override fun onScanClicked() {
        var step = branchState + 1
        branchCounter = step % 128
        view.showActivationWithScanFragment()
        step = branchCounter + 33
        branchState = step % 128
        if (step % 2 == 0) {
            88 / 0
        }
    }

    /**
     * Forwards the left footer from the current activationInfo to openFooter.
     */
    override fun onLeftFooterClicked() {
        val info = activationInfo
        val step = branchState + 93
        branchCounter = step % 128
        openFooter(info.leftFooter)
    }

    /**
     * Same as the left footer, but for the right footer entry.
     */
    override fun onRightFooterClicked() {
        var step = branchCounter + 31
        branchState = step % 128
        val info = activationInfo
        step = branchState + 31
        branchCounter = step % 128
        if (step % 2 != 0) {
            (null as Array<Any?>?)!!.size
        }
        openFooter(info.rightFooter)
    }

    /**
     * Runs when activation info is available. It clears the activation state, draws the texts, the
     * image and the footers, and only then calls the inherited onViewReady, so the view is
     * complete before it is reported ready.
     */
    override fun onActivationLoaded() {
        var step = branchCounter + 107
        branchState = step % 128
        setActivationState(false)

        displayWelcomeTexts()
        displayAppImage()
        displayFooterLabels()

        onViewReady()
        step = branchCounter + 75
        branchState = step % 128
    }

    override fun start() {
        // Loads the cached check table, rebuilding it when it is missing or stale,
        // and crashes on purpose when its two check values differ.
        run check@{
            // The cache is valid when the stored long in a static field is not -1 and is no more
            // than 1994 below the long returned by a reflectively named static method. Any
            // exception on the way, including a missing class, field or method, is replaced by a
            // new RuntimeException with no cause.
            val cacheValid = run cache@{
                try {
                    val cacheClass = ClassResolver.resolve(
                        33 - ImageFormat.getBitsPerPixel(0),
                        (android.os.Process.myTid() shr 22).toChar(),
                        200 - Drawable.resolveOpacity(0, 0)
                    ) as Class<*>
                    // The same seed expression, the negated FIELD_NAME_DATA[6], is used again
                    // where the timestamp is written further down, so the field read here and the
                    // field written there have the same name.
                    val timeSeed = (-FIELD_NAME_DATA[6]).toByte()
                    val timeLength = timeSeed
                    val storedTime = cacheClass.getField(
                        fieldName(timeSeed.toShort(), timeLength.toShort(), (timeLength - 1).toByte().toInt())
                    ).getLong(null)
                    // -1 marks a timestamp that was never stored, which forces a rebuild.
                    if (storedTime == -1L) {
                        return@cache false
                    }
                    // Example: with a stored value of 10000, the cache stays valid while the
                    // compared value is at most 11994. The comparison below is strict, so 11994
                    // still counts as valid.
                    val validUntil = storedTime + 1994L
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val timeClassName = arrayOfNulls<Any>(1)
                    decodeString(
                        -911998052 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        -328714641 - (ViewConfiguration.getEdgeSlop() shr 16),
                        (TextUtils.lastIndexOf("", '0', 0) - 44).toByte(),
                        -25 - TextUtils.indexOf("", "", 0, 0),
                        View.MeasureSpec.makeMeasureSpec(0, 0).toShort(),
                        timeClassName
                    )
                    // Class.forName throws ClassNotFoundException for an unknown name. The catch
                    // below turns that into RuntimeException.
                    val timeClass = Class.forName(timeClassName[0] as String)
                    val minVolume = AudioTrack.getMinVolume()
                    val timeMethodName = arrayOfNulls<Any>(1)
                    decodeString(
                        View.MeasureSpec.getSize(0) - 911998031,
                        -328714637 - KeyEvent.normalizeMetaState(0),
                        (KeyEvent.getModifierMetaStateMask().toByte() - 55).toByte(),
                        -25 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        Color.blue(0).toShort(),
                        timeMethodName
                    )
                    if (validUntil < timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long) {
                        return@cache false
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                true
            }

            // The table comes either from the cached static field or from the rebuild below.
            // Either way it must hold IntArray values at indexes 0 and 1 for the comparison at the
            // end.
            val table: Array<Any?>
            // Both parity branches read the table field named with the seed FIELD_NAME_DATA[6] +
            // 1, the same name used when the rebuilt table is stored.
            if (cacheValid) {
                val step = branchState + 57
                branchCounter = step % 128
                if (step % 2 != 0) {
                    val uptime = SystemClock.uptimeMillis()
                    val cacheClass = ClassResolver.resolve(
                        34 - KeyEvent.keyCodeFromString(""),
                        (1 - uptime.compareTo(0L)).toChar(),
                        (ViewConfiguration.getScrollBarSize() shr 8) + 200
                    ) as Class<*>
                    val data = FIELD_NAME_DATA
                    val seed = (data[6] + 1).toByte()
                    table = cacheClass.getField(
                        fieldName(seed.toShort(), seed.toShort(), (-data[6]).toByte().toInt())
                    ).get(null) as Array<Any?>
                    (null as Array<Any?>?)!!.size
                } else {
                    val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val cacheClass = ClassResolver.resolve(
                        (ViewConfiguration.getTouchSlop() shr 8) + 34,
                        (timeout.compareTo(0L) - 1).toChar(),
                        TextUtils.getCapsMode("", 0, 0) + 200
                    ) as Class<*>
                    val data = FIELD_NAME_DATA
                    val seed = (data[6] + 1).toByte()
                    table = cacheClass.getField(
                        fieldName(seed.toShort(), seed.toShort(), (-data[6]).toByte().toInt())
                    ).get(null) as Array<Any?>
                }
            } else {
                // Rebuild path. It first needs a Context, which it gets from a static no-argument
                // method whose class and method names decodeString produces.
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val contextClassName = arrayOfNulls<Any>(1)
                decodeString(
                    -911998015 - timeout.compareTo(0L),
                    -328714641 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    (54 - TextUtils.indexOf("", "", 0)).toByte(),
                    TextUtils.getTrimmedLength("") - 25,
                    (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toShort(),
                    contextClassName
                )
                val contextClass = Class.forName(contextClassName[0] as String)
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    Color.argb(0, 0, 0, 0) - 911997990,
                    -328714639 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    (71 - Gravity.getAbsoluteGravity(0, 0)).toByte(),
                    packedPosition.compareTo(0L) - 24,
                    (-1 - android.os.Process.getGidForName("")).toShort(),
                    contextMethodName
                )
                // The returned Context is replaced by its applicationContext when non-null.
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context, return@check leaves only the labelled run block. The table
                // comparison is skipped, but activation below still starts.
                if (context == null) {
                    return@check
                }
                var step = branchCounter + 11
                branchState = step % 128
                val checkValue: Int
                // Computes an int by passing this presenter to a static method that takes one
                // Object. Both the class name and the method name come from decodeName.
                try {
                    val args = arrayOf<Any?>(this)
                    val classSeed = nameBytes!![25]
                    val classLength = classSeed
                    val checkClassName = arrayOfNulls<Any>(1)
                    decodeName(classSeed.toShort(), classLength.toShort(), classLength.toShort(), checkClassName)
                    val checkClass = Class.forName(checkClassName[0] as String)
                    val checkMethodName = arrayOfNulls<Any>(1)
                    decodeName(
                        nameBytes!![25].toShort(),
                        nameBytes!![9].toShort(),
                        (-nameBytes!![31]).toByte().toShort(),
                        checkMethodName
                    )
                    checkValue = checkClass.getMethod(checkMethodName[0] as String, Any::class.java)
                        .invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                step = branchCounter + 71
                branchState = step % 128
                // Builds the table by calling a static method with the parameter types (decoded
                // class, int, int) and the arguments (context, checkValue, 4). The order of the
                // args array has to match parameterTypes.
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checkValue
                    args[0] = context
                    val classSeed = CLASS_NAME_DATA[27]
                    val classLength = classSeed
                    val tableClass = Class.forName(className(classSeed.toShort(), classLength.toShort(), classLength.toShort()))
                    val methodSeed = CLASS_NAME_DATA[17]
                    val methodLength = methodSeed
                    val tableMethodName = className(methodSeed.toShort(), methodLength.toShort(), methodLength.toShort())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeName(
                        nameBytes!![9].toShort(),
                        (-nameBytes!![32]).toByte().toShort(),
                        37.toShort(),
                        parameterClassName
                    )
                    parameterTypes[0] = Class.forName(parameterClassName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    table = tableClass.getMethod(tableMethodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stores the new table in the same static field that the valid-cache branch reads,
                // so later start() calls can reuse it.
                val tableStoreClass = ClassResolver.resolve(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 34,
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 200
                ) as Class<*>
                val data = FIELD_NAME_DATA
                val seed = (data[6] + 1).toByte()
                tableStoreClass.getField(
                    fieldName(seed.toShort(), seed.toShort(), (-data[6]).toByte().toInt())
                ).set(null, table)
                // Reads the same kind of long that the validity test compares against. It is
                // stored as the new timestamp, so the 1994 window starts from this value.
                val currentTime: Long
                try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val timeClassName = arrayOfNulls<Any>(1)
                    decodeString(
                        (android.os.Process.myPid() shr 22) - 911998053,
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 328714642,
                        ((ViewConfiguration.getMaximumFlingVelocity() shr 16) - 45).toByte(),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) - 25,
                        (ImageFormat.getBitsPerPixel(0) + 1).toShort(),
                        timeClassName
                    )
                    val timeClass = Class.forName(timeClassName[0] as String)
                    val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val timeMethodName = arrayOfNulls<Any>(1)
                    decodeString(
                        -911998031 - packedGroup.compareTo(0L),
                        -328714637 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (-56 - Color.green(0)).toByte(),
                        (ViewConfiguration.getScrollBarSize() shr 8) - 25,
                        Color.argb(0, 0, 0, 0).toShort(),
                        timeMethodName
                    )
                    currentTime = timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val drawingCacheShift = 34 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                val resolvedChar = TextUtils.indexOf("", "", 0, 0).toChar()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val timeStoreClass = ClassResolver.resolve(
                    drawingCacheShift,
                    resolvedChar,
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 200
                ) as Class<*>
                // The field name matches the one read in the validity test, so that test sees this
                // value on the next call.
                val timeSeed = (-FIELD_NAME_DATA[6]).toByte()
                val timeLength = timeSeed
                timeStoreClass.getField(
                    fieldName(timeSeed.toShort(), timeLength.toShort(), (timeLength - 1).toByte().toInt())
                ).set(null, currentTime)
            }

            // Compares the first element of the IntArray at index 1 with the first element of the
            // IntArray at index 0. An equal pair skips the whole block below.
            val expected = (table[1] as IntArray)[0]
            val actual = (table[0] as IntArray)[0]
            if (actual != expected) {
                // Each of the two calls passes the whole table to a static method taking one
                // Object[] and collects the result in a local list. Exceptions are unwrapped in
                // the same way as above.
                val reports = ArrayList<Any?>()
                val firstReport: Any?
                try {
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    firstReport = (ClassResolver.resolve(
                        18 - cpuTime.compareTo(0L),
                        (TextUtils.indexOf("", '0') + 1).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 1640
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, table)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(firstReport)
                val secondReport: Any?
                try {
                    secondReport = (ClassResolver.resolve(
                        17 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 1640
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, table)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                // Unboxing null throws here on purpose.
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        // Runs after the check, whether it was skipped, matched or returned early without a
        // Context: the button is hidden, the progress bar is shown, and activation starts.
        view.hideButton()
        view.showProgressBar()

        startActivation()

        // The presenter is captured for the companion helper, which needs the instance to reach
        // its view.
        val presenter = this
        // The observer is bound to the view's lifecycle owner, so LiveData delivers only while
        // that owner is active and removes the observer when it is destroyed.
        loadScanSetting()
            .observe(view.getLifecycleOwner(), Observer<Boolean> { enabled ->
                var step = branchState + 95
                branchCounter = step % 128
                updateScanIcon(presenter, enabled)
                step = branchState + 69
                branchCounter = step % 128
            })
    }

    /**
     * Applies the inherited theming and then enables the button. That can re-enable a button that
     * onActivationError disabled. The universal-app image background is themed last, after the
     * base colours are set.
     */
    override fun applyColors(primaryColor: Int, secondaryColor: Int) {
        var step = branchCounter + 77
        branchState = step % 128
        if (step % 2 != 0) {
            super.applyColors(primaryColor, secondaryColor)
            view.enableButton()
            view.themeUniversalAppImageBackgroundColor()
        } else {
            super.applyColors(primaryColor, secondaryColor)
            view.enableButton()
            view.themeUniversalAppImageBackgroundColor()
            (null as Array<Any?>?)!!.size
        }
        step = branchCounter + 83
        branchState = step % 128
        if (step % 2 != 0) {
            return
        }
        50 / 0
    }

    /**
     * Gives code in this class a way to call the superclass hashCode.
     */
    private fun superHashCode(): Int = super.hashCode()

    /**
     * Static state and helpers shared by every presenter instance. Property initializers and init
     * blocks run in textual order: initCipherKeys runs first, nameBytes is assigned next, and
     * initDecodeTables runs last.
     */
    companion object {
        // Every stored base and every table entry used by decodeString is XORed with this key
        // before use, so the stored values only make sense after that XOR.
        private const val DECODE_KEY = -0x53821c054f3689d8L

        // These three bases, stored XORed with DECODE_KEY, shift the character, the table index
        // and the length in decodeString. They are set by initDecodeTables.
        private var decodeCharBase = 0
        private var decodeIndexBase = 0
        private var decodeLengthBase = 0
        // Round keys for decryptString. They are passed through a reflective transform before each
        // use.
        private var cipherKeys: IntArray? = null
        // decodeString reads its entries from decodeBytes when that table is set, and from
        // decodeShorts otherwise.
        private var decodeBytes: ByteArray? = null
        private var decodeShorts: ShortArray? = null

        // Byte deltas read by methodName. Each byte after the first is added to the running value.
        @JvmField
        val METHOD_NAME_DATA = byteArrayOf()

        @JvmField
        val METHOD_NAME_SEED = 45

        // Counters used only by the string cipher.
        private var cipherCounter = 0
        private var cipherState = 1

        // Byte deltas read by className, where each step subtracts the delta plus 2.
        @JvmField
        val CLASS_NAME_DATA = byteArrayOf()

        @JvmField
        val CLASS_NAME_SEED = 244

        // Byte deltas read by fieldName. start() also uses element 6 to derive its field-name
        // seeds.
        @JvmField
        val FIELD_NAME_DATA = byteArrayOf()

        @JvmField
        val FIELD_NAME_SEED = 219

        // Counters whose parity picks the branch taken in the methods of this class.
        private var branchCounter = 0
        private var branchState = 1

        // Runs before nameBytes is assigned and before the decode tables are set, so cipherKeys is
        // ready first.
        init {
            initCipherKeys()
        }

        // Byte deltas for decodeName. The variable is nullable, so decodeName has a branch for a
        // null table. start() dereferences it with !!.
        private var nameBytes: ByteArray? = byteArrayOf()

        @JvmField
        val NAME_SEED = 131

        // Sets the masked bases and the byte table, so decodeString works once the companion is
        // initialized.
        init {
            initDecodeTables()
            val step = branchCounter + 43
            branchState = step % 128
            if (step % 2 == 0) {
                (null as WelcomePresenter?)!!.superHashCode()
            }
        }

        // Reads a boolean from the application's default SharedPreferences, with false when the
        // key is absent. Color.green(0) is 0, so decryptString is asked for 14 characters. The key
        // is interned before lookup. loadScanSetting runs this on Dispatchers.IO because the first
        // preferences access can read from disk.
        @JvmStatic
        fun isScanEnabled(): Boolean {
            var step = branchState + 13
            branchCounter = step % 128
            val preferences = PreferenceManager.getDefaultSharedPreferences(
                MainApplication.currentInstance() as Context
            )
            val key = arrayOfNulls<Any>(1)
            decryptString(Color.green(0) + 14, intArrayOf(), key)
            val enabled = preferences.getBoolean((key[0] as String).intern(), false)
            step = branchCounter + 91
            branchState = step % 128
            return enabled
        }

        // Shows the scan icon when enabled is true and hides it otherwise. It is called from the
        // LiveData observer on the main thread.
        private fun updateScanIcon(presenter: WelcomePresenter, enabled: Boolean) {
            if (enabled) {
                val step = branchState + 103
                branchCounter = step % 128
                if (step % 2 != 0) {
                    presenter.view.showScanIcon()
                    26 / 0
                    return
                }
                presenter.view.showScanIcon()
                return
            }
            presenter.view.hideScanIcon()
            val step = branchCounter + 19
            branchState = step % 128
        }

        // Forwards a message, which may be null, to ErrorReporter.report. openFooter uses it for
        // intents that have no handler.
        private fun logError(message: String?) {
            var step = branchState + 83
            branchCounter = step % 128
            ErrorReporter.report(message)
            step = branchCounter + 79
            branchState = step % 128
        }

        // Rebuilds an encoded string from the byte or short decode table.
        private fun decodeString(
            start: Int,
            firstChar: Int,
            mask: Byte,
            lengthSeed: Int,
            addend: Short,
            out: Array<Any?>
        ) {
            // The result is returned through out[0], so callers pass a one-element array.
            val state = DecodeState()
            val builder = StringBuilder()
            // A length of -1 after adding the decoded base means the real length is stored in the
            // table at the start position.
            var length = lengthSeed + (decodeLengthBase.toLong() xor DECODE_KEY).toInt()
            val lengthFromTable: Int
            if (length != -1) {
                lengthFromTable = 0
            } else {
                val step = branchCounter + 91
                branchState = step % 128
                lengthFromTable = 1
            }
            if (lengthFromTable != 0) {
                // Only whether a byte table exists matters below. The entries themselves are read
                // again from decodeBytes and XORed one by one.
                var bytes = decodeBytes
                if (bytes != null) {
                    val step = branchCounter + 111
                    branchState = step % 128
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var index = 0
                    while (index < size) {
                        decoded[index] = (bytes[index].toLong() xor DECODE_KEY).toInt().toByte()
                        index++
                    }
                    bytes = decoded
                }
                // The length entry is taken from the short table when decodeBytes is null, and
                // from the byte table otherwise. The XORed entry plus the length base is truncated
                // to that table's width.
                if (bytes == null) {
                    length = ((decodeShorts!![start + (decodeIndexBase.toLong() xor DECODE_KEY).toInt()].toLong()
                            xor DECODE_KEY).toInt().toShort()
                            + (decodeLengthBase.toLong() xor DECODE_KEY).toInt()).toShort().toInt()
                } else {
                    length = ((decodeBytes!![start + (decodeIndexBase.toLong() xor DECODE_KEY).toInt()].toLong()
                            xor DECODE_KEY).toInt().toByte()
                            + (decodeLengthBase.toLong() xor DECODE_KEY).toInt()).toByte().toInt()
                }
            }
            // A zero or negative length appends nothing, so out[0] receives an empty string.
            if (length > 0) {
                // Reading goes backwards from the end of the run. Example, taking the decoded
                // index base as 0 and a length not read from the table: start 10 and length 4 give
                // index 12, and the next three characters read entries 12, 11 and 10. With the
                // length read from the table, the extra 1 skips the length entry at start.
                state.index = start + length - 2 + (decodeIndexBase.toLong() xor DECODE_KEY).toInt() +
                        (if (lengthFromTable != 0) 1 else 0)
                // The first character comes from the character base plus firstChar alone, with no
                // table read.
                state.current = ((decodeCharBase.toLong() xor DECODE_KEY).toInt() + firstChar).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = decodeBytes
                if (bytes != null) {
                    var step = branchState + 107
                    branchCounter = step % 128
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var index = if (step % 2 == 0) 0 else 1
                    while (index < size) {
                        step = branchCounter + 113
                        branchState = step % 128
                        if (step % 2 == 0) {
                            decoded[index] = (bytes[index].toLong() + -6017402861249792472L).toInt().toByte()
                            index *= 0
                            continue
                        }
                        decoded[index] = (bytes[index].toLong() xor DECODE_KEY).toInt().toByte()
                        index++
                    }
                    step = branchCounter + 61
                    branchState = step % 128
                    bytes = decoded
                }
                val fromBytes = if (bytes != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    val step = branchCounter + 113
                    branchState = step % 128
                    if (fromBytes != 0) {
                        val encoded = (decodeBytes!![state.index--].toLong() xor DECODE_KEY).toInt().toByte()
                        // Each character is the previous character plus the entry, shifted by
                        // addend, truncated to a byte and XORed with mask. A wrong entry therefore
                        // changes every character after it.
                        state.current = (state.previous.code + ((encoded + addend).toByte().toInt() xor mask.toInt())).toChar()
                        val next = branchState + 49
                        branchCounter = next % 128
                    } else {
                        val encoded = (decodeShorts!![state.index--].toLong() xor DECODE_KEY).toInt().toShort()
                        // The short-table path applies the same delta rule, but it truncates to 16
                        // bits instead of 8.
                        state.current = (state.previous.code + ((encoded + addend).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            out[0] = builder.toString()
        }

        // Decrypts a string packed into ints with a 16-round block cipher.
        private fun decryptString(length: Int, data: IntArray, out: Array<Any?>) {
            val state = CipherState()
            val block = CharArray(4)
            // Each input int carries two 16-bit chars, so the output buffer is twice the length of
            // data.
            val chars = CharArray(data.size shl 1)
            // Each round key is replaced by the int result of a reflective static method taking a
            // primitive int. The transformed copy is used, and cipherKeys itself is left
            // unchanged.
            var keys = cipherKeys
            if (keys != null) {
                val size = keys.size
                val transformed = IntArray(size)
                for (index in 0 until size) {
                    val key = keys[index]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val keyClass = ClassResolver.resolve(
                            View.combineMeasuredStates(0, 0) + 3,
                            Color.green(0).toChar(),
                            1244 - timeout.compareTo(0L)
                        ) as Class<*>
                        val first = (0).toByte()
                        val second = (first + 1).toByte()
                        value = keyClass.getMethod(
                            methodName(first.toInt(), second.toInt(), (-second).toByte()),
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    transformed[index] = value
                }
                keys = transformed
            }
            // The clone keeps reverseKeys, which returns nothing and so changes its argument, away
            // from the shared array.
            val roundKeys = keys!!.clone()
            state.position = 0
            // The position is not advanced by this loop. It changes only through the reflective
            // call made after each block is written.
            while (state.position < data.size) {
                var step = cipherCounter + 43
                cipherState = step % 128
                // Two ints are split into four 16-bit chars and reassembled as the 32-bit left and
                // right halves. The two steps round-trip, so the halves equal the input ints.
                block[0] = (data[state.position] shr 16).toChar()
                block[1] = data[state.position].toChar()
                block[2] = (data[state.position + 1] shr 16).toChar()
                block[3] = data[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // The key order is reversed before the rounds and reversed again after them, so
                // every block starts from the same order.
                CipherState.reverseKeys(roundKeys)
                var round = 0
                while (true) {
                    // After 16 rounds the last swap is undone, and keys 16 and 17 are XORed in, so
                    // roundKeys needs at least 18 entries. The halves are then written as four
                    // chars at twice the position.
                    if (round >= 16) {
                        val left = state.left
                        state.left = state.right
                        state.right = left
                        state.right = state.right xor roundKeys[16]
                        state.left = state.left xor roundKeys[17]
                        block[0] = (state.left ushr 16).toChar()
                        block[1] = state.left.toChar()
                        block[2] = (state.right ushr 16).toChar()
                        block[3] = state.right.toChar()
                        CipherState.reverseKeys(roundKeys)
                        chars[state.position shl 1] = block[0]
                        chars[(state.position shl 1) + 1] = block[1]
                        chars[(state.position shl 1) + 2] = block[2]
                        chars[(state.position shl 1) + 3] = block[3]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val advanceClass = ClassResolver.resolve(
                                2 - TextUtils.indexOf("", '0', 0, 0),
                                View.getDefaultSize(0, 0).toChar(),
                                1243 - Drawable.resolveOpacity(0, 0)
                            ) as Class<*>
                            val first = (0).toByte()
                            val second = first
                            advanceClass.getMethod(
                                methodName(first.toInt(), second.toInt(), (second - 1).toByte()),
                                Any::class.java,
                                Any::class.java
                            ).invoke(null, *args)
                            // Leaves the round loop for this block, after the reflective call has
                            // updated the shared state.
                            break
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    step = cipherCounter + 13
                    cipherState = step % 128
                    // Feistel-style round: the left half is XORed with this round's key, mixed by
                    // roundFunction, and combined through a reflective call. The halves then swap,
                    // with the result becoming the new right half.
                    state.left = state.left xor roundKeys[round]
                    val mixed = CipherState.roundFunction(state.left)
                    val value: Int
                    try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        val classSeed = 24 - TextUtils.indexOf("", "", 0)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        value = (ClassResolver.resolve(
                            classSeed,
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 1458
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    state.left = state.right
                    state.right = value
                    round++
                }
            }
            // Only the first length chars are kept, which trims padding from the last block.
            // length must not exceed twice data.size.
            out[0] = String(chars, 0, length)
        }

        // Builds a name one byte at a time. The first byte is the seeded value, and each later
        // byte adds the next FIELD_NAME_DATA entry to the running value. lengthSeed 0 gives a
        // 5-byte name. The bytes go to the String(bytes, hibyte) constructor, which maps each byte
        // to one char in 0..255.
        private fun fieldName(valueSeed: Short, lengthSeed: Short, indexSeed: Int): String {
            var value = 119 - valueSeed * 46
            val length = lengthSeed * 15 + 5
            var index = indexSeed * 19 + 4
            val data: ByteArray? = FIELD_NAME_DATA
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            // With no table, the start value and the index are shifted instead of read from data.
            if (data == null) {
                val previous = index
                index++
                value = last + previous
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                position++
                val next = data!![index]
                index++
                value += next
            }
        }

        // Same scheme as fieldName, but each step subtracts the entry and 2. Example: a running
        // value of 82 with entry 3 becomes 77. lengthSeed 0 gives 28 bytes.
        private fun className(indexSeed: Short, lengthSeed: Short, valueSeed: Short): String {
            var index = indexSeed * 27 + 4
            val length = lengthSeed * 26 + 28
            var value = valueSeed * 17 + 82
            val data: ByteArray? = CLASS_NAME_DATA
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (data == null) {
                var next = index
                next++
                value = last + -index - 2
                index = next
            }
            while (true) {
                bytes[position] = value.toByte()
                val following = position + 1
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                val next = data!![index]
                index++
                value = value + -next - 2
                position = following
            }
        }

        // Length is 1 - 3 * lengthSeed, so lengthSeed 0 yields a one-byte name and
        // METHOD_NAME_DATA is never read. Both callers in decryptString pass 0.
        private fun methodName(lengthSeed: Int, valueSeed: Int, indexSeed: Byte): String {
            val length = 1 - lengthSeed * 3
            var value = 111 - valueSeed * 4
            var index = indexSeed + 4
            val data: ByteArray? = METHOD_NAME_DATA
            val bytes = ByteArray(length)
            val last = length - 1
            var position = 0
            if (data == null) {
                value = last + value
            }
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(bytes, 0).toString()
                }
                position++
                value = data!![index] + value
            }
        }

        // Assigns the XOR-masked bases and the byte table that decodeString reads. decodeShorts is
        // not set here, so the byte table is chosen while it exists.
        internal fun initDecodeTables() {
            var step = branchCounter + 35
            branchState = step % 128
            decodeIndexBase = -2037216691
            decodeCharBase = -1554071590
            decodeBytes = byteArrayOf()
            decodeLengthBase = -1328974288
            step = branchState + 67
            branchCounter = step % 128
        }

        // Sets the key array that decryptString transforms and clones on each call.
        internal fun initCipherKeys() {
            cipherKeys = intArrayOf()
        }

        // Builds a name of 7 * lengthSeed + 16 bytes. The running value starts at 106 - valueSeed
        // and loses each nameBytes entry plus 4. The index is incremented before each read, so
        // with indexSeed 0 the first read is at index 41. The result is returned through out[0].
        private fun decodeName(lengthSeed: Short, valueSeed: Short, indexSeed: Short, out: Array<Any?>) {
            var step = branchState + 113
            branchCounter = step % 128
            val data: ByteArray? = nameBytes
            var index = 40 - indexSeed
            var value = 106 - valueSeed
            val length = lengthSeed * 7 + 16
            val bytes = ByteArray(length)
            var position = 0
            if (data == null) {
                value = length - index - 4
            }
            while (true) {
                index++
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val encoded = data!![index]
                step = branchCounter + 89
                branchState = step % 128
                position = next
                value = value - encoded - 4
            }
        }
    }

    /**
     * SavedStateProvider backed by a SavedStateHandle. The no-argument constructor is private, so
     * every instance is created with a holder and the lateinit field is set before saveState can
     * run.
     */
    class StateProvider private constructor() : SavedStateRegistry.SavedStateProvider {
        lateinit var holder: SavedStateHandle

        constructor(holder: SavedStateHandle) : this() {
            this.holder = holder
        }

        /**
         * Returns the bundle produced by the holder's own savedStateProvider, so this class adds
         * no state of its own.
         */
        override fun saveState(): Bundle = holder.savedStateProvider().saveState()
    }
}
