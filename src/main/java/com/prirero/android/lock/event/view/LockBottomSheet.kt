/*
 * Shows a scan result in a bottom sheet dialog: a header card built from the result's header block
 * and, when the result carries a nav item, a navigation fragment revealed as the sheet expands.
 * onCreateView reads the scan result from the fragment arguments and wires the header, close
 * button and dialog-show listeners. The sheet behavior is assigned only when the dialog is shown,
 * and the click handlers act on it afterwards. Once the header block is laid out, its height
 * becomes the peek height and the state and hideability from the arguments are applied. Header and
 * nav cross-fade as the sheet slides, and reaching the hidden state dismisses the fragment.
 */
package com.prirero.android.lock.event.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import com.google.android.material.bottomsheet.BottomSheetDialog
import o.ServiceLocator
import o.NavDocRepository
import o.ErrorReporter
import shared.NavArguments

class LockBottomSheet : BottomSheetDialogFragment() {
    private lateinit var headerLayout: FrameLayout
    private lateinit var navLayout: FrameLayout
    private lateinit var closeSheetButton: ImageButton
    /**
     * This stays null until the dialog's show listener assigns it; initHeaderListener checks for
     * that, while initButtonListener dereferences it with !!.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * This is null unless the arguments carry EXTRA_SCAN_RESULT. resultHasNav and the show
     * listener dereference it with !!, so they require that argument.
     */
    private var scanResult: ScanResult? = null
    var listener: LockListener? = null

