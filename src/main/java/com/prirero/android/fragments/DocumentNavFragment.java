/*
 * Shows a document nav page: it inflates the document layout, wraps it in a DocumentNavHolder
 * bound to navDoc, and returns the holder's view. Reload triggers are ignored.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.models.navdoc.DocumentNavDoc;

import o.DocumentNavHolder;

@SuppressWarnings("unused")
public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavHolder> {

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public DocumentNavFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layoutId = R.layout.fragment_document_nav;
        final ViewGroup view = (ViewGroup) inflateFragmentView(inflater, container, layoutId);
        navView = new DocumentNavHolder(this, navDoc, view);
        // Returns the holder's view rather than the inflated view, so the holder decides what is
        // attached.
        return navView.getView();
    }

    @Override
    protected void onReloadTriggered() {
        // Documents are not reloaded
    }
}
