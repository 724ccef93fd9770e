package app.reward.ui;

/**
 * 广告事件标记
 */
public interface AdEventMarker {
}
