/*
 * Adds nothing to TutorialPage but a factory returning this type with its arguments set.
 */
package app.tutorial;

import android.graphics.Bitmap;

public class TutorialPageFive extends TutorialPage {
    public static TutorialPageFive newInstance(Bitmap image, String text) {
        return withArguments(new TutorialPageFive(), image, text);
    }
}
