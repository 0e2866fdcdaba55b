// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit.help;

public interface HelpMap {

	/** The topic of a registered command, named with its slash ("/server"), else null. */
	HelpTopic getHelpTopic(String name);
}
