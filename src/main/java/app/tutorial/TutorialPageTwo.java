/*
 * Adds nothing to TutorialPage but a factory returning this type with its arguments set.
 */
package app.tutorial;

import android.graphics.Bitmap;

public class TutorialPageTwo extends TutorialPage {
    public static TutorialPageTwo newInstance(Bitmap image, String text) {
        return withArguments(new TutorialPageTwo(), image, text);
    }
}
