package o;

/** Whether an edit field's text was submitted (EditorActionListener sets it on Done or Enter). */
public interface EditorSubmitCallback {
    boolean isSubmitted();

    void setSubmitted(boolean submitted);
}
