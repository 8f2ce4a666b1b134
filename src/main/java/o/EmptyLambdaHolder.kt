/*
 * Picks one EmptyLambda once, when the object is first used, based on whether the device runs API
 * level N or newer.
 */
package o

import android.os.Build

object EmptyLambdaHolder {
    val emptyLambda: EmptyLambda =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NestedSnapshotLambda() else NestedMutableSnapshotLambda()
}
