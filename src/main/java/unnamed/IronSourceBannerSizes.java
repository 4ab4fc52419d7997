/*
 * Size choices for banner creation; DEFAULT is the only constant.
 */
package unnamed;

public enum IronSourceBannerSizes {
    DEFAULT
}
