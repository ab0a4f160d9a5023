/*
 * Adds nothing to TutorialPage but a factory returning this type with its arguments set.
 */
package app.tutorial;

import android.graphics.Bitmap;

public class TutorialPageFour extends TutorialPage {
    public static TutorialPageFour newInstance(Bitmap image, String text) {
        return withArguments(new TutorialPageFour(), image, text);
    }
}
