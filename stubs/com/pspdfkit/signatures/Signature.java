// Stand-in for the PDF SDK's Signature (a licensed SDK no registry serves): the type only, no members are called.
package com.pspdfkit.signatures;

public abstract class Signature {
}
