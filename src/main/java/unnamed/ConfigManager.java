package unnamed;

import android.content.Context;

/**
 * State of the InMobi SDK set-up. The program makes no InMobi set-up call, so it stays
 * uninitialised.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private boolean initialized;

    public static ConfigManager getInstance(Context context) {
        if (instance == null) instance = new ConfigManager();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
