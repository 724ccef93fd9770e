// Stand-in for the TA ad SDK's feed-ad dislike callback: told when a native ad is closed.
package app.ad.feed.api.callback;

public interface DislikeListener {
    void onDislike(int code, String message);
}
