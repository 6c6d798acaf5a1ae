// Stand-in for the ad service's request builder (not rebuilt): it only records whether its ad
// requests ask for non-personalised ads.
package b4a.ads;

public class AdRequestBuilder {
    private boolean initialized;
    public boolean nonPersonalized;

    public void Initialize() {
        initialized = true;
    }

    public boolean IsInitialized() {
        return initialized;
    }

    public void NonPersonalizedAds() {
        nonPersonalized = true;
    }
}
