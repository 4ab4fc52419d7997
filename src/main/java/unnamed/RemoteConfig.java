package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote settings of the older ads, with their defaults.
 */
public class RemoteConfig {
    private static final Map<String, Integer> values = new HashMap<>();

    static {
        values.put("count_click_banner", 3);
    }

    public static int getInt(String key) {
        Integer value = values.get(key);
        return value == null ? 0 : value;
    }
}
