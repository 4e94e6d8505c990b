package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for ShareSDK's one-key share (sharing is a service that is not rebuilt): show() sends nothing; it keeps
 * what was shared (title, link, text, picture) in {@link #lastShown}, for a tester to read.
 */
public class OnekeyShare {

    /** The last share shown, or null. */
    public static OnekeyShare lastShown;

    private boolean silent;
    private String platform;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String venueName;
    private String venueDescription;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void setVenueDescription(String venueDescription) {
        this.venueDescription = venueDescription;
    }

    public void show(Context context) {
        lastShown = this;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatform() {
        return platform;
    }
}