    interface LockListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireActivity(), theme) {
            // Back press does not dismiss the sheet
            override fun onBackPressed() {
                listener?.let {
                }
            }
        }
        // Clearing the dim flag leaves the screen under the sheet undarkened.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments?.getSerializable(EXTRA_SCAN_RESULT) != null) {
            scanResult = arguments?.getSerializable(EXTRA_SCAN_RESULT) as ScanResult
        }

        val root = inflater.inflate(R.layout.scanner_bottomsheet, container, true) as ViewGroup
        headerLayout = root.findViewById(R.id.header) as FrameLayout
        navLayout = root.findViewById(R.id.nav) as FrameLayout
        closeSheetButton = root.findViewById(R.id.closeSheetButton) as ImageButton
        // The dialog already exists here, because a DialogFragment creates it before onCreateView,
        // and initDialogListener needs it for dialog!!.
        initListeners()

        return root
    }

    private fun initButtonListener() {
        closeSheetButton.setOnClickListener { v: View? ->
            val state = bottomSheetBehavior!!.state
            // The button steps the sheet down one level: expanded becomes collapsed, and collapsed
            // becomes hidden only when hideable. Dragging and settling states are ignored.
            when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (bottomSheetBehavior!!.isHideable) {
                        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
            }
        }
    }

    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        headerLayout.setOnClickListener { v: View? ->
            if (bottomSheetBehavior != null) {
                // Without nav there is nothing to expand into, so the tap is ignored.
                if (resultHasNav()) {
                    bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun initDialogListener() {
        dialog!!.setOnShowListener { dialogInterface ->
            val bottomSheet = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the container that BottomSheetDialog wraps the content in,
            // and its behavior is what every state change here acts on.
            val bottomSheetView = bottomSheet.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)

            //show scanner card
            val blockCreator = scanResult!!.headerCardBlock.newBlockCreator
                .createNewBlockView(headerLayout, 1).registerReloadTriggers()
            blockCreator.loadLazyBlockData {
                blockCreator.setupBlockView().themeBlockView()
            }
            val blockView = blockCreator.viewHolder.blockView
            blockView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // This acts only on a nonzero height that differs from the previous height,
                    // and then removes itself so it applies once. For example, old bounds 0 and
                    // new height 240 give a peek height of 240, the state from EXTRA_STATE
                    // (collapsed by default), and hideable from EXTRA_DISMISSABLE (true by
                    // default).
                    if (blockView.height != 0 && blockView.height != oldBottom - oldTop)/*!=oldHeight*/ {
                        blockView.removeOnLayoutChangeListener(this)
                        bottomSheetBehavior!!.peekHeight = blockView.height
                        bottomSheetBehavior!!.state = arguments!!.getInt(
                            EXTRA_STATE,
                            BottomSheetBehavior.STATE_COLLAPSED
                        )
                        bottomSheetBehavior!!.isHideable = arguments!!.getBoolean(EXTRA_DISMISSABLE, true)
                    }
                }
            })
            // The block view is added after its layout listener is attached, so the first layout
            // pass is seen.
            headerLayout.addView(blockView)
            //show nav
            if (resultHasNav()) {
                // This callback is registered only when the result has nav, so the cross-fade and
                // the dismissal on reaching the hidden state apply only in that case.
                bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(view: View, i: Int) {
                        when (i) {
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                headerLayout.alpha = 1f
                                navLayout.alpha = 0f

                                // The visible layer is brought to the front so it receives taps;
                                // the expanded branch reverses this for the nav.
                                headerLayout.bringToFront()
                            }
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                navLayout.bringToFront()
                                headerLayout.alpha = 0f
                                navLayout.alpha = 1f
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                listener?.let {
                                }
                                dismiss()
                            }
                        }
                    }

                    override fun onSlide(view: View, v: Float) {
                        // The offset runs from 0 (collapsed) to 1 (expanded); for example, 0.25
                        // gives header alpha 0.75 and nav alpha 0.25.
                        headerLayout.alpha = 1 - v
                        navLayout.alpha = v
                    }
                })
                // resultHasNav has just confirmed that nav is non-null.
                loadNav(scanResult!!.nav!!)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        // touch_outside is the view BottomSheetDialog uses to cancel on outside taps. Clearing its
        // listener in onStart, once the dialog has set up its own, keeps outside taps from closing
        // the sheet.
        val bottomSheet = dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside)
        bottomSheet.setOnClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun resultHasNav() = scanResult!!.nav != null


    private fun loadNav(navItem: HashMap<String, Any>) {
        val navCache: Map<String, Map<String, Any?>> = NavDocRepository.instance.navDocs as Map<String, Map<String, Any?>>
        // The cache is keyed by the nav item's "_id", and the cast throws if that entry is missing
        // or not a String.
        val cacheKey = navItem["_id"] as String
        if (navCache.containsKey(cacheKey)) {
            val ret = navCache[cacheKey]
            // A copy is built so displayNav gets its own map instead of the repository's entry.
            val navDocument = HashMap<String, Any?>(ret!!)
            displayNav(navDocument)
        } else {
            // On a cache miss, a background task is started whose result goes to displayNav and
            // whose errors are reported.
            object : AsyncTask<Any?, Any?, Any>() {

                override fun onSuccess(result: Any) {
                    val nm = result as Map<String, Any>
                    displayNav(nm)
                }


                override fun onError(t: Throwable) {
                    ErrorReporter.report(Exception(t), "Exception while loading nav for Scanner Bottom Sheet")
                }


                override fun doInBackground(params: Array<out Any?>?): Any {
                    throw NotImplementedError("Need to execute appScripts with return value")
                }
            }.execute()
        }
    }

    private fun displayNav(navItem: Map<String, Any?>) {
        try {
            val mapper = ObjectMapperFactory.objectMapper()
            // The raw map is converted into a NavDoc; a conversion failure lands in the outer
            // catch and is reported.
            val navDoc = mapper.convertValue(navItem, NavDoc::class.java)
            if (targetFragment != null) {
                navDoc.title = (ServiceLocator.translator().translate("section_title.scan"))
            }

            val nextFragment: Fragment
            try {
                val klass = navDoc.navDirectionsType.fragmentClass
                // newInstance needs a public no-argument constructor on the fragment class.
                nextFragment = klass.newInstance() as NavFragment<*, *>
                nextFragment.arguments = NavArguments.fromNavDoc(navDoc, false, true)
            } catch (e: IllegalStateException) {
                // Nav is not shown if the fragment cannot be set up
                return
            }

            // allowStateLoss keeps the commit from throwing when it runs after state has been
            // saved, as it can from the asynchronous path.
            childFragmentManager.commit(allowStateLoss = true) {
                add(R.id.nav, nextFragment)
            }
        } catch (e: Exception) {
            ErrorReporter.report(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    /**
     * These are the argument keys read for the scan result, the initial sheet state and
     * hideability.
     */
    companion object {
        const val EXTRA_STATE = "ScannerBottomSheet#State"
        const val EXTRA_SCAN_RESULT = "ScannerBottomSheet#ScanResult"
        const val EXTRA_DISMISSABLE = "ScannerBottomSheet#Dismissable"
    }
}
