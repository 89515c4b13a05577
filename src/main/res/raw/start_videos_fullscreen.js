// Injected when a page has loaded: a video that starts playing is shown full screen, which the
// app's WebChromeClient then takes over. Safe to run more than once.
(function () {
    if (window.__appVideosFullscreen) {
        return;
    }
    window.__appVideosFullscreen = true;

    // play does not bubble, so it is caught on its way down; videos added later are covered too.
    document.addEventListener('play', function (event) {
        var video = event.target;
        if (!(video instanceof HTMLVideoElement) || document.fullscreenElement || document.webkitFullscreenElement) {
            return;
        }
        var request = video.requestFullscreen || video.webkitRequestFullscreen || video.webkitEnterFullscreen;
        if (request) {
            request.call(video);
        }
    }, true);
})();
