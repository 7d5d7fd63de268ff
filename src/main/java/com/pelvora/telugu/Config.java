package com.pelvora.telugu;

/**
 * Fields marked static final with constant values are inlined into the classes that read them, so
 * changing one needs a rebuild of those classes.
 */
public class Config {

    /**
     * Not final, unlike most entries here, so code can change it at runtime. Readers see the
     * current value, not one fixed when they were compiled.
     */
    static public boolean USE_HARDCODED_CONFIG = false;

    // visualizer enabled
    static public boolean VISUALIZER_ENABLED = true;

    // online configuration location
    static final public String CONFIG_URL = "http://appserver.example/json/";

    // base url for thumbnails
    static final public String THUMB_URL = "http://thumbs.appserver.example/images/";

    // configuration to hide drawer
    static final public boolean HIDE_DRAWER = false;

    // configuration to configure drawer direction
    static final public boolean DRAWER_OPEN_START = false;

    static final public boolean WP_CHIPS = true;
    static final public boolean WC_CHIPS = true;

    // force full screen & no notification bar
    static final public boolean FORCE_HIDE_NAVIGATION = false;

    // immersive with colors
    static final public boolean YT_ROW_IMMERSIVE = true;
    static final public boolean WP_ROW_IMMERSIVE = false;

    static final public boolean WP_ATTACHMENTS_BUTTON = false;

    // a tablet layout for the LIST and GRID pages
    static final public boolean TABLET_LAYOUT = true;

    // interstitial ad interval
    static final public int INTERSTITIAL_INTERVAL = 2;

    // app open external
    static final public boolean OPEN_EXPLICIT_EXTERNAL = true;
    static final public boolean OPEN_INLINE_EXTERNAL = false;

    // Admob
    static final public boolean ADMOB_YOUTUBE = false;
}
