package unnamed;

/**
 * Unity Ads settings.
 */
public class UnityConfig {
    public static String gameId = "YOUR_UNITY_GAME_ID";
}
