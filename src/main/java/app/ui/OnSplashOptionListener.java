/*
 * Callback for splash choices: option 1 from the choose image, option 2 from the play image.
 */
package app.ui;

public interface OnSplashOptionListener {
    void onSplashOption(int option);
}
