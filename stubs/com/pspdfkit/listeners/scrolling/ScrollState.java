// Stand-in for the PDF SDK's ScrollState (a licensed SDK no registry serves).
package com.pspdfkit.listeners.scrolling;

public enum ScrollState {
    IDLE, DRAGGED, SETTLING
}
