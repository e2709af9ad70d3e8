/*
 * Hooks the game needs from the host platform: ad visibility, the store page, sharing, and rate
 * and privacy URLs.
 */
package app.board;

public interface PlatformServices {

    public abstract void setAdsVisible(boolean showAdmob, boolean showOther);

    public abstract void openStore();

    public abstract String getShareText();
    public abstract String getRateUrl();
    public abstract String getPrivacyPolicyUrl();

    public abstract void share();

}
