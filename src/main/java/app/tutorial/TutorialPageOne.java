/*
 * Adds nothing to TutorialPage but a factory returning this type with its arguments set.
 */
package app.tutorial;

import android.graphics.Bitmap;

public class TutorialPageOne extends TutorialPage {
    public static TutorialPageOne newInstance(Bitmap image, String text) {
        return withArguments(new TutorialPageOne(), image, text);
    }
}
