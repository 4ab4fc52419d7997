package unnamed;

/**
 * Whether ad views must stay hidden.
 */
public class AdPolicy {
    public static boolean shouldHideAds() {
        return AdFlowController.isAdFree();
    }
}
