package app;

import com.pspdfkit.ui.PdfFragment;

/** Gives access to the PdfFragment instance. */
public interface PdfFragmentHolder extends BaseHolder {
  PdfFragment getFragment();
}
