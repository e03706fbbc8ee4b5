// Stand-in for androidx.viewbinding (not served here): the one interface PowerSpinner links against.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
