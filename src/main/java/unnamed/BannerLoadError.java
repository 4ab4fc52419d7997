/*
 * Carries the message of a failed banner load, such as the "No fill" IronSourceBannerFactory
 * reports.
 */
package unnamed;

public class BannerLoadError {
    private final String message;

    public BannerLoadError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
