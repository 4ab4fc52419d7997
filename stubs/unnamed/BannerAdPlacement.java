// Stand-in for the display-ad SDK that the code calls through unnamed.Ad* (an ad network, not
// rebuilt): called members only. Nothing in the program initialises it, so isInitialized() is
// false and callers fall through to their next ad source; a request on a placement with a
// non-empty id is answered on the main looper with a plain banner view.
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BannerAdPlacement extends AdPlacement {
    BannerAdPlacement(String id) {
        super(id);
    }

    public View getView(Context context, String requestId) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF2E7D32);
        view.setTextColor(0xFFFFFFFF);
        view.setText("Ad banner");
        return view;
    }
}
