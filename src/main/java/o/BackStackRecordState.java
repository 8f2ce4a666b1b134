/*
 * Adapts the getDialog transition type to the abstract operations of SaversKt$ShadowSaver$2,
 * receiving transitions as plain Objects and casting them back. The combining methods wrap
 * transitions in createFragmentContainer sets, which keep their children in
 * MediaBrowserCompat$MediaItem and their target views in AudioAttributesImplApi26Parcelizer_2. The
 * two recursive write helpers walk a set's children down to leaf transitions, and they change
 * targets only on leaves that pass the check in write(getDialog). Listener-based methods hook
 * callbacks into a transition so that, when those callbacks fire, views are shown or hidden,
 * targets are swapped, or a runnable is run.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class BackStackRecordState extends SaversKt$ShadowSaver$2 {
    @Override
    public boolean read(Object obj) {
        // Only getDialog instances, createFragmentContainer sets included, are handled by this
        // class.
        return obj instanceof getDialog;
    }

    @Override
    public Object write(Object obj) {
        if (obj != null) {
            return ((getDialog) obj).IconCompatParcelizer();
        }
        return null;
    }

    @Override
    public Object IconCompatParcelizer(Object obj) {
        if (obj == null) {
            return null;
        }
        // Even a single transition is wrapped in a new one-child set, but a null argument gives
        // null rather than an empty set.
        createFragmentContainer set = new createFragmentContainer();
        set.IconCompatParcelizer((getDialog) obj);
        return set;
    }

    @Override
    public void IconCompatParcelizer(Object obj, View view, ArrayList<View> views) {
        // The cast requires a createFragmentContainer, so any other getDialog throws
        // ClassCastException here.
        getDialog transition = (createFragmentContainer) obj;
        List targets = transition.AudioAttributesImplApi26Parcelizer_2;
        // The set's own target list is rebuilt from scratch: it is cleared, each view in views
        // goes through the inherited write(List, View) helper, and view is appended last.
        targets.clear();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            write(targets, views.get(i));
        }
        targets.add(view);
        // view is also appended to the caller's list, so the recursive call that follows passes it
        // to the child transitions as well.
        views.add(view);
        write(transition, views);
    }

    @Override
    public void RemoteActionCompatParcelizer(Object obj, View view) {
        if (view != null) {
            getDialog transition = (getDialog) obj;
            // The bounds are computed once, at call time, from view by the inherited
            // RemoteActionCompatParcelizer(View, Rect), and the callback returns that same Rect
            // each time it is asked.
            Rect rect = new Rect();
            RemoteActionCompatParcelizer(view, rect);
            transition.read(new getDialog.IconCompatParcelizer() {
                @Override
                public final Rect write() {
                    return rect;
                }
            });
        }
    }

    @Override
    public void write(Object obj, ArrayList<View> views) {
        getDialog transition = (getDialog) obj;
        // Null ends the recursion, and the bounds-checked child lookup below also yields null if
        // the child list shrinks during the loop.
        if (transition == null) {
            return;
        }
        if (transition instanceof createFragmentContainer) {
            createFragmentContainer set = (createFragmentContainer) transition;
            int size = set.MediaBrowserCompat$MediaItem.size();
            for (int i = 0; i < size; i++) {
                write(i >= 0 && i < set.MediaBrowserCompat$MediaItem.size()
                        ? (getDialog) set.MediaBrowserCompat$MediaItem.get(i) : null, views);
            }
        } else if (!write(transition)) {
            List<View> targets = transition.AudioAttributesImplApi26Parcelizer_2;
            // A leaf not flagged by write(getDialog) gets the views only when its own target list
            // passes the static RemoteActionCompatParcelizer(List) check; otherwise it is left as
            // it is.
            if (RemoteActionCompatParcelizer(targets)) {
                int viewCount = views.size();
                for (int i = 0; i < viewCount; i++) {
                    transition.RemoteActionCompatParcelizer(views.get(i));
                }
            }
        }
    }

    /**
     * True when any of the three lists fails the RemoteActionCompatParcelizer(List) check, and
     * both recursive write helpers then skip that leaf.
     */
    private static boolean write(getDialog transition) {
        return !RemoteActionCompatParcelizer(transition.AudioAttributesImplApi21Parcelizer) || !RemoteActionCompatParcelizer(transition.MediaBrowserCompat$ItemReceiver) || !RemoteActionCompatParcelizer(transition.MediaBrowserCompat$CustomActionResultReceiver);
    }

    @Override
    public Object IconCompatParcelizer(Object first, Object second, Object third) {
        // Always returns a new set, which is empty when all three arguments are null, with the
        // non-null arguments added in argument order.
        createFragmentContainer set = new createFragmentContainer();
        if (first != null) {
            set.IconCompatParcelizer((getDialog) first);
        }
        if (second != null) {
            set.IconCompatParcelizer((getDialog) second);
        }
        if (third != null) {
            set.IconCompatParcelizer((getDialog) third);
        }
        return set;
    }

    @Override
    public void AudioAttributesCompatParcelizer(Object obj, final View view, final ArrayList<View> views) {
        ((getDialog) obj).IconCompatParcelizer(new getDialog.RemoteActionCompatParcelizer() {
            public final void RemoteActionCompatParcelizer() {
            }

            public final void RemoteActionCompatParcelizer(getDialog transition) {
                transition.write(this);
                transition.IconCompatParcelizer(this);
            }

            public final void AudioAttributesCompatParcelizer() {
            }

            public final void IconCompatParcelizer() {
            }

            // Detaches itself, hides the view and makes the given views visible
            public final void read(getDialog transition) {
                transition.write(this);
                // 8 and 0 are View.GONE and View.VISIBLE.
                view.setVisibility(8);
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    ((View) views.get(i)).setVisibility(0);
                }
            }
        });
    }

    @Override
    public Object read(Object first, Object second, Object third) {
        getDialog merged;
        getDialog firstTransition = (getDialog) first;
        getDialog secondTransition = (getDialog) second;
        getDialog thirdTransition = (getDialog) third;
        // Example: first A and second B give a new set {A, B} with
        // AudioAttributesCompatParcelizer(1) applied, a single one of them is returned unwrapped,
        // and neither gives null. A non-null third then forces an outer set holding merged (if
        // any) followed by third, so A, null, C gives {A, C}.
        if (firstTransition != null && secondTransition != null) {
            merged = new createFragmentContainer().IconCompatParcelizer(firstTransition).IconCompatParcelizer(secondTransition).AudioAttributesCompatParcelizer(1);
        } else if (firstTransition != null) {
            merged = firstTransition;
        } else {
            merged = secondTransition != null ? secondTransition : null;
        }
        if (thirdTransition == null) {
            return merged;
        }
        createFragmentContainer set = new createFragmentContainer();
        if (merged != null) {
            set.IconCompatParcelizer(merged);
        }
        set.IconCompatParcelizer(thirdTransition);
        return set;
    }

    @Override
    public void RemoteActionCompatParcelizer(ViewGroup viewGroup, Object obj) {
        prepareDialog.write(viewGroup, (getDialog) obj);
    }

    @Override
    public void write(Object obj, final Object first, final ArrayList<View> firstViews, final Object second, final ArrayList<View> secondViews, final Object third, final ArrayList<View> thirdViews) {
        ((getDialog) obj).IconCompatParcelizer(new resolveCustomTimings() {
            public final void read(getDialog transition) {
                transition.write(this);
            }

            // Passing null as newViews makes the three-argument write hand over no new views and
            // act only on the old ones, for each non-null transition.
            public final void RemoteActionCompatParcelizer(getDialog transition) {
                if (first != null) {
                    BackStackRecordState.this.write(first, firstViews, null);
                }
                if (second != null) {
                    BackStackRecordState.this.write(second, secondViews, null);
                }
                if (third != null) {
                    BackStackRecordState.this.write(third, thirdViews, null);
                }
            }
        });
    }

    @Override
    public void write(Fragment fragment, Object obj, LayoutNodeLayoutDelegate$performLookaheadMeasure$1 signal, final Runnable runnable) {
        final getDialog transition = (getDialog) obj;
        // The signal's callback calls transition.RemoteActionCompatParcelizer(), and the
        // transition listener runs runnable only from its read callback, since its other callbacks
        // do nothing.
        signal.AudioAttributesCompatParcelizer(new LayoutNodeLayoutDelegate$performLookaheadMeasure$1.RemoteActionCompatParcelizer() {
            public final void write() {
                transition.RemoteActionCompatParcelizer();
            }
        });
        transition.IconCompatParcelizer(new getDialog.RemoteActionCompatParcelizer() {
            public final void read(getDialog dialog) {
                runnable.run();
            }

            public final void RemoteActionCompatParcelizer() {
            }

            public final void RemoteActionCompatParcelizer(getDialog dialog) {
            }

            public final void AudioAttributesCompatParcelizer() {
            }

            public final void IconCompatParcelizer() {
            }
        });
    }

    @Override
    public void read(Object obj, ArrayList<View> oldViews, ArrayList<View> newViews) {
        // A non-set argument throws ClassCastException on this cast, while a null set does
        // nothing.
        createFragmentContainer set = (createFragmentContainer) obj;
        if (set != null) {
            // The top set's own targets are replaced outright with newViews, because the recursive
            // write below only reaches its children.
            set.AudioAttributesImplApi26Parcelizer_2.clear();
            set.AudioAttributesImplApi26Parcelizer_2.addAll(newViews);
            write(set, oldViews, newViews);
        }
    }

    public final void write(Object obj, ArrayList<View> oldViews, ArrayList<View> newViews) {
        getDialog transition = (getDialog) obj;
        if (transition instanceof createFragmentContainer) {
            createFragmentContainer set = (createFragmentContainer) transition;
            int size = set.MediaBrowserCompat$MediaItem.size();
            for (int i = 0; i < size; i++) {
                write(i >= 0 && i < set.MediaBrowserCompat$MediaItem.size()
                        ? (getDialog) set.MediaBrowserCompat$MediaItem.get(i) : null, oldViews, newViews);
            }
        } else if (!write(transition)) {
            List<View> targets = transition.AudioAttributesImplApi26Parcelizer_2;
            // Targets must equal oldViews as a collection of the same size: [a, b] against [b, a]
            // matches, but [a, b, c] against [a, b] does not, and that leaf is left alone.
            if (targets.size() == oldViews.size() && targets.containsAll(oldViews)) {
                // A null newViews counts as zero views.
                int newCount = newViews == null ? 0 : newViews.size();
                for (int i = 0; i < newCount; i++) {
                    transition.RemoteActionCompatParcelizer(newViews.get(i));
                }
                // New views go to RemoteActionCompatParcelizer(View) before the old ones go to
                // IconCompatParcelizer(View), walking oldViews from last to first, so a view that
                // is in both lists meets the old-view call last.
                for (int index = oldViews.size() - 1; index >= 0; index += -1) {
                    transition.IconCompatParcelizer(oldViews.get(index));
                }
            }
        }
    }

    @Override
    public void IconCompatParcelizer(Object obj, View view) {
        if (obj != null) {
            ((getDialog) obj).RemoteActionCompatParcelizer(view);
        }
    }

    @Override
    public void RemoteActionCompatParcelizer(Object obj, final Rect bounds) {
        if (obj != null) {
            ((getDialog) obj).read(new getDialog.IconCompatParcelizer() {
                public final Rect write() {
                    Rect rect = bounds;
                    // bounds is captured by reference and read each time the callback runs, so
                    // later changes to that Rect are seen, and a null or empty Rect (zero or
                    // negative width or height) yields null.
                    if (rect == null || rect.isEmpty()) {
                        return null;
                    }
                    return rect;
                }
            });
        }
    }
}
