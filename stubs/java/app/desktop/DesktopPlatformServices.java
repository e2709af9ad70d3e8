/*
 * Reads each link from a system property on every call, so a test can set or change it between
 * calls.
 */
package app.desktop;

import app.board.PlatformServices;
import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone's platform layer (ads, store, share, links): no ads; the store, rate and
 * privacy links and the share text come from the system properties platform.storeUrl,
 * platform.rateUrl, platform.privacyUrl and platform.shareText (unset means null); share prints
 * what it would share.
 */
public class DesktopPlatformServices implements PlatformServices {

    @Override
    public void setAdsVisible(boolean showAdmob, boolean showOther) {
    }

    @Override
    public void openStore() {
        String url = System.getProperty("platform.storeUrl");
        if (url != null) Gdx.net.openURI(url);
    }

    @Override
    public String getShareText() {
        return System.getProperty("platform.shareText");
    }

    @Override
    public String getRateUrl() {
        return System.getProperty("platform.rateUrl");
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return System.getProperty("platform.privacyUrl");
    }

    @Override
    public void share() {
        System.out.println("share: " + getShareText());
    }
}
