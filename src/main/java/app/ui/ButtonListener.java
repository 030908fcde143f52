/*
 * Button.fire calls it with the control and the event type.
 */
package app.ui;

/**
 * Receives the presses of buttons and the changes of sliders.
 */
public interface ButtonListener {
	void onButtonClicked(Button source, int eventType);
}
