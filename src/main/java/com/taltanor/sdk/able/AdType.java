/*
 * Ad categories; each key is the text sent to JavaScript as an event's third value.
 */
package com.taltanor.sdk.able;

public enum AdType {
    Banner("Banner"), Interstitial("Interstitial"),Native("Native"),Video("Video"),;
    public String key;
    private AdType(String key){
        this.key = key;
    }
}
