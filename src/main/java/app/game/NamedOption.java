/*
 * A name paired with an on/off flag that starts disabled.
 */
package app.game;

public class NamedOption {
	
	public String name;
	public boolean enabled;
	
	public NamedOption(String name) {
		this.name = name;
		this.enabled = false;
	}
}
