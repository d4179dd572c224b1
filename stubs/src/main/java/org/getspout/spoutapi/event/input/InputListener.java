// Stand-in for Spout's input listener: a plugin overrides what it handles.
package org.getspout.spoutapi.event.input;

public class InputListener {
	public void onKeyPressedEvent(KeyPressedEvent event) {
	}
}
