// Injected when a page starts loading: the page's Web Share calls go to the app's share sheet
// through the AndroidWebViewBridge interface. Safe to run more than once.
(function () {
    var bridge = window.AndroidWebViewBridge;
    if (!bridge || window.__appShareBridges) {
        return;
    }
    window.__appShareBridges = true;

    navigator.canShare = function (data) {
        return bridge.canShare(JSON.stringify(data || {}));
    };

    navigator.share = function (data) {
        if (bridge.share(JSON.stringify(data || {}))) {
            return Promise.resolve();
        }
        return Promise.reject(new TypeError('Nothing to share'));
    };
})();
