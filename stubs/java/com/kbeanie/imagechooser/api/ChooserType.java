// Stand-in for the image-chooser-library (com.kbeanie.imagechooser, not served): the chooser types,
// which are also the request codes of the started picker.
package com.kbeanie.imagechooser.api;

public class ChooserType {

    public static final int REQUEST_PICK_PICTURE = 291;

    public static final int REQUEST_CAPTURE_PICTURE = 294;
}
