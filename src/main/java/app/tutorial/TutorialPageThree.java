/*
 * Adds nothing to TutorialPage but a factory returning this type with its arguments set.
 */
package app.tutorial;

import android.graphics.Bitmap;

public class TutorialPageThree extends TutorialPage {
    public static TutorialPageThree newInstance(Bitmap image, String text) {
        return withArguments(new TutorialPageThree(), image, text);
    }
}
