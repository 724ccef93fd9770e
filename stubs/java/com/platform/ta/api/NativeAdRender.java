// Stand-in for the TA ad SDK's native layout binding: the app's layout and the ids AdMore fills.
package com.platform.ta.api;

public class NativeAdRender {
    int layoutId;
    int titleId;
    int descriptionTextId;
    int callToActionId;
    int logoLayoutId;
    int[] clickViewIds = new int[0];

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setDescriptionTextId(int descriptionTextId) {
        this.descriptionTextId = descriptionTextId;
    }

    public void setCallToActionId(int callToActionId) {
        this.callToActionId = callToActionId;
    }

    // The stand-in's ads carry no icon, picture or video, so these three views stay as laid out.
    public void setIconImageId(int iconImageId) {
    }

    public void setMainImageId(int mainImageId) {
    }

    public void setMediaViewId(int mediaViewId) {
    }

    /** A click on this view is taken as "dislike": the ad is closed. */
    public void setLogoLayoutId(int logoLayoutId) {
        this.logoLayoutId = logoLayoutId;
    }

    public void addClickViewId(int... ids) {
        clickViewIds = ids;
    }
}
