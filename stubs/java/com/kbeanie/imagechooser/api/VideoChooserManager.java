// Stand-in for the image-chooser-library (com.kbeanie.imagechooser, not served): the video chooser,
// named by the app but never made or called.
package com.kbeanie.imagechooser.api;

public class VideoChooserManager {
}
