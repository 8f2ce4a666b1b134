/*
 * Defers a strict-mode report by carrying a policy and a violation and, when run, handing both to
 * FragmentStrictMode.RemoteActionCompatParcelizer. The no-argument constructor leaves both null,
 * so they must be set before run.
 */
package o;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

public final class StrictModeViolationTask implements Runnable {
    public FragmentStrictMode.IconCompatParcelizer policy;
    public Violation violation;

    public StrictModeViolationTask() {
    }

    public StrictModeViolationTask(FragmentStrictMode.IconCompatParcelizer policy, Violation violation) {
        this.policy = policy;
        this.violation = violation;
    }

    @Override
    public final void run() {
        FragmentStrictMode.RemoteActionCompatParcelizer(this.policy, this.violation);
    }

    /**
     * Plain mutable holder; nothing in this class reads it.
     */
    public static final class Holder {
        public int value = 0;
        public boolean flag;
        public String first;
        public String second;
    }
}
