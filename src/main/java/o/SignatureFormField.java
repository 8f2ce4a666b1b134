package o;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.dd;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.s1;
import com.pspdfkit.internal.uf;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.ArrayList;

/**
 * Representation of a signature form field.
 */
public class SignatureFormField extends FormFieldBase {

  SignatureFormField(FormFieldImpl field, FormFieldData data) {
    super(field, data);
  }

  @Override
  public final FormType getFormType() {
    return FormType.SIGNATURE;
  }

  /**
   * Returns the first ink or stamp signature annotation overlapping this form field, or {@code null} if the
   * document is not available or there is no such annotation.
   */
  public final Annotation getAnnotation() {
    // Without a loaded internal document there is nothing to look annotations up in, so this
    // returns null instead of querying the native form field.
    ld nativeDocument = pdfContext.documentHolder.getInternalDocument();
    if (nativeDocument == null) {
      return null;
    }
    FormFieldImpl impl = (FormFieldImpl) getFormField();

    ArrayList<Integer> overlappingSignatureAnnotations =
        impl.internalFormField.getNativeFormField().getOverlappingInkAndStampSignatureIds(pdfContext.values.a(0, Integer.MIN_VALUE));
    // An empty list means no ink or stamp signature overlaps the field. The result is then null,
    // with no default annotation.
    if (overlappingSignatureAnnotations.isEmpty()) {
      return null;
    }

    dd annotationProvider = nativeDocument.c();
    final int pageIndex = pdfContext.values.a(1, Integer.MIN_VALUE);
    // When several annotations overlap, only the first id in the returned list is used.
    final int nativeIndex = overlappingSignatureAnnotations.get(0);
    return ((s1) annotationProvider).getAnnotation(pageIndex, nativeIndex);
  }

  /**
   * @return Internal implementation. For internal use only.
   */
  public final FormFieldImpl getFormFieldImpl() {
    return (FormFieldImpl) getFormField();
  }

  /**
   * Returns basic information about a digital signature, and also checks whether digital signatures are enabled
   * in your PSPDFKit license.
   *
   * @return Information about the digital signature applied to this form.
   */
  public final DigitalSignatureInfo getSignatureInfo() {
    FormFieldImpl impl = (FormFieldImpl) getFormField();
    // If the uf.j().f() check fails, this throws InvalidPSPDFKitLicenseException rather than
    // returning null, so callers must expect the exception.
    if (uf.j().f()) {
      return impl.signatureInfo;
    }
    throw new InvalidPSPDFKitLicenseException(
        "Retrieving digital signature information of a form " +
            "field requires the digital signature feature in your license.");
  }

  /**
   * Checks whether digital signatures are enabled in your PSPDFKit license.
   *
   * @return True, if the signature information holds non-empty signature contents.
   */
  public final boolean hasSignatureContents() {
    FormFieldImpl impl = (FormFieldImpl) getFormField();
    if (uf.j().f()) {
      // The same license check applies here. Both null and zero-length contents count as having no
      // signature contents.
      byte[] signatureContents = impl.signatureInfo.AudioAttributesCompatParcelizer;
      return signatureContents != null && signatureContents.length > 0;
    } else {
      throw new InvalidPSPDFKitLicenseException(
          "Retrieving digital signature information of a form " +
              "field requires the digital signature feature in your license.");
    }
  }
}
