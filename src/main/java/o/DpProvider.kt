/*
 * Declares three contracts: edge values for a layout, the operations a document viewer host
 * exposes, and the events it reports back. The edge getters return raw Floats, and only start and
 * end take a LayoutDirection, so those two are resolved per direction while top and bottom are
 * not. Viewer controls come mostly in matched pairs (add/remove, show/hide, enable/disable,
 * bind/unbind, register/unregister), so whatever a caller turns on or attaches has a counterpart
 * that undoes it.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

internal interface DpProvider {

    fun top(): Float

    fun start(layoutDirection: LayoutDirection): Float

    fun bottom(): Float

    fun end(layoutDirection: LayoutDirection): Float

    /**
     * Controllers are removed by argument-free unbind calls, but listeners are removed by passing
     * the same instance, so a caller must keep each listener it registers in order to unregister
     * it.
     */
    interface ViewerControls {

        fun addToolbar()

        fun removeToolbar()

        fun showToolbar()

        fun hideToolbar()

        fun isToolbarVisible(): Boolean

        fun setToolbarTitle(title: String)

        fun bindTextSelectionController(textSelectionController: TextSelectionController)

        fun unbindTextSelectionController()

        fun registerTextSelectionModeChangeListener(listener: TextSelection.TextSelectionModeListener)

        fun unregisterTextSelectionModeChangeListener(listener: TextSelection.TextSelectionModeListener)

        fun bindAnnotationCreationController(annotationCreationController: AnnotationCreationController)

        fun unbindAnnotationCreationController()

        fun bindAnnotationEditingController(annotationEditingController: AnnotationEditingController)

        fun unbindAnnotationEditingController()

        fun registerAnnotationCreationModeChangeListener(listener: AnnotationListeners.AnnotationModeListener)

        fun unregisterAnnotationCreationModeChangeListener(listener: AnnotationListeners.AnnotationModeListener)

        fun registerAnnotationEditingModeChangeListener(listener: AnnotationListeners.AnnotationEditingModeListener)

        fun unregisterAnnotationEditingModeChangeListener(listener: AnnotationListeners.AnnotationEditingModeListener)

        fun showCreationView()

        fun hideCreationView()

        fun isCreationViewVisible(): Boolean

        fun lockScreenInPortraitMode()

        fun clearScreenOrientationMode()

        fun showToastMessage(toastMessage: String)

        fun enableSharing()
        fun disableSharing()

        fun showGridView()
        fun hideGridView()

        fun isGridViewVisible(): Boolean

        fun enableGrid()
        fun disableGrid()

        fun showShareView(url: String)

        fun showThumbnailBar()

        fun hideThumbnailBar()

        fun isThumbnailBarVisible(): Boolean

        /**
         * The thumbnail bar, thumbnail grid and search view each take a DocumentModel through a
         * separate setter, so each view must be given its document on its own.
         */
        fun setThumbnailBarDocument(documentModel: DocumentModel)

        fun setThumbnailGridDocument(documentModel: DocumentModel)

        fun setModularSearchViewDocument(documentModel: DocumentModel)

        fun registerDocumentListener(listener: DocumentListener)

        fun unregisterDocumentListener(listener: DocumentListener)

        fun enableSearch()
        fun disableSearch()

        fun showSearchView()

        fun isSearchViewVisible(): Boolean

        fun hideSearchView()

        fun enableEdit()
        fun disableEdit()

        fun enableTextHighlight()
        fun disableTextHighlight()

        fun disableQnA()

        fun notifyAnnotationHasChanged(annotation: Annotation)
    }

    interface ViewerCallbacks {

        fun onViewerCreated()

        fun onDocumentLoaded()

        fun onShareClicked()

        fun onSearchClicked()

        fun onGridClicked()

        fun onQnAClicked()

        /**
         * The only callback that returns a value, so the implementer hands a Boolean result back
         * to the caller.
         */
        fun onBackPressed(): Boolean

        fun onEditClicked()

        fun onViewerDestroyed()
    }
}
