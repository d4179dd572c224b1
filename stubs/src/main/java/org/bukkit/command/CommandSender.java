// Stand-in for Bukkit's command sender; as it is, the server console: an op whose messages print plainly.
package org.bukkit.command;

public class CommandSender {
	private final boolean op;

	public CommandSender(boolean op) {
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}
}
