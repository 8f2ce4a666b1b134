package o;

/**
 * Host of a confirm dialog; DialogOkListener calls onOkClicked(host).
 * The static form hands the call to the given instance.
 */
public interface ConfirmDialogHost {
    void onOkClicked();

    static void onOkClicked(ConfirmDialogHost target) {
        target.onOkClicked();
    }
}
