// Stand-in for the image-chooser-library (com.kbeanie.imagechooser, not served): told the result
// of ImageChooserManager.submit, from a worker thread.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
