/*
 * Lazily built singleton holding the ad settings. getInstance parses the bundled JSON on first
 * use, while init replaces the instance from any JSON string. Gson fills the private fields by
 * name, so JSON keys must match them, and sections missing from the JSON stay null. That is why
 * the ad classes null-check each network's object.
 */
package core.sdk.ad.model;

import com.google.gson.Gson;

import core.sdk.base.MyApplication;

import flix.movies.player2022.R;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/**
 * The ad configuration: whether banners show, the networks in priority order and each network's
 * ad unit ids. It is read once from res/raw/ad_configure.json.
 */
public class AdConfigure {
    private static AdConfigure instance;

    private boolean showAdTypeBanner;
    private List<String> priorities;
    private AdMob adMob;
    private AdManager adManager;
    private AppLovin appLovin;
    private Facebook facebook;
    private MoPub moPub;

    public static synchronized AdConfigure getInstance() {
        if (instance == null) {
            // Needs MyApplication.onCreate to have run, since the context comes from there.
            InputStream json = MyApplication.mContext.getResources().openRawResource(R.raw.ad_configure);
            // The \A delimiter makes next() return the whole stream as one token.
            init(new Scanner(json, "UTF-8").useDelimiter("\\A").next());
        }
        return instance;
    }

    public static synchronized void init(String json) {
        // A direct call overwrites whatever getInstance had loaded.
        instance = new Gson().fromJson(json, AdConfigure.class);
    }

    public boolean isShowAdTypeBanner() {
        return showAdTypeBanner;
    }

    public List<String> getPriorities() {
        return priorities;
    }

    /**
     * The first of the priorities, or null when there is none.
     */
    public String getFirstPriority() {
        return priorities == null || priorities.isEmpty() ? null : priorities.get(0);
    }

    public AdMob getAdMob() {
        return adMob;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public AppLovin getAppLovin() {
        return appLovin;
    }

    public Facebook getFacebook() {
        return facebook;
    }

    public MoPub getMoPub() {
        return moPub;
    }
}
