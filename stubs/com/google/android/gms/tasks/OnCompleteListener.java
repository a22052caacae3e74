// Stand-in for Google Play services tasks (com.google.android.gms.tasks, not on the class path
// here): the listener told when a task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
