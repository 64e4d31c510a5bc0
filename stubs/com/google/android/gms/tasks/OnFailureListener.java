// Stand-in for Google Play services Tasks (not served here): failure listener.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
