// Stand-in for the Nielsen app SDK (com.nielsen.app.sdk), an audience measurement service that no
// registry serves. Written from this app's callers; it measures nothing and sends nothing.
package com.nielsen.app.sdk;

/** Told of the SDK's life events: 2000 when it is initialized. */
public interface IAppNotifier {

    void onAppSdkEvent(long timestamp, int code, String description);
}
