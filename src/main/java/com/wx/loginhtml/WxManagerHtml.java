/*
 * Only declares the callback contract. A login ends in one of the listener's two calls.
 */
package com.wx.loginhtml;

/**
 * WeChat login through the web page.
 */
public class WxManagerHtml {

    /**
     * onToken gets the app token the login produced; onMessage a message when it did not.
     */
    public interface StatusListener {
        void onToken(String token);

        void onMessage(String msg);
    }
}
