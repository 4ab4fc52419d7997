package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * An ad row inside a list.
 */
public interface InfeedAdUnit {
    boolean isSticky();

    ViewGroup getContentContainer();

    View getAdLayout();
}
