/*
 * Declares a class whose only members are four private string fields set to fixed text.
 */
package me.aldatia.Craftventure;

public class DecompileMe {

	private String NOPE = ".jpg";
	private String DAMN = "You already did it :(";
	private String PLEASE_READ = "The plugin.yml, it contains some more info...";
	private String DRAGONCLAN = "Frightened, the Dragons.... they will come...";
}
